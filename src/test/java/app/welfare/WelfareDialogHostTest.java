/*
 * Checks the DialogHost service from the welfare module. Its dialog fragment is the welfare index
 * page, and showDialog shows the gold popup with the given coins and closes it by itself. The
 * timing fixes the auto-close between 1400 and 1500 ms of main-looper time, after which the
 * listener passed in must have run.
 */
package app.welfare;

import android.app.Dialog;
import android.widget.TextView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.download.ui.DialogHost;
import app.novel.basic.service.Services;
import app.welfare.dialog.ReceiveGoldDialog;
import testing.TestServer;
import welfare.profit.fragment.WelfareIndexFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareDialogHostTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void dialogHostGivesTheWelfarePageAndTheGoldPopup() {
        MainActivity main = TestServer.startMain().get();
        DialogHost host = Services.get(DialogHost.class);
        assertTrue(host.getDialogFragment() instanceof WelfareIndexFragment);

        // A one-element array lets the listener lambda record the dismissal.
        boolean[] dismissed = new boolean[1];
        host.showDialog(main, dialog -> dismissed[0] = true, 30);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ReceiveGoldDialog && popup.isShowing());
        assertEquals("金币+30", ((TextView) popup.findViewById(R.id.tv_gold1)).getText().toString());
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        // Still open at 1400 ms, closed after 100 more: the close lands in (1400, 1500].
        assertTrue(popup.isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
        assertTrue(dismissed[0]);
    }
}
