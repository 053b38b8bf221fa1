/*
 * Linear layout manager whose vertical scroll offset is the sum of remembered row heights.
 */
package com.lanlatra.basic.widget.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose scroll offset is exact for rows of different heights: it
 * remembers the height of each row it has shown and adds up those above the first one.
 */
class OffsetLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Maps adapter position to decorated height; each entry stays until it is overwritten.
     */
    private val heights = HashMap<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        // With no children, the offset is 0.
        val first = getChildAt(0) ?: return 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            heights[getPosition(child)] = getDecoratedMeasuredHeight(child)
        }
        var offset = -getDecoratedTop(first)
        // Example: rows 0 to 2 seen with heights 100, 150 and 80, and row 3 first with top -20,
        // give 20 + 330 = 350. Rows never laid out count as 0.
        for (position in 0 until getPosition(first)) {
            offset += heights[position] ?: 0
        }
        return offset
    }
}
