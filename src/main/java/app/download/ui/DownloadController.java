/*
 * Service contract for book downloads, implemented by DownloadControllerImpl. It covers looking up
 * the current or per-book download, chapter lists, adding books, starting downloads, and
 * registering DownloadListener objects for progress events.
 */
package app.download.ui;

import android.app.Activity;

import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public interface DownloadController {

    final class DefaultImpls {
        /**
         * Fills defaulted arguments for registerListener. mask carries one bit per parameter in
         * order, so bit 2 is notify, which then becomes true. A non-null superCall always throws.
         */
        public static void registerListener$default(DownloadController controller, DownloadListener listener, boolean notify, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerListener");
            }
            controller.registerListener(listener, (mask & 2) != 0 ? true : notify);
        }

        public static void download$default(DownloadController controller, boolean showDialog, Activity activity, CollBookBean collBookBean, int chapterIndex, Function0 callback, int mask,
                Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: download");
            }
            // Bits 8 and 0x10 select chapterIndex and callback, defaulting them to 0 and null. For
            // example, mask 0x18 calls download(showDialog, activity, collBookBean, 0, null).
            controller.download(showDialog, activity, collBookBean, (mask & 8) != 0 ? 0 : chapterIndex, (mask & 0x10) != 0 ? null : callback);
        }
    }

    interface DownloadListener {

        /**
         * Receives per-chapter progress: the download, the chapter, two int counters and a
         * finished flag.
         */
        void onChapterDownloaded(BookDownload bookDownload, BookChapterBean bookChapterBean, int progress, int total, boolean finished);

        void onDownloadChanged();

        void onDownloadUpdated(BookDownload bookDownload);
    }

    void addBook(CollBookBean collBookBean);

    BookDownload createDownload(String bookId);

    void download(boolean showDialog, Activity activity, CollBookBean collBookBean, int chapterIndex, Function0<Unit> callback);

    BookDownload getCurrentDownload();

    BookDownload getDownload(String bookId);

    List<BookChapterBean> getChapters(BookDownload bookDownload);

    void registerListener(DownloadListener downloadListener, boolean notify);

    void registerListener(DownloadListener downloadListener);

    void unregisterListener(DownloadListener downloadListener);
}
