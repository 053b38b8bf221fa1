/*
 * Lets the user pick an amount from a three-column grid, enter an Alipay account and name, and
 * send the withdrawal through the presenter. The balance label follows the shared UserIndex
 * through a callback registered with Global for the activity's life. Each resume asks the
 * presenter to refresh and to reload the welfare config, which arrives in showWelfareConfig.
 */
package com.lanlatra.modules.welfare.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.basic.mvp.PresenterProviders;
import com.lanlatra.modules.welfare.bean.WelfareConfig;
import com.lanlatra.novel.sharebean.UserIndex;

import java.util.Arrays;

import app.basic.mvp.PresenterBinding;
import app.basic.util.ToastUtil;
import app.core.base.common.Global;
import app.welfare.goldlist.WelfarePresenter2;
import app.welfare.goldlist.WelfareView2;
import app.welfare.withdrawal.WithdrawalAdapter;

/**
 * The withdrawal screen (/welfare/my_withdrawal): the cash balance, the amounts, an Alipay account
 * and name, and the withdrawal, which the server checks against the balance. Each showing
 * refreshes the user index and the welfare config.
 */
@PresenterBinding(WelfarePresenter2.class)
public class WithdrawalActivity extends AppCompatActivity implements WelfareView2 {
    private final WithdrawalAdapter adapter = new WithdrawalAdapter();
    /**
     * Kept as a field so the same instance can be unregistered in onDestroy; a null index shows a
     * balance of 0.0.
     */
    private final Global.Callback<UserIndex> balance = index -> ((TextView) findViewById(R.id.tv_balance))
            .setText(getString(R.string.withdrawal_balance, index == null ? 0.0 : index.getCash()));
    private WelfarePresenter2 presenter;
    private WelfareConfig welfareConfig;
    /**
     * The amount string of the last tapped row; it stays null until a row is tapped, and the
     * withdrawal button refuses to send while it is null.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        presenter = (WelfarePresenter2) PresenterProviders.of(this).getPresenter(0);
        RecyclerView list = findViewById(R.id.rv_withdrawal);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        Button withdraw = findViewById(R.id.btn_withdrawal);
        adapter.setListener((amount, position) -> {
            money = amount;
            // Picking "10" labels the button with the withdrawal text followed by "10元".
            withdraw.setText(getString(R.string.withdrawal) + amount + "元");
        });
        adapter.setData(Arrays.asList("1", "10", "30", "50"));
        withdraw.setOnClickListener(v -> {
            String account = ((EditText) findViewById(R.id.et_alipay_account)).getText().toString().trim();
            String name = ((EditText) findViewById(R.id.et_alipay_name)).getText().toString().trim();
            // Both fields are trimmed first, so an account made only of spaces counts as empty.
            if (money == null || account.isEmpty() || name.isEmpty()) {
                ToastUtil.show(this, R.string.withdrawal_choose);
            } else {
                // The amounts are whole-number strings, so parseInt turns "30" into 30.
                presenter.withdrawToAlipay(Integer.parseInt(money), account, name);
            }
        });
        findViewById(R.id.tv_details).setOnClickListener(v ->
                ARouter.getInstance().build("/welfare/withdrawal_details").navigation(this));
        // Registered only after setContentView, because the callback looks up tv_balance.
        Global.getInstance().register(UserIndex.class, balance, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refresh();
        presenter.loadWelfare();
        // The 1 yuan row shows the reading still needed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Must be the same callback instance that was registered in onCreate.
        Global.getInstance().unregister(UserIndex.class, balance);
        super.onDestroy();
    }

    @Override
    public void showWithdrawResult(boolean isSuccess) {
        ToastUtil.show(this, R.string.withdrawal_done);
        // Refreshes after every reported result, as onResume does.
        presenter.refresh();
    }

    @Override
    public void showWelfareConfig(@NonNull WelfareConfig welfareConfig, boolean isRefresh) {
        this.welfareConfig = welfareConfig;
    }
}
