/*
 * Base fragment that runs a subclass's one-time view set-up once per created view, and owns a
 * main-thread Handler tied to the view's life. Both lifecycle overrides go through
 * dispatchViewReady, which guards with viewReady so the no-argument onViewCreated runs once per
 * view. onDestroyView clears that flag and every pending runnable, so a recreated view is set up
 * again from scratch.
 */
package com.app.base.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A Fragment showing [layoutId]. Its view is set up in [onViewCreated] (no arguments): right after
 * the view is made when [shouldLoadOnStart] says so, otherwise on the first resume (a tab page
 * that is not showing yet waits). Runnables posted with [postDelayed] run on the main thread and
 * are dropped with the view.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Bound to the main looper, so posted runnables run on the main thread whatever thread posts
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * True from the set-up of the current view until onDestroyView resets it.
     */
    private var viewReady = false

    /** The Activity the fragment is in; the fragment must be attached. */
    val hostActivity: FragmentActivity
        get() = requireActivity()

    /**
     * Whether the view is set up as soon as it is made (true) or on the first resume (false).
     */
    open fun shouldLoadOnStart(): Boolean = false

    /**
     * A subclass's own view set-up, called by the subclass where it wants it.
     */
    open fun initViews() {
    }

    /**
     * Sets up the view, once per view.
     */
    open fun onViewCreated() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldLoadOnStart()) {
            dispatchViewReady()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the viewReady flag turns all but the first call for each view into
        // no-ops.
        dispatchViewReady()
    }

    private fun dispatchViewReady() {
        // The view check keeps set-up from running while the fragment has no view.
        if (!viewReady && view != null) {
            viewReady = true
            onViewCreated()
        }
    }

    /** Whether the view is set up ([onViewCreated] has run for it). */
    fun isReady(): Boolean = viewReady && view != null

    /** Whether the fragment is attached and has its view. */
    fun isFragmentAlive(): Boolean = isAdded && !isRemoving && view != null

    fun isFragmentGone(): Boolean = !isFragmentAlive()

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    fun setOnClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        // requireView throws IllegalStateException when there is no view; a missing id throws
        // IllegalArgumentException naming the id and this class.
        val target = requireView().findViewById<View>(id)
            ?: throw IllegalArgumentException("No view with id $id in ${javaClass.name}")
        target.setOnClickListener(listener)
    }

    /**
     * The back key was pressed while this fragment shows: true when the fragment handled it.
     */
    open fun onBackPressed(): Boolean = false

    override fun onDestroyView() {
        // A null token removes every pending runnable, so none runs against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        viewReady = false
        super.onDestroyView()
    }
}
