/*
 * Runs the real startup path under Robolectric. SplashActivity is built, and the test waits for
 * the activity it starts, which must be MainActivity, then builds that with the same intent. It
 * then checks the registered modules, the foreground tracker, the chapter store directory, the X5
 * log line and the loaded AppConfig. Only after those checks does it render the main window.
 */
package app.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lanlatra.basic.app.App;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import app.core.base.common.Global;
import app.core.base.util.LogUtil;
import app.novel.base.module.AppModule;
import app.novel.main.feature.bookshelf.chapter.ChapterStore;
import app.novel.tracker.ForegroundTracker;
import com.lanlatra.repository.bean.AppConfig;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, with Robolectric as the host: the server stand-in, the
 * launcher activity, then the screen it opens. Writes target/main-screen.png and prints which
 * screen is showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void server() {
        // Creates the server before any activity runs, so the requests made during startup have
        // somewhere to go.
        TestServer.get();
    }

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication shadowApp = shadowOf(app);
        // A one-slot array lets the lambda keep the intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        // The four modules were registered and initialised.
        StringBuilder names = new StringBuilder();
        for (AppModule module : app.modules) {
            names.append(module.getName()).append(' ');
        }
        // Names are joined in registration order, each followed by a space, hence the trailing
        // space.
        assertEquals("main_app bookShelf welfare webbrowser ", names.toString());
        assertTrue(ForegroundTracker.instance.foreground);
        assertTrue(ChapterStore.instance.rootDir.isDirectory());
        assertTrue(ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(l -> l.msg.startsWith("initX5Environment")));
        // The wait lasts until Global holds an AppConfig, so the flag read next comes from loaded
        // config.
        TestServer.idleUntil(() -> Global.getInstance().get(AppConfig.class) != null);
        assertTrue(AppConfig.getAppConfig().isResumeSplashEnabled());

        View root = main.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size into an ARGB_8888 bitmap; native graphics
        // mode makes the pixels real.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(App.getCurrentActivity());
        System.out.println("Showing: " + App.getCurrentActivity().getClass().getSimpleName()
                + " (tab " + main.currentTab + "), picture in " + png.getAbsolutePath());
        Log.i(LogUtil.TAG, "started");
    }
}
