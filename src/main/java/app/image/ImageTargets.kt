/*
 * Wraps an ImageView in Glide's DrawableImageViewTarget for use with ImageLoader.into.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget

object ImageTargets {
    /** Puts the loaded image into the view. */
    fun of(view: ImageView) = DrawableImageViewTarget(view)
}
