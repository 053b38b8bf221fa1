/*
 * Loads unified native ads through the SDK's NativeUnifiedAD and binds a loaded ad to a view.
 * loadAd keeps one SDK ad object across calls, and its listener forwards results to the latest
 * callback. A loaded list is wrapped in an AdDataFactory whose create builds an AdData from each
 * item's image, title, description and icon. bindView later takes such an AdData and registers its
 * raw item with a NativeAdContainer: the given view, its parent, or a new container put in the
 * view's place.
 */
package ads.vendor

import android.view.View
import android.view.ViewGroup
import com.lanlatra.basic.app.App
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class NativeAdProvider(sdk: AdSdk) : AdProvider(sdk) {

    private var nativeAd: NativeUnifiedAD? = null

    /** The latest loadAd call's callback: the one listener of [nativeAd] reports to it. */
    private var callback: AdProvider.LoadCallback? = null

    override fun bindView(
            adData: AdData,
            containerView: ViewGroup,
            params: ViewGroup.LayoutParams?,
            list: List<View>?
    ) {
        // raw must be a NativeUnifiedADData, as built by create below; any other AdData throws
        // ClassCastException here.
        val unifiedADData = adData.raw as NativeUnifiedADData
        var nativeAdContainer: NativeAdContainer = if (containerView is NativeAdContainer) {
            containerView
        } else {
            val parent = containerView.parent
            if (parent is NativeAdContainer) {
                parent
            } else {
                // Neither the view nor its parent is an SDK container, so the view is wrapped in a
                // new one that takes the given params, which may be null.
                val nativeAdContainer1 = com.lanlatra.advlib.NativeAdContainer(containerView.context)
                nativeAdContainer1.layoutParams = params
                val view = containerView.parent
                // Without a ViewGroup parent, the new container holds nothing and is returned
                // unattached, yet it is still used for binding.
                if (view is ViewGroup) {
                    //用新容器替换containerView在父布局中的位置
                    val index = view.indexOfChild(containerView)
                    view.removeView(containerView)
                    nativeAdContainer1.addView(containerView)
                    view.addView(nativeAdContainer1, index)
                }
                nativeAdContainer1
            }
        }
        // Binding uses the original view's context; a null click list becomes an empty one.
        unifiedADData.bindAdToView(containerView.context, nativeAdContainer, null, list ?: ArrayList())
    }

    override fun loadAd(posId: String?, count: Int, callback: AdProvider.LoadCallback?) {
        if (!canLoad(callback)) return
        // The SDK ad object is built on the first call only. It is stored before loadData runs, so
        // the non-null assertion in create holds when the listener fires. Its listener reports to
        // the callback of the latest call.
        this.callback = callback
        val nativeAd = nativeAd ?: NativeUnifiedAD(
            App.getInstance(), sdk.appId, posId,
            object : NativeADUnifiedListener {
                override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
                    // The field is read when the SDK answers, so a load still running when loadAd
                    // is called again reports to the newer callback.
                    val callback = this@NativeAdProvider.callback
                    if (callback?.isCancelled() == true) {
                        return
                    }
                    // A null or empty result is turned into error code -100 rather than an empty
                    // factory.
                    if (list.isNullOrEmpty()) {
                        callback?.onError(AdError2(-100, "广告为空"))
                        return
                    }
                    callback?.onLoaded(object : AdDataFactory<NativeUnifiedADData>(list) {
                        override fun create(data: NativeUnifiedADData): AdData {
                            return AdData(
                                raw = data,
                                factory = this,
                                ad = this@NativeAdProvider.nativeAd!!,
                                provider = this@NativeAdProvider,
                                sdk = sdk,
                                imageUrl = data.imgUrl,
                                title = data.title,
                                desc = data.desc,
                                iconUrl = data.iconUrl
                            )
                        }

                        // Frees only the SDK item behind one AdData; the shared NativeUnifiedAD
                        // stays for later loads.
                        override fun destroy(data: AdData) {
                            val ad = data.raw as NativeUnifiedADData
                            ad.destroy()
                        }
                    })
                }

                // SDK failure codes and messages pass through unchanged inside AdError2.
                override fun onNoAD(adError: AdError) {
                    val callback = this@NativeAdProvider.callback
                    if (callback?.isCancelled() == true) {
                        return
                    }
                    callback?.onError(AdError2(adError.errorCode, adError.errorMsg))
                }
            },
        ).also { this.nativeAd = it }
        // count is passed straight to the SDK as the number of ads to request.
        nativeAd.loadData(count)
    }
}
