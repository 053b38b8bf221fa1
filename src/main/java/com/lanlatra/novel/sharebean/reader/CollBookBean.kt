package com.lanlatra.novel.sharebean.reader

import java.io.Serializable

/**
 * A book as the shelf and the reader keep it. Two beans are the same book when their ids match.
 */
class CollBookBean : Serializable {
    var bookId: String = ""
    var title: String? = null
    var cover: String? = null
    var chapterCount: Int = 0
    var latestChapter: String? = null

    /** Zero-based index of the chapter last read, or null when the book has not been read. */
    var readChapter: Int? = null

    /** When the book was last read, in seconds; 0 when never. */
    var lastReadTime: Long = 0

    /** The server has chapters the reader has not seen yet. */
    var isUpdated: Boolean = false

    override fun equals(other: Any?): Boolean = other is CollBookBean && other.bookId == bookId

    override fun hashCode(): Int = bookId.hashCode()
}
