/*
 * Opens the two novel list screens with their intent extras and reads the first title once each
 * list holds the expected number of rows from the test server. This checks the server's ordering
 * for each screen.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.bookstore.ui.FinalNovelActivity;
import com.lanlatra.novel.modules.bookstore.ui.NovelListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NovelListScreensTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Waits for the exact row count and a non-empty first title, so the returned title comes from
     * a bound row rather than one that is still blank.
     */
    private static String firstTitle(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rv_novels);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(0) != null
                && !((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsShowTheServersNovelsInTheirOrder() {
        Intent hot = new Intent().putExtra("index", 3).putExtra("gender", 2);
        // Column 3 lists all 12 novels for her, the most popular (book 16) first.
        assertEquals("小说16", firstTitle(Robolectric.buildActivity(NovelListActivity.class, hot).setup().get(), 12));
        // The finished novels for him are books 3, 6, 9 and 12, the best scored (book 9) first.
        Intent finals = new Intent().putExtra("gender", 1);
        // FinalNovelActivity is given only a gender extra, without the index extra that
        // NovelListActivity receives.
        assertEquals("小说9", firstTitle(Robolectric.buildActivity(FinalNovelActivity.class, finals).setup().get(), 4));
    }
}
