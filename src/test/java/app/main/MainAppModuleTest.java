/*
 * Exercises what happens as the main activity leaves and returns to the foreground: the
 * ForegroundTracker flag, a splash screen started after a long enough absence, and a clipboard
 * check on resume. Before each test, the setup waits for AppConfig to reach the Global store and
 * then starts the main activity through an ActivityController. The background helper pauses and
 * stops it, advances the main looper clock by the given time and discards intents started so far.
 * Each test then resumes the controller and checks which activity, if any, starts next.
 */
package app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanlatra.basic.app.App;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.ui.SplashActivity;
import com.lanlatra.repository.bean.AppConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.core.base.common.Global;
import app.novel.tracker.ForegroundTracker;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Instrumented, so that MainAppModule's System.currentTimeMillis follows Robolectric's clock.
@Config(instrumentedPackages = "app.main")
public class MainAppModuleTest {
    /**
     * Shadow of the application, used to read and clear the queue of started activities.
     */
    private ShadowApplication shadowApp;
    /**
     * Kept so tests can drive pause, stop, start, resume and focus changes in order.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() {
        // Creates or fetches the test server once, before any test runs.
        TestServer.get();
    }

    @Before
    public void startMain() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // The activity is built only after an AppConfig is in the Global store.
        TestServer.idleUntil(() -> Global.getInstance().get(AppConfig.class) != null);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void background(Duration duration) {
        // Pause then stop, the order in which an activity leaves the foreground.
        main.pause().stop();
        // Moves the clock forward by the whole duration, so the time away is exactly this long.
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // Drops intents started while leaving, so later checks see only what resuming starts.
        shadowApp.clearNextStartedActivities();
    }

    @Test
    public void reportsForegroundAndShowsSplashAfterLongBackground() {
        assertTrue(ForegroundTracker.instance.foreground);
        // 31 seconds, one more than the 30 seconds that the next test shows to be too short.
        background(Duration.ofSeconds(31));
        assertFalse(ForegroundTracker.instance.foreground);
        main.start().resume();
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash is started with direct_finish set, and built with that intent it is already
        // finishing after setup.
        assertTrue(next[0].getBooleanExtra("direct_finish", false));
        assertTrue(Robolectric.buildActivity(SplashActivity.class, next[0]).setup().get().isFinishing());
    }

    @Test
    public void shortBackgroundOrNoNetworkShowsNoSplash() {
        // Exactly 30 seconds away is not enough for a splash.
        background(Duration.ofSeconds(30));
        main.start().resume();
        // Gives resume a second of looper time to start something before asserting that nothing
        // started.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowApp.getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even five minutes away starts no splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        background(Duration.ofMinutes(5));
        main.start().resume();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void resumeChecksClipboardOnceWindowHasFocus() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        background(Duration.ofSeconds(1));
        // Clip with a channel, an invite code and book id 7, placed while the activity is stopped
        // so it is there on resume.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "{\"channel\":\"c1\",\"inviteCode\":\"AB12\",\"bookId\":7}"));
        main.start().resume();
        // No focus yet: the check waits and retries every 100 ms.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowApp.getNextStartedActivity());
        // Focus now arrives, so the next retry within 100 ms goes ahead with the check.
        main.windowFocusChanged(true);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(BookDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The book id from the clip arrives as a long extra.
        assertEquals(7L, next[0].getLongExtra("book_id", 0));
        // Passes if the clip was removed or if it no longer has a text item.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0
                && clipboard.getPrimaryClip().getItemAt(0).getText() != null);
    }
}
