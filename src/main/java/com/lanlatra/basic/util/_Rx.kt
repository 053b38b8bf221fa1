/*
 * Bus extension that registers a subscriber and ties its unregistering to a lifecycle.
 */
package com.lanlatra.basic.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.basic.mvp.BasePresenter
import com.hwangjr.rxbus.Bus

/**
 * Registers [target]'s `@Subscribe` methods with the bus until the end of its lifecycle: that of
 * [target] itself when it is a LifecycleOwner, or of its view when it is a presenter. It is then
 * unregistered on its own. A target without a lifecycle stays registered. Call from the main
 * thread.
 */
fun Bus.register(target: Any) {
    // In Kotlin a member function wins over an extension, so this calls the Bus's own register,
    // not this function.
    register(target)
    val owner = target as? LifecycleOwner
        ?: (target as? BasePresenter<*, *>)?.view as? LifecycleOwner
        ?: return
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself first, so the target is unregistered only once.
                source.lifecycle.removeObserver(this)
                unregister(target)
            }
        }
    })
}
