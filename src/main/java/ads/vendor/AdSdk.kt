/*
 * Names each ad platform and makes its providers. The companion's of picks a platform by its
 * configured name. Each platform object is made once, on first lookup, and reused, and each keeps
 * one reward loader for all its reward videos.
 */
package ads.vendor

/**
 * One ad platform of the app: its name in AppConfig ("gdt", "csj" or "ssp"), its app id, its
 * [type] (shown by the ad views' logos), a new [AdProvider] for each request and its reward-video
 * loader. [of] maps a platform name to its AdSdk.
 */
abstract class AdSdk(val name: String, val appId: String, val type: Int) {

    /**
     * Made on first use and then shared by every reward video of this platform.
     */
    private val rewardLoader by lazy { RewardAdLoader(this) }

    /**
     * A new provider for one request: each provider reports to the callback of its latest load.
     */
    abstract fun newNativeAdv(): AdProvider

    fun getRewardAdLoader(): RewardAdLoader = rewardLoader

    private class Gdt : AdSdk("gdt", "novel-gdt", TYPE_GDT) {
        override fun newNativeAdv(): AdProvider = NativeAdProvider(this)
    }

    private class Ssp : AdSdk("ssp", "novel-ssp", TYPE_SSP) {
        override fun newNativeAdv(): AdProvider = SspAdProvider(this)
    }

    companion object {
        const val TYPE_GDT = 1
        const val TYPE_CSJ = 2
        const val TYPE_SSP = 3

        /**
         * Each platform is created on first lookup and reused afterwards, so of("csj") twice gives
         * the same object, and an unknown name such as "xyz" gets this gdt one.
         */
        private val gdt: AdSdk by lazy { Gdt() }
        /**
         * The csj platform is its own class because its provider type is ExpressAdProvider.
         */
        private val csj: AdSdk by lazy { NativeAdSdk() }
        private val ssp: AdSdk by lazy { Ssp() }

        /**
         * The platform named [name]: "csj" (bytedance, express ads), "ssp", or the gdt one for any
         * other name, null included.
         */
        @JvmStatic
        fun of(name: String?): AdSdk = when (name) {
            "csj" -> csj
            "ssp" -> ssp
            else -> gdt
        }
    }
}
