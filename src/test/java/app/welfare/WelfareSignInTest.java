/*
 * Signs in through the welfare tab against an account that last signed in yesterday, two days in a
 * row. Logging in signs the user in automatically: the third day, with 100 coins. signInDialog
 * waits for a showing sign-in dialog and text reads one of its TextViews. The test checks the
 * dialog, the account and the sign-in row, then taps the task again to show that a second sign-in
 * on the same day adds nothing.
 */
package app.welfare;

import android.app.Dialog;
import android.widget.TextView;

import com.biquwuxs.reader.R;
import com.lanlatra.modules.welfare.widget.WelfareSignInProgressWidget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.welfare.dialog.SignInDialog;
import appserver.AppServer;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareSignInTest {
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        // Signed in yesterday, the second of a row.
        ACCOUNT.signDays = 2;
        // Yesterday in epoch days, so today's sign-in takes the streak from 2 to 3.
        ACCOUNT.signDay = LocalDate.now().toEpochDay() - 1;
        TestServer.get().accounts.put("token-sam", ACCOUNT);
    }

    private static Dialog signInDialog() {
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInOnTheServerAndShowsTheDaysAndCoins() {
        WelfareTab tab = WelfareTab.open();
        // Logged out, the sign-in row offers to sign in.
        assertEquals("立即签到", tab.text(tab.task(6), R.id.tv_handler));

        // Back on the tab after logging in, the user is signed in: the third day in a row, with
        // today's coins.
        tab.login("sam");
        Dialog dialog = signInDialog();
        assertEquals(tab.main.getString(R.string.sign_days, 3), text(dialog, R.id.tv_sign_day));
        assertEquals(tab.main.getString(R.string.sign_success_add_gold, 100), text(dialog, R.id.tv_title));
        // The week widget marks three signed days, matching the streak.
        assertEquals(3, ((WelfareSignInProgressWidget) dialog.findViewById(R.id.container)).getSignedDaysOfWeek());
        assertEquals(3, ACCOUNT.signDays);
        assertEquals(100, ACCOUNT.gold);
        dialog.findViewById(R.id.iv_confirm).performClick();
        // The confirm button closes the dialog.
        assertTrue(!dialog.isShowing());
        assertEquals("已签到", tab.text(tab.task(6), R.id.tv_handler));
        // The title turns to tomorrow's reward: the item title formatted with 100, behind a fixed
        // prefix.
        assertEquals("明日" + String.format(tab.item(6).getTitle(), 100), tab.text(tab.task(6), R.id.tv_title));

        // The sign-in task signs in again; the same day that adds nothing and tells of
        // tomorrow's coins.
        tab.tap(6);
        dialog = signInDialog();
        assertEquals(tab.main.getString(R.string.tomorrow_sign_gold, 100), text(dialog, R.id.tv_title));
        assertEquals(tab.main.getString(R.string.sign_days, 3), text(dialog, R.id.tv_sign_day));
        // The repeat sign-in left gold at 100.
        assertEquals(100, ACCOUNT.gold);
    }
}
