/*
 * Copies the SSP container's width and height onto the click container as FrameLayout params;
 * bindView posts it to run later.
 */
package ads.vendor

import android.widget.FrameLayout
import com.lanlatra.advlib.SSPClickContainer
import com.lanlatra.advlib.SSPContainer

class LayoutRunnable(
    private val container: SSPContainer,
    private val clickContainer: SSPClickContainer
) : Runnable {
    override fun run() {
        val params = FrameLayout.LayoutParams(container.width, container.height)
        clickContainer.layoutParams = params
    }
}
