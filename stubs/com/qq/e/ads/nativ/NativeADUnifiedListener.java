package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the GDT (Tencent ads) SDK's NativeADUnifiedListener, written from the app's callers
 * only: the result of {@link NativeUnifiedAD#loadData(int)}, on the main thread.
 */
public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
