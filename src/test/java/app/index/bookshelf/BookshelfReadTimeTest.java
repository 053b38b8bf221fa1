/*
 * Checks that the bookshelf's reading-time label follows the ReaderInfo held in the Global value
 * store. The label starts at 0 minutes. It shows the stored duration in whole minutes once a
 * record dated today is put. It drops back to 0 when that record is replaced by one dated a day
 * earlier. Each assertion runs right after its put with no idling, so the label must update
 * synchronously.
 */
package app.index.bookshelf;

import android.widget.TextView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.sharebean.ReaderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.base.common.Global;
import app.novel.basic.util.TimeUtils;
import testing.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookshelfReadTimeTest {
    @BeforeClass
    public static void noAds() {
        TestServer.get().config.addProperty("adEnabled", false);
    }

    @Test
    public void showsTodaysReadingTimeFromTheValueStore() {
        MainActivity main = TestServer.startMain().get();
        TextView readTime = main.findViewById(R.id.tv_read_time);
        assertEquals(main.getString(R.string.today_read_time_n) + " 0 分钟", readTime.getText().toString());

        ReaderInfo info = new ReaderInfo();
        info.setDate(TimeUtils.today());
        // 25 minutes in milliseconds: 25 * 60000 ms is shown as 25 in the label.
        info.setReadDuration(25 * 60_000L);
        Global.getInstance().put(ReaderInfo.class, info);
        assertEquals(main.getString(R.string.today_read_time_n) + " 25 分钟", readTime.getText().toString());

        // Time read on another day does not count.
        ReaderInfo yesterday = new ReaderInfo();
        // One day (86,400,000 ms) before today, so its 40 minutes are excluded and the label shows
        // 0.
        yesterday.setDate(TimeUtils.today() - 86_400_000L);
        yesterday.setReadDuration(40 * 60_000L);
        Global.getInstance().put(ReaderInfo.class, yesterday);
        assertEquals(main.getString(R.string.today_read_time_n) + " 0 分钟", readTime.getText().toString());
    }
}
