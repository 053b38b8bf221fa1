/*
 * Is the contract each platform's loader fulfils. loadAd delivers an AdDataFactory or an AdError2
 * through LoadCallback, and bindView attaches a loaded AdData to views. canLoad is the shared gate
 * a subclass checks before it requests; express ads report through ExpressCallback instead.
 */
package ads.vendor

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Loads the native ads of one platform and binds a loaded ad to the app's views.
 */
abstract class AdProvider(val sdk: AdSdk) {

    /**
     * Binds [adData] to [containerView] so that clicks on [list] (or on the platform's own click
     * view) count as clicks on the ad.
     */
    abstract fun bindView(adData: AdData, containerView: ViewGroup, params: ViewGroup.LayoutParams?, list: List<View>?)

    /**
     * Requests [count] ads for the position [posId]; the result goes to [callback] on the main
     * thread.
     */
    abstract fun loadAd(posId: String?, count: Int, callback: LoadCallback?)

    /**
     * False when [callback] refuses the request now: it is then told so through onError.
     */
    protected fun canLoad(callback: LoadCallback?): Boolean {
        // A null callback cannot refuse, so the request goes ahead with no one to receive its
        // result.
        if (callback == null || callback.canLoad()) {
            return true
        }
        // The refusal is reported here, so a subclass that gets false just returns without calling
        // onError itself.
        callback.onError(AdError2(AdError2.CODE_NOT_ALLOWED, "ad load not allowed now"))
        return false
    }

    /**
     * The result of [loadAd].
     */
    interface LoadCallback {
        /**
         * Gets the factory holding every ad of one load; items are made from it by index.
         */
        fun onLoaded(factory: AdDataFactory<*>)

        fun onError(e: AdError2)

        /** A cancelled callback gets no result at all. */
        fun isCancelled(): Boolean = false

        /** Asked before a request: false turns it down (with onError). */
        fun canLoad(): Boolean = true
    }

    /**
     * The result of an express (template) ad load: its rendered view, a failure, or the user's
     * closing of the ad.
     */
    interface ExpressCallback {
        /**
         * Gets the rendered view together with the ad it belongs to and the size the SDK reported.
         */
        fun onRenderSuccess(view: View?, ad: TTNativeExpressAd, width: Float?, height: Float?)

        fun onRenderFail(msg: String?, code: Int)

        fun onClose()
    }
}
