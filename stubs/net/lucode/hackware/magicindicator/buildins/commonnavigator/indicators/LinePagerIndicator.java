/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): the few classes the app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line at the bottom, centred under the selected title of the navigator's title row
 * (MODE_EXACTLY, 2: of the given line width; otherwise as wide as the title).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends the given colours from page to page.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View title = ((ViewGroup) ((ViewGroup) getParent()).getChildAt(0)).getChildAt(selected);
        if (title == null) {
            return;
        }
        // Any mode but MODE_EXACTLY takes the whole title width, unlike the library's
        // MODE_WRAP_CONTENT, which measures the title's content.
        float half = mode == MODE_EXACTLY ? lineWidth / 2 : title.getWidth() / 2f;
        float centre = (title.getLeft() + title.getRight()) / 2f;
        line.set(centre - half, getHeight() - lineHeight, centre + half, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
