/*
 * Sign-in result dialog that shows the current sign-in day count on a progress widget and in a
 * label. It also shows a headline with either today's gold reward or tomorrow's, picked by the
 * showGoldReward flag. Touches outside are ignored, and within this class only the confirm button
 * closes it.
 */
package app.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlatra.modules.welfare.bean.SignInResult;
import com.lanlatra.modules.welfare.widget.WelfareSignInProgressWidget;
import com.lanlatra.repository.bean.AppConfig;

import app.basic.dialog.BaseDialog;
import app.res.R;
import app.res.StringResources;

import org.jetbrains.annotations.NotNull;

public final class SignInDialog extends BaseDialog implements View.OnClickListener {
    public final SignInResult signInResult;
    public final WelfareSignInProgressWidget progressWidget;
    public final boolean showGoldReward;

    public SignInDialog(@NotNull Context context, @NotNull SignInResult signInResult, boolean showGoldReward) {
        super(context);
        this.signInResult = signInResult;
        this.showGoldReward = showGoldReward;
        setContentView(R.layout.dialog_welfare_signin);
        setCanceledOnTouchOutside(false);
        setOnClickListener(R.id.iv_confirm, this);
        View container = findViewById(R.id.container);
        // In this layout the container view must be a WelfareSignInProgressWidget, otherwise the
        // cast throws.
        progressWidget = (WelfareSignInProgressWidget) container;
        int signDay = signInResult.getSignInDays();
        progressWidget.setMCurrentSignInDay(signDay);

        String message;
        // Either config value may be null, and each branch then falls back to 100. For example,
        // showGoldReward true with no sign-in coin configured formats 100 into the success text.
        if (this.showGoldReward) {
            Integer signInCoin = AppConfig.getAppConfig().getSignInCoin();
            message = context.getString(
                    StringResources.sign_success_add_gold,
                    signInCoin != null ? signInCoin : 100
            );

        } else {
            Integer tomorrowSignInCoin = AppConfig.getAppConfig().getTomorrowSignInCoin();
            message = context.getString(
                    StringResources.tomorrow_sign_gold,
                    tomorrowSignInCoin != null ? tomorrowSignInCoin : 100
            );
        }

        View titleView = findViewById(R.id.tv_title);
        ((TextView) titleView).setText(message);

        // The same day count given to the progress widget is formatted into the day label, so the
        // two always agree.
        titleView = findViewById(R.id.tv_sign_day);
        ((TextView) titleView).setText(context.getString(StringResources.sign_days, signDay));
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only the confirm button is registered with this listener, and only it dismisses.
        if (v.getId() == R.id.iv_confirm) {
            dismiss();
        }
    }
}
