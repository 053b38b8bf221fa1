/*
 * Loads SSP native express ads and puts each one's click view into an ad layout. Each loadAd call
 * creates a new SspNativeExpress. On success it hands the callback a one-item AdDataFactory over
 * an SSPClickContainer that wraps the loaded ad. bindView takes that click container and points
 * its image view at the layout's tagged picture and icon views, copying any held transformations.
 * It then moves the click container into the layout's ssp_container at zero size, and the posted
 * LayoutRunnable gives it the container's size.
 */
package ads.vendor

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import ads.lib.R
import com.bumptech.glide.load.Transformation
import com.gg.ssp.ggs.listener.OnSspNativeExpressListener
import com.gg.ssp.ggs.view.SspNativeExpress
import com.lanlatra.advlib.SSPClickContainer
import com.lanlatra.advlib.SSPContainer
import com.lanlatra.basic.app.App

class SspAdProvider(sdk: AdSdk) : AdProvider(sdk) {
    override fun bindView(adData:AdData,containerView: ViewGroup, params: ViewGroup.LayoutParams?, list: List<View>?) {
        // The layout must hold an SSPContainer with id ssp_container; a missing view or a view of
        // another type throws here.
        val container = containerView.findViewById<View>(R.id.ssp_container) as SSPContainer
        val raw = adData.raw as SSPClickContainer
        val sspImageView = raw.sspImageView

        // Transformations are copied only when the AdData holds them, as SspAdData does.
        if (adData is TransformerHolder) {
            sspImageView.transformer1 = adData.transformer1
            sspImageView.transformer2 = adData.transformer2
        }

        sspImageView.imageView = containerView.findViewWithTag(containerView.context.getString(R.string.tag_ssp_imageview))
        sspImageView.imageView2 = containerView.findViewWithTag(containerView.context.getString(R.string.tag_ssp_icon))
        // The tag marks the click view, so a later bindView into the same container finds and
        // removes the one bound before.
        raw.tag = "adv"

        val tempAdvView = container.findViewWithTag<View>("adv")
        if (tempAdvView != null) {
            container.removeView(tempAdvView)
        }
        // A view can have only one parent and addView throws otherwise, so it is detached from any
        // earlier layout first.
        val parent = raw.parent
        if (parent is ViewGroup) {
            parent.removeView(raw)
        }
        // The view starts at 0 by 0, and the posted LayoutRunnable then replaces these params with
        // the container's width and height.
        val lp = raw.layoutParams
        if (lp == null) {
            raw.layoutParams = ViewGroup.LayoutParams(0, 0)
        } else {
            lp.width = 0
            lp.height = 0
        }
        // Posted before addView, but the runnable runs from the UI thread's queue after this
        // method returns, so the view is already added.
        container.post(LayoutRunnable(container, raw))
        container.addView(raw)
    }

    override fun loadAd(posId: String?, count: Int, callback: AdProvider.LoadCallback?) {
        if (!canLoad(callback)) return
        // Unlike NativeAdProvider, each call makes a new SDK object; the factory passes it as the
        // ad of every SspAdData it creates.
        val nativeExpress = SspNativeExpress(App.getInstance())
        nativeExpress.load(posId,object : OnSspNativeExpressListener {
            // As in NativeAdProvider: a cancelled callback hears nothing, and the loaded ad goes to
            // it as a factory whose AdData wraps the ad's click view.
            override fun onLoaded(ad: SspNativeExpress) {
                if (callback?.isCancelled() == true) {
                    return
                }
                // The factory always holds exactly one item: the click container built around the
                // ad reported by the listener.
                val clickContainer = SSPClickContainer(App.getInstance(), ad)
                callback?.onLoaded(object : AdDataFactory<SSPClickContainer>(listOf(clickContainer)) {
                    override fun create(data: SSPClickContainer): AdData {
                        return SspAdData(data, this, nativeExpress, this@SspAdProvider, sdk)
                    }

                    // Destroying releases the click container's image view, not the
                    // SspNativeExpress itself.
                    override fun destroy(data: AdData) {
                        (data.raw as SSPClickContainer).sspImageView.destroy()
                    }
                })
            }

            override fun onError(code: Int, message: String?) {
                if (callback?.isCancelled() == true) {
                    return
                }
                callback?.onError(AdError2(code, message))
            }
        })
    }

    /**
     * An SSP ad: its SDK view draws the picture and icon itself, with the transformations held here.
     */
    private class SspAdData(
        raw: SSPClickContainer,
        factory: AdDataFactory<*>,
        ad: SspNativeExpress,
        provider: AdProvider,
        sdk: AdSdk
    ) : AdData(raw, factory, ad, provider, sdk, ad.imageUrl, ad.title, ad.desc, ad.iconUrl), TransformerHolder {
        /**
         * The two Glide bitmap transformations start null, and bindView hands them to the SSP
         * image view.
         */
        private var transformer1: Transformation<Bitmap>? = null
        private var transformer2: Transformation<Bitmap>? = null

        override fun getTransformer1(): Transformation<Bitmap>? = transformer1

        override fun setTransformer1(transformer1: Transformation<Bitmap>?) {
            this.transformer1 = transformer1
        }

        override fun getTransformer2(): Transformation<Bitmap>? = transformer2

        override fun setTransformer2(transformer2: Transformation<Bitmap>?) {
            this.transformer2 = transformer2
        }
    }

    companion object
}
