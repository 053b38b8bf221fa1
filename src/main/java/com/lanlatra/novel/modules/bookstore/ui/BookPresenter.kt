/*
 * Fetches a book's detail and then its chapter list from the v1 API, running both calls on the io
 * scheduler and delivering results on the main thread. Every subscription goes into one
 * CompositeDisposable, so clear cancels whatever is still pending; the loaded detail is kept for
 * download.
 */
package com.lanlatra.novel.modules.bookstore.ui

import app.basic.config.URLConfig
import app.bookshelf.api.BookApi
import app.net.RetrofitBuilder
import app.novel.bookstore.feature.book.contract.BookDetailView
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The server's book detail and chapter list (a chapter's text comes through [BookApi.fetchText]).
 */
interface BookDetailApi {
    @GET("book_detail")
    fun detail(@Query("book_id") bookId: Long, @Query("source") source: String? = null): Observable<BaseResponse<NovelDetail>>

    @GET("chapters")
    fun chapters(@Query("book_id") bookId: Long): Observable<BaseResponse<List<BookChapterBean>>>
}

/**
 * The detail screen's book requests: loads the detail, then its chapter list, and reports both to
 * [view]; an error of either goes to onChapterInfoError with the tag given to [loadDetail].
 */
class BookPresenter(private val view: BookDetailView) {
    private val api = RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookDetailApi::class.java)
    private val requests = CompositeDisposable()
    private var detail: NovelDetail? = null

    fun loadDetail(bookId: Long, tag: Any?, source: String?, showTime: Boolean) {
        requests.add(request(api.detail(bookId, source), tag) { response ->
            val detail = response.data.also { it.showtime = showTime }
            this.detail = detail
            view.showDetail(detail)
            // The chapter request starts only after the detail arrives, and fills that same detail
            // object before the view refreshes its list.
            requests.add(request(api.chapters(bookId), tag) {
                detail.chapters = it.data
                view.refreshChapterList()
            })
        })
    }

    private fun <T : Any> request(call: Observable<T>, tag: Any?, onSuccess: (T) -> Unit) =
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess) { view.onChapterInfoError(it, tag) }

    /** Starts the download of the loaded book. */
    fun download() {
        // Does nothing until a detail has loaded.
        detail?.let { view.showAddBookshelfDialog(it.collBook) }
    }

    /**
     * Disposes the pending requests and leaves the container usable for later loads.
     */
    fun clear() = requests.clear()
}
