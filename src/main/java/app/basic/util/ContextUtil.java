/*
 * Walks from a context through each ContextWrapper's base context until it meets an instance of
 * the wanted Activity type.
 */
package app.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a context by unwrapping ContextWrappers (presenters, themed contexts).
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    /**
     * The Activity that context is or wraps, or null when it wraps none (the application context).
     */
    public static Activity getActivity(Context context) {
        return getActivity(context, Activity.class);
    }

    /**
     * The first context of the given type along context's wrapper chain, or null when there is none.
     */
    public static <T extends Activity> T getActivity(Context context, Class<T> type) {
        Context current = context;
        while (current != null) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            // For example, a themed wrapper around MainActivity matches after one step. A context
            // that neither matches nor is a wrapper ends the walk, and the method returns null.
            current = current instanceof ContextWrapper ? ((ContextWrapper) current).getBaseContext() : null;
        }
        return null;
    }
}
