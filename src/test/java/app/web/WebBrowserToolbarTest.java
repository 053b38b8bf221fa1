/*
 * Checks the web browser screen's two toolbar layouts, chosen by the toolbar_transparent route
 * extra. open builds the screen through WebBrowserPageTest.open with a fixed local address and
 * that flag. color reads the solid colour behind the progress container, which is the line under
 * the toolbar.
 */
package app.web;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.basic.util.ResourceUtil;
import app.basic.util.StatusBarUtil;
import app.resource.R;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserToolbarTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static WebBrowserActivity open(boolean transparent) {
        return WebBrowserPageTest.open(ARouter.getInstance().build("/webbrowser/main")
                .withString("url", "http://127.0.0.1/rules").withBoolean("toolbar_transparent", transparent));
    }

    private static int color(WebBrowserActivity activity) {
        // The cast expects a ColorDrawable background in both modes; any other drawable would
        // throw ClassCastException.
        return ((ColorDrawable) activity.progressContainer.getBackground()).getColor();
    }

    @Test
    public void toolbarIsTransparentOverThePageOrAPaddedColouredBar() {
        // The coloured bar: under the status bar, the page starts below the toolbar and its line.
        WebBrowserActivity bar = open(false);
        assertFalse(bar.isToolbarTransparent());
        assertEquals(StatusBarUtil.getStatusBarHeight(bar), bar.toolbarLayout.getPaddingTop());
        assertTrue(bar.toolbarLayout.getHeight() > 0);
        // The page's top padding is the measured toolbar height plus 1 dp for the line, so content
        // starts just below both.
        assertEquals(bar.toolbarLayout.getHeight() + ResourceUtil.dpToPx(bar, 1f), bar.mWebView.getPaddingTop());
        assertEquals(ContextCompat.getColor(bar, R.color.colorDefaultLine), color(bar));

        // Transparent: the page runs up under the toolbar, with no line.
        WebBrowserActivity over = open(true);
        assertTrue(over.isToolbarTransparent());
        // No padding and a transparent line: the page is drawn under the toolbar.
        assertEquals(0, over.mWebView.getPaddingTop());
        assertEquals(Color.TRANSPARENT, color(over));
    }
}
