/*
 * Walks the main screen's bookstore tab against the test server. Its ten sections are found by
 * adapter position, and one nested novel list waits for the server's books. Taps on the menu, the
 * more link and a novel are checked through the activity intents they start. section() and click()
 * both wait through TestServer.idleUntil, and the sections field must be set from the tab before
 * either is used.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.bookstore.ui.FinalNovelActivity;
import com.lanlatra.novel.modules.bookstore.ui.NovelListActivity;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.sharebean.SimpleNovelBean;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.home.adapter.NovelListAdapter;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookstoreTabTest {
    private RecyclerView sections;

    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    /**
     * A RecyclerView keeps holders only for laid-out positions, so this scrolls the position into
     * view and runs the looper until the holder appears.
     */
    private View section(int position) {
        sections.scrollToPosition(position);
        TestServer.idleUntil(() -> sections.findViewHolderForAdapterPosition(position) != null);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent click(View view) {
        // 300 ms of main-looper time passes before each tap, so work from the previous tap has
        // settled. The started intent is then awaited, and it is captured through a one-element
        // array because the lambda cannot assign a local.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        view.performClick();
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void sectionsFillFromTheServerAndOpenTheirLists() {
        // Before data, a novel list shows its placeholder rows.
        assertEquals(6, new NovelListAdapter(6).getItemCount());

        MainActivity main = TestServer.startMain().get();
        main.findViewById(R.id.tab_bookstore).performClick();
        sections = main.findViewById(R.id.rv_bookstore);
        assertEquals(10, sections.getAdapter().getItemCount());

        RecyclerView newList = (RecyclerView) section(5);
        // Besides the six rows, the wait requires the first row to show "小说12", so the check is on
        // loaded server data and not on rows that are merely present.
        TestServer.idleUntil(() -> newList.getAdapter().getItemCount() == 6
                && newList.findViewHolderForAdapterPosition(0) != null
                && "小说12".equals(((TextView) newList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("新书上架", ((TextView) section(4).findViewById(R.id.tv_title)).getText().toString());

        Banner<?, ?> banner = (Banner<?, ?>) section(0);
        assertEquals(3, banner.getRealCount());
        assertTrue(banner.getIndicator() != null);

        View menu = section(1);
        Intent intent = click(menu.findViewById(R.id.tv_recommend));
        assertEquals(NovelListActivity.class.getName(), intent.getComponent().getClassName());
        // The recommend entry opens NovelListActivity at column 0 for gender 1; the other menu
        // entries below each check only the extra they change.
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(1, intent.getIntExtra("gender", 0));
        assertEquals(3, click(menu.findViewById(R.id.tv_hot)).getIntExtra("index", -1));
        assertTrue(click(menu.findViewById(R.id.tv_new)).getBooleanExtra("is_new_novel", false));
        assertEquals(FinalNovelActivity.class.getName(), click(menu.findViewById(R.id.tv_end)).getComponent().getClassName());
        assertEquals("popularity", click(menu.findViewById(R.id.tv_sort)).getStringExtra("order"));
        assertEquals(2, click(section(6).findViewById(R.id.tv_more)).getIntExtra("index", -1));

        // Tapping the first novel of section 5 sends book 12 both as a long id and as the
        // serialized SimpleNovelBean.
        Intent detail = click(((RecyclerView) section(5)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12L, detail.getLongExtra("book_id", 0));
        assertEquals("小说12", ((SimpleNovelBean) detail.getSerializableExtra("book_detail")).getTitle());
    }
}
