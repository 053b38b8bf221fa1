/*
 * Checks the read history screen. Records saved through BookshelfSession.Store before it opens
 * become rows. A tap opens the reader, the book detail, or nothing, depending on the record, and
 * edit mode deletes the checked rows and rewrites the saved records file. Three records cover the
 * cases: book 7 carries its book, book 8 has none and is not local, and book 9 is local. The last
 * record saved is listed first, so the rows run 7, 8, 9.
 */
package app.bookshelf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.bookshelf.ui.ReadHistoryActivity;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;
import com.lanlatra.novel.sharebean.BookReadRecord;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import app.novel.bookshelf.BookshelfSession;
import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {
    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    /**
     * Saves a record whose last chapter is "第2" plus the id plus "章", so book 7 reads "第27章".
     * withBook attaches the book built by DownloadManagerTest.book; otherwise the record has none.
     */
    private static BookReadRecord record(String id, boolean withBook, boolean local) {
        BookReadRecord record = new BookReadRecord();
        record.bookId = id;
        record.bookName = "小说" + id;
        record.lastChapterName = "第2" + id + "章";
        // Every record gets one fixed time. The pattern checked below fixes the year and month but
        // leaves the day's last digit and the clock open, so it passes in any time zone.
        record.lastRead = 1_700_000_000_000L;
        record.isLocal = local;
        record.setCollBook(withBook ? DownloadManagerTest.book(id) : null);
        BookshelfSession.Store.INSTANCE.saveRecord(record);
        return record;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsOpensTheirBooksAndDeletesTheChecked() throws Exception {
        record("9", false, true);
        record("8", false, false);
        record("7", true, false);
        ReadHistoryActivity screen = Routes.open(ARouter.getInstance().build("/bookshelf/read_history"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小说7", text(first, R.id.tv_title));
        assertEquals(screen.getString(R.string.serialize_to, "第27章"), text(first, R.id.tv_last_chapter));
        assertTrue(text(first, R.id.tv_last_time).matches(screen.getString(R.string.browse_time) + " 2023-11-1\\d \\d\\d:\\d\\d"));

        // With its book the reader opens; without it the detail route that goes on to the reader.
        Intent reader = Routes.started(first::performClick);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("小说7", reader.<CollBookBean>getParcelableExtra("coll_book").getTitle());
        // Back from the reader the list shows the new read time.
        Routes.readAndReturn(screen, reader);
        // Returning from the reader updates the first row's read time to today, which the old
        // fixed time could not match.
        assertTrue(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_last_time).startsWith(screen.getString(R.string.browse_time) + " " + LocalDate.now()));
        // Book 8 has no book attached, so its tap starts BookDetailActivity with its id as a long
        // and skip_reading set.
        Intent detail = Routes.started(() -> list.findViewHolderForAdapterPosition(1).itemView.performClick());
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("skip_reading", false));
        assertEquals(8L, detail.getLongExtra("book_id", 0));
        // A local book is not opened from here.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Edit mode: select all, uncheck one by its row, delete the other two.
        screen.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check).getVisibility());
        screen.findViewById(R.id.tv_select_all).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.multi_delete_with_num, 3), text(screen.getWindow().getDecorView(), R.id.tv_delete));
        // After select all, tapping row 1 unchecks book 8 and leaves books 7 and 9 checked, so two
        // are deleted and only book 8 remains.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(screen.getString(R.string.multi_delete_with_num, 2), text(screen.getWindow().getDecorView(), R.id.tv_delete));
        screen.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小说8", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        // The deletion is saved to read_records.json in the app's files dir, which is read back
        // here to see that book 8 is kept and book 7 is gone.
        String saved = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "read_records.json").toPath()));
        assertTrue(saved.contains("小说8"));
        assertFalse(saved.contains("小说7"));
    }
}
