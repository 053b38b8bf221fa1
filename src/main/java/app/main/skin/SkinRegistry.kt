package app.main.skin

import android.app.Activity
import java.util.WeakHashMap

/** The skin observers of each activity; [notifyChanged] tells those of one activity. */
object SkinRegistry {
    private val observers = WeakHashMap<Activity, MutableSet<SkinObserver>>()

    fun register(activity: Activity, observer: SkinObserver) {
        observers.getOrPut(activity) { LinkedHashSet() }.add(observer)
    }

    fun notifyChanged(activity: Activity, skin: String) {
        observers[activity]?.toList()?.forEach { it.onSkinChanged(skin) }
    }
}
