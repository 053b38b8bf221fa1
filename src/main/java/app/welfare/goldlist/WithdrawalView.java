/*
 * View contract receiving one withdrawal-history page, or null with success false when loading
 * fails.
 */
package app.welfare.goldlist;

import androidx.annotation.Nullable;

import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;

import app.basic.mvp.BaseView;

public interface WithdrawalView extends BaseView {
    void showWithdrawalDetails(@Nullable WithdrawalDetailsBean withdrawalDetailsBean, boolean success);
}
