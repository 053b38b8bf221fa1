/*
 * Provides one in-process AppServer for every Robolectric test in the JVM. The static initializer
 * runs once, on the class's first use, so a test only has to touch TestServer (as get does) to
 * have the server running and the property set. startMain and idleUntil run the main looper by
 * hand, because the app's callbacks that other threads queue there run only when the looper is
 * idled.
 */
package testing;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.core.base.common.Global;
import appserver.AppServer;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.repository.bean.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once on a free loopback port and points the app's "app.server.url"
 * setting at it, before the app starts.
 */
public final class TestServer {
    public static final AppServer SERVER;

    static {
        try {
            // Port 0 lets the system pick a free port, and baseUrl later reads back the port it
            // picked.
            SERVER = new AppServer().start(0);
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped and
            // the class then fails to load.
            throw new IllegalStateException(e);
        }
        System.setProperty("app.server.url", SERVER.baseUrl());
    }

    private TestServer() {
    }

    public static AppServer get() {
        return SERVER;
    }

    /**
     * Opens the main screen once the app has its config from the server, and lets its first
     * frame be laid out.
     */
    public static ActivityController<MainActivity> startMain() {
        idleUntil(() -> Global.getInstance().get(AppConfig.class) != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Runs the main looper until the condition holds: network answers and ARouter's interceptors
     * come back to the main thread from other threads.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten seconds, measured with nanoTime so that changes to the wall clock do not move the
        // deadline.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
