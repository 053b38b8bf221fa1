/*
 * Builds the shelf menu dialog in its initializer and reports each choice through the given
 * callbacks. The dialog always dismisses itself before calling them.
 */
package app.novel.index.ui.main.bookshelf.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import app.basic.dialog.BaseDialog
import app.novel.index.R

/**
 * The bookshelf's menu, shown at the top right with its top at y: switch between list (1) and
 * 3-column grid (2), or edit the shelf.
 */
class BookshelfMenuDialog(
    context: Context,
    y: Int,
    private val viewMode: Int,
    private val onViewModeChanged: (Int) -> Unit,
    private val onEditModeChanged: (Boolean) -> Unit
) : BaseDialog(context) {

    init {
        setContentView(R.layout.dialog_bookshelf_menu)
        window?.let {
            it.setGravity(Gravity.TOP or Gravity.END)
            // With TOP gravity, y is the distance in pixels from the top of the screen to the
            // dialog's top.
            it.attributes = it.attributes.apply { this.y = y }
        }
        // The label names the mode the user would switch to, not the current one.
        findViewById<TextView>(R.id.tv_view_mode)!!.setText(
            if (viewMode == 2) R.string.bookshelf_list_mode else R.string.bookshelf_grid_mode
        )
        setOnClickListener(R.id.tv_view_mode) {
            dismiss()
            // Mode 2 switches to 1, and any other value switches to 2.
            onViewModeChanged(if (viewMode == 2) 1 else 2)
        }
        setOnClickListener(R.id.tv_edit_mode) {
            dismiss()
            // This always reports true, so the dialog only turns edit mode on.
            onEditModeChanged(true)
        }
    }
}
