/*
 * Declares the welfare presenter's operations: crediting cash gold for an item, updating an invite
 * code, loading the user index and welfare config, and signing in. A static helper fills in
 * addCashGold's omitted gotoWelfare argument from a bitmask before delegating to the receiver.
 */
package app.welfare.goldlist;

public interface WelfarePresenter {


    void addCashGold(int type,Integer objectId, int position , boolean gotoWelfare);

    void updateInvitCode(String code);

    void loadUserIndex();

    void  loadWelfareConfig();

    void  signIn();

    public final static class WelfarePresenterDefaults{
        // Bit 8 of the mask means gotoWelfare was left out and defaults to true.
        public static void addCashGoldDefault(WelfarePresenter receiver, int type, Integer objectId, int position,
                                              boolean gotoWelfare, int i, Object object) {
            // A non-null trailing argument marks a super call, which is always rejected here.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addCashGold");
            }

            if ((i & 8) != 0) {
                gotoWelfare = true;
            }
            receiver.addCashGold(type,objectId, position, gotoWelfare);
        }
    }

}
