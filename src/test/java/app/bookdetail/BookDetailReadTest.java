/*
 * Checks both ways into the reader from the book detail: the start-read button and the
 * skip_reading route. Each must start ReaderActivity with the book's id and a CollBookBean built
 * from the loaded detail.
 */
package app.bookdetail;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailReadTest {
    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    @Test
    public void startReadingAndTheSkipReadingRouteOpenTheReader() throws Exception {
        BookDetailActivity detail = Routes.open(ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", 9));
        // Waits until loading enables the button.
        TestServer.idleUntil(() -> detail.getStartReadView().isEnabled());
        // Routes.started returns the Intent started while the given action runs.
        Intent reader = Routes.started(() -> detail.getStartReadView().performClick());
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("9", reader.getStringExtra("book_id"));
        // The book travels as a Serializable extra under coll_book.
        CollBookBean book = (CollBookBean) reader.getSerializableExtra("coll_book");
        assertEquals("小说9", book.getTitle());
        // 29 is the chapter count the test server gives book 9.
        assertEquals(29, book.getChapterCount());

        // The route with skip_reading shows no detail: the reader opens once the detail is loaded.
        BookDetailActivity skip = Routes.open(ARouter.getInstance().build("/bookstore/book_detail_tran")
                .withBoolean("skip_reading", true).withLong("book_id", 10));
        // An empty action: opening the route has already led to the reader, so only the started
        // Intent is collected.
        Intent direct = Routes.started(() -> { });
        assertEquals(ReaderActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("10", direct.getStringExtra("book_id"));
        assertEquals("小说10", ((CollBookBean) direct.getSerializableExtra("coll_book")).getTitle());
        // The transit screen finishes itself after handing over to the reader.
        assertTrue(skip.isFinishing());
    }
}
