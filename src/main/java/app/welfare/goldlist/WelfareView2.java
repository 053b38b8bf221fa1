/*
 * View contract that the welfare presenter calls back into with a withdrawal outcome and a loaded
 * welfare config.
 */
package app.welfare.goldlist;

import app.basic.mvp.BaseView;

import com.lanlatra.modules.welfare.bean.WelfareConfig;

import org.jetbrains.annotations.NotNull;

public interface WelfareView2 extends BaseView {

    /**
     * 提现结果
     */
    void showWithdrawResult(boolean isSuccess);

    /**
     * 显示福利配置
     */
    void showWelfareConfig(@NotNull WelfareConfig welfareConfig, boolean isRefresh);
}
