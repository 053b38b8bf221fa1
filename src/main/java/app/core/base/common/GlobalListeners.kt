/*
 * Wraps the listener in a Global.Callback that hops to the main thread, and ties that registration
 * to a lifecycle whose destruction unregisters it. Order matters: the lifecycle observer is added
 * before registering, so the notify call can already reach the listener.
 */
package app.core.base.common

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers listener with [Global] for the values of cls, for as long as this fragment's view
 * lives (the fragment itself when it has no view yet): it is removed when that lifecycle is
 * destroyed. With notify it hears the current value at once. Changes made on another thread are
 * delivered on the main thread.
 */
fun <T> Fragment.registerEventListener(cls: Class<T>, listener: Global.Callback<T>, notify: Boolean = true) {
    // viewLifecycleOwner throws while the fragment has no view, so the fragment itself serves
    // before onCreateView.
    val owner: LifecycleOwner = if (view != null) viewLifecycleOwner else this
    // A destroyed lifecycle would never send the ON_DESTROY that unregisters the callback, so
    // nothing is registered.
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    val mainHandler = Handler(Looper.getMainLooper())
    val callback = Global.Callback<T> { value ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onChanged(value)
        } else {
            mainHandler.post {
                // Checked again because the lifecycle may end between the post and its run.
                if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    listener.onChanged(value)
                }
            }
        }
    }
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself, so it runs only once.
                source.lifecycle.removeObserver(this)
                Global.getInstance().unregister(cls, callback)
            }
        }
    })
    // With notify on the main thread, the listener hears the current value before this call
    // returns.
    Global.getInstance().register(cls, callback, notify)
}
