/*
 * View callbacks for welfare screens: coin results echoing the request's arguments, the loaded
 * config, and sign-in results; each defaults to a no-op.
 */
package app.welfare.goldlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatra.modules.welfare.bean.SignInResult;
import com.lanlatra.modules.welfare.bean.WelfareConfig;

import app.basic.mvp.BaseView;

public interface WelfareView extends BaseView {
    default void onCoinsReceived(int type, boolean success, @Nullable Integer objectId, int position, boolean gotoWelfare) {}
    default void showWelfareConfig(@NonNull WelfareConfig welfareConfig) {}
    default void onSignInResult(@NonNull SignInResult signInResult) {}
}
