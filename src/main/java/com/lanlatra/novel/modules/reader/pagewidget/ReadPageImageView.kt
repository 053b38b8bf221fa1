/*
 * Calls its one listener right after every setImageDrawable; a later listener replaces the earlier
 * one, and with none set the call only sets the image.
 */
package com.lanlatra.novel.modules.reader.pagewidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image of the ad page that tells its listener when its image changes. */
class ReadPageImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var listener: (() -> Unit)? = null

    fun setImageDrawableChangedListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        listener?.invoke()
    }
}
