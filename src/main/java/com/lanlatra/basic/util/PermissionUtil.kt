/*
 * Opens the system notification settings page for this app from a fragment, so the result comes
 * back to that fragment.
 */
package com.lanlatra.basic.util

import android.content.Intent
import android.provider.Settings
import com.lanlatra.basic.permission.PermissionCallback

object PermissionUtil {

    /**
     * Sends the user to the app's notification settings, from the callback's fragment with
     * [requestCode]; the fragment checks the permission when the user comes back.
     */
    fun request(callback: PermissionCallback, requestCode: Int) {
        val fragment = callback.fragment
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
        // The result reaches the fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }
}
