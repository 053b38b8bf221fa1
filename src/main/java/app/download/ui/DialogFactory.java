/*
 * Contract that builds a dialog for a BaseActivity and returns a PermissionCallback. The host
 * forwards creation, dismissal and permission-result events through it.
 */
package app.download.ui;

import app.novel.base.ui.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DialogFactory {

    interface PermissionCallback {
        void onCreate();

        void onDismiss();

        void onPermissionsResult(String[] permissions, int[] grantResults, boolean granted, int requestCode);
    }

    PermissionCallback createDialog(BaseActivity activity, Function0<Unit> callback);
}
