package com.lanlatra.novel.modules.index.bean

/**
 * A banner of the bookstore: its picture and title, and the novel it shows.
 */
data class BookstoreBanner(val image: String?, val title: String?, val bookId: Long)
