/*
 * Image view that sets its alpha to 0.5 while pressed and back to 1 otherwise.
 */
package com.lanlatra.basic.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that dims while it is pressed.
 */
public class PressedImageView extends AppCompatImageView {
    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Each change of pressed state overwrites any alpha set elsewhere.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
