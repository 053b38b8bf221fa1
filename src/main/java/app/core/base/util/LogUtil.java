/*
 * Holds the tag shared by the app's android.util.Log calls.
 */
package app.core.base.util;

public final class LogUtil {
    public static final String TAG = "novel";

    private LogUtil() {
    }
}
