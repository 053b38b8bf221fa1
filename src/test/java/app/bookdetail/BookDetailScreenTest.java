/*
 * Opens book 12's detail screen against the test server. It checks the header fields, the intro
 * and chapter tabs, the share sheet and the back button.
 */
package app.bookdetail;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    private static String text(BookDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBooksDetailAndTabs() throws Exception {
        BookDetailActivity detail = Routes.open(ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", 12));
        // The title filling in marks the end of loading.
        TestServer.idleUntil(() -> text(detail, R.id.tv_title).equals("小说12"));
        assertEquals("小说12", text(detail, R.id.tv_toolbar_title));
        assertEquals("作家3", text(detail, R.id.tv_author));
        // Category, 32 chapters of 3000 words, finished (12 is a multiple of 3).
        assertEquals("玄幻9.6万字完结", text(detail, R.id.tv_info));
        assertEquals("6.4", text(detail, R.id.tv_score));
        // The rating bar shows half the score, 6.4 as 3.2, which fits a 10-point score onto five
        // stars.
        assertEquals(3.2f, detail.getGradeView().getRating(), 0.01f);
        // 54296 followers show in units of ten thousand, the number in bold.
        TextView follow = detail.findViewById(R.id.tv_follow_count);
        assertTrue(follow.getText().toString().startsWith("5"));
        // Exactly one bold span covers the first character.
        assertEquals(1, ((Spanned) follow.getText()).getSpans(0, 1, BookDetailPresenter.BoldSpan.class).length);
        assertEquals(View.VISIBLE, detail.getUpdateTimeView().getVisibility());
        // The update time text ends with the n_update string formatted with an empty argument.
        assertTrue(text(detail, R.id.tv_update_time).endsWith(detail.getString(R.string.n_update, "")));

        // The intro tab, then the chapter tab with the chapter list once it has loaded.
        assertEquals("小说12的故事。", ((TextView) ((ViewGroup) detail.getPagerAdapter().getIntroPage()).getChildAt(0)).getText().toString());
        ListView chapters = detail.getPagerAdapter().getChapterPage();
        // The chapter list loads separately from the detail, so the test waits for its adapter to
        // hold all 32 chapters.
        TestServer.idleUntil(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 32);
        // The tab titles are reached by their position inside the indicator's layout.
        ViewGroup titles = (ViewGroup) ((ViewGroup) detail.getIndicator().getChildAt(0)).getChildAt(0);
        assertEquals(detail.getResources().getStringArray(R.array.book_detail_indicator_titles)[1], ((TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        // Clicking the second title moves the pager to page 1.
        assertEquals(1, detail.getViewPager().getCurrentItem());

        // Share shows the share sheet with the book's title; back closes the screen.
        Intent share = Routes.started(() -> detail.getShareView().performClick());
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share Intent, whose text is the title.
        assertEquals("小说12", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        detail.getBackView().performClick();
        assertTrue(detail.isFinishing());
    }
}
