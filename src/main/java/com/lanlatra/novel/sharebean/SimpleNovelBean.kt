/*
 * A bookstore list entry that is Serializable, so it can be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.lanlatra.novel.sharebean

import java.io.Serializable

/**
 * A novel as the bookstore lists it.
 */
class SimpleNovelBean : Serializable {
    var id: Long = 0
    var title: String? = null
    var cover: String? = null
    var author: String? = null
    var intro: String? = null
    var category: String? = null
    var wordNum: Long = 0
    var score: Float = 0f
}
