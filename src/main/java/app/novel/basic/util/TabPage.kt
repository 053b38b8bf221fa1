package app.novel.basic.util

import androidx.fragment.app.Fragment

/**
 * A fragment shown as one tab of the main screen, of which only the current one is visible.
 */
interface TabPage {
    fun isCurrentPage(): Boolean = (this as Fragment).let { it.isResumed && !it.isHidden }
}
