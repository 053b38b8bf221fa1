package app.welfare.goldlist;

public interface GoldListContract {

     void loadCashList(int page,int limit  );

     void loadGoldList(int page,int limit );
}
