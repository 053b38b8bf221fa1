package com.lanlatra.modules.welfare.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The my-profit screen (/welfare/my_profit).
 */
public class MyProfitActivity extends AppCompatActivity {
}
