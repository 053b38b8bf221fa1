package com.lanlatra.novel.sharebean

/**
 * A place in a book the user marked: the chapter, its title and the page in it.
 */
class Bookmark(val bookId: String, val chapterIndex: Int, val pagePosition: Int, val title: String?)
