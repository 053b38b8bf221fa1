/*
 * Plain FrameLayout with the two standard constructors, so it can be inflated from layout XML or
 * made in code.
 */
package com.lanlatra.advlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The part of an ad view (id ssp_container) over which an SSP ad lays its click view
 * ({@link SSPClickContainer}), sized to this container.
 */
public class SSPContainer extends FrameLayout {
    public SSPContainer(Context context) {
        super(context);
    }

    public SSPContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
