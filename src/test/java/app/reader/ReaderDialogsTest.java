/*
 * Walks every control of the reader's top bar through the dialog it opens: the dropdown's bookmark
 * and book detail, the font and theme settings, the listen timer, the gold dialogs before and
 * after login, and the free-reading limit. The steps share one Reader, the ReadSettings instance
 * and the server's account state, so they must run in this order. Logging in changes which gold
 * dialog opens, and the one minute of free reading set in server() must pass before the unlock
 * dialog appears.
 */
package app.reader;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.biquwuxs.reader.R;
import com.lanlatra.basic.bean.User;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.user.ui.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.reader.dialog.ContinueReadDialog;
import app.reader.dialog.GoldRuleDialog;
import app.reader.dialog.LoginGoldDialog;
import app.reader.dialog.ReaderDropdownDialog;
import app.reader.dialog.ReaderListenDialog;
import app.reader.dialog.ReaderSettingDialog;
import app.reader.page.settings.ReadSettings;
import appserver.AppServer;
import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderDialogsTest {
    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", true);
        TestServer.get().config.addProperty("freeReadMinutes", 1);
    }

    /**
     * Clicks the control found by id, runs the main looper so the dialog gets shown, and returns
     * the newest dialog; the caller's cast fails if the control opened a different one.
     */
    private static Dialog open(Reader reader, int control) {
        reader.activity.findViewById(control).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachControlOfTheReaderOpensItsDialog() throws Exception {
        Reader reader = new Reader("6");
        // A tap in the middle of the page shows the menu bar; 0 is View.VISIBLE.
        reader.tap(0.5f);
        assertEquals(0, reader.activity.findViewById(R.id.top_bar).getVisibility());

        // Dropdown: the bookmark is added, then offered for removal; detail opens from the menu.
        ReaderDropdownDialog menu = (ReaderDropdownDialog) open(reader, R.id.tv_more);
        assertEquals(reader.activity.getString(R.string.add_bookmark), ((TextView) menu.findViewById(R.id.tv_bookmark)).getText().toString());
        menu.findViewById(R.id.ll_bookmark).performClick();
        // Choosing the bookmark closes the menu, so the second open builds it again and shows the
        // remove label.
        assertFalse(menu.isShowing());
        menu = (ReaderDropdownDialog) open(reader, R.id.tv_more);
        assertEquals(reader.activity.getString(R.string.remove_bookmark), ((TextView) menu.findViewById(R.id.tv_bookmark)).getText().toString());
        ReaderDropdownDialog detailMenu = menu;
        Intent detail = Routes.started(() -> detailMenu.findViewById(R.id.ll_detail).performClick());
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("is_from_read_menu", false));
        // The id travels as a long, hence 6L.
        assertEquals(6L, detail.getLongExtra("book_id", 0));

        // Setting: a larger font pages the chapter with the new size.
        ReaderSettingDialog setting = (ReaderSettingDialog) open(reader, R.id.tv_setting);
        float size = reader.loader().fontPaint.getTextSize();
        // Child 1 of the size row raises the index to 3; the paint's text size was read before the
        // click so the two can be compared.
        setting.mRSLayout.getChildAt(1).performClick();
        assertEquals(3, ReadSettings.getInstance().getFontSizeIndex());
        assertTrue(reader.loader().fontPaint.getTextSize() > size);
        setting.dismiss();

        // Listen: a theme goes into ReadSettings and the pages; the countdown starts; quit closes.
        ReaderListenDialog listen = (ReaderListenDialog) open(reader, R.id.tv_listen);
        ((ViewGroup) listen.listenLayout.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, ReadSettings.getInstance().getThemeIndex());
        assertEquals(ReadSettings.getInstance().getPageStyle().getBgColor(), reader.loader().backgroundPaint.getColor());
        listen.listenLayout.getChildAt(1).performClick();
        // After two seconds the countdown text has to start with 29:5, which shows the timer began
        // and is counting down.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((TextView) listen.listenLayout.getChildAt(1)).getText().toString().startsWith("定时 29:5"));
        listen.listenLayout.getChildAt(2).performClick();
        assertTrue(listen.isQuit());
        assertFalse(listen.isShowing());

        // Gold: logged out it offers login; logged in it shows the reading rules.
        LoginGoldDialog loginGold = (LoginGoldDialog) open(reader, R.id.tv_gold_rule);
        // While logged out, tv_gold_rule opens LoginGoldDialog; its login button routes to
        // LoginActivity, which this step builds and submits with the user name eve.
        Intent login = Routes.started(() -> loginGold.findViewById(R.id.tv_login).performClick());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        ((EditText) screen.get().findViewById(R.id.et_user)).setText("eve");
        screen.get().findViewById(R.id.btn_login).performClick();
        TestServer.idleUntil(User::isLogin);
        // After the login the same control opens GoldRuleDialog instead.
        GoldRuleDialog rule = (GoldRuleDialog) open(reader, R.id.tv_gold_rule);
        assertTrue(rule.mTvContent.getText().toString().contains("最少可得20金币"));

        // The free reading time runs out: a reward video unlocks more, declining leaves.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        ContinueReadDialog unlock = (ContinueReadDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.mTvLookVideo.performClick();
        TestServer.idleUntil(() -> !unlock.isShowing());
        assertEquals("恭喜您获得30分钟的阅读资格", ShadowToast.getTextOfLatestToast());
        // Its coins are claimed and reach the account with a record.
        AppServer.Account account = TestServer.get().accounts.computeIfAbsent("token-eve", token -> new AppServer.Account());
        TestServer.idleUntil(() -> account.gold == 20);
        assertEquals("继续阅读奖励", account.goldRecords.get(0).get("title").getAsString());
        // Thirty more minutes use up the time the video granted, and refusing the second dialog
        // finishes the reader.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        ContinueReadDialog again = (ContinueReadDialog) ShadowDialog.getLatestDialog();
        again.mTvNot.performClick();
        assertTrue(reader.activity.isFinishing());
    }
}
