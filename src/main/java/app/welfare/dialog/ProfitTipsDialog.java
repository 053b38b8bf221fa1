package app.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.novel.basic.dialog.BaseDialog;
import app.res.IdRes;
import app.res.LayoutRes;
import app.novel.settings.theme.ThemeSettings;
import app.novel.theme.StyleRes;
import app.viewbind.ext.dialog.DialogViewBinding;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tips dialog with a title, a subtitle and a confirm text. The setters return this so calls can be
 * chained.
 */
public final class ProfitTipsDialog extends BaseDialog {

    /**
     * Views are resolved on first access, so they must not be read before setContentView in the
     * constructor has run.
     */
    public final Lazy<?> titleTipsView = DialogViewBinding.bindView(this, IdRes.tv_title_tips);

    public final Lazy<?> subTitleTipsView = DialogViewBinding.bindView(this, IdRes.tv_sub_title_tips);

    public final Lazy<?> knowTipsView = DialogViewBinding.bindView(this, IdRes.tv_know_tips);

    public ProfitTipsDialog(@NotNull Context context) {
        // The theme is picked once at construction. Switching night mode later does not restyle a
        // dialog that already exists.
        super(context, ThemeSettings.isNightMode() ? StyleRes.AppTheme_Dialog_Night : StyleRes.AppTheme_Dialog);
        setContentView(LayoutRes.dialog_profit_tips);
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
        // Keeps the base dialog title and the layout's title text in step.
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
        // Replaces any earlier listener. Clicking does not dismiss the dialog unless the listener
        // does so.
        getKnowView().setOnClickListener(onClickListener);
        return this;
    }
}
