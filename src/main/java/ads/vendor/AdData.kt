/*
 * Wraps one SDK ad item with the fields the app displays. Binding goes to the item's provider and
 * release goes to the factory that made it, which is why the item keeps both.
 */
package ads.vendor

import android.view.View
import android.view.ViewGroup

/**
 * One loaded ad: the SDK's item ([raw]) and the SDK object that loaded it ([ad]), what the app shows
 * of it, and the provider that binds it to views. [adType] is the platform's [AdSdk.type].
 */
open class AdData(
    val raw: Any,
    val factory: AdDataFactory<*>,
    val ad: Any?,
    val provider: AdProvider,
    val sdk: AdSdk,
    val imageUrl: String?,
    val title: String?,
    val desc: String?,
    val iconUrl: String?,
    val adType: Int = sdk.type
) {
    /**
     * Guards the release so that repeated destroy calls reach the factory only once.
     */
    private var destroyed = false

    /**
     * Binds this ad to [containerView]; clicks on [list] count as ad clicks.
     */
    fun bindViews(containerView: ViewGroup, params: ViewGroup.LayoutParams?, list: List<View>?) {
        provider.bindView(this, containerView, params, list)
    }

    /**
     * Releases the SDK item, once; later calls do nothing.
     */
    fun destroy() {
        if (!destroyed) {
            destroyed = true
            // The flag is set before the factory call, so a destroy that re-enters from the
            // factory returns at once.
            factory.destroy(this)
        }
    }
}
