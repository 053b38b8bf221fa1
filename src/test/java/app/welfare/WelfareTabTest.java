/*
 * Checks the welfare tab's header, task rows and rules footer, logged out and then logged in, on
 * an xxhdpi screen where a dp and pixel mix-up would show. The class setup sets the config score
 * of the third task to 0, which hides it, and gives the account gold, cash and an invite code.
 * Logging in should then drop the invite task and show 1234 plus today's 100 sign-in coins. The
 * test also checks that the footer routes to the rules address and that the first task switches to
 * the bookshelf tab.
 */
package app.welfare;

import android.content.Intent;
import android.view.View;

import com.biquwuxs.reader.R;
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;
import app.basic.util.StatusBarUtil;
import app.core.base.common.WebURL;
import app.index.bookshelf.BookshelfFragment;
import testing.TestServer;
import testing.WelfareTab;
import welfare.profit.fragment.WelfareIndexFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a screen of three pixels to the dp, where pixels and dp differ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+xxhdpi")
public class WelfareTabTest {
    @BeforeClass
    public static void server() {
        // A score of 0 keeps task 3 out of the list, as checked below.
        TestServer.get().config.addProperty("thirdTaskScore", 0);
        AppServer.Account account = new AppServer.Account();
        account.gold = 1234;
        account.cash = 2.5;
        account.inviteCode = "FRIEND";
        TestServer.get().accounts.put("token-amy", account);
    }

    @Test
    public void headerTasksAndRulesFollowLoginConfigAndServer() {
        WelfareTab tab = WelfareTab.open();
        assertTrue(tab.main.getCurrentPage() instanceof WelfareIndexFragment);

        // Logged out: the login button; every task the config allows, the third one (score 0) not.
        View header = tab.row(0);
        // The header sits 50dp and the status bar's height down.
        float density = tab.main.getResources().getDisplayMetrics().density;
        // At xxhdpi the density is 3, so 50 dp is 150 px, plus the status bar height; the 1 px
        // tolerance absorbs float rounding.
        assertEquals(50 * density + StatusBarUtil.getStatusBarHeight(tab.main), header.getTranslationY(), 1f);
        assertEquals(View.VISIBLE, header.findViewById(R.id.cl_unlogin).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.cl_login).getVisibility());
        // 12 task rows plus the header and the rules footer.
        assertEquals(12 + 2, tab.adapter().getItemCount());
        assertNull(tab.task(3));
        assertEquals(String.format(tab.item(6).getTitle(), 100), tab.text(tab.task(6), R.id.tv_title));
        // Logged out, the video intro reads 0 of the daily 5.
        assertEquals(String.format(tab.item(8).getIntro(), 0, 5), tab.text(tab.task(8), R.id.tv_intro));
        assertEquals("领20金币", tab.text(tab.task(9), R.id.tv_handler));
        assertEquals(String.format(tab.item(10).getTitle(), 5), tab.text(tab.task(10), R.id.tv_title));

        // Logged in: the balance from the server; the invite-code task is gone, since the account
        // has one.
        tab.login("amy");
        // One task row fewer: the invite-code task goes because the account already has a code.
        TestServer.idleUntil(() -> tab.adapter().getItemCount() == 11 + 2);
        assertNull(tab.task(4));
        header = tab.row(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.cl_login).getVisibility());
        // Back on the tab the user is signed in for today (+100).
        TestServer.idleUntil(() -> tab.text(tab.row(0), R.id.tv_gold_balance).equals(tab.main.getString(R.string.gold_coin_balance_n, 1334)));
        assertEquals("2.5", tab.text(tab.row(0), R.id.tv_cash));

        // The rules footer opens the web browser with the rules address.
        View rules = tab.row(tab.adapter().getItemCount() - 1);
        rules.findViewById(R.id.tv_activity_rules).performClick();
        Intent[] next = new Intent[1];
        // The start may pass through ARouter's interceptors first, so the test waits for it.
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebBrowserActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(WebURL.URL_ACTIVITY_RULES, next[0].getStringExtra("url"));

        // "立即阅读" takes the user to the bookshelf tab.
        tab.tap(1);
        assertTrue(tab.main.getCurrentPage() instanceof BookshelfFragment);
    }
}
