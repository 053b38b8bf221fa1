package com.lanlatra.modules.welfare.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The withdrawal screen (/welfare/my_withdrawal).
 */
public class WithdrawalActivity extends AppCompatActivity {
}
