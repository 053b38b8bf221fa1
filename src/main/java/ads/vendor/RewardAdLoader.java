/*
 * Loads and plays bytedance reward videos for one platform: show starts the load, shows the ad as
 * soon as it arrives and forwards each SDK event to the Listener. The returned Session is the only
 * link between the SDK callbacks and the listener. Every forward checks session.listener, so
 * destroying the session turns later events into no-ops without unregistering anything from the
 * SDK.
 */
package ads.vendor;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanlatra.basic.util.AdSession;

/**
 * Loads and shows a reward video for an ad position of one platform (its app id), through the
 * bytedance SDK's reward videos, and reports its load, show, end, reward and close, or its error, to
 * a {@link Listener} on the main thread.
 */
public class RewardAdLoader {
    /**
     * Only its app id is used, to make the TTAdNative of each load.
     */
    private final AdSdk sdk;

    public RewardAdLoader(AdSdk sdk) {
        this.sdk = sdk;
    }

    /**
     * Loads the video for {@code posId} and shows it once loaded. Destroying the returned session
     * silences the listener.
     */
    public AdSession show(Context context, String posId, Listener listener) {
        // The session is made before the load starts, so every SDK callback can check it from the
        // beginning.
        Session session = new Session(listener);
        new TTAdNative(context, sdk.getAppId()).loadRewardVideoAd(posId, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (session.listener != null) {
                    session.listener.onError(new AdError2(code, message));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A session destroyed before the load finished neither reports the load nor shows
                // the video.
                if (session.listener == null) {
                    return;
                }
                // Called before the interaction listener is set and the video shown, so the
                // listener hears of the load before any show event.
                session.listener.onAdLoaded();
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (session.listener != null) {
                            session.listener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (session.listener != null) {
                            session.listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verified) {
                        // Only a verified reward reaches onRewarded; an unverified one is dropped
                        // without any call.
                        if (verified && session.listener != null) {
                            session.listener.onRewarded();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (session.listener != null) {
                            session.listener.onAdClose();
                        }
                    }
                });
                // Shown right after the interaction listener is set, so every show, completion,
                // reward and close event is forwarded.
                ad.showRewardVideoAd(context);
            }
        });
        // Returned at once, before the load completes; results arrive later through the listener.
        return session;
    }

    /**
     * What happens to a reward video.
     */
    public interface Listener {
        /** The video was loaded and is about to be shown. */
        default void onAdLoaded() {
        }

        default void onAdShow() {
        }

        void onVideoComplete();

        /** The user earned the reward. */
        void onRewarded();

        void onAdClose();

        void onError(AdError2 error);
    }

    private static final class Session implements AdSession {
        Listener listener;

        Session(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void destroy() {
            // Dropping the listener is the whole cancellation: pending SDK callbacks still fire,
            // find null and do nothing.
            listener = null;
        }
    }
}
