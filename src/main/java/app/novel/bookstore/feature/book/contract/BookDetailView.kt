/*
 * Describes the callbacks that book-detail requests report to: the loaded detail, refreshes of the
 * book and its chapter list, chapter errors, and the request to download. The list methods have
 * empty default bodies, so a detail screen needs to implement only the methods without a body.
 */
package app.novel.bookstore.feature.book.contract

import com.lanlatra.novel.modules.bookstore.bean.CategoryTag
import com.lanlatra.novel.modules.bookstore.bean.FinalCategoryNovel
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * What the book requests report to: the detail and its chapter list, and the download to start.
 * The list calls belong to the bookstore's other screens and do nothing here by default.
 */
interface BookDetailView {
    fun initView()

    fun showDetail(novelDetail: NovelDetail)

    fun refreshCollBook()

    fun refreshChapterList()

    fun onChapterInfoError(e: Throwable, data: Any?)

    /** The book's download is asked for; [collBookBean] is the book to download. */
    fun showAddBookshelfDialog(collBookBean: CollBookBean)

    fun showListItems(list: List<@JvmSuppressWildcards Any>) {}

    fun onLoadFinish() {}

    fun showNovelList(novels: List<@JvmWildcard SimpleNovelBean>) {}

    fun showNovelPage(list: List<@JvmWildcard SimpleNovelBean>, z: Boolean) {}

    fun showNovelPageWithFlags(list: List<@JvmWildcard SimpleNovelBean>, z: Boolean, z1: Boolean) {}

    fun showRecommendNovels(list: List<@JvmWildcard SimpleNovelBean>, z: Boolean) {}

    fun showCategoryNovels(finalCategoryNovels: List<FinalCategoryNovel>) {}

    fun showCategoryTags(tags: List<CategoryTag>) {}
}
