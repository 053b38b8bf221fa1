package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT (Tencent ads) SDK's NativeUnifiedAD, written from the app's callers only. No
 * ad server is asked: {@link #loadData(int)} builds the requested number of ads from the position id
 * and hands them to the listener on the main thread, as the SDK does after its request.
 */
public class NativeUnifiedAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Delivers {@code count} ads, or error 5004 (no ad) when there is no position id or count is
     * below one.
     */
    public void loadData(int count) {
        MAIN.post(() -> {
            if (posId == null || posId.isEmpty() || count < 1) {
                listener.onNoAD(new AdError(5004, "no ad for position " + posId + " of app " + appId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}
