package com.lanlatra.modules.welfare.bean;

/**
 * A page of the profit and withdrawal lists (WelfareApi); its screens join it.
 */
public class GoldListBean {
}
