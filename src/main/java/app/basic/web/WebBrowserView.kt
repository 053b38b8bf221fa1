/*
 * The browser handler changes the screen only through these calls: the hosting activity, the
 * progress and toolbar looks, and web view set-up.
 */
package app.basic.web

import android.app.Activity
import android.graphics.drawable.Drawable

/**
 * What the web browser screen offers its browser handler: the toolbar's look and the web view's set-up.
 */
interface WebBrowserView {
    /**
     * The hosting screen, for handlers that need an Activity.
     */
    fun getActivity(): Activity

    fun setProgressBackground(drawable: Drawable)

    /** Tints the title and the close icon. */
    fun setToolbarColor(color: Int)

    fun setToolbarBackground(drawable: Drawable)

    /** A transparent toolbar lies over the page; else the page starts under the toolbar and its line. */
    fun setTransparent(transparent: Boolean)

    fun setupWebBrowser()
}
