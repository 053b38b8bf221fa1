/*
 * Sets the browser view's toolbar color to white when the browser is set up; nothing else about
 * the browser is changed.
 */
package com.lanlatra.modules.welfare.web

import android.graphics.Color
import app.basic.web.BrowserHandler
import app.basic.web.WebBrowserView

/**
 * The invite page's browser handler: the page opens under a transparent toolbar, so its title and
 * close icon are drawn white over the page's own header.
 */
class WelfareWebClient : BrowserHandler {
    override fun initWebBrowser(view: WebBrowserView) {
        view.setToolbarColor(Color.WHITE)
    }
}
