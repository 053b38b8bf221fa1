/*
 * Checks how the browser screen's WebViewClient treats links and the back key. Web and asset URLs
 * load in the WebView, and a custom scheme with no app to open it is swallowed. A scheme that an
 * installed activity handles first asks through a ConfirmDialog. The package manager is given such
 * an activity partway through, so the steps before and after that point get different results for
 * the same URL.
 */
package app.web;

import app.resource.R;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.novel.basic.dialog.ConfirmDialog;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserLinksTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals text; it returns the
     * first match or null.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((TextView) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Asserts that the client consumed the URL and that the newest dialog is a showing
     * ConfirmDialog, then returns it.
     */
    private static ConfirmDialog ask(WebBrowserActivity activity, WebViewClient client, String url) {
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, url));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        return (ConfirmDialog) dialog;
    }

    @Test
    public void appLinksAskFirstWebLinksLoadInPlaceAndBackGoesThroughHistory() {
        WebBrowserActivity activity = WebBrowserPageTest.open(ARouter.getInstance().build("/webbrowser/main").withString("url", "https://127.0.0.1/rules"));
        ShadowWebView web = shadowOf(activity.mWebView);
        WebViewClient client = web.getWebViewClient();

        // false for the https, http and file URLs means the WebView loads them itself.
        for (String url : new String[]{"https://127.0.0.1/a", "http://127.0.0.1/b", "file:///android_asset/c.html"}) {
            assertFalse(url, client.shouldOverrideUrlLoading(activity.mWebView, url));
        }
        // A scheme no app opens is dropped without a question.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "novelapp://open"));
        assertNull(ShadowDialog.getLatestDialog());

        // Registers an activity with a VIEW filter for the novelapp scheme, so the same URL now
        // resolves to an app.
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("novelapp");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, filter);

        ConfirmDialog dialog = ask(activity, client, "novelapp://open");
        assertEquals(activity.getString(R.string.tips), dialog.getHeaderText().toString());
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.cancel)).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = ask(activity, client, "novelapp://open");
        // While it asks, a second link does not ask again.
        client.shouldOverrideUrlLoading(activity.mWebView, "novelapp://other");
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // The second link left the first dialog in place, and allowing it starts a VIEW intent for
        // the first URL only.
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.allow_to_open)).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("novelapp://open", opened.getDataString());

        // Two history entries give the WebView somewhere to go back to. The first back key calls
        // goBack once and keeps the screen, and the second back key finishes it.
        web.pushEntryToHistory("https://127.0.0.1/rules");
        web.pushEntryToHistory("https://127.0.0.1/a");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
