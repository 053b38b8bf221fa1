/*
 * Checks that an ARouter navigation repeated to the same path within 300 ms is interrupted, while
 * a different path or a later call arrives. navigate builds a route from the main activity and
 * reports through a NavCallback whether it arrived or was interrupted.
 */
package app.main.route;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.novel.modules.index.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testing.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteDebounceInterceptorTest {
    /**
     * Context for navigation, set at the start of the test before navigate runs.
     */
    private Activity activity;

    private String navigate(String path) {
        // Written by the callback and polled by idleUntil; null means no callback has run yet.
        String[] result = new String[1];
        ARouter.getInstance().build(path).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                result[0] = "arrived";
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                result[0] = "interrupted";
            }
        });
        TestServer.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void secondNavigationToSamePathWithin300msIsInterrupted() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("arrived", navigate("/search/my_search"));
        // 250 ms later is still inside the window, so the repeat to the same path is interrupted.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals("interrupted", navigate("/search/my_search"));
        // A different path is not held back by the recent call to the other one.
        assertEquals("arrived", navigate("/search/add_findbook"));
        // 300 ms after the previous call, the same path arrives again.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("arrived", navigate("/search/add_findbook"));
    }
}
