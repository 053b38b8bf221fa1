/*
 * Checks the withdrawal screen against a server account that holds 12 in cash. After login and a
 * stored reading record of 7 minutes, the screen opens by route and shows the balance. The first
 * amount is disabled and shows the minutes still to read. A withdrawal is refused on the screen
 * until both account fields are filled. An accepted one lowers the balance on screen and on the
 * server, and an amount larger than what remains is refused by the server. The withdraw helper
 * selects a row, presses the button and waits for the expected toast.
 */
package app.profit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.modules.welfare.ui.activity.CashWithdrawalActivity;
import com.lanlatra.modules.welfare.ui.activity.WithdrawalActivity;
import com.lanlatra.novel.sharebean.ReaderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.base.common.Global;
import appserver.AppServer;
import testing.Routes;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    private static final AppServer.Account ACCOUNT = new AppServer.Account();

    @BeforeClass
    public static void server() {
        // 12 on the server, shown on screen as 12.00.
        ACCOUNT.cash = 12;
        TestServer.get().accounts.put("token-wes", ACCOUNT);
    }

    private static View row(WithdrawalActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_withdrawal);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String balance(WithdrawalActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString();
    }

    /**
     * Waits for the latest toast to match rather than a fixed delay, because the outcome may
     * arrive after a server round trip.
     */
    private static void withdraw(WithdrawalActivity screen, int position, String toast) {
        row(screen, position).performClick();
        screen.findViewById(R.id.btn_withdrawal).performClick();
        TestServer.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawalIsCheckedAgainstTheBalance() {
        WelfareTab tab = WelfareTab.open();
        tab.login("wes");
        ReaderInfo read = new ReaderInfo();
        // 7 minutes read against a 10-minute requirement leaves 10 - 7 = 3, which row 0 reports.
        read.setReadTime(7 * 60_000L);
        Global.getInstance().put(ReaderInfo.class, read);
        Intent intent = Routes.started(() -> ARouter.getInstance().build("/welfare/my_withdrawal").navigation(tab.main));
        WithdrawalActivity screen = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> balance(screen).equals("现金余额：12.00元"));

        // The 1 yuan amount waits for 10 minutes of reading.
        assertEquals("提现1元", text(row(screen, 0), R.id.tv_money_withdrawal));
        assertEquals("再阅读3分钟", text(row(screen, 0), R.id.tv_more_read));
        assertFalse(row(screen, 0).isEnabled());
        // Row 1 has no reading requirement, so its note is hidden.
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.tv_more_read).getVisibility());

        // No account yet: nothing is sent.
        withdraw(screen, 1, "请选择金额并填写支付宝账号和姓名");
        ((EditText) screen.findViewById(R.id.et_alipay_account)).setText("wes@example.com");
        ((EditText) screen.findViewById(R.id.et_alipay_name)).setText("Wes");
        withdraw(screen, 1, "提现申请已提交");
        // 12.00 minus the row 1 amount leaves 2.00, so row 1 is worth 10.
        TestServer.idleUntil(() -> balance(screen).equals("现金余额：2.00元"));
        assertEquals(2.0, ACCOUNT.cash, 0);
        // One withdrawal record reached the server; the refused attempt earlier added none.
        assertEquals(1, ACCOUNT.withdrawals.size());

        // More than the balance is refused by the server.
        withdraw(screen, 2, "余额不足");
        assertEquals(2.0, ACCOUNT.cash, 0);

        // The cash route opens the same screen.
        Intent cash = Routes.started(() -> ARouter.getInstance().build("/welfare/cash_withdrawal").navigation(tab.main));
        assertEquals(CashWithdrawalActivity.class.getName(), cash.getComponent().getClassName());
    }
}
