/*
 * Thin static helpers over a context's resources; the rounded dp form delegates to the unrounded
 * one.
 */
package app.basic.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Reads strings and colours from resources and converts dp and sp sizes to pixels for a context's
 * display.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(Context context, @StringRes int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * dp in pixels, rounded to the nearest whole pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // At density 1.5, 3dp gives 4.5, which rounds to 5.
        return Math.round(dpToPxF(context, dp));
    }

    /**
     * dp in pixels, unrounded.
     */
    public static float dpToPxF(Context context, float dp) {
        // Multiplies dp by the display's density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * sp in pixels; follows the user's font scale.
     */
    public static float spToPx(Context context, float sp) {
        // Multiplies by the scaled density, so a larger font setting yields more pixels for the
        // same sp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
