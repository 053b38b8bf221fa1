package app.novel.basic.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import com.biquwuxs.reader.R

/**
 * A list of items with a footer row after the last one; an empty list shows no rows.
 */
abstract class WelfareItemAdapter<T> : BaseListAdapter<T>() {

    fun getDataCount(): Int = items.size

    override fun getCount(): Int = if (items.isEmpty()) 0 else getDataCount() + 1

    override fun getItemViewType(position: Int): Int =
        if (position == getDataCount()) footerViewType else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        if (viewType != footerViewType) {
            return super.onCreateViewHolder(parent, viewType)
        }
        val footer = TextView(parent.context)
        footer.gravity = Gravity.CENTER
        footer.setPadding(0, 24, 0, 24)
        footer.setText(R.string.list_footer)
        return ContentViewHolder(footer)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        if (holder.itemViewType != footerViewType) {
            super.onBindViewHolder(holder, position)
        }
    }

    companion object {
        val footerViewType = -1
    }
}
