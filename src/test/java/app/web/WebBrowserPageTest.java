/*
 * Drives the web browser screen through its route and checks the address it loads and what it
 * shows. start follows an ARouter postcard to the Intent the app starts, builds the activity from
 * that Intent and drains the main looper. open and loaded build on start, and loaded returns the
 * last address the shadow web view was asked to load. The test stores a user in the global store
 * between loads, so that later local-host loads carry its token, then calls the web view clients
 * by hand to check the title and progress bar.
 */
package app.web;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.basic.bean.User;
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import app.base.util.GsonUtils;
import app.core.base.common.Global;
import app.resource.R;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserPageTest {
    @BeforeClass
    public static void server() {
        // The returned server is dropped; the call is made so the shared server exists before any
        // screen is opened.
        TestServer.get();
    }

    /**
     * Follows the route the way the app does, and opens the screen it starts.
     */
    public static ActivityController<WebBrowserActivity> start(Postcard postcard) {
        // Work posted earlier is run off first, so it cannot land between the navigation and the
        // wait below.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda hand the found Intent out, since a lambda may
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        postcard.navigation(RuntimeEnvironment.getApplication());
        // The start may only happen once ARouter's interceptors let the navigation through, so the
        // test idles until Robolectric records one rather than reading it at once.
        TestServer.idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        // Fails here if the route led to another screen, before its Intent is used to build this
        // one.
        assertEquals(WebBrowserActivity.class.getName(), next[0].getComponent().getClassName());
        // The routed Intent carries the postcard's extras, such as url, into the activity exactly
        // as the app passes them.
        ActivityController<WebBrowserActivity> screen = Robolectric.buildActivity(WebBrowserActivity.class, next[0]).setup();
        // Drains what the screen posted during setup, such as its first load, before callers read
        // the web view.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    public static WebBrowserActivity open(Postcard postcard) {
        return start(postcard).get();
    }

    public static String loaded(String url) {
        WebBrowserActivity activity = open(ARouter.getInstance().build("/webbrowser/main").withString("url", url));
        // The shadow only records the requested address; nothing is fetched.
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsWithTheUsersTokenAndShowsItsTitleAndProgress() {
        // Logged out, the address is loaded as given.
        assertEquals("http://127.0.0.1/rules", loaded("http://127.0.0.1/rules"));
        // Stores a user with token t1 under a null key. From here a local-host address gains the
        // token, joined with & after an existing query (p?x=1 becomes p?x=1&token=t1) and with ?
        // otherwise (invite becomes invite?token=t1).
        Global.getInstance().put(User.class, null, GsonUtils.getGson().fromJson("{\"id\":\"7\",\"token\":\"t1\"}", User.class));
        assertEquals("http://127.0.0.1/p?x=1&token=t1", loaded("http://127.0.0.1/p?x=1"));
        // Another host never gets the token.
        assertEquals("https://example.com/p?x=1", loaded("https://example.com/p?x=1"));

        WebBrowserActivity activity = open(ARouter.getInstance().build("/webbrowser/main").withString("url", "http://127.0.0.1/invite"));
        ShadowWebView web = shadowOf(activity.mWebView);
        assertEquals("http://127.0.0.1/invite?token=t1", web.getLastLoadedUrl());
        assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.mWebView.getSettings().getDomStorageEnabled());

        // The page starts, runs to 100 and gets its title: the bar shows over the line, then fades out.
        View bar = activity.findViewById(R.id.progressbar);
        // The shadow web view fires no callbacks of its own, so the clients are driven directly.
        web.getWebViewClient().onPageStarted(activity.mWebView, "http://127.0.0.1/invite?token=t1", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.progressContainer.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.mWebView, 40);
        web.getWebChromeClient().onReceivedTitle(activity.mWebView, "Invite friends");
        assertEquals("Invite friends", activity.titleView.getText().toString());
        web.getWebChromeClient().onProgressChanged(activity.mWebView, 100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // At 100 the bar is still visible; it is gone only after 2 s of looper time, so the hide
        // is posted with a delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, activity.progressContainer.getVisibility());
    }
}
