/*
 * Paints this frame layout and its child views onto whatever canvas the caller passes, using the
 * view's normal draw pass.
 */
package com.lanlatra.novel.modules.reader.pagewidget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/** The ad page's views, laid out off screen and drawn into the page. */
class AdvPageContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun drawAdv(canvas: Canvas) {
        draw(canvas)
    }
}
