/*
 * Lets a row's holder learn when its row enters or leaves the window, along with the adapter
 * showing it.
 */
package app.basic.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that wants to know when its row enters or leaves the window.
 */
interface AttachStateListener {
    fun onViewAttachedToWindow(recyclerAdapter: RecyclerView.Adapter<*>)

    fun onViewDetachedFromWindow(recyclerAdapter: RecyclerView.Adapter<*>)
}
