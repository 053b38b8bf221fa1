/*
 * Wraps a row's view and offers its context, a view lookup that fails loudly, and an overridable
 * bind hook.
 */
package app.core.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A row's holder: built from a view, or inflated from a layout into the list; bind fills it for a
 * position.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * attachToRoot is false because the parent only supplies layout params; RecyclerView adds the
     * view itself.
     */
    constructor(parent: ViewGroup, layoutRes: Int) :
            this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    val context: Context
        get() = itemView.context

    /**
     * The !! throws when the row has no view with that id.
     */
    fun <T : View> findView(id: Int): T = itemView.findViewById<T>(id)!!

    open fun bind(position: Int) {
    }
}
