/*
 * Checks the withdrawal history screen's paging and row display. The class seeds 25 withdrawal
 * records, each a day older than the previous one, whose status cycles from 0 to 4. After login,
 * it opens the screen by route. A first page of 20 records plus a footer loads, and the first
 * record's row also heads its month. Scrolling to the end loads the remaining 5, and the footer
 * stays last. The holder helper scrolls and waits for binding, and background reads which drawable
 * the status view was built from.
 */
package app.profit;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.google.gson.JsonObject;
import com.lanlatra.modules.welfare.ui.activity.WithdrawalDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.holder.AccountViewHolder;
import app.account.holder.MonthViewHolder;
import appserver.AppServer;
import testing.Routes;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalDetailsTest {
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        // Record i has status i % 5, a timestamp i days before a fixed base, and text fields built
        // from i; for example, i = 7 gives status 2 and money "7.00".
        for (int i = 0; i < 25; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("status", i % 5);
            record.addProperty("account", "dee" + i + "@example.com");
            record.addProperty("timestamp", 1_700_000_000L - i * 86_400L);
            record.addProperty("timeText", "day " + i);
            record.addProperty("money", i + ".00");
            ACCOUNT.withdrawals.add(record);
        }
        TestServer.get().accounts.put("token-dee", ACCOUNT);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static int background(RecyclerView list, int position) {
        // Returns the resource id that the status view's background was created from, read through
        // its shadow; the holder at that position is cast to AccountViewHolder.
        return shadowOf(((AccountViewHolder) holder(list, position)).getStatus().getBackground()).getCreatedFromResId();
    }

    @Test
    public void historyLoadsPageByPage() {
        WelfareTab tab = WelfareTab.open();
        tab.login("dee");
        Intent intent = Routes.started(() -> ARouter.getInstance().build("/welfare/withdrawal_details").navigation(tab.main));
        WithdrawalDetailsActivity screen = Robolectric.buildActivity(WithdrawalDetailsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_details);

        // The first page and the footer; the first row heads its month.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 20 + 1);
        // Position 0 holds record 0 with its month heading, so it has its own holder type; the
        // background check below still casts it to AccountViewHolder.
        assertTrue(holder(list, 0) instanceof MonthViewHolder);
        AccountViewHolder row = (AccountViewHolder) holder(list, 1);
        // Position 1 is record 1, so rows map one to one onto records with no separate header
        // item.
        assertEquals("dee1@example.com", row.getAccount().getText().toString());
        assertEquals("day 1", row.getTime().getText().toString());
        assertEquals("1.00", row.getMoney().getText().toString());
        // Position n has status n % 5: statuses 0 and 4 share one drawable, and 1, 2 and 3 each
        // have their own.
        assertEquals(R.drawable.bg_withdrawal_gary, background(list, 0));
        assertEquals(R.drawable.bg_withdrawal_yellow, background(list, 1));
        assertEquals(R.drawable.bg_withdrawal_orange, background(list, 2));
        assertEquals(R.drawable.bg_withdrawal_blue, background(list, 3));
        assertEquals(R.drawable.bg_withdrawal_gary, background(list, 4));

        // Scrolled to the end: the rest, after which the footer stays last.
        holder(list, 20);
        // 25 records plus the footer, so the second page brought the last 5.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 25 + 1);
        // Position 25 comes after all 25 records, so the footer is still last.
        View footer = holder(list, 25).itemView;
        assertEquals(screen.getString(R.string.list_footer), ((TextView) footer).getText().toString());
    }
}
