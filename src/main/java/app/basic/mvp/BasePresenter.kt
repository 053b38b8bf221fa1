/*
 * Holds a presenter's view and repository. The view must be attached before use, the repository is
 * made lazily and cached, and the owner's destroy event cancels its requests.
 */
package app.basic.mvp

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle

/**
 * The presenter with a repository: it wraps the Context it was made with, talks to its view [V]
 * (attached by its [PresenterHolder] or its subclass) and makes its repository [R] on first use.
 * When the view's owner is destroyed, the repository's running requests are cancelled.
 */
abstract class BasePresenter<R, V : Any>(context: Context) : ContextWrapper(context) {

    /**
     * Null until attach is called; reading view before then throws an exception naming the
     * presenter class.
     */
    private var attachedView: V? = null

    /**
     * Stays null until repository is first read, so a presenter that never used it has nothing to
     * cancel.
     */
    private var createdRepository: R? = null

    val context: Context
        get() = baseContext

    val view: V
        get() = attachedView ?: throw IllegalStateException("${javaClass.name} has no view attached")

    val repository: R
        get() = createdRepository ?: createRepository().also { createdRepository = it }

    abstract fun createRepository(): R

    /**
     * Makes [view] the view this presenter reports to.
     */
    open fun attach(view: V) {
        attachedView = view
    }

    /**
     * Receives the lifecycle events of the view's owner.
     */
    open fun onLifecycleEvent(event: Lifecycle.Event) {
        // Only a repository that extends RxExtensions is cleared; it stays cached and usable
        // afterwards.
        if (event == Lifecycle.Event.ON_DESTROY) {
            (createdRepository as? RxExtensions)?.clear()
        }
    }
}
