package com.lanlatra.novel.modules.index.bean

import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * What the bookstore tab shows for one gender: banners, the recommended novels (the first one in
 * the large card), and the new, finished (classic) and hot lists.
 */
data class BookstoreBean(
    val banners: List<BookstoreBanner>?,
    val recommendsNovel: List<SimpleNovelBean>?,
    val newNovel: List<SimpleNovelBean>?,
    val classicNovel: List<SimpleNovelBean>?,
    val heatNovel: List<SimpleNovelBean>?
)
