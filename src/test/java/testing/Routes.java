/*
 * Helpers shared by the tests to follow the app's navigation under Robolectric. started runs off
 * pending work, runs an action and waits for the Intent it starts. open starts the main screen,
 * navigates from it and builds whichever activity that Intent names. readAndReturn runs a reader
 * screen until its page loader finishes, then gives a cancelled result back to the screen that
 * started it.
 */
package testing;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.reader.page.PageLoader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Follows the app's routes: the Intent a navigation or a click starts, and the screen it opens.
 */
public final class Routes {
    private Routes() {
    }

    /** The next Intent started after the action, once ARouter's interceptors have let it through. */
    public static Intent started(Runnable action) {
        // Pending work runs first so that it cannot start an activity that would be mistaken for
        // the action's.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        action.run();
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the Intent off the queue, so each call yields a newer
        // start.
        TestServer.idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    /** Navigates to the route from the main screen and opens the screen it leads to. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Postcard postcard) throws ClassNotFoundException {
        Activity main = TestServer.startMain().get();
        Intent intent = started(() -> postcard.navigation(main));
        // The class comes from the Intent, so T is unchecked; a mismatch surfaces as a
        // ClassCastException where the caller assigns the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the reader the screen started, leaves it once its chapter shows, and goes back to the screen. */
    public static void readAndReturn(Activity screen, Intent reader) {
        ActivityController<ReaderActivity> read = Robolectric.buildActivity(ReaderActivity.class, reader).setup();
        // STATUS_FINISH marks the chapter as shown.
        TestServer.idleUntil(() -> read.get().pageLoader.status == PageLoader.STATUS_FINISH);
        // The reader is only paused, not stopped or destroyed.
        read.pause();
        // Hands back RESULT_CANCELED with no data, as if the reader had been left with back.
        shadowOf(screen).receiveResult(reader, Activity.RESULT_CANCELED, null);
        // Runs what the screen posts in reply to the result.
        ShadowLooper.idleMainLooper();
    }
}
