/*
 * Presenter contract for loading paged cash and gold lists.
 */
package app.welfare.goldlist;

public interface GoldListPresenter {

     void loadCashList(int page,int limit  );

     void loadGoldList(int page,int limit );
}
