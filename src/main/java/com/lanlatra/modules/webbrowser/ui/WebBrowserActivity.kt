/*
 * Browser screen that binds its views, builds the page handler from the intent, and hands the rest
 * of the set-up to WebBrowserPresenter. Back goes through the presenter first and only finishes
 * the screen when the presenter cannot go back. On destroy, the presenter is torn down before the
 * web view.
 */
package com.lanlatra.modules.webbrowser.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.basic.web.BrowserHandler
import app.resource.R
import app.web.browser.WebBrowserPresenter
import com.tencent.smtt.sdk.WebView

/**
 * The web browser screen (route /webbrowser/main): shows the "url" extra's page under a toolbar with
 * its title and a close icon; "toolbar_transparent" lays the toolbar over the page, and "web_client"
 * names the page's [BrowserHandler] class.
 */
class WebBrowserActivity : AppCompatActivity() {
    /**
     * All of these are set in onCreate before the presenter is made.
     */
    lateinit var progressContainer: View
    lateinit var toolbarLayout: View
    lateinit var titleView: TextView
    lateinit var closeView: View
    lateinit var mWebView: WebView
    var isToolbarTransparent = false
    var browserHandler: BrowserHandler? = null
    private lateinit var presenter: WebBrowserPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_browser)
        // The !! turns a view missing from the layout into an exception right away.
        progressContainer = findViewById<View>(R.id.progress_container)!!
        toolbarLayout = findViewById<View>(R.id.toolbar_layout)!!
        titleView = findViewById<TextView>(R.id.tv_title)!!
        closeView = findViewById<View>(R.id.iv_close)!!
        mWebView = findViewById<WebView>(R.id.web_view)!!
        closeView.setOnClickListener { finish() }
        // Null without the extra; otherwise the named class needs an accessible no-argument
        // constructor and must implement BrowserHandler, or this throws.
        browserHandler = intent.getStringExtra("web_client")?.let { Class.forName(it).newInstance() as BrowserHandler }
        presenter = WebBrowserPresenter(this)
        // Runs only after every view and the handler are set.
        presenter.setupWebBrowser()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!presenter.goBackIfPossible()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        mWebView.destroy()
        super.onDestroy()
    }
}
