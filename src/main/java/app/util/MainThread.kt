/*
 * Sends work to the main thread through a handler bound to the main looper.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread as Activity.runOnUiThread does: at once when called there,
 * otherwise posted, in the order they were posted.
 */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        // When called on the main thread, the task runs at once, ahead of any tasks already
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }
}
