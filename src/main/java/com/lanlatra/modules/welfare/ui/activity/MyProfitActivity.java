/*
 * Hosts the two profit tabs and swaps their fragment into fl_profit, keeping both tab labels'
 * selected state in step with it. The tips link builds a fresh dialog on every tap, and the
 * withdrawal link routes to /welfare/my_withdrawal.
 */
package com.lanlatra.modules.welfare.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;

import app.welfare.dialog.ProfitTipsDialog;
import welfare.profit.fragment.ProfitFragment;
import welfare.profit.fragment.ProfitListFragment;

/**
 * The my-profit screen (/welfare/my_profit): the gold tab (0) and the cash tab (1), picked by the
 * extra "index"; a tips control and the way to the withdrawal.
 */
public class MyProfitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit);
        findViewById(R.id.tv_tab_gold).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tv_tab_cash).setOnClickListener(v -> showTab(1));
        findViewById(R.id.tv_tips).setOnClickListener(v -> {
            ProfitTipsDialog dialog = new ProfitTipsDialog(this);
            dialog.setTitle(getString(R.string.profit_tips_title));
            dialog.setSubTitleText(getString(R.string.profit_tips_text))
                    .setKnowText(getString(R.string.profit_tips_know))
                    .setKnowClickListener(know -> dialog.dismiss())
                    .show();
        });
        findViewById(R.id.tv_withdrawal).setOnClickListener(v ->
                ARouter.getInstance().build("/welfare/my_withdrawal").navigation(this));
        // On recreation the fragment manager restores the fragment that was shown, so the tab is
        // set up only on a fresh start; without the check a new fragment would replace the
        // restored one.
        if (savedInstanceState == null) {
            showTab(getIntent().getIntExtra("index", 0));
        }
    }

    private void showTab(int index) {
        // Any index but 1 counts as gold: an extra "index" of 5 selects the gold label and loads
        // the profit list.
        findViewById(R.id.tv_tab_gold).setSelected(index != 1);
        findViewById(R.id.tv_tab_cash).setSelected(index == 1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_profit, index == 1 ? new ProfitFragment() : new ProfitListFragment())
                .commit();
    }
}
