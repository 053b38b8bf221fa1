package com.lanlatra.repository.bean;

import android.util.Log;

import com.lanlatra.basic.bean.BaseResponse;

import java.util.LinkedHashMap;

import app.basic.config.URLConfig;
import app.core.base.common.Global;
import app.core.base.util.LogUtil;
import app.net.RetrofitBuilder;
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

    public static AppConfig getAppConfig() {
        Global store = Global.getInstance();
        AppConfig config = store.get(AppConfig.class);
        if (config == null) {
            config = store.get(AppConfig.class, null);
        }
        return config != null ? config : new AppConfig();
    }

    /**
     * The getter hears every new config that is kept in the value store.
     */
    public static void addAppConfigGetter(AppConfigGetter getter) {
        Global.getInstance().register(AppConfig.class, getter::onConfigChanged, false);
    }

    /**
     * Asks the server for the config and keeps its answer in the value store.
     */
    public static void load() {
        RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(Api.class).getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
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
        return readingRewards;
    }

    public boolean containsReadingReward(int readingTime) {
        return readingRewardRecords.containsKey(readingTime);
    }

    public void putReadingReward(int readingTime, boolean claimed) {
        readingRewardRecords.put(readingTime, claimed);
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

    public interface AppConfigGetter {
        void onConfigChanged(AppConfig appConfig);
    }

    interface Api {
        @GET("config")
        Observable<BaseResponse<AppConfig>> getConfig();
    }
}
