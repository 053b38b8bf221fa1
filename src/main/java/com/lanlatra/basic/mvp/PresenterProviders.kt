/*
 * Gives access to presenters for each lifecycle owner, with one PresenterHolder per owner. of
 * returns the cached provider for an owner or makes a new one, adds a lifecycle observer that
 * forwards each event to the holder, and drops the cache entry on ON_DESTROY.
 */
package com.lanlatra.basic.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.basic.mvp.BasePresenter
import app.basic.mvp.PresenterHolder
import java.util.WeakHashMap

/**
 * The presenters of one lifecycle owner (a Fragment, an Activity, ...), made from the owner's
 * [app.basic.mvp.PresenterBinding] on first use, kept while the owner lives and told of its
 * lifecycle events. Used from the main thread.
 */
class PresenterProviders private constructor(
    private val owner: LifecycleOwner,
    private val holder: PresenterHolder
) {

    /**
     * The owner's presenter at [index] of its binding, attached to the owner as its view.
     */
    fun getPresenter(index: Int): BasePresenter<*, *> = holder.getPresenter(owner, index)

    companion object {
        // Weak keys, so this map does not keep an owner alive.
        private val providers = WeakHashMap<LifecycleOwner, PresenterProviders>()

        @JvmStatic
        fun of(owner: LifecycleOwner): PresenterProviders {
            providers[owner]?.let { return it }
            val provider = PresenterProviders(owner, PresenterHolder.PresenterFactory())
            providers[owner] = provider
            // An observer added late first gets the catch-up events up to the owner's current
            // state, so the holder hears those too.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                provider.holder.onLifecycleEvent(event)
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // After this, a new of call for the same owner builds a fresh provider and
                    // holder.
                    providers.remove(owner)
                }
            })
            return provider
        }
    }
}
