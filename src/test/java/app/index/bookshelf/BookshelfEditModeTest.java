/*
 * Drives the bookshelf edit mode on the main screen with two books. The multi menu dialog enters
 * edit mode, and row taps and the select-all toggle change the selection along with the delete
 * button's label and enabled state. Delete removes the checked books from BookshelfSession, and
 * the done button or the back key leaves edit mode. The back key leaves edit mode before it closes
 * the screen.
 */
package app.index.bookshelf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.novel.bookshelf.BookshelfSession;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookshelfEditModeTest {
    private MainActivity main;

    @BeforeClass
    public static void noAds() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    /**
     * The dialog's edit mode entry is looked up on the latest dialog, so the menu must have been
     * opened just before.
     */
    private void enterEditMode() {
        main.findViewById(R.id.iv_multi_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_mode).performClick();
    }

    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.rv_bookshelf);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void selectsDeletesAndLeavesEditMode() {
        BookshelfSession.INSTANCE.addBook(BookshelfShelfTest.book("1", 21));
        BookshelfSession.INSTANCE.addBook(BookshelfShelfTest.book("2", 22));
        main = TestServer.startMain().get();

        enterEditMode();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_edit_complete).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bvb).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.checkbox).getVisibility());
        assertFalse(main.findViewById(R.id.tv_delete).isEnabled());

        // With one row checked, the delete button shows the count; select-all still offers to
        // select all, since only one of two rows is checked.
        row(0).performClick();
        assertTrue(((CheckBox) row(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals(main.getString(R.string.multi_delete_with_num, 1), text(R.id.tv_delete));
        assertEquals(main.getString(R.string.selected_all), text(R.id.tv_select_all));
        main.findViewById(R.id.tv_select_all).performClick();
        assertEquals(main.getString(R.string.multi_delete_with_num, 2), text(R.id.tv_delete));
        assertEquals(main.getString(R.string.un_selected_all), text(R.id.tv_select_all));
        // Unselecting all returns the delete button to its plain label and disables it.
        main.findViewById(R.id.tv_select_all).performClick();
        assertEquals(main.getString(R.string.delete), text(R.id.tv_delete));
        assertFalse(main.findViewById(R.id.tv_delete).isEnabled());

        // Only the selected book is deleted.
        row(1).performClick();
        main.findViewById(R.id.tv_delete).performClick();
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        List<String> left = new ArrayList<>();
        // Registering with true hands the listener the current books at once, which the assertion
        // right after relies on.
        BookshelfSession.INSTANCE.register(books -> {
            for (CollBookBean book : books) {
                left.add(book.getBookId());
            }
            return null;
        }, true);
        assertEquals(List.of("2"), left);

        // The done button and the back key leave edit mode.
        main.findViewById(R.id.tv_edit_complete).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bvb).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.checkbox).getVisibility());
        enterEditMode();
        // The first back press only leaves edit mode; the second finishes the screen.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.tv_edit_complete).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
