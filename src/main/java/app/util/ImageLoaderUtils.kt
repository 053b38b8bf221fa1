/*
 * Loads images into views with Glide and gives cover requests a flat grey placeholder. loadImage
 * builds the request, runs the caller's options block on it, and only then starts it with into, so
 * applyCoverPlaceholder belongs inside that block.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * Glide settings shared by the book cover images.
 */
object ImageLoaderUtils {

    private const val COVER_PLACEHOLDER_DAY = 0xFFEEEEEE.toInt()
    private const val COVER_PLACEHOLDER_NIGHT = 0xFF3A3A3A.toInt()

    /**
     * Gives a cover request a plain placeholder, also shown when loading fails, in a grey that
     * suits context's day or night configuration. Returns the request for chaining.
     */
    @JvmStatic
    fun applyCoverPlaceholder(request: RequestBuilder<Drawable>, context: Context): RequestBuilder<Drawable> {
        // Masking uiMode keeps only the night bits, so an undefined night mode counts as day.
        val night = context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val placeholder = ColorDrawable(if (night) COVER_PLACEHOLDER_NIGHT else COVER_PLACEHOLDER_DAY)
        return request.placeholder(placeholder).error(placeholder)
    }
}

/**
 * Loads url into this ImageView with Glide; options sets up the request (placeholder,
 * transformations) before it starts.
 */
fun ImageView.loadImage(url: String?, options: RequestBuilder<Drawable>.() -> Unit = {}) {
    val request = Glide.with(this).load(url)
    request.options()
    // Options must run before into, because anything set on the builder after the load starts
    // would not apply.
    request.into(this)
}
