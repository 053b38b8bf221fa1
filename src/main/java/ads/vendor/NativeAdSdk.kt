/*
 * Defines the csj platform, whose provider is typed as ExpressAdProvider so callers can reach
 * loadExpress without a cast.
 */
package ads.vendor

/**
 * The bytedance (csj) platform, whose ads are express (template) ads: its provider renders them
 * through [ExpressAdProvider.loadExpress] instead of handing out native ad data.
 */
class NativeAdSdk : AdSdk("csj", "novel-csj", TYPE_CSJ) {
    override fun newNativeAdv(): ExpressAdProvider = ExpressAdProvider(this)
}
