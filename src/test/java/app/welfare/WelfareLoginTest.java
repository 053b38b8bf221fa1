/*
 * Shows that welfare tasks and the header's login button lead to the login screen while logged
 * out, and what logging in then does. next idles, runs a click and waits for the Intent it starts.
 * Time read today is stored for the user before login, and the login is expected to claim, 3 s
 * later, the read-time tiers those minutes reach. A logout and a second user's login then show
 * that sign-in state and tiers are kept per user.
 */
package app.welfare;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.user.ui.LoginActivity;
import com.lanlatra.novel.sharebean.ReaderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.core.base.common.Global;
import app.novel.basic.util.TimeUtils;
import app.welfare.dialog.SignInDialog;
import appserver.AppServer;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelfareLoginTest {
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        TestServer.get().accounts.put("token-dan", ACCOUNT);
    }

    private static Intent next(Runnable click) {
        // Runs off earlier posted work so the Intent found belongs to this click.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        click.run();
        Intent[] next = new Intent[1];
        // getNextStartedActivity also takes the Intent off the queue, so the next call sees the
        // next start.
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void everyTaskNeedsLoginAndLoggingInClaimsTheReadTimeDue() {
        // Dan has read 7 minutes today on this device.
        ReaderInfo info = new ReaderInfo();
        info.setDate(TimeUtils.today());
        info.setReadDuration(7 * 60_000L);
        // Keyed by the user's name, so these minutes belong to that user once logged in.
        Global.getInstance().put(ReaderInfo.class, "dan", info);

        WelfareTab tab = WelfareTab.open();
        // The cash, sign-in, video and first read-time tasks, as the other tests use them.
        for (int type : new int[]{2, 6, 8, 9}) {
            View button = tab.task(type).findViewById(R.id.tv_handler);
            assertEquals(LoginActivity.class.getName(), next(button::performClick).getComponent().getClassName());
        }
        View login = tab.row(0).findViewById(R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), next(login::performClick).getComponent().getClassName());
        // No routed tap paid any coins.
        assertEquals(0, ACCOUNT.gold);

        // Logging in reloads the tab and, 3 s later, claims the tiers the minutes reach: 1, then
        // 1 + 5, not 1 + 5 + 10.
        tab.login("dan");
        TestServer.idleUntil(() -> tab.row(0).findViewById(R.id.cl_login).getVisibility() == View.VISIBLE);
        // The claim is posted 3 s after the login, so the looper is moved past it before waiting
        // for both tiers.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestServer.idleUntil(() -> ACCOUNT.tiers.size() == 2);
        assertEquals(Set.of(1, 5), ACCOUNT.tiers);
        TestServer.idleUntil(() -> tab.text(tab.task(10), R.id.tv_handler).equals("已完成"));
        assertEquals("已完成", tab.text(tab.task(9), R.id.tv_handler));
        // 7 < 1 + 5 + 10 = 16 minutes, so the third tier still offers its coins.
        assertEquals("领100金币", tab.text(tab.task(11), R.id.tv_handler));

        // Logged out, then Eli: the sign-in and the tiers are each user's own.
        tab.logout();
        // After logout the sign-in and tier rows show their defaults again.
        assertEquals("立即签到", tab.text(tab.task(6), R.id.tv_handler));
        assertEquals("领20金币", tab.text(tab.task(9), R.id.tv_handler));
        // Only dialogs shown after this count are searched, so an earlier sign-in dialog cannot
        // match.
        int shown = ShadowDialog.getShownDialogs().size();
        tab.login("eli");
        Dialog[] signIn = new Dialog[1];
        TestServer.idleUntil(() -> (signIn[0] = ShadowDialog.getShownDialogs().stream().skip(shown)
                .filter(d -> d instanceof SignInDialog).findFirst().orElse(null)) != null);
        assertEquals(tab.main.getString(R.string.sign_success_add_gold, 100), ((TextView) signIn[0].findViewById(R.id.tv_title)).getText().toString());
        TestServer.idleUntil(() -> tab.text(tab.task(6), R.id.tv_handler).equals("已签到"));
        // The second user's tier rows still offer 20 and 50: the first user's claims do not carry
        // over.
        assertEquals("领20金币", tab.text(tab.task(9), R.id.tv_handler));
        assertEquals("领50金币", tab.text(tab.task(10), R.id.tv_handler));
    }
}
