/*
 * Presenters whose view is itself a Context take no repository, attach the view as soon as they
 * are built, and let Java reach that view through a static call.
 */
package app.basic.presenter

import android.content.Context

/**
 * The presenter over a view that is itself a Context (an Activity): the presenter wraps that view
 * as its Context, so it can be used wherever a Context is asked for. It has no repository (Unit?,
 * so that Java subclasses see createRepository return an object, as its base declares it).
 */
abstract class BasePresenter<V : Context>(view: V) : app.basic.mvp.BasePresenter<Unit?, V>(view) {

    /**
     * A base class's init runs before subclass property initializers, so the view is attached
     * before any subclass code runs.
     */
    init {
        attach(view)
    }

    override fun createRepository(): Unit? = Unit

    companion object {
        /**
         * Makes viewOf a static method, so Java code can call BasePresenter.viewOf(presenter).
         */
        @JvmStatic
        fun <V : Context> viewOf(presenter: BasePresenter<V>): V = presenter.view
    }
}
