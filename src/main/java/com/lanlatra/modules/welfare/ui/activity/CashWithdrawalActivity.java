package com.lanlatra.modules.welfare.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cash withdrawal screen (/welfare/cash_withdrawal).
 */
public class CashWithdrawalActivity extends AppCompatActivity {
}
