/*
 * Static helpers for a collapsing app bar: one links title and icon colours to the bar's scroll
 * offset, and the other finds a toolbar by searching the view tree.
 */
package app.novel.ui;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Helpers for a collapsing app bar over a header.
 */
public final class AppBarHelper {
    private AppBarHelper() {
    }

    /**
     * As the app bar collapses, the title fades in and it and the icons turn from the expanded
     * colour (over the header) to the collapsed one (over the toolbar).
     */
    public static void setupTitleColor(AppBarLayout appBar, int expandedColor, int collapsedColor, TextView title, View... icons) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        AppBarLayout.OnOffsetChangedListener listener = (layout, offset) -> {
            int range = layout.getTotalScrollRange();
            // The offset goes from 0 when expanded down to minus the scroll range when collapsed.
            // Example: a range of 300 and an offset of -150 give 0.5. A range of 0 gives 0, so
            // there is no division by zero.
            float fraction = range > 0 ? -offset / (float) range : 0f;
            int color = (Integer) evaluator.evaluate(fraction, expandedColor, collapsedColor);
            title.setTextColor(color);
            title.setAlpha(fraction);
            for (View icon : icons) {
                // Icons that are not ImageViews keep their colour.
                if (icon instanceof ImageView) {
                    ((ImageView) icon).setColorFilter(color);
                }
            }
        };
        appBar.addOnOffsetChangedListener(listener);
        // The listener runs once right away with the expanded state, so the views start with the
        // expanded colour and a hidden title.
        listener.onOffsetChanged(appBar, 0);
    }

    /**
     * The first Toolbar inside the view, or null.
     */
    public static Toolbar findToolbar(View view) {
        // The search is depth-first, with children taken in order, so the first toolbar found in
        // layout order wins.
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}
