/*
 * Layer that holds one SSP SDK ad view sized to fill it, and hands that view back through its
 * getter.
 */
package com.lanlatra.advlib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gg.ssp.ggs.view.SspNativeExpress;

/**
 * The click view of one SSP ad: a transparent layer holding the SDK's ad view
 * ({@link #getSspImageView()}), which takes the clicks over the {@link SSPContainer} it is laid on
 * and draws the ad's images into the app's image views.
 */
public class SSPClickContainer extends FrameLayout {
    private final SspNativeExpress sspImageView;

    public SSPClickContainer(Context context, SspNativeExpress sspImageView) {
        super(context);
        this.sspImageView = sspImageView;
        // MATCH_PARENT in both directions, so the SDK view covers the whole layer and the layer's
        // size sets the click area.
        addView(sspImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SspNativeExpress getSspImageView() {
        return sspImageView;
    }
}
