/*
 * Declares three welfare operations: Alipay withdrawal, loading welfare data and refreshing.
 */
package app.welfare.goldlist;

public interface WelfareActions {

  void withdrawToAlipay(int amount, String alipayAccount, String alipayName);

  void loadWelfare();

  void refresh();
}
