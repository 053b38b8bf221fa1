/*
 * Drives the book detail screen for book 5 against the test server and checks that its shelf
 * button mirrors the shared BookshelfSession both ways, and that login and logout events reload
 * the detail. The button is tapped to add and remove the book, and the session is changed directly
 * to see the button follow. The server's chapter count is raised before each event, so a reload
 * shows up as a longer chapter list.
 */
package app.bookdetail;

import com.biquwuxs.reader.R;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.bookstore.ui.LoadingTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.bookshelf.BookshelfSession;
import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailShelfButtonTest {
    @BeforeClass
    public static void server() {
        // Set once before any screen opens, so every detail load in this class runs with ads off.
        TestServer.get().config.addProperty("adEnabled", false);
    }

    @Test
    public void buttonFollowsTheShelfAndLoginReloadsTheDetail() throws Exception {
        BookDetailActivity detail = Routes.open(ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", 5));
        LoadingTextView button = detail.getAddBookshelfView();
        ListView chapters = detail.getPagerAdapter().getChapterPage();
        // The button starts disabled and the chapter list empty; waiting for both means the
        // detail, with its 25 chapters from the server, has loaded before anything is asserted.
        TestServer.idleUntil(() -> button.isEnabled() && chapters.getAdapter() != null && chapters.getAdapter().getCount() == 25);
        assertFalse(button.isSelected());
        assertEquals(detail.getString(R.string.add_bookshelf), button.getText().toString());

        button.performClick();
        assertTrue(BookshelfSession.INSTANCE.isInBookshelf("5"));
        assertTrue(button.isSelected());
        assertEquals(detail.getString(R.string.remove_bookshelf), button.getText().toString());
        // A change made elsewhere reaches the button through the shelf's listener.
        BookshelfSession.INSTANCE.removeBook("5");
        assertFalse(button.isSelected());
        // Two taps from the removed state add the book and then take it out again, so the shelf
        // ends without it.
        button.performClick();
        button.performClick();
        assertFalse(BookshelfSession.INSTANCE.isInBookshelf("5"));

        // Logging in or out loads the detail again.
        TestServer.get().books.get("5").addProperty("chapterCount", 26);
        RxBus.get().post("login", "user");
        TestServer.idleUntil(() -> chapters.getAdapter().getCount() == 26);
        TestServer.get().books.get("5").addProperty("chapterCount", 27);
        RxBus.get().post("logout", "user");
        TestServer.idleUntil(() -> chapters.getAdapter().getCount() == 27);
    }
}
