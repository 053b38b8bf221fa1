/*
 * Static helpers for working with views in screen coordinates and changing their layout.
 * getViewRect and isInside work together: both use screen coordinates, so a touch can be tested
 * against a view's rect even when the two live in different windows or parents.
 */
package app.novel.basic.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Small view helpers: a view's rect on screen, hit tests, size and position changes.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The view's bounds in screen coordinates; a new Rect that callers may change.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Worked example: a view at screen (100, 200) that is 50 by 40 gives Rect(100, 200, 150,
        // 240), where Rect treats right and bottom as exclusive.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Whether the event's raw (screen) position lies inside rect.
     */
    public static boolean isInside(MotionEvent event, Rect rect) {
        // The raw coordinates are cut to int before the test, so a touch at 149.9 counts as x 149.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Makes a view with a fixed layout height taller by delta pixels; wrap_content and
     * match_parent heights are left alone.
     */
    public static void addHeight(View view, int delta) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A negative height here is MATCH_PARENT (-1) or WRAP_CONTENT (-2), and adding to it would
        // turn it into a wrong fixed size or another mode. A view with no layout params is also
        // skipped.
        if (params != null && params.height >= 0) {
            params.height += delta;
            // Setting the params again asks for a new layout, so the new height takes effect.
            view.setLayoutParams(params);
        }
    }

    public static float getY(View view) {
        return view.getY();
    }

    public static void setY(View view, float y) {
        view.setY(y);
    }

    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setTextRes(TextView view, @StringRes int textRes) {
        view.setText(textRes);
    }
}
