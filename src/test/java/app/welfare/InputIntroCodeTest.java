/*
 * Walks the invite-code flow from the welfare tab to the server account and back. The account is
 * registered as already signed in today, so the only coins it gains come from the code. The test
 * logs in, taps task 4, builds the screen it starts from that Intent and submits a code. It then
 * checks the fields the server wrote, the tab dropping the task and showing the new balance, and
 * that a second submit is refused with no coins.
 */
package app.welfare;

import android.content.Intent;
import android.widget.EditText;

import com.biquwuxs.reader.R;
import com.lanlatra.modules.welfare.ui.activity.InputIntroCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputIntroCodeTest {
    /**
     * The same object sits in the server's accounts map, so the test reads server-side fields
     * directly.
     */
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        // Already signed in today, so only the code adds coins.
        ACCOUNT.signDay = LocalDate.now().toEpochDay();
        TestServer.get().accounts.put("token-eve", ACCOUNT);
    }

    private static void toast(String text) {
        // Robolectric keeps the latest toast's text, so the wait compares it without searching the
        // view tree.
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitsTheInviteCodeAndTheTabDropsTheTask() {
        WelfareTab tab = WelfareTab.open();
        tab.login("eve");
        // The task rows only arrive after the login refresh, so the test waits for them.
        TestServer.idleUntil(() -> tab.task(4) != null);
        tab.task(4).findViewById(R.id.tv_handler).performClick();
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(InputIntroCodeActivity.class.getName(), next[0].getComponent().getClassName());

        InputIntroCodeActivity input = Robolectric.buildActivity(InputIntroCodeActivity.class, next[0]).setup().get();
        ((EditText) input.findViewById(R.id.et_code)).setText("FRIEND1");
        input.findViewById(R.id.btn_submit).performClick();
        toast("提交成功");
        assertEquals("FRIEND1", ACCOUNT.inviteCode);
        // The code pays the row's 300 coins, with a record; the tab's balance shows them.
        assertEquals(300, ACCOUNT.gold);
        // The first gold record stores its score as the string "300", matching the 300 added to
        // gold.
        assertEquals("300", ACCOUNT.goldRecords.get(0).get("score").getAsString());
        TestServer.idleUntil(() -> tab.task(4) == null);
        TestServer.idleUntil(() -> tab.text(tab.row(0), R.id.tv_gold_balance).equals(tab.main.getString(R.string.gold_coin_balance_n, 300)));

        // The server takes one code per user.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        input.findViewById(R.id.btn_submit).performClick();
        toast("已经填写过邀请码");
        // Gold still at 300 shows that the refused code paid nothing.
        assertEquals(300, ACCOUNT.gold);
    }
}
