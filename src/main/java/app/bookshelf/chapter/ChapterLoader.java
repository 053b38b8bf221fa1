/*
 * Lazily fills and returns the chapter list held on a BookDownload. It reads the list once through
 * ChapterStore from the download's chapters file and reuses the stored list after that.
 */
package app.bookshelf.chapter;

import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;

import app.novel.main.feature.bookshelf.chapter.ChapterStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ChapterLoader {

    /**
     * Returns the cached chapter list, reading it from the chapters file on first access.
     */
    public static final List<BookChapterBean> loadChapters(BookDownload bookDownload) {
        Intrinsics.checkNotNullParameter(bookDownload, "$this$chapters");
        // Only a null list triggers a read; an empty list already stored counts as loaded. With no
        // chaptersFile, a fresh empty list is returned and nothing is stored, so the next call
        // tries again.
        if (bookDownload.getChapterList() == null) {
            File file = bookDownload.chaptersFile;
            if (file == null) {
                return new ArrayList<>();
            }
            ChapterStore chapterStore = ChapterStore.instance;
            Intrinsics.checkNotNullExpressionValue(file, "this.chaptersFile");
            bookDownload.setChapterList(chapterStore.readChapters(file));
        }
        List<BookChapterBean> chapters = bookDownload.getChapterList();
        Intrinsics.checkNotNullExpressionValue(chapters, "this.chapterList");
        return chapters;
    }

}
