/*
 * The shelf list lives in memory and is read lazily from bookshelf.json the first time it is used.
 * After that, every change rewrites the whole file and hands each listener its own copy of the
 * list. refresh can ask the server for chapter counts; the reply is handled on the main thread and
 * goes through the same save-and-notify path. The nested Store keeps read records in their own
 * file, but it also edits the shelf list directly. Nothing here is synchronized, so calls should
 * come from one thread.
 */
package app.novel.bookshelf

import android.util.Log
import app.basic.config.URLConfig
import app.base.util.GsonUtils
import app.core.base.util.LogUtil
import app.net.RetrofitBuilder
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.reader.CollBookBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query
import app.novel.main.feature.bookshelf.chapter.ChapterStore
import com.lanlatra.novel.sharebean.reader.TxtChapter
import java.io.BufferedReader
import java.io.File

/**
 * The bookshelf: the books the user keeps, stored on the device, and the listeners that show
 * them. Listeners hear the whole list on every change.
 */
object BookshelfSession {
    /**
     * Listeners are matched by equality when removed, so unregister needs the same lambda instance
     * that was registered.
     */
    private val listeners = ArrayList<(List<CollBookBean>) -> Unit>()

    /**
     * The path is resolved again on each use from the app context's files folder.
     */
    private val file: File
        get() = File(App.getContext().filesDir, "bookshelf.json")

    private val books: MutableList<CollBookBean> by lazy {
        val saved = if (file.exists()) file.readText() else null
        val list: MutableList<CollBookBean>? = saved?.let {
            GsonUtils.getGson().fromJson(it, object : TypeToken<MutableList<CollBookBean>>() {}.type)
        }
        // A missing file, or JSON that parses to null (such as an empty file), gives an empty
        // shelf instead of failing.
        list ?: ArrayList()
    }

    fun register(listener: (List<CollBookBean>) -> Unit, notify: Boolean) {
        listeners.add(listener)
        if (notify) {
            // The listener gets a copy, so it can keep the list without seeing later changes to
            // the shelf.
            listener(ArrayList(books))
        }
    }

    fun unregister(listener: (List<CollBookBean>) -> Unit) {
        listeners.remove(listener)
    }

    fun isInBookshelf(bookId: String): Boolean = books.any { it.bookId == bookId }

    fun addBook(book: CollBookBean) {
        if (!isInBookshelf(book.bookId)) {
            // New books go to the front. A book whose id is already on the shelf is ignored, and
            // nothing is saved or notified.
            books.add(0, book)
            save()
        }
    }

    fun removeBook(bookId: String) {
        // The shelf is saved and listeners are notified only when at least one book was actually
        // removed.
        if (books.removeAll { it.bookId == bookId }) {
            save()
        }
    }

    /**
     * Removes the books with these ids; the names are only logged.
     */
    fun deleteBooks(bookIds: Array<String>, bookNames: Array<String>) {
        Log.i(LogUtil.TAG, "delete from bookshelf: ${bookNames.joinToString()}")
        // Unlike removeBook, this saves and notifies even when no id matched.
        books.removeAll { it.bookId in bookIds }
        save()
    }

    /**
     * Shows the shelf again. With force it first asks the server for each book's chapters, and a
     * book with more chapters than before is marked updated. The callback runs when done.
     */
    fun refresh(force: Boolean, callback: (() -> Unit)? = null) {
        // Without force, or with an empty shelf, there is no request: listeners just hear the
        // current list again and the callback runs right away.
        if (!force || books.isEmpty()) {
            notifyListeners()
            callback?.invoke()
            return
        }
        // All shelf ids go in one request as a comma-joined string, for example "12,34".
        RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(Api::class.java)
            .getBooks(books.joinToString(",") { it.bookId })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.forEach { latest ->
                    val book = books.firstOrNull { it.bookId == latest.bookId } ?: return@forEach
                    // Example: a book stored with 120 chapters that comes back with 125 is flagged
                    // as updated. Nothing here clears the flag, and a lower count never sets it.
                    if (latest.chapterCount > book.chapterCount) {
                        book.isUpdated = true
                    }
                    book.chapterCount = latest.chapterCount
                    book.latestChapter = latest.latestChapter
                }
                // save writes the file and notifies listeners, so a successful refresh reaches
                // them only through this call.
                save()
                callback?.invoke()
            }, {
                // On failure the shelf is left unchanged, but listeners still hear it and the
                // callback still runs, so the caller always finishes.
                Log.w(LogUtil.TAG, "bookshelf not refreshed", it)
                notifyListeners()
                callback?.invoke()
            })
    }

    /**
     * Where the user last read the book, or null when it has not been read.
     */
    fun getReadRecord(bookId: String): BookReadRecord? = Store.records.firstOrNull { it.bookId == bookId }

    /**
     * The read records, newest first, kept on the device in filesDir/read_records.json.
     */
    object Store {
        private val file: File
            get() = File(App.getContext().filesDir, "read_records.json")

        /**
         * The records list is loaded the same way as the shelf and follows the same empty-list
         * rule.
         */
        val records: MutableList<BookReadRecord> by lazy {
            val saved = if (file.exists()) file.readText() else null
            val list: MutableList<BookReadRecord>? = saved?.let {
                GsonUtils.getGson().fromJson(it, object : TypeToken<MutableList<BookReadRecord>>() {}.type)
            }
            list ?: ArrayList()
        }

        /** Keeps the record as the book's newest, in place of its older one. */
        @JvmStatic
        fun saveRecord(record: BookReadRecord) {
            // Each book keeps one record at most, and the newest one is at index 0, which is the
            // one getReadRecord finds first.
            records.removeAll { it.bookId == record.bookId }
            records.add(0, record)
            save()
        }

        /**
         * Keeps the shelf's copy of the book up to date (first on the shelf with [toTop]); with
         * [notify] the shelf's listeners hear of it. A book not on the shelf is left off it.
         */
        @JvmStatic
        fun saveBook(book: CollBookBean, toTop: Boolean, notify: Boolean, force: Boolean) {
            // The book is found with indexOf, which uses the bean's equals, not its bookId as the
            // other shelf methods do.
            val index = books.indexOf(book)
            // With force, a book that is not on the shelf is put first instead of being skipped.
            if (index < 0 && !force) return
            if (index >= 0) books.removeAt(index)
            // Example: a book at index 3 goes back to index 3, or to index 0 when toTop is set.
            books.add(if (toTop || index < 0) 0 else index, book)
            // This writes the shelf file directly instead of calling the shelf's save, so
            // listeners hear of the change only when notify is set.
            BookshelfSession.file.writeText(GsonUtils.getGson().toJson(books))
            if (notify) notifyListeners()
        }

        /** Whether the chapter's text (its id is its index) is on the device. */
        @JvmStatic
        fun isChapterCached(bookId: String, chapterId: String?): Boolean =
            chapterId != null && ChapterStore.instance.chapterFile(bookId, chapterId.toInt()).exists()

        @JvmStatic
        fun getChapterReader(bookId: String, chapter: TxtChapter): BufferedReader? {
            // A chapter that is not on the device gives null instead of an exception. The caller
            // owns the reader and must close it.
            if (!isChapterCached(bookId, chapter.id)) return null
            return ChapterStore.instance.chapterFile(bookId, chapter.id.toInt()).bufferedReader()
        }

        fun deleteRecords(deleted: Collection<BookReadRecord>) {
            // Records are removed by equality with the given objects.
            records.removeAll(deleted)
            save()
        }

        /**
         * This saves only the records file and notifies no one.
         */
        private fun save() = file.writeText(GsonUtils.getGson().toJson(records))
    }

    private fun save() {
        file.writeText(GsonUtils.getGson().toJson(books))
        notifyListeners()
    }

    private fun notifyListeners() {
        // Both lists are copied, so a listener may register or unregister while the loop runs.
        for (listener in ArrayList(listeners)) {
            listener(ArrayList(books))
        }
    }

    private interface Api {
        @GET("bookshelf")
        fun getBooks(@Query("ids") ids: String): Observable<BaseResponse<List<CollBookBean>>>
    }
}
