/*
 * In the CSJ SDK, TTNativeExpressAd is an interface whose listener also reports clicks, shows and
 * render failures. Here render never fails, nothing reports a click or a show, and a render called
 * with no listener set does nothing and is not retried later.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the bytedance (CSJ) ad SDK's express (template) ad, written from the app's callers
 * only. Rendering gives a plain view: a coloured box with the ad's title (made from the code id and
 * its index) and a close mark that reports {@link ExpressAdInteractionListener#onAdClose()}.
 */
public class TTNativeExpressAd {
    private static final int HEIGHT_DP = 90;

    private final Context context;
    private final String codeId;
    private final int index;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String codeId, int index) {
        this.context = context;
        this.codeId = codeId;
        this.index = index;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the ad's view and hands it to the listener on the main thread, with its size in dp.
     */
    public void render() {
        TTAdNative.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout view = new FrameLayout(context);
            view.setBackgroundColor(Color.rgb(0x3d, 0xb3, 0x8e));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(HEIGHT_DP * density)));
            TextView title = new TextView(context);
            title.setText("穿山甲模板广告" + (index + 1) + "：" + codeId);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(Color.WHITE);
            int padding = Math.round(8 * density);
            close.setPadding(padding, padding, padding, padding);
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            float widthDp = context.getResources().getDisplayMetrics().widthPixels / density;
            listener.onRenderSuccess(view, widthDp, HEIGHT_DP);
        });
    }

    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onAdClose();
    }
}
