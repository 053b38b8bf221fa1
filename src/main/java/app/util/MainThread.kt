package app.util

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread, in the order they were posted. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        handler.post(task)
    }
}
