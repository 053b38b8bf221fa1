package com.lanlatra.novel.sharebean

import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * Where the user last read a book: the chapter read ([chapter], zero-based [chapterIndex]), the
 * book's latest chapter and when it was read ([lastRead], in milliseconds). A local book (a file
 * of the device) has no server id to open it by.
 */
class BookReadRecord {
    var bookId: String = ""
    var bookName: String? = null
    var cover: String? = null
    var chapter: String? = null
    var chapterIndex: Int = -1
    var lastChapterName: String? = null
    var lastRead: Long = 0
    var isLocal: Boolean = false
    var collBook: CollBookBean? = null
}
