/*
 * Checks that the reader puts an ad page after every advInterval turns and that the ad's own rect
 * takes touches without turning the page. It also checks that the turn count survives cancelled
 * turns and going back, and that an interval of zero shows no ad. The second half switches the ad
 * platform to csj and checks how the helper keeps and reuses template ad views. Config goes into
 * TestServer before any Reader opens; later changes reach the app only through AppConfig.load and
 * a wait for the new value.
 */
package app.reader;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatra.novel.modules.reader.pagewidget.AdvPageContainer;
import com.lanlatra.repository.bean.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.reader.page.AdPage;
import app.reader.page.CoverPageLoader;
import app.reader.page.PageAdvHelper;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderAdPagesTest {
    /**
     * Runs once before any Reader is built, so the first config the app loads already has ads on
     * and an interval of 4.
     */
    @BeforeClass
    public static void server() {
        TestServer.get().config.addProperty("adEnabled", true);
        TestServer.get().config.addProperty("advInterval", 4);
    }

    /** Taps forward until the page turns into an ad page; the number of taps it took. */
    private static int tapsToAd(Reader reader) {
        // Ten taps is the upper limit; -1 means no ad page appeared, which makes the equality
        // checks below fail.
        for (int taps = 1; taps <= 10; taps++) {
            reader.tap(0.9f);
            TestServer.idleUntil(() -> reader.loader().currentPage != null);
            if (reader.loader().currentPage instanceof AdPage) {
                return taps;
            }
        }
        return -1;
    }

    @Test
    public void showsAnAdPageEveryIntervalKeepsTheCountAndGivesTheAdItsTouches() {
        Reader reader = new Reader("5");
        CoverPageLoader loader = reader.loader();
        PageAdvHelper helper = reader.activity.advHelper;
        // Waits until the helper has a container and at least one ad rect, since the touches below
        // read those rects.
        TestServer.idleUntil(() -> helper.getAdPageContainer() != null && !helper.getAdRects().isEmpty());

        // The fourth turn shows the ad page, drawn from the ad stand-in's ad.
        assertEquals(4, tapsToAd(reader));
        assertEquals("广点通广告1：read_page", helper.getTitleView().getText().toString());
        assertEquals(4, reader.activity.pageView.animController.getTouchInfo().getFlag());
        // A tap inside the ad's rect goes to the ad and leaves the page where it is.
        Rect look = helper.getAdRects().get(helper.getLookTextView());
        reader.touch(MotionEvent.ACTION_DOWN, look.centerX(), look.centerY());
        reader.touch(MotionEvent.ACTION_UP, look.centerX(), look.centerY());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(loader.currentPage instanceof AdPage);
        // One log entry under the NativeUnifiedADData tag is the sign that the touch reached the
        // ad.
        assertEquals(1, ShadowLog.getLogsForTag("NativeUnifiedADData").size());

        // Turning past the ad goes on to the page after the one it interrupted (chapter 3); the
        // next ad comes after the interval again, also when a turn is cancelled on the way.
        reader.tap(0.9f);
        assertFalse(loader.currentPage instanceof AdPage);
        // Each tap turns one chapter here: the first tap leaves the cover for chapter 0, taps two
        // and three reach chapters 1 and 2, the fourth shows the ad, and this tap lands on chapter
        // 3.
        assertEquals(3, loader.chapterIndex);
        reader.drag(0.5f, 0.5f);
        assertEquals(3, loader.chapterIndex);
        assertEquals(4, tapsToAd(reader));
        // Back from the ad is the page it interrupted; a cancelled turn onto the ad stays there.
        reader.tap(0.1f);
        // The ad was reached after chapters 4, 5 and 6, so the left-edge tap lands on chapter 6.
        // The drag after it is taken back, so the next forward tap makes tapsToAd return 1.
        assertEquals(6, loader.chapterIndex);
        reader.drag(0.5f, 0.5f);
        assertFalse(loader.currentPage instanceof AdPage);
        assertEquals(6, loader.chapterIndex);
        assertEquals(1, tapsToAd(reader));
        reader.tap(0.9f);
        // After chapter index 7 the progress is 8/25: one more than the index, over 20 + 5
        // chapters.
        assertEquals(7, loader.chapterIndex);
        // The footer's reading percent is the chapter's place in the book.
        assertEquals(8 / 25f, loader.getReadProgress(), 0.0001f);

        // An interval of zero shows no ad page.
        TestServer.get().config.addProperty("advInterval", 0);
        AppConfig.load();
        // Waits until the reloaded config holds the new interval, so the taps below cannot still
        // use 4.
        TestServer.idleUntil(() -> AppConfig.getAppConfig().getAdvInterval() == 0);
        reader.tap(0.9f);
        reader.tap(0.9f);
        assertFalse(loader.currentPage instanceof AdPage);

        // The bytedance platform's template ads: past the four kept ones, each is shown again in
        // a new container, which alone stays in the window.
        TestServer.get().config.addProperty("advInterval", 2);
        TestServer.get().config.addProperty("adPlatform", "csj");
        AppConfig.load();
        TestServer.idleUntil(() -> "csj".equals(AppConfig.getAppConfig().getAdPlatform()));
        Reader csj = new Reader("24");
        PageAdvHelper templates = csj.activity.advHelper;
        // Stops after 30 taps or once five template ads have loaded, whichever comes first.
        for (int taps = 0; taps < 30 && templates.getAdLoadCount() < 5; taps++) {
            csj.tap(0.9f);
            // The turned page and the view loaded for this count are shown before the next turn.
            TestServer.idleUntil(() -> csj.loader().currentPage != null
                    && templates.getAdViews().size() == Math.min(templates.getAdLoadCount(), 4)
                    && templates.getAdRects().containsKey(templates.getAdViews().get(templates.getAdViews().size() - 1)));
        }
        assertEquals(5, templates.getAdLoadCount());
        // With five loads, the view at index 5 % 3, that is 2, is the one expected back inside the
        // ad page container.
        View reused = templates.getAdViews().get(5 % 3);
        TestServer.idleUntil(() -> reused.getParent() != null && reused.getParent().getParent() == templates.getAdPageContainer());
        ViewGroup decor = (ViewGroup) csj.activity.getWindow().getDecorView();
        int containers = 0;
        // Counts the AdvPageContainer children of the decor view; exactly one may remain after the
        // reuse.
        for (int i = 0; i < decor.getChildCount(); i++) {
            containers += decor.getChildAt(i) instanceof AdvPageContainer ? 1 : 0;
        }
        assertEquals(1, containers);
    }
}
