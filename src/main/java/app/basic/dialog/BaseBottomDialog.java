/*
 * Sets up the window of a bottom-anchored, full-width dialog in its constructor, leaving only the
 * content and its navigation-bar margin to subclasses.
 */
package app.basic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that spans the screen's width at its bottom edge, as the reader's bottom menus do.
 * The content draws its own background.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context) {
        super(context);
        Window window = getWindow();
        // A transparent window background, so only the content's own background shows, with no
        // frame around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width and as tall as the content; this is set after super, once the window exists.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lifts the content above a navigation bar of the given height in pixels.
     */
    public abstract void setBottomMargin(int bottomNavBar);
}
