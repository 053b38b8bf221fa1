package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the bytedance (CSJ) ad SDK's reward video, written from the app's callers only.
 * Showing plays nothing: it reports, on the main thread, the show, the end of the video, the
 * granted reward and the close, in that order.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Context context) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.MAIN.post(l::onAdShow);
        TTAdNative.MAIN.post(l::onVideoComplete);
        // The reward is always reported as verified here, whereas the SDK's onRewardVerify can
        // report false when the reward is not granted.
        TTAdNative.MAIN.post(() -> l.onRewardVerify(true));
        TTAdNative.MAIN.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onRewardVerify(boolean verified);

        void onAdClose();
    }
}
