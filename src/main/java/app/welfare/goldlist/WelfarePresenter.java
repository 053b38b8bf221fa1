package app.welfare.goldlist;

public interface WelfarePresenter {


    void addCashGold(int type,Integer gold, int days , boolean showLoading);

    void showToast(String tip);

    void showLoading();

    void  hideLoading();

    void  showDone();

    public final static class WelfarePresenterDefaults{
        // Bit 8 of the mask means showLoading was left out and defaults to true.
        public static void addCashGoldDefault(WelfarePresenter receiver, int type, Integer gold, int days,
                                              boolean showLoading, int i, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addCashGold");
            }

            if ((i & 8) != 0) {
                showLoading = true;
            }
            receiver.addCashGold(type,gold, days, showLoading);
        }
    }

}
