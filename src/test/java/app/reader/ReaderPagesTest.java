/*
 * Follows one book through the reader with ads off: the cover, text pages and their indicator,
 * cancelled and completed drags, and a chapter load that fails and its reload. It then covers
 * night and scroll modes, reading time on the shelf, the saved read record and reopening at it. A
 * second reader opens a book with no chapters. Each step starts from where the step before left
 * the loader. The shelf record read at the end exists because the book was added to
 * BookshelfSession at the start.
 */
package app.reader;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;
import com.lanlatra.novel.sharebean.BookReadRecord;
import com.lanlatra.novel.sharebean.reader.CollBookBean;
import com.lanlatra.novel.sharebean.reader.TxtPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.novel.bookshelf.BookshelfSession;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;
import app.reader.page.CoverPage;
import app.reader.page.CoverPageLoader;
import app.reader.page.PageLoader;
import app.reader.page.TouchRecyclerView;
import app.reader.page.settings.ReadSettings;
import com.lanlatra.novel.modules.reader.pagewidget.PageMode;
import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderPagesTest {
    @BeforeClass
    public static void server() {
        // With ads off every turn lands on a text page, so chapter indexes follow the taps one to
        // one.
        TestServer.get().config.addProperty("adEnabled", false);
    }

    @Test
    public void opensTheCoverThenPagesTurnsChaptersShowsErrorsAndSavesTheRecord() {
        Reader reader = new Reader("4");
        CoverPageLoader loader = reader.loader();
        BookshelfSession.INSTANCE.addBook(loader.collBook);
        reader.draw();
        // Chapter 0 begins with the cover, then its text page with the indicator.
        assertTrue(loader.currentPage instanceof CoverPage);
        assertEquals(2, reader.activity.pageView.animController.getTouchInfo().getFlag());
        // 24 is the 20 + 4 chapters that Reader gives book 4.
        assertEquals(24, loader.chapters.size());
        reader.tap(0.9f);
        TxtPage text = loader.currentPage;
        assertEquals("第1章", text.title);
        // Each paragraph starts with two ideographic spaces, U+3000.
        assertEquals("\u3000\u3000小说4第1章。", text.lines.get(0));
        assertEquals("第1/1页", loader.pageList.getPageIndicator(text));

        // A drag dragged back is cancelled; a full drag turns into chapter 1, whose neighbours are
        // requested and kept in ChapterStore's files.
        reader.drag(0.5f, 0.5f);
        assertSame(text, loader.currentPage);
        // Lifting half a width to the left completes the turn, and the wait covers the loading of
        // chapter 1.
        reader.drag(0.5f, 0f);
        TestServer.idleUntil(() -> loader.status == PageLoader.STATUS_FINISH && loader.currentPage != null);
        assertEquals(1, loader.chapterIndex);
        assertEquals(2, loader.currentPage.lines.size());
        TestServer.idleUntil(() -> ChapterStore.instance.chapterFile("4", 2).exists());
        reader.tap(0.1f);
        // Going back returns to chapter 0, whose page keeps the very same title string.
        assertSame(text.title, loader.currentPage.title);
        assertEquals(0, loader.chapterIndex);

        // A chapter the server fails to give shows the error page; its reload button retries.
        TestServer.get().failingBooks.add("4");
        // Up to four forward taps, each waiting for loading to end, stop at the first error; the
        // assertion below places that error at chapter 3.
        for (int i = 0; i < 4 && loader.status != PageLoader.STATUS_ERROR; i++) {
            reader.tap(0.9f);
            TestServer.idleUntil(() -> loader.status != PageLoader.STATUS_LOADING);
        }
        assertEquals(3, loader.chapterIndex);
        reader.draw();
        // The touch info's flag is 3 on the error page, compared with 2 on the cover.
        assertEquals(3, reader.activity.pageView.animController.getTouchInfo().getFlag());
        assertNotNull(loader.reloadButtonRect);
        TestServer.get().failingBooks.remove("4");
        // The reload button is hit at the centre of the rect the error page drew, after the book
        // was removed from failingBooks so the retry succeeds.
        reader.touch(MotionEvent.ACTION_DOWN, loader.reloadButtonRect.centerX(), loader.reloadButtonRect.centerY());
        reader.touch(MotionEvent.ACTION_UP, loader.reloadButtonRect.centerX(), loader.reloadButtonRect.centerY());
        TestServer.idleUntil(() -> loader.status == PageLoader.STATUS_FINISH);
        assertEquals("第4章", loader.currentPage.title);

        // Night mode recolours the cover; scroll mode lists the pages in a TouchRecyclerView.
        reader.activity.findViewById(R.id.tv_night).performClick();
        assertEquals(0xff666666, loader.titleColor);
        ReadSettings.getInstance().setPageMode(PageMode.SCROLL);
        // The mode is written to ReadSettings first and applySettings is called after it. The page
        // view's first child is then a TouchRecyclerView with one item per page in the list.
        loader.applySettings();
        assertTrue(reader.activity.pageView.getChildAt(0) instanceof TouchRecyclerView);
        assertEquals(loader.pageList.size(), ((TouchRecyclerView) reader.activity.pageView.getChildAt(0)).getAdapter().getItemCount());

        // The minutes read while the book shows reach the shelf's time read today.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        TextView readTime = reader.main.findViewById(R.id.tv_read_time);
        // Three minutes of looper time produce the text 3 分钟 after the string resource on the main
        // screen.
        assertEquals(reader.main.getString(R.string.today_read_time_n) + " 3 分钟", readTime.getText().toString());

        // Leaving saves the read record and the shelf's copy of the book.
        reader.controller.pause();
        BookReadRecord record = BookshelfSession.INSTANCE.getReadRecord("4");
        // Index 3 pairs with chapter id "3" and the title 第4章, because titles count from 1.
        assertEquals(3, record.getChapterIndex());
        assertEquals("3", record.chapterId);
        assertEquals("第4章", record.readChapterName);
        assertEquals(Integer.valueOf(3), BookshelfSession.INSTANCE.getReadRecord("4").getCollBook().getReadChapter());
        assertFalse(loader.collBook.isUpdated());
        // The shelf shows the read time in seconds.
        assertEquals(System.currentTimeMillis() / 1000, loader.collBook.getLastReadTime(), 5);

        // Reopening continues at the saved chapter.
        reader.controller.destroy();
        // The first reader is destroyed before a new Reader for the same book opens, and the new
        // one starts on chapter 3 from the saved record.
        CoverPageLoader reopened = new Reader("4").loader();
        assertEquals(3, reopened.chapterIndex);
        assertEquals("第4章", reopened.currentPage.title);

        // A book with no chapters yet opens, and leaving saves its record.
        TestServer.get().books.get("3").addProperty("chapterCount", 0);
        CollBookBean empty = new CollBookBean();
        empty.setBookId("3");
        Intent intent = Routes.started(() -> ARouter.getInstance().build("/reader/detail")
                .withString("book_id", "3").withSerializable("coll_book", empty).navigation(reader.main));
        ActivityController<ReaderActivity> emptyReader = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        TestServer.idleUntil(() -> emptyReader.get().pageLoader.collBook.getBookChapters() != null);
        emptyReader.pause();
        assertEquals("3", BookshelfSession.INSTANCE.getReadRecord("3").bookId);
    }
}
