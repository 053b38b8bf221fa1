/*
 * Holds the raw items of one load in order and turns each into an AdData lazily, caching it by
 * index. The two lists always have the same length and line up index for index.
 */
package ads.vendor

/**
 * The ads of one successful load: makes an [AdData] from each raw SDK item when it is first asked
 * for, and releases an item when its AdData is destroyed.
 */
abstract class AdDataFactory<T>(list: List<T>) {
    private val raws = ArrayList(list)
    /**
     * Starts with one null slot per raw item; a null slot means that item's AdData has not been
     * made yet.
     */
    private val created = ArrayList<AdData?>(List(raws.size) { null })

    /** The AdData of the raw item [data]. */
    abstract fun create(data: T): AdData

    /** Releases the raw item of [data]. */
    abstract fun destroy(data: AdData)

    operator fun get(index: Int): AdData {
        // The first call for an index creates and caches its AdData; later calls for the same
        // index return that same object.
        return created[index] ?: create(raws[index]).also { created[index] = it }
    }

    /** The ad at [index], which this factory then no longer holds. */
    fun removeAt(index: Int): AdData {
        val data = get(index)
        // Both lists drop the entry, so indices stay aligned and later items shift down by one.
        // For example, after removeAt(0) on three items, the old index 2 becomes index 1.
        raws.removeAt(index)
        created.removeAt(index)
        return data
    }
}
