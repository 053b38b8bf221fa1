/*
 * Shows a non-cancelable prompt offering extra reading minutes, and optionally gold, in exchange
 * for watching a rewarded video. The constructor reads the unlock minutes and gold amount from
 * AppConfig and renders them, and onClick either shows the reward ad or dismisses and calls
 * cancelListener. The ad listener's onRewarded sets the shared rewarded flag, which onAdClose
 * checks before granting. Granting dismisses the dialog, shows a toast with minutes and calls
 * rewardVerify with whether goldAmount is positive.
 */
package app.reader.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;

import com.lanlatra.basic.widget.SimpleTextView;
import com.lanlatra.repository.bean.AppConfig;

import ads.vendor.AdError2;
import ads.vendor.AdSdk;
import ads.vendor.RewardAdLoader;
import app.basic.dialog.BaseDialog;
import app.novel.base.network.NetworkMonitor;
import app.basic.util.ResourceUtil;
import app.basic.util.ToastUtil;
import app.novel.main.theme.NightMode;

import app.resource.ids.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContinueReadDialog extends BaseDialog implements View.OnClickListener {

    public final SimpleTextView mTvLookVideo;
    public final SimpleTextView mTvNot;
    public final SimpleTextView mTvReadTime;
    public final SimpleTextView mTvGold;
    public final View mLlAddCoins;

    /**
     * Span style that paints the minutes number in a fixed color at 25sp, converting to pixels
     * with the dialog's context on every draw.
     */
    private static final class MinutesStyle extends CharacterStyle {

        private final Context context;

        public MinutesStyle(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(0xFFF8E0AA);
            tp.setTextSize(ResourceUtil.spToPx(context, 25f));
        }
    }

    /**
     * Called once the reward is granted, with true only when a positive goldAmount was configured.
     */
    public final Function1<Boolean, Unit> rewardVerify;

    public String minutes;
    public int goldAmount;

    /**
     * 是否已获得激励视频奖励
     */
    public boolean rewarded;

    public final Function0<Unit> cancelListener;

    @SuppressWarnings("unchecked")
    public ContinueReadDialog(Context context,
                              Function0<Unit> cancelListener,
                              Function1<? super Boolean, Unit> rewardVerify) {
        super(context, NightMode.isNightMode() ? R.style.AppTheme_Dialog_Night : R.style.AppTheme_Dialog);
        this.cancelListener = cancelListener;
        // The cast drops the wildcard so the field can be invoked with a Boolean argument.
        this.rewardVerify = (Function1<Boolean, Unit>) rewardVerify;
        setContentView(R.layout.dialog_continue_read);
        this.mTvLookVideo = findViewById(R.id.tv_look_video);
        this.mTvNot = findViewById(R.id.tv_not);
        this.mTvReadTime = findViewById(R.id.tv_read_time);
        this.mTvGold = findViewById(R.id.tv_gold);
        this.mLlAddCoins = findViewById(R.id.ll_add_coins);

        minutes = "";
        mTvLookVideo.setOnClickListener(this);
        mTvNot.setOnClickListener(this);
        AppConfig config = AppConfig.getAppConfig();
        minutes = String.valueOf(config.getUnlockReadMinutes());
        SpannableString ss = new SpannableString("看视频解锁" + minutes + "分钟阅读时间");
        CharacterStyle style = new MinutesStyle(context);
        // The fixed prefix before the number is five characters long, so the span starts at index
        // 5; with minutes "30" it covers indices 5 to 7.
        ss.setSpan(style, 5, 5 + minutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReadTime.setText(ss);
        goldAmount = AppConfig.getAppConfig().getUnlockReadGold();
        // Zero or negative gold hides the coin row entirely, and rewardVerify later receives
        // false.
        if(goldAmount > 0) {
            mTvGold.setText("+" + goldAmount + "金币");
            mLlAddCoins.setVisibility(View.VISIBLE);
        } else {
            mLlAddCoins.setVisibility(View.GONE);
        }
        // Back press and outside touches can't close the dialog, so it ends only through one of
        // the two buttons or a granted reward.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_look_video) {
            final AppConfig config = AppConfig.getAppConfig();
            RewardAdLoader loader = AdSdk.of(config.getAdPlatform()).getRewardAdLoader();
            loader.show(getContext(), "unlock_read_reward_video",
                    new RewardAdLoader.Listener() {
                        @Override
                        public void onRewarded() {
                            rewarded = true;
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClose() {
                            // Closing the ad without onRewarded having fired leaves the dialog
                            // open and grants nothing.
                            if (rewarded) {
                                grantReward();
                            }
                        }

                        @Override
                        public void onError(AdError2 error) {
                            // On an ad error the reward is still granted when the current network
                            // reports connected; only when offline is the user told to check the
                            // network, and the dialog stays open.
                            if (NetworkMonitor.get().getCurrentNetwork().isConnected()){
                                grantReward();
                            } else {
                                ToastUtil.show(getContext(), "打开视频失败,请检查你的网络!");
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        private void grantReward() {
                            dismiss();
                            ToastUtil.show(getContext(), "恭喜您获得" + minutes + "分钟的阅读资格");
                            rewardVerify.invoke(goldAmount > 0);
                        }
                    });
        } else if (id == R.id.tv_not) {
            // Declining dismisses first, then notifies the caller through cancelListener.
            dismiss();
            cancelListener.invoke();
        }
    }
}
