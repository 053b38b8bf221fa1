/*
 * Checks that the browser screen builds the handler class named in web_client, registers it as a
 * JavaScript interface under its getName, and passes every page event to it in order until
 * destroy. Recorder writes each callback into events and stores itself in a static field, which is
 * how the test gets hold of the instance the screen made. A second screen checks that
 * WelfareWebClient, chosen the same way, colours the title white.
 */
package app.web;

import android.graphics.Color;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity;
import com.lanlatra.modules.welfare.web.WelfareWebClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.basic.web.BrowserHandler;
import app.basic.web.JavascriptBridge;
import app.basic.web.WebBrowserView;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserHandlerTest {
    /** A page's handler that its script can call, noting each event the screen hands it. */
    public static class Recorder implements BrowserHandler, JavascriptBridge {
        /**
         * Overwritten by each new Recorder, so it points at the one made most recently.
         */
        static Recorder last;
        final List<String> events = new ArrayList<>();

        public Recorder() {
            last = this;
        }

        @Override
        public String getName() {
            // This name is the key under which the page's script finds the handler, and it is
            // checked as the interface name below.
            return "recorder";
        }

        @Override
        public void initWebBrowser(WebBrowserView view) {
            events.add("init");
        }

        @Override
        public void onPageStarted(String url) {
            events.add("started " + url);
        }

        @Override
        public void onPageFinished(String url) {
            events.add("finished " + url);
        }

        @Override
        public void onProgressChanged(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            events.add("link " + url);
            // Returning true means the handler took the link; only URLs ending in /taken qualify.
            return url.endsWith("/taken");
        }

        @Override
        public void onDestroy() {
            events.add("destroy");
        }
    }

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void screenCreatesTheNamedHandlerAndCallsItAtEachPageEvent() {
        ActivityController<WebBrowserActivity> screen = WebBrowserPageTest.start(ARouter.getInstance().build("/webbrowser/main")
                .withString("url", "http://127.0.0.1/page").withString("web_client", Recorder.class.getName()));
        WebBrowserActivity activity = screen.get();
        Recorder handler = Recorder.last;
        assertSame(handler, activity.getBrowserHandler());
        ShadowWebView web = shadowOf(activity.mWebView);
        assertSame(handler, web.getJavascriptInterface("recorder"));

        // The page goes on to its next page, which loads in full.
        web.performSuccessfulPageLoadClientCallbacks();
        activity.mWebView.loadUrl("http://127.0.0.1/page2");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The handler takes the links it wants; the others go to the screen.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "http://127.0.0.1/taken"));
        // No dialog may appear for a link the handler took.
        assertNull(ShadowDialog.getLatestDialog());
        screen.pause().stop().destroy();
        // The expected list fixes the order: init, progress 10 before started, the rest of the
        // progress, finished, the taken link, and then destroy from the end of the lifecycle.
        assertEquals(Arrays.asList("init", "progress 10", "started http://127.0.0.1/page2", "progress 40", "progress 80",
                "progress 100", "finished http://127.0.0.1/page2", "link http://127.0.0.1/taken", "destroy"), handler.events);

        // The invite page's handler draws the title white over the page under the transparent toolbar.
        WebBrowserActivity invite = WebBrowserPageTest.open(ARouter.getInstance().build("/webbrowser/main")
                .withBoolean("toolbar_transparent", true).withString("url", "http://127.0.0.1/invite")
                .withString("web_client", "com.lanlatra.modules.welfare.web.WelfareWebClient"));
        assertTrue(invite.getBrowserHandler() instanceof WelfareWebClient);
        assertEquals(Color.WHITE, invite.titleView.getCurrentTextColor());
    }
}
