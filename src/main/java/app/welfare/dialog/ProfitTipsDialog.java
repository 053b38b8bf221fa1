/*
 * Tips dialog with a title, a subtitle and an acknowledge text whose views are looked up lazily
 * from its layout; callers fill the texts and the acknowledge click handler through chainable
 * setters that return the dialog itself.
 */
package app.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.basic.dialog.BaseDialog;
import app.res.R;
import app.novel.main.theme.NightMode;
import app.kit.view.binding.ViewBindings;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfitTipsDialog extends BaseDialog {

    /**
     * Each binding is a Lazy that finds its view on the first getValue call. That lets these
     * fields exist before the constructor runs setContentView, as long as no getter is called
     * earlier.
     */
    public final Lazy<?> titleTipsView = ViewBindings.bindView(this, R.id.tv_title_tips);

    public final Lazy<?> subTitleTipsView = ViewBindings.bindView(this, R.id.tv_sub_title_tips);

    public final Lazy<?> knowTipsView = ViewBindings.bindView(this, R.id.tv_know_tips);

    public ProfitTipsDialog(@NotNull Context context) {
        // The theme is chosen once, at construction, from the night-mode state, so a mode change
        // made later does not restyle a dialog that is already built.
        super(context, NightMode.isNightMode() ? R.style.AppTheme_Dialog_Night : R.style.AppTheme_Dialog);
        setContentView(R.layout.dialog_profit_tips);
        setCanceledOnTouchOutside(false);
    }

    @NotNull
    public final TextView getTitleView() {
        return (TextView) titleTipsView.getValue();
    }

    @NotNull
    public final TextView getSubTitleView() {
        return (TextView) subTitleTipsView.getValue();
    }

    @NotNull
    public final TextView getKnowView() {
        return (TextView) knowTipsView.getValue();
    }

    @Override
    public void setTitle(@Nullable CharSequence charSequence) {
        super.setTitle(charSequence);
        getTitleView().setText(charSequence);
    }

    @NotNull
    public final ProfitTipsDialog setSubTitleText(@Nullable CharSequence charSequence) {
        getSubTitleView().setText(charSequence);
        return this;
    }

    @NotNull
    public final ProfitTipsDialog setKnowText(@Nullable CharSequence charSequence) {
        getKnowView().setText(charSequence);
        return this;
    }

    @NotNull
    public final ProfitTipsDialog setKnowClickListener(@NotNull View.OnClickListener onClickListener) {
        getKnowView().setOnClickListener(onClickListener);
        return this;
    }
}
