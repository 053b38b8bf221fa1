/*
 * Is the base of the app's dialogs: it drops the window title and adds a by-id click helper that
 * fails loudly on a missing id.
 */
package app.basic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs. Subclasses give it its content with setContentView; the framework
 * title bar is left out, because every dialog shows its own title inside its content.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Theme 0 gives the platform's default dialog theme.
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must run before any content is set; the constructor order ensures this, since subclasses
        // set their content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets the click listener of the content's view with the given id.
     */
    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view == null) {
            // Fails at once, naming the id in hex and the dialog class, instead of silently
            // ignoring a wrong id.
            throw new IllegalArgumentException("No view with id 0x" + Integer.toHexString(id) + " in " + getClass().getName());
        }
        view.setOnClickListener(listener);
    }
}
