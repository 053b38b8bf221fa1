package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 browser core's QbSdk (com.tencent.smtt, not served): there is no X5 core to
 * load here, so init reports at once that the system WebView is used.
 */
public class QbSdk {
    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run before this returns; the SDK reports them later, once loading ends.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
