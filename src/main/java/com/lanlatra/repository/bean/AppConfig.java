/*
 * Holds the server-sent app settings and the user's sign-in and reading-reward state, and passes
 * them through the shared value store. load fetches a config and puts it in the store, and
 * getAppConfig reads the stored one, or a fresh default when none is there. AppConfigGetter
 * listeners registered with the store hear of each new one. Several getters return the same field
 * under different names for different screens, so a field shows the same value under all its
 * names. The sign-in and reward-record setters change only the instance they are called on.
 */
package com.lanlatra.repository.bean;

import android.util.Log;

import com.lanlatra.basic.bean.BaseResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.basic.config.URLConfig;
import app.core.base.common.Global;
import app.core.base.util.LogUtil;
import app.net.RetrofitBuilder;
import app.novel.basic.util.TimeUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.http.GET;

/**
 * The server's settings for the app. The current values are kept in the value store; until the
 * server has answered, the defaults below apply.
 */
public class AppConfig {
    /** Seconds in background after which a resume shows the splash again; 0 or less disables it. */
    private int resumeSplashInterval = 30;
    private boolean resumeSplashEnabled;
    /** Reading-reward steps in minutes, each with its coins. */
    private LinkedHashMap<Integer, Integer> readingRewards;
    /** The reading rewards reached so far, each with whether it has been claimed. */
    private LinkedHashMap<Integer, Boolean> readingRewardRecords = new LinkedHashMap<>();
    private boolean adEnabled;
    /** The ad platform: "gdt", "csj" or "ssp". */
    private String adPlatform = "gdt";
    /** The platform of the reward videos: "gdt", "csj" or "ssp". */
    private String adConfig = "gdt";
    /** Whether a chapter download asks the user to watch a reward video first. */
    private boolean downloadNeedAd;

    /** The welfare tab's tasks: 1 shows them. */
    private int welfareSwitch;
    /** The coins (or, for the second, yuan) of the first three tasks; 0 hides a task. */
    private int firstTaskScore;
    private int secondTaskScore;
    private int thirdTaskScore;
    /** Yuan that the reading task lets the user withdraw, and the second task's cash. */
    private int readWithdrawAmount;
    private int cashRewardAmount;
    /** The third task's coins as its row shows them. */
    private int balanceReward;
    /** Coins per invited friend. */
    private int inviteReward;
    /** Sign-in coins: the task row's, today's and tomorrow's. */
    private Integer signInReward;
    private Integer signInCoin;
    private Integer tomorrowSignInCoin;
    /** Reward videos a day, the coins of each, the video ad's id and its platform. */
    public int novel_video_time = 5;
    public int novel_video_score;
    public String video_read_ad_score;
    public String video_read_ad_score_source;
    /** The reader: pages between two ad pages, free reading minutes before the continue-read
     * dialog, and the minutes and coins that a reward video unlocks. */
    private int advInterval = 5;
    private int freeReadMinutes = 30;
    private int unlockReadMinutes = 30;
    private int unlockReadGold;
    /** The user's sign-in: days in a row, the day (local midnight) and whether it was today. */
    private int signInDays;
    private long signInDate;
    private boolean signedInToday;

    public static AppConfig getAppConfig() {
        Global store = Global.getInstance();
        AppConfig config = store.get(AppConfig.class);
        // If the plain lookup finds nothing, the two-argument lookup is tried next.
        if (config == null) {
            config = store.get(AppConfig.class, null);
        }
        // A fresh default is returned but not stored, so sign-in or reward-record changes made on
        // it are gone at the next call.
        return config != null ? config : new AppConfig();
    }

    /**
     * The getter hears every new config that is kept in the value store.
     */
    public static void addAppConfigGetter(AppConfigGetter getter) {
        // Undone by removeAppConfigGetter with the same getter object.
        Global.getInstance().register(AppConfig.class, getter, false);
    }

    /**
     * The getter hears no more configs.
     */
    public static void removeAppConfigGetter(AppConfigGetter getter) {
        Global.getInstance().unregister(AppConfig.class, getter);
    }

    /**
     * Asks the server for the config and keeps its answer in the value store.
     */
    public static void load() {
        // The request runs on an io thread and its answer is handled on the main thread, so the
        // store is written from the main thread.
        RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(Api.class).getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Anything but code 200 with data leaves the stored config as it was. A failed
                    // request is only logged and is not retried.
                    if (response.getCode() == 200 && response.getData() != null) {
                        Global.getInstance().put(AppConfig.class, response.getData());
                    }
                }, error -> Log.w(LogUtil.TAG, "config not loaded", error));
    }

    public int getResumeSplashInterval() {
        return resumeSplashInterval;
    }

    public boolean isResumeSplashEnabled() {
        return resumeSplashEnabled;
    }

    public LinkedHashMap<Integer, Integer> getReadingRewards() {
        // Returns the stored map itself, not a copy. getReadTimeScore, getStageRewards and
        // getReadGoldRules hand out the same object.
        return readingRewards;
    }

    public boolean containsReadingReward(int readingTime) {
        // True for any tier with a record, claimed or not: after putReadingReward(10, false) this
        // is true, while isReadTimeReceived(10) is false.
        return readingRewardRecords.containsKey(readingTime);
    }

    public void putReadingReward(int readingTime, boolean claimed) {
        readingRewardRecords.put(readingTime, claimed);
    }

    /** The reading tiers in order (steps in minutes, each with its coins), as the task rows read them. */
    public LinkedHashMap<Integer, Integer> getReadTimeScore() {
        return readingRewards;
    }

    public LinkedHashMap<Integer, Integer> getStageRewards() {
        return readingRewards;
    }

    public boolean isReadTimeReceived(int readingTime) {
        // Boolean.TRUE.equals turns a missing record (null) into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(readingRewardRecords.get(readingTime));
    }

    public void setReadTimeReceived(int readingTime) {
        // Marks a tier claimed and adds it if it had no record; the same as putReadingReward(t,
        // true).
        readingRewardRecords.put(readingTime, true);
    }

    /**
     * For each reading tier in order, whether it is still to be received.
     */
    public List<Boolean> getReadReceivedStatus() {
        if (readingRewards == null) {
            // Null, not an empty list, when the config has no reward tiers.
            return null;
        }
        List<Boolean> status = new ArrayList<>();
        for (Integer readingTime : readingRewards.keySet()) {
            // Entries are negated: with tiers 5 and 30 and only 5 received, the list is [false,
            // true].
            status.add(!isReadTimeReceived(readingTime));
        }
        return status;
    }

    public int getWelfareSwitch() {
        return welfareSwitch;
    }

    public int getFirstTaskScore() {
        return firstTaskScore;
    }

    public int getSecondTaskScore() {
        return secondTaskScore;
    }

    public int getThirdTaskScore() {
        return thirdTaskScore;
    }

    public int getReadWithdrawAmount() {
        return readWithdrawAmount;
    }

    public int getCashRewardAmount() {
        return cashRewardAmount;
    }

    public int getBalanceReward() {
        return balanceReward;
    }

    public int getInviteReward() {
        return inviteReward;
    }

    public Integer getSignInReward() {
        return signInReward;
    }

    public Integer getSignInCoin() {
        return signInCoin;
    }

    public Integer getTomorrowSignInCoin() {
        return tomorrowSignInCoin;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public void setSignInDate(long signInDate) {
        this.signInDate = signInDate;
    }

    public void setSignedInToday(boolean signedInToday) {
        this.signedInToday = signedInToday;
    }

    /** Whether the user signed in today: the flag holds only on the day it was set. */
    public boolean isSignedInToday() {
        // Both parts are needed. A flag set yesterday fails the date test once today() moves on,
        // so setSignedInToday and setSignInDate must be called together.
        return signedInToday && signInDate == TimeUtils.today();
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdConfig() {
        return adConfig;
    }

    public boolean isDownloadNeedAd() {
        return downloadNeedAd;
    }

    /** The same as the ad switch, platform and reading rewards, under the reader's names. */
    public boolean isAdvEnabled() {
        return adEnabled;
    }

    public String getAdvSdkName() {
        return adPlatform;
    }

    public LinkedHashMap<Integer, Integer> getReadGoldRules() {
        return readingRewards;
    }

    /** Whether today's reading has reached this step. */
    public boolean isReadGoldEarned(int readingTime) {
        // Only checks whether a record exists for the step, claimed or not.
        return containsReadingReward(readingTime);
    }

    public int getAdvInterval() {
        return advInterval;
    }

    public int getFreeReadMinutes() {
        return freeReadMinutes;
    }

    public int getUnlockReadMinutes() {
        return unlockReadMinutes;
    }

    public int getUnlockReadGold() {
        return unlockReadGold;
    }

    /**
     * Implementers supply only onConfigChanged, and the default onChanged forwards the store's
     * callback to it. With one abstract method left, a lambda will do.
     */
    public interface AppConfigGetter extends Global.Callback<AppConfig> {
        void onConfigChanged(AppConfig appConfig);

        @Override
        default void onChanged(AppConfig value) {
            onConfigChanged(value);
        }
    }

    interface Api {
        /**
         * The relative path config is resolved against the URL_API_V1 base that load builds the
         * client with.
         */
        @GET("config")
        Observable<BaseResponse<AppConfig>> getConfig();
    }
}
