/*
 * Prompts a signed-out user about earning gold by reading. The login button dismisses the dialog
 * and then starts login with the dialog's context, while the close button only dismisses.
 */
package app.reader.dialog;

import android.content.Context;
import android.view.View;

import app.resource.ids.R;

import app.basic.dialog.BaseDialog;
import app.basic.util.LoginHelper;
import app.novel.main.theme.NightMode;

/**
 * @Description 阅读赚金币未登录 弹窗
 */
public final class LoginGoldDialog extends BaseDialog implements View.OnClickListener{

    public LoginGoldDialog(Context context) {
        super(context, NightMode.isNightMode() ? R.style.AppTheme_Dialog_Night : R.style.AppTheme_Dialog);
        setContentView(R.layout.dialog_login_making_gold);
        setOnClickListener(R.id.tv_login,this);
        setOnClickListener(R.id.sp_close,this);
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.tv_login) {
            // Dismissal comes first, so the dialog is closed whatever startLogin does.
            dismiss();
            LoginHelper.startLogin(getContext());
        } else if (i == R.id.sp_close) {
            dismiss();
        }
    }
}
