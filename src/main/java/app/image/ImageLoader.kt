/*
 * A fluent wrapper around a Glide RequestBuilder. Glide.with(view) ties the load to the view's
 * lifecycle. transform and thumbnail keep the builder that Glide returns, and into starts the
 * load.
 */
package app.image

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target

/** Loads images into views through Glide: with(view).load(url)...into(target). */
class ImageLoader private constructor(private var request: RequestBuilder<Drawable>) {

    fun transform(vararg transformations: Transformation<Bitmap>): ImageLoader {
        // Keeps the returned builder, so later calls build on it.
        request = request.transform(*transformations)
        return this
    }

    /** Shows a small copy first. */
    fun thumbnail(): ImageLoader {
        // 0.25 loads a quarter-size copy first.
        request = request.thumbnail(0.25f)
        return this
    }

    fun into(target: Target<Drawable>) {
        request.into(target)
    }

    class Builder(private val view: ImageView) {
        fun load(url: String?) = ImageLoader(Glide.with(view).load(url))
    }

    companion object {
        fun with(view: ImageView) = Builder(view)
    }
}
