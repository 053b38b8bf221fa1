/*
 * Binding is left to each holder's bind(position). Attach and detach events go only to holders
 * that implement AttachStateListener, along with this adapter; the safe cast skips all other
 * holders. Subclasses still supply the item count and the holders.
 */
package app.core.base.adapter

import androidx.recyclerview.widget.RecyclerView
import app.basic.adapter.AttachStateListener

/**
 * An adapter whose holders bind themselves, and hear when their row is attached or detached.
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        (holder as? AttachStateListener)?.onViewAttachedToWindow(this)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        (holder as? AttachStateListener)?.onViewDetachedFromWindow(this)
    }
}
