/*
 * Checks two navigation paths from the main screen's bookshelf. Tapping the first shelf row starts
 * the reader, passing the book's id, chapter count and book object as extras. Tapping the search
 * icon starts the search screen. One book is put into the shared shelf session before the main
 * activity starts, so it is the row at adapter position 0. Ads are turned off in the test server
 * config once, before any test runs.
 */
package app.index.bookshelf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;
import com.lanlatra.novel.modules.search.ui.MySearchActivity;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.novel.bookshelf.BookshelfSession;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookshelfOpenBookTest {
    @BeforeClass
    public static void noAds() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    @Test
    public void bookOpensReaderAndSearchIconOpensSearch() {
        BookshelfSession.INSTANCE.addBook(BookshelfShelfTest.book("7", 27));
        MainActivity main = TestServer.startMain().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // One-slot array so the polling lambda can store the intent it finds; a plain local could
        // not be assigned inside the lambda.
        Intent[] next = new Intent[1];

        RecyclerView list = main.findViewById(R.id.rv_bookshelf);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The start may happen after queued work, so the main looper is idled until an intent is
        // recorded. getNextStartedActivity removes the intent it returns, so the search check
        // later sees only the next start.
        TestServer.idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(ReaderActivity.class.getName(), next[0].getComponent().getClassName());
        // The expected values come from book("7", 27): id "7", 27 chapters, and a title built from
        // the fixed prefix plus the id.
        assertEquals("7", next[0].getStringExtra("book_id"));
        assertEquals(27, next[0].getIntExtra("book_chapter_count", 0));
        assertEquals("小说7", ((CollBookBean) next[0].getSerializableExtra("coll_book")).getTitle());

        main.findViewById(R.id.iv_search).performClick();
        TestServer.idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(MySearchActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
