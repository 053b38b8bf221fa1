package com.lanlatra.modules.welfare.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The withdrawal details screen (/welfare/withdrawal_details).
 */
public class WithdrawalDetailsActivity extends AppCompatActivity {
}
