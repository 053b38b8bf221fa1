package com.lanlatra.modules.welfare.ui.activity;

/**
 * The cash withdrawal screen (/welfare/cash_withdrawal): the withdrawal screen under its own route.
 */
public class CashWithdrawalActivity extends WithdrawalActivity {
}
