package com.gg.ssp.ggs.listener;

import com.gg.ssp.ggs.view.SspNativeExpress;

/**
 * Stand-in for the gg SSP ad SDK's native express listener, written from the app's callers only:
 * the result of {@link SspNativeExpress#load}, on the main thread.
 */
public interface OnSspNativeExpressListener {
    /**
     * The ad was loaded into {@code ad}, the view that load was called on.
     */
    void onLoaded(SspNativeExpress ad);

    void onError(int code, String message);
}
