package app.kit.view.binding

import android.view.View

/**
 * Something that finds its views by id (a panel inflated by hand, for example), so that
 * [bindView] can bind them lazily.
 */
interface ViewFinder {
    fun <T : View> findView(id: Int): T
}
