/*
 * Builds the bookstore's fixed set of four columns, numbered 0 to 3 in array order, each pairing
 * its index with its name.
 */
package com.lanlatra.novel.sharebean

/**
 * A column of the bookstore: 0 recommended, 1 new, 2 finished, 3 hot. Its index is the "index"
 * the order list is opened with. Both genders have the same columns.
 */
class BookStoreColumn(val index: Int, val name: String) {
    companion object {
        private val names = arrayOf("精选推荐", "新书上架", "完本精选", "热门小说")

        @JvmStatic
        fun getColumns(gender: Int): List<BookStoreColumn> =
            names.mapIndexed { index, name -> BookStoreColumn(index, name) }
    }
}
