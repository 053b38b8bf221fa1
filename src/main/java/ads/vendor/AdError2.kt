/*
 * Carries an error code and message from the ad loaders to their callbacks; the ad layer's own
 * refusals sit beside the platforms' codes.
 */
package ads.vendor

/**
 * Why an ad request failed: the platform's error code and message (the one error type of the ad
 * layer, for native, express and reward-video ads).
 */
class AdError2(val code: Int, val message: String?) {

    /**
     * A null message prints as "null".
     */
    override fun toString(): String = "AdError2(code=$code, message=$message)"

    companion object {
        /** The caller's [AdProvider.LoadCallback.canLoad] refused the request. */
        const val CODE_NOT_ALLOWED = -101
    }
}
