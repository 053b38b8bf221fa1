/*
 * Covers the bookshelf's list rows, the switch to a grid layout, and the empty state. It also
 * provides the book and text helpers used by the other bookshelf tests; book derives an entry's
 * title and latest-chapter text from its id and chapter count. Two books are put on the shelf, one
 * partly read and updated. The test checks each row's text and visibility, switches the layout
 * through the multi menu dialog, then deletes both books. The empty view then appears, and its
 * button moves to the bookstore tab.
 */
package app.index.bookshelf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.novel.bookshelf.BookshelfSession;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookshelfShelfTest {
    @BeforeClass
    public static void noAds() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    /**
     * Title is the prefix plus id and latest chapter is built from the count, so book("7", 27)
     * gives the title "小说7" that the reader test expects.
     */
    static CollBookBean book(String id, int chapters) {
        CollBookBean book = new CollBookBean();
        book.setBookId(id);
        book.setTitle("小说" + id);
        book.setChapterCount(chapters);
        book.setLatestChapter("第" + chapters + "章");
        return book;
    }

    /**
     * Reads the text of the view with the given id inside a row; the cast requires that id to name
     * a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBooksInListThenGridAndEmptyShelfLeadsToBookstore() {
        CollBookBean read = book("3", 30);
        // Read chapter 4 is expected to show as progress 5 of 30, so the stored chapter is shown
        // one higher.
        read.setReadChapter(4);
        read.setUpdated(true);
        // Two hours ago, in seconds (milliseconds divided by 1000); with this set, the row shows
        // its last-read label.
        read.setLastReadTime(System.currentTimeMillis() / 1000 - 7200);
        BookshelfSession.INSTANCE.addBook(book("5", 12));
        // Added after book 5 yet expected at position 0.
        BookshelfSession.INSTANCE.addBook(read);

        MainActivity main = TestServer.startMain().get();
        RecyclerView list = main.findViewById(R.id.rv_bookshelf);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小说3", text(first, R.id.tv_title));
        assertEquals(main.getString(R.string.index_chapter_progress, 5, 30), text(first, R.id.tv_chapter_progress));
        assertEquals(main.getString(R.string.serialize_to, "第30章"), text(first, R.id.tv_update));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_update).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_last_read).getVisibility());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The book with no read chapter shows the unread text instead of a count, no badge, and
        // its last-read label is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(main.getString(R.string.unread), text(second, R.id.tv_chapter_progress));
        assertEquals(View.GONE, second.findViewById(R.id.iv_update).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_last_read).getVisibility());

        // The menu switches to the 3-column grid, and the choice is remembered.
        main.findViewById(R.id.iv_multi_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_view_mode).performClick();
        // Switching rebinds the rows, so wait until position 0 has a holder again.
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Grid cells have no update text view, so findViewById returns null.
        assertNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_update));
        // The stored mode is 2; the default of 1 passed here would come back if nothing had been
        // saved.
        assertEquals(2, main.getSharedPreferences("index_config", Context.MODE_PRIVATE).getInt("bookshelf_view_mode", 1));

        // Both ids go in the first array; the second array is empty.
        BookshelfSession.INSTANCE.deleteBooks(new String[]{"3", "5"}, new String[0]);
        assertEquals(View.VISIBLE, main.findViewById(R.id.status_empty).getVisibility());
        // The refresh layout, and the list inside it, is hidden while the empty status shows.
        assertEquals(View.GONE, main.findViewById(R.id.srl).getVisibility());
        main.findViewById(R.id.tv_go_bookstore).performClick();
        assertEquals(MainActivity.TAB_BOOKSTORE, main.currentTab);
        assertTrue(main.findViewById(R.id.tab_bookstore).isSelected());
    }
}
