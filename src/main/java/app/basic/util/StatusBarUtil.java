/*
 * Reads the platform's status_bar_height dimension by name, and switches the status bar icons to
 * dark through WindowInsetsControllerCompat.
 */
package app.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The status bar's height and its icon colour.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * The system status bar height in pixels, or 0 when the platform defines none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which the next line turns into a
        // height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Dark status bar icons, for a light background behind the status bar.
     */
    public static void applyLightStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The controller works on the window's decor view, so the activity's window must already
        // exist.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }
}
