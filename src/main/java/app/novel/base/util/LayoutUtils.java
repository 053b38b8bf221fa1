package app.novel.base.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Lays text out in lines of the given width.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static StaticLayout create(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment,
                                      float spacingAdd, float spacingMult) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(alignment).setLineSpacing(spacingAdd, spacingMult).build();
    }

    public static StaticLayout createDefault(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment) {
        return create(text, paint, width, alignment, 0, 1f);
    }
}
