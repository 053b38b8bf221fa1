/*
 * Builds a plain-text ACTION_SEND carrying the book's title and wraps it in a chooser with no
 * heading, launched from the given context.
 */
package app.bookshelf

import android.content.Context
import android.content.Intent
import app.download.ui.BookMenuCallback
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * The book menu of the detail's share button: the system's share sheet with the book's title.
 */
class BookShareMenu : BookMenuCallback {
    override fun showBookMenu(context: Context, collBookBean: CollBookBean) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, collBookBean.title)
        // With a null title, the chooser shows the system's default heading.
        context.startActivity(Intent.createChooser(send, null))
    }
}
