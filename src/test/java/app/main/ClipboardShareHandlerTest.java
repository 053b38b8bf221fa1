/*
 * Checks ClipboardShareHandler.checkClipboard against various clipboard contents. Plain text, JSON
 * without a channel, and JSON with an empty channel are each rejected and stay on the clipboard.
 * None of them sets ChannelInfo's channel. JSON with a non-empty channel and invite code is
 * accepted: both values are copied into ChannelInfo and the clipboard is cleared.
 */
package app.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.sharebean.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardShareHandlerTest {
    @Test
    public void onlyValidShareDataIsAppliedAndCleared() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        // Three rejects: text that is not JSON, an object with only a book id, and a channel given
        // as an empty string.
        for (String other : new String[]{"hello", "{\"bookId\":5}", "{\"channel\":\"\"}"}) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, other));
            assertFalse(ClipboardShareHandler.checkClipboard(activity));
            // A rejected clip is left as it was, checked through its first item's text.
            assertEquals(other, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
        // Checked after all three rejects, so none of them stored a channel.
        assertNull(ChannelInfo.getInstance().channel);

        // A zero book id still applies the channel, but opens no page.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "{\"channel\":\"c2\",\"inviteCode\":\"ZZ9\",\"bookId\":0}"));
        assertTrue(ClipboardShareHandler.checkClipboard(activity));
        assertEquals("c2", ChannelInfo.getInstance().channel);
        assertEquals("ZZ9", ChannelInfo.getInstance().inviteCode);
        // Accepted data is consumed, so no primary clip remains.
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
