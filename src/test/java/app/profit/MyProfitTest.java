/*
 * Walks the profit screen reached from the welfare tab's balance area. The test account gets 120
 * gold records of 10 and two cash records, +5 then -3, and is registered on the test server under
 * its token. After login, the test checks the cash list (newest first, signed two-decimal amounts)
 * and the gold list (capped at 100 rows, with a notice on the last). It then checks the error and
 * empty states as the user is removed and replaced, and the tips dialog closing on its acknowledge
 * button. The list and text helpers wait for the adapter and rows to be ready before reading.
 */
package app.profit;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.basic.bean.User;
import com.lanlatra.modules.welfare.ui.activity.MyProfitActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.base.common.Global;
import app.welfare.dialog.ProfitTipsDialog;
import appserver.AppServer;
import testing.Routes;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyProfitTest {
    /**
     * One server-side account for the class, filled in before any test runs.
     */
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        // 120 gold records, more than the 100 the gold list shows, so the cap can be seen.
        for (int i = 0; i < 120; i++) {
            ACCOUNT.gold(10, "签到");
        }
        ACCOUNT.cash(5, "现金奖励");
        ACCOUNT.cash(-3, "提现");
        // Registered under the token whose suffix matches the name the test logs in with.
        TestServer.get().accounts.put("token-pat", ACCOUNT);
    }

    /**
     * Scrolls first, because RecyclerView only binds rows near the viewport, then waits for the
     * holder before reading its text.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list exists and holds exactly count items, which also waits out the tab's
     * load.
     */
    private static RecyclerView list(MyProfitActivity profit, int count) {
        TestServer.idleUntil(() -> {
            RecyclerView list = profit.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter().getItemCount() == count;
        });
        return profit.findViewById(R.id.recyclerView);
    }

    @Test
    public void profitTabsListTheServersRecords() {
        WelfareTab tab = WelfareTab.open();
        tab.login("pat");
        TestServer.idleUntil(() -> tab.row(0).findViewById(R.id.cl_login).getVisibility() == View.VISIBLE);
        // The balance area of the welfare tab opens the cash tab.
        Intent intent = Routes.started(() -> tab.row(0).findViewById(R.id.cl_login).performClick());
        assertEquals(MyProfitActivity.class.getName(), intent.getComponent().getClassName());
        MyProfitActivity profit = Robolectric.buildActivity(MyProfitActivity.class, intent).setup().get();

        // Cash: newest first, signed amounts.
        RecyclerView cash = list(profit, 2);
        // Newest first: the -3 record, added last, is row 0.
        assertEquals("提现", text(cash, 0, R.id.tv_title));
        assertEquals("-3.00", text(cash, 0, R.id.tv_gold));
        assertEquals("+5.00", text(cash, 1, R.id.tv_gold));

        // Gold: the last 100 records, the last row with the notice.
        profit.findViewById(R.id.tv_tab_gold).performClick();
        RecyclerView gold = list(profit, 100);
        // The welfare tab signed the user in for today first.
        assertEquals("+100", text(gold, 0, R.id.tv_gold));
        assertEquals("+10", text(gold, 1, R.id.tv_gold));
        // Position 99 is the 100th and last row, and it carries the notice text.
        assertEquals("系统只保留最近100条的记录", text(gold, 99, R.id.tv_record));

        // Logged out the server refuses: the error state; retry once logged in as a new user shows
        // the empty state.
        Global.getInstance().remove(User.class, null);
        profit.findViewById(R.id.tv_tab_cash).performClick();
        TestServer.idleUntil(() -> profit.findViewById(R.id.status_error) != null
                && profit.findViewById(R.id.status_error).getVisibility() == View.VISIBLE);
        // The new token has no account registered in this class, so the retry shows the empty
        // state rather than records.
        Global.getInstance().put(User.class, new User("new", "token-new"));
        // Tapping the error view retries the load.
        profit.findViewById(R.id.status_error).performClick();
        TestServer.idleUntil(() -> profit.findViewById(R.id.status_empty).getVisibility() == View.VISIBLE);
        // The error state is hidden once the empty state shows.
        assertEquals(View.GONE, profit.findViewById(R.id.status_error).getVisibility());

        // The tips control shows the tips until they are acknowledged.
        profit.findViewById(R.id.tv_tips).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ProfitTipsDialog.class, dialog.getClass());
        assertEquals("收益说明", ((TextView) dialog.findViewById(R.id.tv_title_tips)).getText().toString());
        dialog.findViewById(R.id.tv_know_tips).performClick();
        assertFalse(dialog.isShowing());
    }
}
