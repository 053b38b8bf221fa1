/*
 * Checks that a bookshelf refresh marks a book whose chapter count grew on the server. A book with
 * 24 chapters is shelved, so its update badge starts hidden. The test server's record for the same
 * id is then raised to 30 chapters with a new latest-chapter title, and a tap on the bookshelf tab
 * starts the swipe refresh. After the refresh ends, the row's badge is visible and its update text
 * names the new latest chapter.
 */
package app.index.bookshelf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.novel.bookshelf.BookshelfSession;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookshelfRefreshTest {
    @BeforeClass
    public static void noAds() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    @Test
    public void refreshAtTopMarksBooksWithNewChapters() {
        BookshelfSession.INSTANCE.addBook(BookshelfShelfTest.book("4", 24));
        MainActivity main = TestServer.startMain().get();
        RecyclerView list = main.findViewById(R.id.rv_bookshelf);
        // Before any refresh the row shows no update badge.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_update).getVisibility());

        // Only the server's copy changes; the shelved entry still says 24 chapters, so a visible
        // badge afterwards can only come from data the refresh fetched.
        TestServer.get().books.get("4").addProperty("chapterCount", 30);
        TestServer.get().books.get("4").addProperty("latestChapter", "第30章");
        // The bookshelf tab tapped while it shows refreshes the list at its top.
        main.findViewById(R.id.tab_bookshelf).performClick();
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl);
        // The indicator is already on right after the click, before any looper idling.
        assertTrue(refresh.isRefreshing());
        // Advances the main looper 500 ms so delayed refresh work can run before polling for the
        // end of the refresh.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TestServer.idleUntil(() -> !refresh.isRefreshing());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_update).getVisibility());
        assertEquals(main.getString(R.string.serialize_to, "第30章"), ((TextView) row.findViewById(R.id.tv_update)).getText().toString());
    }
}
