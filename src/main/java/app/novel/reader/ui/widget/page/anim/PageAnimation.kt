/*
 * The base page animation, whose draw shows a page turn as two layers. drawNew paints the incoming
 * page, and old is the bitmap of the page being left. SlidePageAnimation overrides draw to move
 * both layers.
 */
package app.novel.reader.ui.widget.page.anim

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Cover turning: the turned page is dragged off over the next one (or the previous one is dragged
 * back over the current one). [touchInfo] keeps what kind of page is under the finger.
 */
open class PageAnimation {
    /** flag: 0 loading, 1 text, 2 cover, 3 error, 4 ad. */
    class TouchInfo {
        var flag = 0
    }

    val touchInfo = TouchInfo()

    open fun draw(canvas: Canvas, old: Bitmap, next: Boolean, dx: Float, width: Int, drawNew: (Canvas) -> Unit) {
        if (next) {
            drawNew(canvas)
            // dx is clamped to at most 0, so the old page only slides left. Example: a dx of -200
            // draws it 200 px left, showing the new page behind it.
            canvas.drawBitmap(old, minOf(dx, 0f), 0f, null)
        } else {
            canvas.drawBitmap(old, 0f, 0f, null)
            canvas.save()
            // The previous page starts one width to the left. Example: a dx of 300 with a width of
            // 1080 translates it by -780, and it never goes past 0.
            canvas.translate(minOf(dx - width, 0f), 0f)
            drawNew(canvas)
            canvas.restore()
        }
    }
}
