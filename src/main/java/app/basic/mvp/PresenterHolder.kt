/*
 * Caches presenters by integer index and forwards lifecycle events to them. getPresenter returns
 * the cached presenter for an index or creates one through the subclass's createPresenter. It
 * attaches a new presenter to the owner's state when the owner is a PresenterStateOwner, and to
 * the owner itself otherwise, then stores it. PresenterFactory builds presenters by reflection
 * from the type that ReflectionCompat gives for the owner and index, calling a constructor that
 * takes a Context taken from the owner.
 */
package app.basic.mvp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 保存Presenter的容器
 */
abstract class PresenterHolder {

    /**
     * Lazy without locking: the array's creation is not synchronized across threads.
     */
    val presenters: SparseArray<BasePresenter<*, *>> by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<BasePresenter<*, *>>()
    }

    var currentPresenter: BasePresenter<*, *>? = null

    /**
     * Becomes true on the first creation, which lets onLifecycleEvent skip the lazy array and
     * leave it uncreated until then.
     */
    var hasPresenters: Boolean = false


    @Suppress("UNCHECKED_CAST")
    fun getPresenter(
        lifecycleOwner: LifecycleOwner,
        index: Int,
    ): BasePresenter<*, *> {
        // A second call with the same index returns the stored presenter, and the owner passed to
        // that call is ignored.
        val current = presenters[index]
        if (current != null) {
            return current
        }
        val newPresenter = createPresenter(lifecycleOwner, index)
        (newPresenter as BasePresenter<*, Any>).attach(if (lifecycleOwner is PresenterStateOwner) {
            lifecycleOwner.state
        } else {
            lifecycleOwner
        })
        presenters.put(index, newPresenter)
        hasPresenters = true
        return newPresenter
    }

    open fun onLifecycleEvent(event: Lifecycle.Event) {
        // The current presenter gets each event first, whether or not any presenters are cached.
        currentPresenter?.onLifecycleEvent(event)
        if (!hasPresenters) {
            return
        }
        for (i in 0 until presenters.size()) {
            presenters.valueAt(i)?.onLifecycleEvent(event)
        }
    }

    abstract fun createPresenter(
        lifecycleOwner: LifecycleOwner,
        index: Int
    ): BasePresenter<*, *>

    class PresenterFactory : PresenterHolder() {
        override fun createPresenter(lifecycleOwner: LifecycleOwner, index: Int): BasePresenter<*, *> {
            val context = when (lifecycleOwner) {
                is Activity -> {
                    lifecycleOwner
                }
                is Fragment -> {
                    // The Fragment must be attached, because an unattached one has a null context
                    // and this throws.
                    lifecycleOwner.context!!
                }
                is Dialog -> {
                    lifecycleOwner.context
                }
                is ContextOwner -> {
                    lifecycleOwner.context
                }
                else -> {
                    throw RuntimeException("lifecycleOwner 错误")
                }
            }
            // The presenter class is looked up per owner and index, so different indexes can yield
            // different presenter types.
            val clazz = ReflectionCompat.getPresenterTypes(lifecycleOwner, index)
            val constructor = try {
                clazz.getConstructor(Context::class.java)
            } catch (e: Throwable) {
                throw RuntimeException("找不到${clazz.name}对应的构造函数", e)
            }
            return try {
                // Any failure while constructing, including a wrong result type, is rethrown as
                // one RuntimeException without its cause.
                constructor.newInstance(context) as BasePresenter<*, *>
            } catch (e: Throwable) {
                throw RuntimeException("创建Presenter失败")
            }
        }
    }

}
