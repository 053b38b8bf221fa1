/*
 * Serves the csj platform, which has only express ads. loadExpress asks the bytedance SDK for ads,
 * gives each ad its own interaction listener and renders it, so each ad's outcome reaches
 * ExpressCallback separately. The native-ad calls of AdProvider are answered with an error
 * (loadAd) or an exception (bindView), so callers of this provider use loadExpress.
 */
package ads.vendor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * The provider of the bytedance (csj) platform: its ads are express ads, rendered by the SDK into a
 * view of their own ([loadExpress]); it hands out no native ad data.
 */
class ExpressAdProvider(sdk: AdSdk) : AdProvider(sdk) {

    /**
     * Loads [count] express ads for [posId] and renders each; every rendered view, a failed load
     * and a closed ad go to [callback].
     */
    fun loadExpress(posId: String?, count: Int, activity: Activity, callback: ExpressCallback?) {
        // A new TTAdNative is made for each load, from the given Activity and the platform's app
        // id.
        TTAdNative(activity, sdk.appId).loadNativeExpressAd(posId, count, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                // A failed load is reported as a render failure, with the message first and the
                // code second, the reverse of the SDK's order.
                callback?.onRenderFail(message, code)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                for (ad in ads) {
                    // The listener is set before render is called, so the render result has a
                    // listener to reach. Each listener captures its own ad, so a view is always
                    // reported with the ad that produced it.
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            // The SDK's non-null sizes are passed into the callback's nullable
                            // ones.
                            callback?.onRenderSuccess(view, ad, width, height)
                        }

                        override fun onAdClose() {
                            callback?.onClose()
                        }
                    })
                    ad.render()
                }
            }
        })
    }

    /**
     * The csj platform has no native ads: the callback is told so.
     */
    override fun loadAd(posId: String?, count: Int, callback: LoadCallback?) {
        // A cancelled callback gets nothing, not even the error; canLoad is not consulted here.
        if (callback?.isCancelled() == true) {
            return
        }
        callback?.onError(AdError2(-100, "csj serves express ads only (loadExpress)"))
    }

    /**
     * No native ad of this platform exists to be bound.
     */
    override fun bindView(adData: AdData, containerView: ViewGroup, params: ViewGroup.LayoutParams?, list: List<View>?) {
        throw UnsupportedOperationException("csj ads are express views, added by the caller")
    }
}
