/*
 * Every page event has an empty default, so a handler overrides only the events it needs, and
 * returning false from shouldOverrideUrlLoading lets the web view load the link.
 */
package app.basic.web

import com.tencent.smtt.sdk.WebView

/**
 * A page's own handling on the web browser screen: the screen creates it from the class named by
 * its "web_client" extra and calls it at each page event.
 */
interface BrowserHandler {
    /**
     * Gives the handler the screen, so it can change the toolbar and set up the web view.
     */
    fun initWebBrowser(view: WebBrowserView) {}

    fun onPageStarted(url: String?) {}

    fun onPageFinished(url: String?) {}

    fun onProgressChanged(progress: Int) {}

    /** True when the handler has taken the link itself. */
    fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean = false

    fun onDestroy() {}
}
