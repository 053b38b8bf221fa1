/*
 * Response page of profit records with a nested record type; its fields have getters only.
 */
package com.lanlatra.modules.welfare.bean;

import java.util.List;

/**
 * A page of the profit lists (WelfareApi's scorelist and moneylist): its records, newest first.
 */
public class GoldListBean {
    /**
     * getData returns the field itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One record: what it was for, when (seconds) and the signed amount. */
    public static class DataBean {
        private String title;
        private long createTime;
        /**
         * The amount is kept as text, not as a number.
         */
        private String score;

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getScore() {
            return score;
        }
    }
}
