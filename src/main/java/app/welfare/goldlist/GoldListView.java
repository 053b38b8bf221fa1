/*
 * View callbacks that show a loaded gold or cash page, with a flag marking a refresh.
 */
package app.welfare.goldlist;

import com.lanlatra.modules.welfare.bean.GoldListBean;

import app.basic.mvp.BaseView;

public interface GoldListView extends BaseView {

    void showGoldList(GoldListBean goldListBean, boolean isRefresh);

    void showCashList(GoldListBean cashListBean, boolean isRefresh);
}
