/*
 * Checks the download manager screen against ChapterStore downloads that the test starts itself.
 * Each row is read for its title, read progress, latest chapter, and the ring's progress and
 * label. The test then drives resume after failure, pause and resume, edit-mode selection and
 * deletion, and opening the reader. Rows are read through row(), which forces a layout pass, while
 * downloads advance only when TestServer.idleUntil or ShadowLooper runs the main looper. Rows
 * follow the order in which downloads were started, until the edit-mode order button reverses
 * them.
 */
package app.bookshelf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.bookshelf.ui.DownloadManagerActivity;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;
import com.lanlatra.novel.sharebean.BookDownload;
import com.lanlatra.novel.sharebean.BookReadRecord;
import com.lanlatra.novel.sharebean.reader.CollBookBean;
import com.lanlatra.novel.widget.RingProgressbar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.novel.bookshelf.BookshelfSession;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;
import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Set from the opened screen inside the test and read by row(), so row() can only be used
     * after the screen opens.
     */
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    /**
     * Builds a book whose chapter count is 20 plus its numeric id, so book "2" has 22 chapters and
     * latest chapter "第22章". The id must parse as an int, and ReadHistoryTest reuses this builder.
     */
    static CollBookBean book(String id) {
        CollBookBean book = new CollBookBean();
        book.setBookId(id);
        book.setTitle("小说" + id);
        book.setChapterCount(20 + Integer.parseInt(id));
        book.setLatestChapter("第" + book.getChapterCount() + "章");
        return book;
    }

    /** The row at the position, laid out without running the main looper. */
    private View row(int position) {
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so an exact
        // 1080 by 1920 pass binds rows added or changed since the last pass without letting queued
        // work run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RingProgressbar ring(int position) {
        return row(position).findViewById(R.id.progressbar);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDownloadsWithProgressPauseEditAndOpen() throws Exception {
        ChapterStore store = ChapterStore.instance;
        BookReadRecord record = new BookReadRecord();
        record.bookId = "2";
        record.setChapter("第5章");
        record.setChapterIndex(4);
        // Saved before the screen opens: chapter index 4 of book 2 shows as 5 of 22 on its row,
        // while book 3, which has no record, shows as unread.
        BookshelfSession.Store.INSTANCE.saveRecord(record);
        DownloadManagerActivity screen = Routes.open(ARouter.getInstance().build("/bookshelf/download_manager"));
        list = screen.findViewById(R.id.rv_list);
        // Book 3's download fails on the server, which leaves row 1 failed, with its status text
        // shown and its ring reading "继续".
        TestServer.get().failingBooks.add("3");
        store.startDownload(new BookDownload(book("2")));
        store.startDownload(new BookDownload(book("3")));
        TestServer.idleUntil(() -> store.getDownload("2").isFinished() && store.getDownload("3").isFailed());

        View done = row(0);
        assertEquals("小说2", text(done, R.id.tv_title));
        assertEquals(screen.getString(R.string.index_chapter_progress, 5, 22), text(done, R.id.tv_has_read));
        assertEquals(screen.getString(R.string.serialize_to, "第22章"), text(done, R.id.tv_last));
        assertEquals(100f, ring(0).getProgress(), 0f);
        assertEquals("完成", ring(0).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.tv_status).getVisibility());
        assertEquals(screen.getString(R.string.unread), text(row(1), R.id.tv_has_read));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_status).getVisibility());
        assertEquals("继续", ring(1).getText().toString());

        // A failed download resumes from its ring.
        TestServer.get().failingBooks.remove("3");
        ring(1).performClick();
        TestServer.idleUntil(() -> store.getDownload("3").isFinished());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_status).getVisibility());
        assertEquals("完成", ring(1).getText().toString());

        // A running download pauses and resumes.
        store.startDownload(new BookDownload(book("6")));
        BookDownload running = store.getDownload("6");
        // The newest download is row 2; while it runs, its ring reads "暂停", and a tap pauses it.
        assertEquals("暂停", ring(2).getText().toString());
        ring(2).performClick();
        assertTrue(running.isPaused());
        assertEquals("继续", ring(2).getText().toString());
        // Letting 200 ms of main-looper time pass without a finish shows that the pause holds; the
        // next tap resumes the download.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(running.isFinished());
        ring(2).performClick();
        TestServer.idleUntil(running::isFinished);

        // Edit mode: a row tap checks it, select all and none, reverse, delete the checked.
        screen.findViewById(R.id.tv_edit).performClick();
        CheckBox check = row(0).findViewById(R.id.cb_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_time).getVisibility());
        row(0).performClick();
        assertTrue(check.isChecked());
        assertEquals(screen.getString(R.string.multi_delete_with_num, 1), text(screen.getWindow().getDecorView(), R.id.tv_delete));
        screen.findViewById(R.id.tv_select_all).performClick();
        assertEquals(screen.getString(R.string.multi_delete_with_num, 3), text(screen.getWindow().getDecorView(), R.id.tv_delete));
        assertEquals(screen.getString(R.string.un_selected_all), text(screen.getWindow().getDecorView(), R.id.tv_select_all));
        screen.findViewById(R.id.tv_select_all).performClick();
        assertEquals(screen.getString(R.string.multi_delete_with_num, 0), text(screen.getWindow().getDecorView(), R.id.tv_delete));
        // The selection is back to none, so after the order button reverses the rows, book 6 heads
        // the list and a tap checks only it.
        screen.findViewById(R.id.tv_order).performClick();
        assertEquals("小说6", text(row(0), R.id.tv_title));
        row(0).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        assertEquals(null, store.getDownload("6"));
        // Deleting removes both the store's entry and the book's folder under rootDir, which
        // leaves books 3 and 2 in reversed order.
        assertFalse(new File(store.rootDir, "6").exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("小说3", text(row(0), R.id.tv_title));

        // Out of edit mode a tap opens the reader; back from it, the row shows the chapter read.
        screen.findViewById(R.id.tv_edit).performClick();
        Intent reader = Routes.started(() -> row(0).performClick());
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("3", reader.getStringExtra("book_id"));
        assertEquals("小说3", reader.<CollBookBean>getParcelableExtra("coll_book").getTitle());
        // Book 3 has 23 chapters and had no record before; on coming back from the reader, its row
        // reads 1 of 23.
        Routes.readAndReturn(screen, reader);
        assertEquals(screen.getString(R.string.index_chapter_progress, 1, 23), text(row(0), R.id.tv_has_read));
    }
}
