/*
 * Cancel handler for the download-ad confirm dialog: it dismisses the dialog without showing the
 * ad or starting a download.
 */
package app.bookdetail;

import android.view.View;

import app.novel.basic.dialog.ConfirmDialog;

public final class DismissClickListener
implements View.OnClickListener {
    public DismissClickListener( ConfirmDialog dialog) {
        this.dialog = dialog;
    }
    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
            dialog.dismiss();
    }
}
