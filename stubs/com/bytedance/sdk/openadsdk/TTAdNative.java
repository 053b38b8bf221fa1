/*
 * Every load that passes the code-id and count checks succeeds. In the CSJ SDK, TTAdNative is an
 * interface got from TTAdManager.createAdNative, and its loads take an AdSlot rather than a code
 * id and count.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bytedance (CSJ) ad SDK's ad loader, written from the app's callers only. No ad
 * server is asked: each load builds what was requested from the code (position) id and hands it to
 * its listener on the main thread.
 */
public class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String appId;

    public TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Delivers {@code count} express ads, or error 20001 (no ad) for no code id or a count below one.
     */
    public void loadNativeExpressAd(String codeId, int count, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (codeId == null || codeId.isEmpty() || count < 1) {
                listener.onError(20001, "no ad for code " + codeId + " of app " + appId);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ads.add(new TTNativeExpressAd(context, codeId, i));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * Delivers one reward video, or error 20001 (no ad) for no code id.
     */
    public void loadRewardVideoAd(String codeId, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(20001, "no reward video for app " + appId);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
