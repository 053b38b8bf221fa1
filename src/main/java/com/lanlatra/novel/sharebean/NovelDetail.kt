/*
 * Holds a book's detail as the server sends it, plus two screen-side fields, and turns itself into
 * the shelf's CollBookBean form on demand.
 */
package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * A book as its detail screen shows it. [updateTime] and [publishTime] are in seconds; [status] 1
 * is finished.
 */
class NovelDetail {
    var id: Long = 0
    var title: String? = null
    var author: String? = null
    var cover: String? = null
    var intro: String? = null
    var category: String? = null
    var wordCount: Long = 0
    var status: Int = 0
    var score: Float = 0f
    var followCount: Int = 0
    var updateTime: Long = 0
    var publishTime: Long = 0
    var chapterCount: Int = 0
    var latestChapter: String? = null

    /** Whether the screen shows the update time; set by the request, not by the server. */
    @JvmField
    @Transient
    var showtime: Boolean = false

    /** The chapter list, once loaded. */
    @Transient
    var chapters: List<BookChapterBean>? = null

    /** The book as the shelf, the downloads and the reader keep it. */
    val collBook: CollBookBean
        get() = CollBookBean().also {
            // Each read builds a new bean: id 12 becomes bookId "12" and updateTime goes into
            // updated. Read progress, isUpdated and the chapter list keep their defaults, so
            // chapters loaded here are not carried over.
            it.bookId = id.toString()
            it.title = title
            it.author = author
            it.category = category
            it.status = status
            it.publishTime = publishTime
            it.cover = cover
            it.chapterCount = chapterCount
            it.latestChapter = latestChapter
            it.updated = updateTime
        }
}
