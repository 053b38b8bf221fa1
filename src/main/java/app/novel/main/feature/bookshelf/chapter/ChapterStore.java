/*
 * init must run first, because it sets rootDir, reloads the saved downloads and starts the first
 * one that can run. next picks at most one download at a time; current and running hold it. run
 * then works on an io thread: it gets the book's chapter list (cached in chapters.json after the
 * first request), writes every missing chapter file, and emits each chapter to the main thread for
 * progress. finish clears current, saves the list, tells listeners and calls next again, so the
 * queue keeps moving until nothing is left to run.
 */
package app.novel.main.feature.bookshelf.chapter;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lanlatra.basic.app.App;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailApi;
import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.base.util.GsonUtils;
import app.basic.config.URLConfig;
import app.bookshelf.api.BookApi;
import app.core.base.util.LogUtil;
import app.download.ui.DownloadController;
import app.net.RetrofitBuilder;
import app.novel.bookshelf.BookshelfSession;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Keeps downloaded chapter text as files, one folder per book, under the app's files folder.
 * Downloads run one at a time in the order they were started; the list of downloads is kept in
 * downloads.json. Its state changes on the main thread, where its listeners hear of them.
 */
public final class ChapterStore {
    /**
     * This is the one shared instance. rootDir stays null until init is called.
     */
    public static final ChapterStore instance = new ChapterStore();

    public File rootDir;

    private final List<BookDownload> downloads = new ArrayList<>();
    private final List<DownloadController.DownloadListener> listeners = new ArrayList<>();
    private BookDownload current;
    private Disposable running;

    public void init() {
        rootDir = new File(App.getContext().getFilesDir(), "chapters");
        rootDir.mkdirs();
        downloads.clear();
        // The list and current are reset, so calling init again does not add duplicate downloads.
        current = null;
        File saved = new File(rootDir, "downloads.json");
        if (saved.exists()) {
            // attach sets each download's chaptersFile again from rootDir.
            List<BookDownload> list = GsonUtils.getGson().fromJson(read(saved), new TypeToken<List<BookDownload>>() { }.getType());
            for (BookDownload download : list) {
                attach(download);
            }
        }
        next();
    }

    public List<BookDownload> getDownloads() {
        // Callers get a copy, so changing it does not affect the queue.
        return new ArrayList<>(downloads);
    }

    public BookDownload getCurrentDownload() {
        return current;
    }

    public BookDownload getDownload(String bookId) {
        // This returns the first download with the id. startDownload keeps at most one download
        // per book.
        for (BookDownload download : downloads) {
            if (download.getBookId().equals(bookId)) {
                return download;
            }
        }
        return null;
    }

    /**
     * The book's download while it waits for its turn, or null.
     */
    public BookDownload createDownload(String bookId) {
        BookDownload download = getDownload(bookId);
        // This returns null for a download that is running, paused or finished.
        return download != null && download != current && !download.isPaused() && !download.isFinished() ? download : null;
    }

    public void addBook(CollBookBean collBookBean) {
        BookshelfSession.INSTANCE.addBook(collBookBean);
    }

    /** The file of a chapter's text. */
    public File chapterFile(String bookId, int index) {
        // Example: book "123", index 5 gives filesDir/chapters/123/5.txt.
        return new File(new File(rootDir, bookId), index + ".txt");
    }

    public List<BookChapterBean> readChapters(File file) {
        // A read failure here is thrown as IllegalStateException, not IOException.
        return GsonUtils.getGson().fromJson(read(file), new TypeToken<List<BookChapterBean>>() { }.getType());
    }

    public void registerListener(DownloadController.DownloadListener listener) {
        registerListener(listener, true);
    }

    public void registerListener(DownloadController.DownloadListener listener, boolean notify) {
        listeners.add(listener);
        if (notify) {
            // A new listener hears onDownloadChanged right away, so it can read the current state.
            listener.onDownloadChanged();
        }
    }

    public void unregisterListener(DownloadController.DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues the download in place of the book's earlier one; chapters already on the device are
     * not fetched again.
     */
    public void startDownload(BookDownload download) {
        BookDownload old = getDownload(download.getBookId());
        if (old != null) {
            // Any old download for the book is stopped before it is dropped, so its running work
            // is disposed and does not keep writing.
            stopDownload(old);
            downloads.remove(old);
        }
        // The new download goes at the end of the list, so it runs only after the downloads queued
        // before it.
        attach(download);
        save();
        changed();
        next();
    }

    public void pause(BookDownload download) {
        // paused is set before stopping, so the next call below skips this download.
        download.setPaused(true);
        stopDownload(download);
        updated(download);
        next();
    }

    public void resume(BookDownload download) {
        // A resumed download starts right away only when nothing else is running. Otherwise it
        // waits for its turn in list order.
        download.setPaused(false);
        updated(download);
        next();
    }

    /** Stops the download if it is running; it stays in the list. */
    public void stopDownload(BookDownload download) {
        if (download == current) {
            // Disposing makes the worker's emitter report isDisposed, so the chapter loop stops
            // before its next chapter.
            running.dispose();
            current = null;
            changed();
        }
    }

    /** Removes the downloads and their chapter files. */
    public void delete(List<BookDownload> deleted) {
        for (BookDownload download : deleted) {
            stopDownload(download);
            downloads.remove(download);
            File dir = new File(rootDir, download.getBookId());
            File[] files = dir.listFiles();
            // listFiles gives null when the folder is missing, which is treated as empty.
            for (File file : files != null ? files : new File[0]) {
                file.delete();
            }
            // A folder can be deleted only when it is empty, so the files go first. Only plain
            // files one level deep are removed.
            dir.delete();
        }
        save();
        changed();
        next();
    }

    private void attach(BookDownload download) {
        // The chapter list file sits next to the chapter text files, in the book's folder.
        download.chaptersFile = new File(new File(rootDir, download.getBookId()), "chapters.json");
        downloads.add(download);
    }

    /** Starts the first download that is neither paused nor finished, unless one is running. */
    private void next() {
        // Only one download runs at a time.
        if (current != null) {
            return;
        }
        for (BookDownload download : downloads) {
            if (!download.isPaused() && !download.isFinished()) {
                current = download;
                // The count starts again at zero, because run emits every chapter in the range,
                // including chapters already on the device.
                download.setDownloaded(0);
                changed();
                run(download);
                return;
            }
        }
    }

    private void run(BookDownload download) {
        BookApi api = RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookApi.class);
        running = Observable.<BookChapterBean>create(emitter -> {
            try {
                List<BookChapterBean> chapters = chapters(download);
                // Example: with 100 chapters and start 90, a count of 20 gives end 100 and total
                // 10, and a count of 0 also gives total 10. A start past the end gives total 0.
                int end = download.getCount() > 0 ? Math.min(chapters.size(), download.getStart() + download.getCount()) : chapters.size();
                download.setTotal(Math.max(end - download.getStart(), 0));
                for (int i = download.getStart(); i < end && !emitter.isDisposed(); i++) {
                    BookChapterBean chapter = chapters.get(i);
                    File file = chapterFile(download.getBookId(), chapter.getIndex());
                    // Chapters already on the device are skipped but still emitted, so progress
                    // counts them.
                    if (!file.exists()) {
                        // The request blocks, which is fine here because this code runs on an io
                        // thread.
                        write(file, api.fetchText(chapter.getLink()).blockingFirst());
                    }
                    emitter.onNext(chapter);
                }
                emitter.onComplete();
            } catch (Exception e) {
                // A paused download is told of no error.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(chapter -> {
            // lastProgress keeps the value from before this chapter is counted.
            download.setLastProgress(download.getProgress());
            download.setDownloaded(download.getDownloaded() + 1);
            for (DownloadController.DownloadListener listener : new ArrayList<>(listeners)) {
                listener.onChapterDownloaded(download, chapter, download.getDownloaded(), download.getTotal(), download.isFinished());
            }
        }, error -> {
            Log.w(LogUtil.TAG, "download failed: " + download.getBookId(), error);
            // A failed download is also marked paused, so next does not retry it. resume clears
            // paused but leaves failed set.
            download.setFailed(true);
            download.setPaused(true);
            finish(download);
        }, () -> finish(download));
    }

    private void finish(BookDownload download) {
        // current is cleared first, so the next call at the end can start another download.
        current = null;
        save();
        updated(download);
        changed();
        next();
    }

    /** The book's chapter list, asked of the server once and then kept in its chapters file. */
    private List<BookChapterBean> chapters(BookDownload download) throws IOException {
        // The server is asked only when the file is missing. After that the saved list is used,
        // even if the book has gained chapters.
        if (download.chaptersFile.exists()) {
            download.setChapterList(readChapters(download.chaptersFile));
        } else {
            List<BookChapterBean> list = RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookDetailApi.class)
                    .chapters(Long.parseLong(download.getBookId())).blockingFirst().getData();
            write(download.chaptersFile, GsonUtils.getGson().toJson(list));
            download.setChapterList(list);
        }
        return download.getChapterList();
    }

    private void save() {
        try {
            write(new File(rootDir, "downloads.json"), GsonUtils.getGson().toJson(downloads));
        } catch (IOException e) {
            // A failed save is only logged, and the in-memory list stays as it is.
            Log.w(LogUtil.TAG, "downloads not saved", e);
        }
    }

    private void changed() {
        for (DownloadController.DownloadListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadChanged();
        }
    }

    private void updated(BookDownload download) {
        for (DownloadController.DownloadListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadUpdated(download);
        }
    }

    private static void write(File file, String text) throws IOException {
        // Written aside first, so that a stopped download leaves no half file.
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        Files.write(part.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The move replaces any existing file, so the target holds either the old text or the
        // whole new text.
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
