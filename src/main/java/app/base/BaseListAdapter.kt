/*
 * Backs a RecyclerView with a list of items, inflating each row from the layout its view type
 * names and leaving binding to subclasses. It runs in two modes: placeholder rows until the first
 * setData, then real items, with an optional fade-in on each bind.
 */
package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.ContentViewHolder

/**
 * An adapter over a list of items, one layout per view type. Until data is set it shows
 * getSpanCount() placeholder rows.
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<ContentViewHolder>() {

    /**
     * Set when the adapter is attached and again on each holder creation, so subclasses can use it
     * in bindItem.
     */
    lateinit var context: Context
        private set

    var items: MutableList<T> = ArrayList()
        private set

    private var hasData = false

    fun setData(data: List<T>?) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list.
        items = if (data != null) ArrayList(data) else ArrayList()
        // Set even for an empty or null list, which ends placeholder mode for good: an empty
        // result then shows no rows, not placeholders.
        hasData = true
        notifyDataSetChanged()
    }

    open fun getItem(position: Int): T = items[position - getHeaderCount()]

    /**
     * The number of rows the items make, headers included.
     */
    open fun getCount(): Int = items.size

    open fun getHeaderCount(): Int = 0

    /**
     * The number of placeholder rows shown before data is set.
     */
    open fun getSpanCount(): Int = 0

    /**
     * How long a bound item fades in; 0 shows it at once.
     */
    open fun getAnimDuration(): Long = 0

    /**
     * By default the view type is itself the layout id, so getItemViewType can return a layout
     * resource directly.
     */
    open fun getLayoutId(viewType: Int): Int = viewType

    open fun bindPlaceholder(holder: ContentViewHolder, position: Int) {
    }

    open fun bindItem(holder: ContentViewHolder, position: Int, item: T) {
    }

    /**
     * For example, before any setData with getSpanCount() 3, three placeholder rows show; with
     * getSpanCount() 0, getCount() rows show from the start.
     */
    private fun isPlaceholder(): Boolean = !hasData && getSpanCount() > 0

    override fun getItemCount(): Int = if (isPlaceholder()) getSpanCount() else getCount()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        context = parent.context
        return ContentViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        if (isPlaceholder()) {
            bindPlaceholder(holder, position)
            return
        }
        bindItem(holder, position, getItem(position))
        if (getAnimDuration() > 0) {
            // Alpha is reset on every bind because a recycled row may still be mid-fade from its
            // previous item.
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(getAnimDuration()).start()
        }
    }
}
