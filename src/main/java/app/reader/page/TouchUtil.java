/*
 * Tests whether a touch lands inside a rectangle, truncating its float coordinates toward zero
 * first.
 */
package app.reader.page;

import android.graphics.Rect;
import android.view.MotionEvent;

final class TouchUtil {
    private TouchUtil() {
    }

    static boolean isInRect(MotionEvent event, Rect rect) {
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
