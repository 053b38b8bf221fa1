/*
 * A singleton that forwards each call to ChapterStore.instance and returns whatever the store
 * returns.
 */
package app.bookshelf.chapter

import app.novel.main.feature.bookshelf.chapter.ChapterStore
import com.lanlatra.novel.sharebean.BookDownload

/**
 * Pauses, resumes and stops downloads of the chapter store.
 */
object ChapterManager {
    fun pause(download: BookDownload) = ChapterStore.instance.pause(download)

    fun resume(download: BookDownload) = ChapterStore.instance.resume(download)

    fun stopDownload(download: BookDownload) = ChapterStore.instance.stopDownload(download)
}
