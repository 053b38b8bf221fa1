/*
 * A serializable chapter entry whose id is not stored but derived from its index, so index 0 gives
 * id "0".
 */
package com.lanlatra.novel.sharebean.reader

import java.io.Serializable

/**
 * One chapter of a book as the server lists it: its zero-based index, its title and the address of
 * its text (relative to the server's API address).
 */
class BookChapterBean : Serializable {
    var index: Int = 0
    var title: String? = null
    var link: String = ""
    var bookId: String? = null

    /** The chapter's id: its index. */
    val id: String get() = index.toString()
}
