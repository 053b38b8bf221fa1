/*
 * Clears the SSP click view from a reused ad view before that view shows another ad.
 */
package ads.vendor

import android.view.View
import android.view.ViewGroup
import ads.lib.R
import com.lanlatra.advlib.SSPContainer

/**
 * Helpers for views that can hold an SSP ad.
 */
object SspUtils {

    /**
     * Removes the SSP click view (tagged "adv" by SspAdProvider.bindView) from the SSPContainer in
     * [group], so that a view reused for another ad no longer takes the old ad's clicks.
     */
    fun clearSspContainer(group: ViewGroup) {
        // Returns when the view has no ssp_container or it is not an SSPContainer, so it can be
        // called on any ad view.
        val container = group.findViewById<View>(R.id.ssp_container) as? SSPContainer ?: return
        // Only the first view tagged "adv" is removed.
        container.findViewWithTag<View>("adv")?.let { container.removeView(it) }
    }
}
