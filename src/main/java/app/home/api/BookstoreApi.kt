/*
 * A Retrofit interface whose relative paths resolve against the base URL its Retrofit was built
 * with; each call returns an Observable of a BaseResponse.
 */
package app.home.api

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The server's bookstore: the tab's sections for a gender, and the novel lists by order.
 */
interface BookstoreApi {
    @GET("bookstore")
    fun getBookstore(@Query("gender") gender: Int): Observable<BaseResponse<BookstoreBean>>

    /**
     * Novels of a column (index), the newest (isNew), the finished ones (isFinal), or all in an
     * order such as "popularity".
     */
    @GET("novels")
    fun getNovels(
        @Query("gender") gender: Int,
        @Query("index") index: Int?,
        @Query("new") isNew: Boolean,
        @Query("final") isFinal: Boolean,
        @Query("order") order: String?
    ): Observable<BaseResponse<List<SimpleNovelBean>>>
}
