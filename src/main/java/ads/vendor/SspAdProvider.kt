package ads.vendor

import android.view.View
import android.view.ViewGroup
import ads.lib.R
import com.gg.ssp.ggs.listener.OnSspNativeExpressListener
import com.gg.ssp.ggs.view.SspNativeExpress
import com.lanlatra.advlib.SSPClickContainer
import com.lanlatra.advlib.SSPContainer
import com.lanlatra.basic.app.App

class SspAdProvider(sdk: AdSdk) : AdProvider(sdk) {
    override fun bindView(adData:AdData,containerView: ViewGroup, params: ViewGroup.LayoutParams?, list: List<View>?) {
        // The container view must contain an SSPContainer with this id, or this cast throws.
        val container = containerView.findViewById<View>(R.id.ssp_container) as SSPContainer
        val raw = adData.raw as SSPClickContainer
        val sspImageView = raw.sspImageView

        // The transformers are copied only when the ad data provides them.
        if (adData is TransformerHolder) {
            sspImageView.transformer1 = adData.transformer1
            sspImageView.transformer2 = adData.transformer2
        }

        sspImageView.imageView = containerView.findViewWithTag(containerView.context.getString(R.string.tag_ssp_imageview))
        sspImageView.imageView2 = containerView.findViewWithTag(containerView.context.getString(R.string.tag_ssp_icon))
        // The "adv" tag lets a later bind on the same container find and remove the previous ad
        // view.
        raw.tag = "adv"

        val tempAdvView = container.findViewWithTag<View>("adv")
        if (tempAdvView != null) {
            container.removeView(tempAdvView)
        }
        // A view can have only one parent, so it is detached from any earlier container first.
        val parent = raw.parent
        if (parent is ViewGroup) {
            parent.removeView(raw)
        }
        // The view starts at 0x0 and gets its real size from the posted runnable.
        val lp = raw.layoutParams
        if (lp == null) {
            raw.layoutParams = ViewGroup.LayoutParams(0, 0)
        } else {
            lp.width = 0
            lp.height = 0
        }
        // Posting defers the sizing until the container has been laid out.
        container.post(LayoutRunnable(container, raw))
        container.addView(raw)
    }

    override fun loadAd(posId: String?, count: Int, callback: AdProvider.LoadCallback?) {
        val nativeExpress = SspNativeExpress(App.getInstance())
        nativeExpress.load(posId,object : OnSspNativeExpressListener {

        })
    }

    companion object
}
