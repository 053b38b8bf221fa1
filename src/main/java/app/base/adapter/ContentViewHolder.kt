/*
 * Wraps a row view with setters that find a child by id and change it, so adapters bind rows
 * without keeping their own view fields; loadImage runs a Glide request into a child ImageView.
 */
package app.base.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.base.adapter.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * The holder of a list row, with setters for the row's views by id.
 */
open class ContentViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun setText(id: Int, text: CharSequence?) {
        findView<TextView>(id).text = text
    }

    fun setTextRes(id: Int, textRes: Int) {
        findView<TextView>(id).setText(textRes)
    }

    fun setVisibility(id: Int, visibility: Int) {
        findView<View>(id).visibility = visibility
    }

    fun setBackgroundRes(id: Int, backgroundRes: Int) {
        findView<View>(id).setBackgroundResource(backgroundRes)
    }

    /**
     * Loads the image at url into the ImageView; options adds the request's placeholder and
     * transformations.
     */
    fun loadImage(id: Int, url: String?, options: RequestBuilder<Drawable>.() -> Unit) {
        val imageView = findView<ImageView>(id)
        // Glide.with(imageView) ties the request to the view's lifecycle, and into replaces any
        // earlier request on the same view, so a recycled row does not show the previous item's
        // image. The options block runs on the builder before into.
        Glide.with(imageView).load(url).apply(options).into(imageView)
    }

    fun setItemTag(tag: Any?) {
        itemView.tag = tag
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        // This form sets the row's own click listener; the id form sets one child's listener.
        itemView.setOnClickListener(listener)
    }

    fun setOnClickListener(id: Int, listener: View.OnClickListener?) {
        findView<View>(id).setOnClickListener(listener)
    }
}
