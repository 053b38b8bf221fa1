/*
 * Drives the activity's embedded smtt WebView: setupWebBrowser configures it, installs two private
 * client classes, sets the toolbar padding and loads the intent's "url" with a token appended. The
 * clients forward page start, finish and progress events to the shared ProgressController and to
 * the activity's browserHandler, and they pass link clicks to tryOpenExternalApp. That method asks
 * the user through a ConfirmDialog before it launches another app for a non-web scheme.
 * setupWebBrowser must run before destroy, because only setupWebBrowser assigns progressBar.
 */
package app.web.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.novel.basic.dialog.ConfirmDialog
import app.basic.config.URLConfig
import app.basic.presenter.BasePresenter
import app.basic.util.ContextUtil
import app.core.base.util.LogUtil
import app.basic.util.ResourceUtil
import app.basic.util.StatusBarUtil
import app.basic.web.JavascriptBridge
import app.basic.web.WebBrowserView
import app.resource.R
import app.novel.main.theme.NightMode
import app.style.R as StyleR
import com.lanlatra.basic.bean.User
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import webbrowser.progress.ProgressController

class WebBrowserPresenter(activity: WebBrowserActivity) : BasePresenter<WebBrowserActivity>(activity), WebBrowserView {

    /**
     * Assigned only in setupWebBrowser; reading it earlier, as destroy would, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: ProgressController

    /**
     * Read once in setupWebBrowser just before the first load, so appendToken uses the user who
     * was current at setup time.
     */
    private var user: User? = null
    /**
     * Non-null while a dialog is open; its dismiss listener clears the field, so at most one
     * prompt is shown at a time.
     */
    private var dialog: ConfirmDialog? = null

    override fun getActivity(): Activity {
        return view
    }

    override fun setProgressBackground(drawable: Drawable) {
        ViewCompat.setBackground(view.progressContainer, drawable)
    }

    override fun setToolbarColor(color: Int) {
        view.run {
            val ivClose = closeView as ImageView
            titleView.setTextColor(color)
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // views that share the same drawable resource.
            val closeDrawable = ivClose.drawable.mutate()
            DrawableCompat.setTint(closeDrawable, color)
            ivClose.setImageDrawable(closeDrawable)
        }
    }

    override fun setToolbarBackground(drawable: Drawable) {
        ViewCompat.setBackground(view.toolbarLayout, drawable)
    }

    override fun setTransparent(transparent: Boolean) {
        view.run {
            // Returns early when the state is unchanged, so the padding is not recomputed.
            if (isToolbarTransparent == transparent) {
                return
            }
            isToolbarTransparent = transparent
            // When the toolbar is transparent, the top padding is 0 and the page is drawn under
            // the toolbar.
            if (isToolbarTransparent) {
                progressContainer.setBackgroundColor(Color.TRANSPARENT)
                with(mWebView) { setPadding(paddingLeft, 0, paddingRight, paddingBottom) }
            } else {
                progressContainer.setBackgroundResource(R.color.colorDefaultLine)
                // The toolbar height plus 3 dp in pixels; before layout the height can still be 0,
                // so setupWebBrowser sets the padding again after layout.
                val paddingTop = toolbarLayout.height + ResourceUtil.dpToPx(this, 3.0f)

                with(mWebView) { setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom) }
            }
        }
    }

    override fun setupWebBrowser() {
        view.run {

            progressBar = ProgressController(findViewById<ProgressBar>(R.id.progressbar))
            progressBar.setProgressListener {
                // The container is shown while the listener's flag is false and hidden when it is
                // true.
                progressContainer.visibility = if (!it) View.VISIBLE else View.GONE
            }
            mWebView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            val javascript = browserHandler
            // The handler is exposed to page scripts only when it is a JavascriptBridge, under its
            // own name.
            if (javascript is JavascriptBridge) {
                // 支持javascript
                mWebView.addJavascriptInterface(javascript, javascript.name)
            }

            // The client holds the presenter so that shouldOverrideUrlLoading can call
            // tryOpenExternalApp.
            val webViewClient = BrowserWebViewClient(this, progressBar, this@WebBrowserPresenter)
            mWebView.webViewClient = webViewClient
            mWebView.webChromeClient = BrowserChromeClient(this, progressBar)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Pushes the toolbar content down by the status bar height.
                toolbarLayout.setPadding(
                    0,
                    StatusBarUtil.getStatusBarHeight(ContextUtil.getActivity(this, Activity::class.java)),
                    0,
                    0
                )
            }

            // Defaults to an opaque toolbar when the intent has no "toolbar_transparent" extra.
            setTransparent(intent.getBooleanExtra("toolbar_transparent", false))

            if (!isToolbarTransparent) {
                // post waits until the toolbar is laid out, so height holds its measured value;
                // this path adds 1 dp, whereas setTransparent adds 3 dp.
                toolbarLayout.post {
                    val paddingTop = toolbarLayout.height + ResourceUtil.dpToPx(this, 1.0f)
                    with(mWebView) { setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom) }
                }
            }
            // The handler is initialised before loadUrl, so its hooks are in place when the first
            // page events arrive.
            browserHandler?.initWebBrowser(this@WebBrowserPresenter)

            this@WebBrowserPresenter.user = User.getCurrentUser()
            val url = intent.getStringExtra("url").appendToken()
            mWebView.loadUrl(url)
        }
    }

    /**
     * Returns null for null, and the URL unchanged when there is no user or its host differs from
     * BASE_URL's host. Otherwise it adds the token, e.g. with token "abc", "/a" becomes
     * "/a?token=abc" and "/a?x=1" becomes "/a?x=1&token=abc".
     */
    fun String?.appendToken(): String? {
        if (this == null) {
            return null
        }
        val user = this@WebBrowserPresenter.user
        // The token goes only to the app's own server, never to another host.
        return if (user == null || Uri.parse(this).host != Uri.parse(URLConfig.BASE_URL).host) {
            this
        } else if (contains('?')) {
            "$this&token=${user.token}"
        } else {
            "$this?token=${user.token}"
        }
    }

    /**
     * Returns true when the WebView consumed the back action by stepping back in its history.
     */
    fun goBackIfPossible(): Boolean {
        view.run {
            return if (mWebView.canGoBack()) {
                mWebView.goBack()
                true
            } else {
                false
            }
        }
    }

    override fun destroy() {
        progressBar.release()
        view.browserHandler?.onDestroy()
    }

    @SuppressLint("WrongConstant")
    fun tryOpenExternalApp(url: String?): Boolean {
        if (url == null) {
            return true
        }
        if (!url.startsWith("https://") &&
            !url.startsWith("http://") &&
            !url.startsWith("file://")
        ) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val componentName = intent.resolveActivity(packageManager)
            if (componentName != null) {
                // The activity info is looked up only to show the target app's label in the
                // prompt.
                val activityInfo = packageManager.getActivityInfo(
                    componentName,
                    PackageManager.GET_ACTIVITIES
                )
                // While a prompt is showing, the new link is dropped but still reported as
                // handled.
                if (dialog?.isShowing != true) {
                    val dialog =
                        ConfirmDialog(
                            this,
                            if (NightMode.isNightMode()) {
                                StyleR.style.AppTheme_Dialog_Night
                            } else {
                                StyleR.style.AppTheme_Dialog
                            }
                        )
                    dialog.cancelText = ResourceUtil.getString(this, R.string.cancel)
                    dialog.confirmText = ResourceUtil.getString(this, R.string.allow_to_open)
                    dialog.headerText = ResourceUtil.getString(this, R.string.tips)
                    dialog.setTitle(
                        getString(
                            R.string.allow_web_page_to_open_app,
                            packageManager.getApplicationLabel(activityInfo.applicationInfo)
                        )
                    )
                    // Both buttons dismiss the dialog, so this listener frees the slot on both
                    // paths.
                    dialog.setOnDismissListener {
                        this.dialog = null
                    }
                    dialog.setCancelClickListener(DialogDismissClickListener(dialog))
                    dialog.setConfirmClickListener(
                        View.OnClickListener {
                            dialog.dismiss()
                            // Launches the same intent whose target was resolved above.
                            startActivity(intent)
                        }
                    )
                    this.dialog = dialog
                    dialog.show()
                }
            }
            return true
        }
        return false
    }

    /**
     * Forwards page start and finish to the progress bar and browserHandler, and decides whether
     * the WebView may load a URL.
     */
    private class BrowserWebViewClient(
        private val activity: WebBrowserActivity,
        private val progressBar: ProgressController,
        private val presenter: WebBrowserPresenter

    ) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            activity.browserHandler?.onPageFinished(url)
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page shows the progress bar again before the handler is told.
            progressBar.show()
            activity.browserHandler?.onPageStarted(url)
        }


        override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {

            // browserHandler gets the first chance to take the URL; otherwise tryOpenExternalApp
            // decides.
            if (activity.browserHandler?.shouldOverrideUrlLoading(webView, url) == true) {
                return true
            }
            return presenter.tryOpenExternalApp(url)
        }
    }


    private class BrowserChromeClient(
        private val activity: WebBrowserActivity,
        private val progressBar: ProgressController

    ) : WebChromeClient() {

        /**
         * Feeds each progress value to the controller and then to browserHandler.
         */
        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            progressBar.setProgress2(newProgress)
            activity.browserHandler?.onProgressChanged(newProgress)
        }

        override fun onReceivedTitle(webView: WebView?, title: String?) {
            activity.title = title
            // The page title becomes both the activity title and the toolbar text.
            activity.titleView.text = title
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.i(LogUtil.TAG, consoleMessage.toString())
            // Returns true after logging under LogUtil.TAG, which marks the message as handled.
            return true
        }
    }


    /**
     * The cancel button only dismisses the dialog, and the dismiss listener then clears the
     * presenter's dialog field.
     */
    private class DialogDismissClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
}
