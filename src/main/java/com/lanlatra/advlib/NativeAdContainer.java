/*
 * Native ad container that can outline, on top of its children, every visible descendant that has
 * a click listener. setDrawClickRect turns this on or off and redraws. dispatchDraw draws the
 * children first, then walks the whole view tree and draws each clickable view's bounds in the
 * container's coordinates with a red stroke.
 */
package com.lanlatra.advlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's container for native ads (the GDT SDK's container). With {@link #setDrawClickRect}
 * on, it outlines the views inside it that take clicks, so the ad's click area can be seen.
 */
public class NativeAdContainer extends com.qq.e.ads.nativ.widget.NativeAdContainer {
    private final Paint clickRectPaint = new Paint();
    /**
     * Reused for every outline, so drawing allocates no rect.
     */
    private final Rect rect = new Rect();
    private boolean drawClickRect;

    public NativeAdContainer(Context context) {
        super(context);
        init();
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clickRectPaint.setStyle(Paint.Style.STROKE);
        clickRectPaint.setColor(Color.RED);
        // The width is one density unit, so the stroke is about 1dp on any screen.
        clickRectPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public boolean isDrawClickRect() {
        return drawClickRect;
    }

    public void setDrawClickRect(boolean drawClickRect) {
        if (this.drawClickRect != drawClickRect) {
            this.drawClickRect = drawClickRect;
            setWillNotDraw(false);
            // Redraws at once, so the outlines appear or disappear with the change.
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawClickRect) {
            drawClickRects(canvas, this);
        }
    }

    private void drawClickRects(Canvas canvas, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An invisible or gone child is skipped together with everything inside it.
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child.hasOnClickListeners()) {
                child.getDrawingRect(rect);
                // Called on this container, not on group, so a rect from any depth ends up in the
                // coordinates of the canvas given to dispatchDraw.
                offsetDescendantRectToMyCoords(child, rect);
                canvas.drawRect(rect, clickRectPaint);
            }
            if (child instanceof ViewGroup) {
                drawClickRects(canvas, (ViewGroup) child);
            }
        }
    }
}
