@file:JvmName("ViewBindings")

package app.kit.view.binding

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A view looked up by id on first use, for `val title: TextView by bindView(R.id.title)` in
 * Kotlin and `ViewBindings.bindView(this, id)` (a kotlin.Lazy) in Java. The lookup is made again
 * when the root it came from changes, as a fragment's view does when it is recreated.
 */
private class LazyView<V : View>(
    private val id: Int,
    private val owner: Any,
    private val root: () -> View?,
) : Lazy<V> {
    private var cachedRoot: View? = null
    private var cachedView: V? = null

    override val value: V
        get() {
            val currentRoot = root()
                ?: throw IllegalStateException("View ID 0x${Integer.toHexString(id)} of ${owner.javaClass.name} read before its view exists")
            val view = cachedView
            if (view != null && currentRoot === cachedRoot) {
                return view
            }
            val found = currentRoot.findViewById<V>(id)
                ?: throw IllegalStateException("View ID 0x${Integer.toHexString(id)} not found in ${owner.javaClass.name}")
            cachedRoot = currentRoot
            cachedView = found
            return found
        }

    override fun isInitialized(): Boolean = cachedView != null && cachedRoot === root()
}

/** The view with this id in the fragment's view. */
fun <V : View> Fragment.bindView(id: Int): Lazy<V> = LazyView(id, this) { view }

/** The view with this id in the activity's window. */
fun <V : View> Activity.bindView(id: Int): Lazy<V> = LazyView(id, this) { window?.decorView }

/** The view with this id in the dialog's content. */
fun <V : View> Dialog.bindView(id: Int): Lazy<V> = LazyView(id, this) { window?.decorView }

/** The view with this id in the holder's item view. */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): Lazy<V> = LazyView(id, this) { itemView }

/** The view with this id, as the finder finds it. */
fun <V : View> ViewFinder.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findView<V>(id) }
