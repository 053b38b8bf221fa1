/*
 * Holds a book's shelf and reading state and gives it both ways Android has to pass it in an
 * Intent. Parcelling writes the whole bean as one Serializable, and CREATOR reads it back, so both
 * routes share one format. Several properties alias other fields under the names other screens
 * use. Shelf membership is looked up live, not stored.
 */
package com.lanlatra.novel.sharebean.reader

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A book as the shelf and the reader keep it. Two beans are the same book when their ids match.
 * It goes into an Intent as either a Serializable or a Parcelable (parcelled as its serial form).
 */
class CollBookBean : Serializable, Parcelable {
    /**
     * The bean's identity: equals and hashCode use only this, so two beans left at the empty
     * default count as the same book.
     */
    var bookId: String = ""
    var title: String? = null
    var cover: String? = null
    var chapterCount: Int = 0
    var latestChapter: String? = null

    /** Zero-based index of the chapter last read, or null when the book has not been read. */
    var readChapter: Int? = null

    /** When the book was last read, in seconds; 0 when never. */
    var lastReadTime: Long = 0

    /** The server has chapters the reader has not seen yet. */
    var isUpdated: Boolean = false

    /** When the book was last updated on the server, in seconds. */
    var updated: Long = 0

    /** The same as [latestChapter] and [chapterCount], under the names the download list uses. */
    val lastChapter: String? get() = latestChapter
    val chaptersCount: Int get() = chapterCount

    var author: String? = null
    var category: String? = null

    /** 1 when the book is finished. */
    var status: Int = 0

    /** When the book went on sale, in seconds. */
    var publishTime: Long = 0

    /** The reader's chapter list, loaded each time the book is opened. */
    @Transient
    var bookChapters: List<BookChapterBean>? = null

    /** The same as [bookId] and [readChapter], under the names the reader uses. */
    val id: String get() = bookId
    var lastChapterIndex: Int?
        get() = readChapter
        set(value) { readChapter = value }

    /**
     * Asked of the shelf session on every read, so it changes as soon as the shelf does.
     */
    val isInShelf: Boolean get() = app.novel.bookshelf.BookshelfSession.isInBookshelf(bookId)

    override fun describeContents(): Int = 0

    /**
     * bookChapters is transient, so a bean that crosses an Intent this way arrives without its
     * chapter list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    override fun equals(other: Any?): Boolean = other is CollBookBean && other.bookId == bookId

    override fun hashCode(): Int = bookId.hashCode()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollBookBean> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as CollBookBean

            override fun newArray(size: Int) = arrayOfNulls<CollBookBean>(size)
        }
    }
}
