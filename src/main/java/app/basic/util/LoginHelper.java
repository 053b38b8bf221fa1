/*
 * Sends the user to the login screen through the ARouter path, navigating from the given context.
 */
package app.basic.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public final class LoginHelper {
    private LoginHelper() {
    }

    /**
     * Opens the login screen (/user/login).
     */
    public static void startLogin(Context context) {
        ARouter.getInstance().build("/user/login").navigation(context);
    }
}
