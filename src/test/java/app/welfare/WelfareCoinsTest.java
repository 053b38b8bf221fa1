/*
 * Claims each paying welfare task against the test server and checks the shared account after each
 * claim. The account is already signed in today, so gold moves only by task rewards: 20000 after
 * task 3, 20500 after task 5, 20550 after a video, and 20620 after read-time tiers of 20 and 50.
 * Read-time claims use a ReaderInfo in the global store holding today's date and the time read.
 * The last part makes the server refuse claims and checks that its messages show while gold stays
 * put.
 */
package app.welfare;

import android.app.Dialog;
import android.widget.TextView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.sharebean.ReaderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.core.base.common.Global;
import app.index.bookshelf.BookshelfFragment;
import app.novel.basic.util.TimeUtils;
import app.welfare.dialog.ReceiveGoldDialog;
import appserver.AppServer;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareCoinsTest {
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        // Already signed in today, so only the tasks add coins.
        ACCOUNT.signDays = 1;
        ACCOUNT.signDay = LocalDate.now().toEpochDay();
        TestServer.get().accounts.put("token-cat", ACCOUNT);
    }

    private static void toast(String text) {
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The gold popup shows the coins and closes itself after 1.5 s. */
    private static void goldPopup(int coins) {
        // The dialog must be showing as well as of the right type, or an older, already closed
        // popup would match.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ReceiveGoldDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("获得" + coins + "金币", ((TextView) dialog.findViewById(R.id.tv_gold)).getText().toString());
        // 1.5 s is the auto-close delay; WelfareDialogHostTest finds the popup still open at 1.4
        // s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void claimableTasksAddCoinsOnTheServer() {
        WelfareTab tab = WelfareTab.open();
        tab.login("cat");
        // Waits for both rows so that the later taps find their views.
        TestServer.idleUntil(() -> tab.task(3) != null && tab.task(8) != null);
        // The read-time claim that follows a login finds nothing read yet.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Cash: the second task adds its yuan, with no coins a toast, and leaves the list.
        tab.tap(2);
        toast("领取成功");
        assertEquals(1.0, ACCOUNT.cash, 0);
        assertNull(tab.task(2));

        // Coins: the third task and the notification task.
        tab.tap(3);
        TestServer.idleUntil(() -> ACCOUNT.gold == 20000);
        TestServer.idleUntil(() -> tab.task(3) == null);
        tab.tap(5);
        TestServer.idleUntil(() -> ACCOUNT.gold == 20500);
        TestServer.idleUntil(() -> tab.task(5) == null);

        // A rewarded video from the ad stand-in adds its coins and counts on the row.
        tab.tap(8);
        TestServer.idleUntil(() -> ACCOUNT.gold == 20550);
        // The intro format takes the videos watched and the daily limit: (0, 5) before, (1, 5)
        // after one video.
        TestServer.idleUntil(() -> tab.text(tab.task(8), R.id.tv_intro).equals(String.format(tab.item(8).getIntro(), 1, 5)));

        // Read-time tiers in order, while the minutes read today reach them (1, then 1 + 5).
        ReaderInfo info = new ReaderInfo();
        info.setDate(TimeUtils.today());
        // 7 minutes in milliseconds: 7 ≥ 1 and 7 ≥ 1 + 5 = 6, but 7 < 1 + 5 + 10 = 16, so only the
        // first two tiers can be paid.
        info.setReadDuration(7 * 60_000L);
        Global.getInstance().put(ReaderInfo.class, info);
        tab.tap(9);
        goldPopup(20);
        assertEquals("已完成", tab.text(tab.task(9), R.id.tv_handler));
        tab.tap(10);
        goldPopup(50);
        // The third (1 + 5 + 10) is not reached: it takes the user to the bookshelf tab to read.
        tab.tap(11);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Set.of(1, 5), ACCOUNT.tiers);
        // 20550 + 20 + 50 = 20620.
        assertEquals(20620, ACCOUNT.gold);
        assertTrue(tab.main.getCurrentPage() instanceof BookshelfFragment);
        // Switches back to the welfare tab so that later taps find its rows.
        tab.main.findViewById(R.id.tab_welfare).performClick();

        // Code 2 (claimed elsewhere) shows its toast; a refusal shows the server's message.
        ACCOUNT.tiers.add(10);
        info.setReadDuration(20 * 60_000L);
        tab.tap(11);
        toast("不能在多台设备重复领取金币");
        // Five videos, the daily limit shown in the intro, make the server refuse the next one.
        ACCOUNT.videos = 5;
        tab.tap(8);
        toast("今日视频次数已用完");
        // Neither refusal changed the balance.
        assertEquals(20620, ACCOUNT.gold);
    }
}
