/*
 * Declares loading one page of withdrawal history, filtered by type.
 */
package app.welfare.goldlist;

public interface WithdrawalPresenter {
    void loadWithdrawalDetails(int page, int limit, int type);
}
