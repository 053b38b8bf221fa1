package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Stand-in for the GDT (Tencent ads) SDK's NativeUnifiedADData, written from the app's callers only:
 * one native ad, its texts made from the position id and its index, its image and icon a one-pixel
 * picture given as a data URL (so that nothing is fetched).
 */
public class NativeUnifiedADData {
    private static final String IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwmvAIAALkAb2JlVB1AAAAAElFTkSuQmCC";

    private final String posId;
    private final int index;
    private int clicks;
    private boolean destroyed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "广点通广告" + (index + 1) + "：" + posId;
    }

    public String getDesc() {
        return "广告位" + posId + "的第" + (index + 1) + "条示例广告";
    }

    public String getImgUrl() {
        return IMAGE;
    }

    public String getIconUrl() {
        return IMAGE;
    }

    /**
     * Makes the click views report clicks on this ad. The container must hold them.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        // The context, container and logo layout params are ignored here, whereas the SDK puts its
        // ad logo into the container with those params.
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    clicks++;
                    Log.i("NativeUnifiedADData", getTitle() + " clicked " + clicks + " time(s)");
                }
            });
        }
    }

    /**
     * Releases the ad: later clicks are no longer reported.
     */
    public void destroy() {
        destroyed = true;
    }
}
