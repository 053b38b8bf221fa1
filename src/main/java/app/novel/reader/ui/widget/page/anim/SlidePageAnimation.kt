/*
 * An override of PageAnimation.draw that moves the old and new pages side by side by the same
 * offset.
 */
package app.novel.reader.ui.widget.page.anim

import android.graphics.Bitmap
import android.graphics.Canvas

/** Slide turning: both pages move with the finger. */
class SlidePageAnimation : PageAnimation() {
    override fun draw(canvas: Canvas, old: Bitmap, next: Boolean, dx: Float, width: Int, drawNew: (Canvas) -> Unit) {
        val offset = if (next) minOf(dx, 0f) else maxOf(dx, 0f)
        canvas.drawBitmap(old, offset, 0f, null)
        canvas.save()
        // Example: going forward with a dx of -300 and a width of 1080 draws the old page at -300
        // and the new one at 780.
        canvas.translate(if (next) offset + width else offset - width, 0f)
        drawNew(canvas)
        canvas.restore()
    }
}
