package app.novel.basic.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.basic.dialog.BaseDialog;
import app.resource.R;

/**
 * A question with a cancel and a confirm button. The header names the kind of question (for
 * example "Tips"); setTitle sets the question itself. Both buttons dismiss the dialog until a
 * click listener of their own is set. The views are built in code, styled by the theme passed in.
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView headerView;
    private final TextView titleView;
    private final Button cancelButton;
    private final Button confirmButton;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        Context themed = getContext();
        LinearLayout content = new LinearLayout(themed);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setMinimumWidth(dp(280));
        content.setPadding(dp(20), dp(20), dp(20), dp(8));

        headerView = new TextView(themed);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        headerView.setTypeface(Typeface.DEFAULT_BOLD);
        headerView.setVisibility(View.GONE);
        content.addView(headerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(themed);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        content.addView(titleView, titleParams);

        LinearLayout buttons = new LinearLayout(themed);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(themed, null, android.R.attr.borderlessButtonStyle);
        cancelButton.setText(R.string.cancel);
        confirmButton = new Button(themed, null, android.R.attr.borderlessButtonStyle);
        confirmButton.setText(R.string.ok);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(16);
        content.addView(buttons, buttonsParams);

        View.OnClickListener dismiss = v -> dismiss();
        cancelButton.setOnClickListener(dismiss);
        confirmButton.setOnClickListener(dismiss);
        setContentView(content);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Sets the question shown in the middle of the dialog.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public CharSequence getHeaderText() {
        return headerView.getText();
    }

    /**
     * Sets the header above the question; an empty header is hidden.
     */
    public void setHeaderText(CharSequence text) {
        headerView.setText(text);
        headerView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getConfirmText() {
        return confirmButton.getText();
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public CharSequence getCancelText() {
        return cancelButton.getText();
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
