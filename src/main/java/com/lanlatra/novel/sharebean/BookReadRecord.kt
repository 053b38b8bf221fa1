/*
 * A plain record filled in by whoever saves the reading position. chapterIndex -1 means no chapter
 * was saved, and savedChapter turns that into null. chapter and readChapterName share one stored
 * value, so writing either changes both.
 */
package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * Where the user last read a book: the chapter read ([chapter], zero-based [chapterIndex]), the
 * book's latest chapter and when it was read ([lastRead], in milliseconds). A local book (a file
 * of the device) has no server id to open it by.
 */
class BookReadRecord {
    @JvmField
    var bookId: String = ""
    @JvmField
    var bookName: String? = null
    @JvmField
    var cover: String? = null
    var chapterIndex: Int = -1
    @JvmField
    var lastChapterName: String? = null
    @JvmField
    var lastRead: Long = 0
    @JvmField
    var isLocal: Boolean = false
    /**
     * Set by setBook or directly; no other field is derived from it.
     */
    var collBook: CollBookBean? = null
    @JvmField
    var chapterId: String? = null

    /** The page read in the chapter (chapter 0's cover is 0), or the scroll position. */
    var pagePosition: Int = 0
    var isModified: Boolean = false

    @JvmField
    var readChapterName: String? = null

    /** The same as [readChapterName]. */
    var chapter: String?
        get() = readChapterName
        set(value) { readChapterName = value }

    /** The chapter read, or null when none was saved. */
    val savedChapter: Int? get() = if (chapterIndex >= 0) chapterIndex else null

    fun setBook(book: CollBookBean?) {
        collBook = book
    }
}
