/*
 * Every text form funnels into show(context, text, duration), and the layout form builds its own
 * toast. Both take the application context and run on the main thread: directly when already
 * there, else posted through one shared main-looper Handler. The string-resource forms resolve the
 * text on the caller's thread first. The show$default forms turn the mask into defaults before
 * they delegate.
 */
package app.basic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * Shows toasts from any thread: a text, a string resource or a custom layout. The show$default
 * methods are the forms Java callers use with Kotlin's default-argument mask: bit 1 (2) leaves
 * the duration at Toast.LENGTH_SHORT, and for the layout form bit 2 (4) the text, bit 3 (8) the
 * gravity, bit 4 (16) the x offset, bit 5 (32) the y offset and bit 6 (64) the text view id.
 */
public final class ToastUtil {

    /**
     * Bound to the main looper, so background threads without a Looper of their own can post to
     * it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // Resolved before posting, so the posted work holds the application context when there is
        // one.
        Context app = appContext(context);
        runOnMain(() -> Toast.makeText(app, text, duration).show());
    }

    public static void show(Context context, @StringRes int textRes) {
        show(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int textRes, int duration) {
        // The string is read from the caller's context, then shown through the text path.
        show(context, context.getString(textRes), duration);
    }

    public static void show$default(Context context, CharSequence text, int duration, int mask, Object marker) {
        // For example, mask 2 with duration 1 gives LENGTH_SHORT, while mask 0 keeps 1.
        show(context, text, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    public static void show$default(Context context, @StringRes int textRes, int duration, int mask, Object marker) {
        show(context, textRes, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    /**
     * A toast showing layoutRes. When text is given it goes into the layout's TextView textId
     * (android.R.id.message by default); gravity, when given, places the toast with the offsets.
     */
    public static void show(Context context, @LayoutRes int layoutRes, int duration, CharSequence text,
                            Integer gravity, int xOffset, int yOffset, Integer textId) {
        Context app = appContext(context);
        runOnMain(() -> {
            // Inflated from the caller's context rather than the application one, so the layout's
            // theme attributes resolve against that context.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            if (text != null) {
                // A null textId means android.R.id.message. If the layout lacks that view, the
                // text is dropped without error.
                TextView textView = view.findViewById(textId != null ? textId : android.R.id.message);
                if (textView != null) {
                    textView.setText(text);
                }
            }
            Toast toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(duration);
            // Without a gravity, the offsets are ignored and the toast keeps its default position.
            if (gravity != null) {
                toast.setGravity(gravity, xOffset, yOffset);
            }
            toast.show();
        });
    }

    public static void show$default(Context context, @LayoutRes int layoutRes, int duration, CharSequence text,
                                    Integer gravity, int xOffset, int yOffset, Integer textId, int mask, Object marker) {
        // For example, mask 14 (2+4+8) gives LENGTH_SHORT, no text and no gravity, and keeps the
        // offsets and textId as passed.
        show(context, layoutRes,
                (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration,
                (mask & 4) != 0 ? null : text,
                (mask & 8) != 0 ? null : gravity,
                (mask & 16) != 0 ? 0 : xOffset,
                (mask & 32) != 0 ? 0 : yOffset,
                (mask & 64) != 0 ? null : textId);
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static void runOnMain(Runnable action) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
