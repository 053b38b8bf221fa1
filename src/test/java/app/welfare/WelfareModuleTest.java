/*
 * Checks that logging in merges reading stats and that the user index sets the reading-reward
 * steps. stats builds a ReaderInfo from a count, minutes and words. One is stored under a null key
 * and one under the user's name; login is expected to sum them into the user's entry and remove
 * the null one.
 */
package app.welfare;

import com.lanlatra.novel.sharebean.ReaderInfo;
import com.lanlatra.repository.bean.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.base.common.Global;
import appserver.AppServer;
import testing.TestServer;
import testing.WelfareTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareModuleTest {
    @BeforeClass
    public static void server() {
        AppServer.Account account = new AppServer.Account();
        // Seven server-side minutes reach the steps 1 and 1 + 5 = 6, but not 1 + 5 + 10 = 16.
        account.readMinutes = 7;
        TestServer.get().accounts.put("token-fay", account);
    }

    private static ReaderInfo stats(int count, long minutes, long words) {
        ReaderInfo info = new ReaderInfo();
        info.setReadCount(count);
        // Converted to milliseconds, the unit getReadTime returns.
        info.setReadTime(minutes * 60_000L);
        info.setReadWordCount(words);
        return info;
    }

    @Test
    public void loginMergesReadingStatsAndTheUserIndexRecordsRewards() {
        Global store = Global.getInstance();
        store.put(ReaderInfo.class, null, stats(2, 5, 1000));
        store.put(ReaderInfo.class, "fay", stats(1, 1, 500));

        WelfareTab tab = WelfareTab.open();
        tab.login("fay");
        // Summed field by field: count 2 + 1 = 3, time 5 + 1 = 6 minutes, words 1000 + 500 = 1500.
        ReaderInfo merged = store.get(ReaderInfo.class);
        assertEquals(3, merged.getReadCount());
        assertEquals(6 * 60_000L, merged.getReadTime());
        assertEquals(1500, merged.getReadWordCount());
        assertNull(store.get(ReaderInfo.class, null));

        // The tab loads the user index: its 7 minutes reach the steps 1 and 1 + 5.
        TestServer.idleUntil(() -> AppConfig.getAppConfig().containsReadingReward(1));
        assertTrue(AppConfig.getAppConfig().containsReadingReward(5));
        assertFalse(AppConfig.getAppConfig().containsReadingReward(10));
    }
}
