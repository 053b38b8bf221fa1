/*
 * Registers the dialog factory and two store callbacks: UserMergeCallback for User changes, and a
 * UserIndex callback that passes the reported read minutes to applyReadingRewards. That method
 * marks in AppConfig each reading-reward tier whose cumulative threshold is reached and is not yet
 * recorded, storing false, and saves the config only if it changed.
 */
package welfare;

import com.lanlatra.basic.bean.User;
import com.lanlatra.novel.sharebean.ReaderInfo;
import com.lanlatra.novel.sharebean.UserIndex;
import com.lanlatra.repository.bean.AppConfig;

import app.core.base.common.Global;
import app.download.ui.DialogHost;
import app.novel.basic.service.Services;
import app.welfare.dialog.factory.DialogFactory;
import app.novel.base.module.AppModule;

import java.util.LinkedHashMap;

public final class WelfareModule extends AppModule {

    public int lastRewardMinutes;

    @Override
    public String getName() {
        return "welfare";
    }


    @Override
    public void register() {
        Services.register(DialogHost.class, new DialogFactory());
        Global store = Global.getInstance();
        store.register(User.class, new UserMergeCallback<>(store), false);
        store.register(UserIndex.class, userIndex -> {
            if (userIndex != null) {
                applyReadingRewards(userIndex.getReadMinutes());
            }
        });
    }


    /**
     * 按累计档位, 为配置中尚未记录的阅读奖励写入记录
     */
    public final void applyReadingRewards(int readMinute) {

        // A repeated value is skipped, but 0 is always processed.
        if (lastRewardMinutes != 0 && lastRewardMinutes == readMinute) {
            return;
        }



        Global store = Global.getInstance();
        ReaderInfo readerInfo = store.get(ReaderInfo.class);
        long readerMilliSecond = readerInfo != null ? readerInfo.getReadTime() : 0;

        // Skips when the reported minutes do not exceed the local read time: 5 minutes is 300000
        // ms, so a local 320000 ms returns here.
        if (readMinute * 60 * 1000 <= readerMilliSecond) {
            return;
        }

        // Set only after both checks, so values rejected above are not remembered.
        lastRewardMinutes = readMinute;

        AppConfig appConfig = AppConfig.getAppConfig();
        LinkedHashMap<Integer, Integer> readingRewards = appConfig.getReadingRewards();
        if (readingRewards == null) {
            return;
        }

        boolean updated = false;
        int totalReadTime = 0;
        // Keys add up in map order: keys 5, 10 and 15 give thresholds 5, 15 and 30, so 20 minutes
        // records tiers 5 and 10.
        for (Integer readingTime : readingRewards.keySet()) {
            totalReadTime += readingTime;
            if (readMinute >= totalReadTime && !appConfig.containsReadingReward(readingTime)) {
                // The recorded tier makes containsReadingReward true, so later calls skip it.
                appConfig.putReadingReward(readingTime, false);
                updated = true;
            }
        }

        if (updated) {
            // The config is written back only when a tier was added.
            Global.getInstance().put(AppConfig.class, appConfig);
        }
    }
}
