/*
 * Contract exposing a dialog fragment and showing a dialog by integer type with a dismiss
 * listener.
 */
package app.download.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public interface DialogHost {

    Fragment getDialogFragment();

    void showDialog(Context context, DialogInterface.OnDismissListener onDismissListener, int type);
}
