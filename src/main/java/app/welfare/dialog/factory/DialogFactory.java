/*
 * Supplies welfare screens to a host: a new WelfareIndexFragment on each call, and a gold reward
 * dialog shown with the caller's dismiss listener.
 */
package app.welfare.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.download.ui.DialogHost;
import app.welfare.dialog.ReceiveGoldDialog;
import welfare.profit.fragment.WelfareIndexFragment;

public final class DialogFactory implements DialogHost {
    @Override
    public Fragment getDialogFragment() {
        return new WelfareIndexFragment();
    }

    @Override
    public void showDialog(@NonNull Context context, @NonNull DialogInterface.OnDismissListener dismissListener, int goldCount) {
        Dialog dialog = new ReceiveGoldDialog(context, goldCount);
        // The listener is set before show, so it also fires when the dialog closes itself after
        // its timeout.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
