/*
 * Drives the book detail screen's download button end to end against the test server: first with
 * no network, then with a download gated by a confirm dialog, then with the gate turned off. It
 * checks that the book lands on the shelf, that the button shows progress while disabled and frees
 * up afterwards, and that chapter files and the chapter list file are written. The second half
 * reloads AppConfig mid-test and runs two downloads at once: one of an empty book, and one of 50
 * chapters started through the download service.
 */
package app.bookdetail;

import com.biquwuxs.reader.R;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.repository.bean.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.download.ui.DownloadController;
import com.lanlatra.novel.sharebean.reader.BookChapterBean;
import com.lanlatra.novel.sharebean.reader.CollBookBean;

import app.novel.base.dialog.MenuDialog;
import app.novel.basic.dialog.ConfirmDialog;
import app.novel.basic.service.Services;
import app.novel.bookshelf.BookshelfSession;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;
import com.lanlatra.novel.sharebean.BookDownload;
import testing.Routes;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDetailDownloadTest {
    @BeforeClass
    public static void server() {
        // Set once before any test in the class, on the config the test server serves.
        TestServer.get().config.addProperty("adEnabled", false);
        TestServer.get().config.addProperty("downloadNeedAd", true);
    }

    /** Clicks the row of the download menu that shows the text. */
    private static void chooseInMenu(String text) {
        MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) menu.findViewById(android.R.id.content);
        rows = (ViewGroup) rows.getChildAt(0);
        // Every row is cast to TextView, and every row with a matching text is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(text)) {
                rows.getChildAt(i).performClick();
            }
        }
        // A choice closes the menu, so a text with no matching row fails here with the menu still
        // showing.
        assertFalse(menu.isShowing());
    }

    @Test
    public void downloadAsksForAVideoThenFetchesTheChaptersAndAnEmptyBookEnds() throws Exception {
        BookDetailActivity detail = Routes.open(ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", 4));
        TextView button = detail.getDownloadView();
        // Waits for the detail to load, signalled by the button being enabled with a click
        // listener.
        TestServer.idleUntil(() -> button.isEnabled() && button.hasOnClickListeners());

        // Without network only a toast.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals(detail.getString(R.string.download_network_error_default_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The saved NetworkInfo is put back so the rest of the test has a network again.
        shadowOf(cm).setActiveNetworkInfo(network);

        // The config asks for a video first; after its reward the whole book downloads.
        List<String> shown = new ArrayList<>();
        ChapterStore.instance.registerListener(new DownloadController.DownloadListener() {
            @Override
            public void onChapterDownloaded(BookDownload download, BookChapterBean chapter, int progress, int total, boolean finished) {
                // Records the button state at each downloaded chapter; this list is the source of
                // the progress check below.
                shown.add(button.isEnabled() + " " + button.getText());
            }

            @Override
            public void onDownloadChanged() {
            }

            @Override
            public void onDownloadUpdated(BookDownload download) {
            }
        }, false);
        button.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.tips), confirm.getHeaderText().toString());
        ((ViewGroup) ((ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).getChildAt(1).performClick();
        TestServer.idleUntil(() -> ChapterStore.instance.getDownload("4") != null);

        // The whole book (24 chapters) comes to files; the button shows the progress, then frees up.
        assertTrue(BookshelfSession.INSTANCE.isInBookshelf("4"));
        BookDownload download = ChapterStore.instance.getDownload("4");
        TestServer.idleUntil(() -> download.isFinished() && button.isEnabled());
        assertEquals(24, download.getTotal());
        assertEquals(detail.getString(R.string.free_download), button.getText().toString());
        // Entry 11 is the 12th chapter of 24, so 12/24 shows as 50% while the button stays
        // disabled.
        assertEquals("false 50%", shown.get(11));
        assertEquals("小说4第24章。\n".repeat(24), new String(Files.readAllBytes(ChapterStore.instance.chapterFile("4", 23).toPath())));
        assertEquals(24, ChapterStore.instance.readChapters(download.chaptersFile).size());

        // Without the video in the config the download starts at once: a book with no chapters
        // ends, and the download queued behind it, from the service's menu, runs: 50 of book 20's 40.
        TestServer.get().config.addProperty("downloadNeedAd", false);
        AppConfig.load();
        // Waits until the reloaded config has reached the value store, which proves that load
        // replaces what getAppConfig returns.
        TestServer.idleUntil(() -> !AppConfig.getAppConfig().isDownloadNeedAd());
        TestServer.get().books.get("21").addProperty("chapterCount", 0);
        BookDetailActivity empty = Routes.open(ARouter.getInstance().build("/bookstore/book_detail").withLong("book_id", 21));
        TestServer.idleUntil(() -> empty.getDownloadView().hasOnClickListeners());
        empty.getDownloadView().performClick();
        CollBookBean book = new CollBookBean();
        book.setBookId("20");
        // A bean carrying only bookId is enough to start the service's download, which shows the
        // menu chosen from next.
        Services.get(DownloadController.class).download(true, empty, book, 0, null);
        chooseInMenu("从当前章节缓存50章");
        TestServer.idleUntil(() -> ChapterStore.instance.getDownload("21").isFinished() && empty.getDownloadView().isEnabled());
        assertEquals(empty.getString(R.string.free_download), empty.getDownloadView().getText().toString());
        // The count keeps the 50 asked for even though book 20 has only 40 chapters, as the total
        // below shows.
        assertEquals(50, ChapterStore.instance.getDownload("20").getCount());
        TestServer.idleUntil(() -> ChapterStore.instance.getDownload("20").isFinished());
        assertEquals(40, ChapterStore.instance.getDownload("20").getTotal());
        // 39 is the last zero-based index of 40 chapters.
        assertTrue(new File(ChapterStore.instance.rootDir, "20/39.txt").exists());
    }
}
