/*
 * Holds a download's request and progress: total, downloaded and the two flags are filled in by
 * the store that runs it, and the transient fields are not serialized. progress and isFinished are
 * derived from total and downloaded each time they are read.
 */
package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import java.io.File

/**
 * A book's chapter download: [count] chapters from the zero-based [start], or the whole book when
 * [count] is 0. Its progress is the share of its [total] chapters done so far, in percent.
 */
class BookDownload @JvmOverloads constructor(val collBook: CollBookBean, val start: Int = 0, val count: Int = 0) {
    val bookId: String
        get() = collBook.bookId

    /** The file that holds the book's chapter list, set by the store. */
    @JvmField
    @Transient
    var chaptersFile: File? = null

    @Transient
    var chapterList: List<BookChapterBean>? = null

    /** -1 until the store has counted the chapters; a book with none is finished at once. */
    var total: Int = -1
    var downloaded: Int = 0
    var isPaused: Boolean = false
    var isFailed: Boolean = false

    @Transient
    var isChecked: Boolean = false

    /** The progress before the last chapter was done. */
    @Transient
    var lastProgress: Float = 0f

    val progress: Float
        get() = if (total > 0) downloaded * 100f / total else if (isFinished) 100f else 0f

    val isFinished: Boolean
        get() = total >= 0 && downloaded >= total

    /** The percentage while running; [idleText] once finished. */
    fun getProgressText(idleText: String): String = if (isFinished) idleText else "${progress.toInt()}%"
}
