/*
 * Shows the user's saved books as a list or a two-column grid, with an optional ad row at position
 * 0 that is either a prebuilt view (advView) or ad data (adv) bound into an ad layout. Layout
 * resource ids serve as view types, so getItemViewType picks the row form and onBindViewHolder
 * switches on it. In edit mode, taps toggle row checkboxes and update selectedBooks, and every
 * change is reported through onEditableSelectedListener. Outside edit mode, taps open the reader
 * detail route. setSpanCount, setAdv, advView and setEditMode refresh the whole list only when
 * their value actually changes.
 */
package app.home.adapter

import ads.vendor.AdData
import ads.vendor.AdSdk
import ads.vendor.SspUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import app.res3.R
import app.util.ImageLoaderUtils
import app.basic.util.ResourceUtil
import app.novel.basic.util.TimeUtils
import app.novel.basic.util.ViewUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.advlib.AdvLogo
import com.lanlatra.advlib.AdvTypeTextView
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * 书架适配器
 */
class BookshelfAdapter(
    private val closeAdvClicklistener: (BookshelfAdapter) -> Unit,
    private val onEditableSelectedListener: (BookshelfAdapter, selectedBooks: HashSet<CollBookBean>) -> Unit
) : BaseListAdapter<CollBookBean>() {

    /**
     * Adds one slot for the ad row only when an ad is present and there is at least one book, so
     * an empty shelf shows no ad; for example, 5 books plus an ad gives 6.
     */
    override fun getCount(): Int {
        return if (adv == null && advView == null || super.getCount() <= 0) {
            super.getCount()
        } else {
            super.getCount() + 1
        }
    }

    /**
     * Uses the same condition as getCount, so the header count is 1 exactly when the extra ad slot
     * exists.
     */
    override fun getHeaderCount(): Int {
        return if (adv == null && advView == null || super.getCount() <= 0) {
            0
        } else {
            1
        }
    }

    /**
     * A prebuilt ad view takes precedence over ad data at position 0; spanCount 2 selects grid
     * layouts and any other value selects list layouts.
     */
    override fun getItemViewType(position: Int): Int {
        if (advView != null && position == 0) {
            return R.layout.item_index_bookshelf_adv_new
        }
        if (spanCount == 2) {
            return if (adv != null && position == 0) {
                R.layout.item_index_bookshelf_grid_adv
            } else {
                R.layout.item_index_bookshelf_grid
            }
        }
        return if (adv != null && position == 0) {
            R.layout.item_index_bookshelf_list_adv
        } else
            R.layout.item_index_bookshelf_list
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_index_bookshelf_list -> {
                val item = getItem(position)
                holder.setText(R.id.tv_title, item.title)
                holder.loadImage(R.id.iv_cover, item.cover) { ImageLoaderUtils.applyCoverPlaceholder(this, context) }
                // The divider is hidden only for the row at adapter position 0.
                holder.setVisibility(R.id.view_line, if (holder.adapterPosition != 0) View.VISIBLE else View.GONE)
                val cb = holder.findView<CheckBox>(R.id.checkbox)
                if (isEditMode) {
                    cb.visibility = View.VISIBLE
                    cb.isChecked = selectedBooks.contains(item)
                    holder.setVisibility(R.id.tv_last_read, View.INVISIBLE)
                    holder.setVisibility(R.id.iv_update, View.GONE)
                    // In edit mode the checkbox carries the book and the row tag carries the
                    // checkbox, which itemClickListener casts back when the row is tapped.
                    cb.tag = item
                    holder.setItemTag(cb)
                } else {
                    cb.visibility = View.GONE
                    if (item.lastReadTime <= 0) {
                        holder.setVisibility(R.id.tv_last_read, View.INVISIBLE)
                    } else {
                        holder.setVisibility(R.id.tv_last_read, View.VISIBLE)
                        // lastReadTime is multiplied by 1000 before formatting, so a stored 60
                        // reaches formatTime as 60000; zero or negative values hide the label
                        // instead.
                        holder.setText(R.id.tv_last_read, TimeUtils.formatTime(item.lastReadTime * 1000) + "更新")
                    }
                    holder.setVisibility(R.id.iv_update, if (item.isUpdated) View.VISIBLE else View.GONE)
                    // Outside edit mode the row tag is the book itself, which the click listener
                    // reads to build the navigation.
                    holder.setItemTag(item)

                }

                // readChapter is shown one-based, so readChapter 0 with chapterCount 120 displays
                // as chapter 1 of 120; a null readChapter shows the unread text instead.
                item.readChapter?.let { position ->
                    holder.setText(R.id.tv_chapter_progress, context.getString(R.string.index_chapter_progress,
                        position + 1, item.chapterCount))
                } ?: holder.setTextRes(R.id.tv_chapter_progress, R.string.unread)

                val latestChapter = item.latestChapter
                // A null or blank latest chapter hides the serialization line.
                if (latestChapter.isNullOrBlank()) {
                    holder.setVisibility(R.id.tv_update, View.GONE)
                } else {
                    holder.setVisibility(R.id.tv_update, View.VISIBLE)
                    holder.setText(R.id.tv_update, context.getString(R.string.serialize_to, latestChapter))
                }

            }

            R.layout.item_index_bookshelf_grid -> {
                val item = getItem(position)
                holder.setText(R.id.tv_title, item.title)
                holder.loadImage(R.id.iv_cover, item.cover) { ImageLoaderUtils.applyCoverPlaceholder(this, context) }
                val cb = holder.findView<CheckBox>(R.id.checkbox)
                // Same tag scheme as the list row: the checkbox is tagged with the book in edit
                // mode, and the row is tagged with the book itself otherwise.
                if (isEditMode) {
                    cb.visibility = View.VISIBLE
                    cb.tag = item
                    cb.isChecked = selectedBooks.contains(item)
                    holder.setItemTag(cb)
                } else {
                    cb.visibility = View.GONE
                    holder.setItemTag(item)
                }
                item.readChapter?.let { position ->
                    holder.setText(R.id.tv_chapter_progress, context.getString(R.string.index_chapter_progress,
                        position + 1, item.chapterCount))
                } ?: holder.setTextRes(R.id.tv_chapter_progress, R.string.unread)
                holder.setVisibility(R.id.iv_update, if (item.isUpdated) View.VISIBLE else View.GONE)
            }
            R.layout.item_index_bookshelf_adv_new -> {
                // Without an ad view there is nothing to attach, and returning here also skips the
                // item click listener at the end.
                val skySlots = advView ?: return
                val container = holder.findView<ViewGroup>(R.id.cl_container)
                val lp = container.layoutParams as ViewGroup.MarginLayoutParams
                // In grid mode the container gets negative 6dp margins on both sides. In list mode
                // the margins are reset to 0, because this view type is the same in both modes and
                // holders are reused.
                val margin = if (spanCount == 2 ) {
                    -ResourceUtil.dpToPx(context, 6F)
                } else 0
                lp.leftMargin = margin
                lp.rightMargin = margin
                // The container's tag remembers which ad view it holds, so rebinding the same view
                // does nothing; a new view is first detached from any previous parent because a
                // view can have only one parent.
                if (skySlots == container.tag) return
                container.tag = skySlots
                ViewUtil.removeFromParent(skySlots)
                container.addView(skySlots)
                return
            }
            R.layout.item_index_bookshelf_grid_adv, R.layout.item_index_bookshelf_list_adv -> {
                // getItemViewType returns these layouts only while adv is set, which the non-null
                // assertion depends on.
                val advData = adv!!
                val container = holder.findView<ViewGroup>(R.id.cl_container)
                // Only rebind when the ad changed or the layout mode was switched
                if (rebindNeeded || container.tag != advData) {
                    // Cleared on the first ad bind after a layout switch, because the holder of
                    // the new layout may already be tagged with this same ad and would otherwise
                    // skip the rebind.
                    rebindNeeded = false
                    container.tag = advData
                    holder.setText(R.id.tv_title, advData.title)
                    holder.setText(R.id.tv_intro, advData.desc)
                    holder.findView<AdvLogo>(R.id.iv_logo).setType(advData.adType)
                    if (holder.itemViewType == R.layout.item_index_bookshelf_list_adv) {
                        // Only the list form sets the close view's type.
                        holder.findView<AdvTypeTextView>(R.id.view_close).setType(advData.adType)
                    }
                    if (advData.adType == AdSdk.TYPE_SSP) {
                        // For ads of type TYPE_SSP, any earlier click listener on the container is
                        // removed before the ad binds its views.
                        container.setOnClickListener(null)
                    }
                    holder.loadImage(R.id.iv_cover, advData.imageUrl) { ImageLoaderUtils.applyCoverPlaceholder(this, context) }
                    // SSP content is cleared from the item view before the ad binds to it, with
                    // the container as the only entry of its view list.
                    SspUtils.clearSspContainer(holder.itemView as ViewGroup)
                    advData.bindViews(holder.itemView as ViewGroup, null, listOf(container))
                    // The close tap only reports to closeAdvClicklistener with this adapter;
                    // nothing is cleared here.
                    holder.setOnClickListener(R.id.view_close) {
                        closeAdvClicklistener(this)
                    }
                }
                return
            }
            else -> return
        }
        // Only book rows reach this point, since every ad branch returns earlier.
        holder.setOnClickListener(itemClickListener)
    }

    /**
     * Set by setSpanCount to force the ad row to redraw even when its container is already tagged
     * with the current ad.
     */
    private var rebindNeeded = false

    fun setSpanCount(value: Int) {
        // Repeating the current span count does nothing.
        if (spanCount != value) {
            spanCount = value
            rebindNeeded = true
            notifyDataSetChanged()
        }
    }

    private val itemClickListener = View.OnClickListener {
        if (isEditMode) {
            // In edit mode the tapped row's tag is the checkbox stored during binding, and the
            // checkbox's own tag is the book to add or remove.
            val checkbox = it.tag as CheckBox
            checkbox.toggle()
            if (checkbox.isChecked) {
                selectedBooks.add(checkbox.tag as CollBookBean)
            } else {
                selectedBooks.remove(checkbox.tag as CollBookBean)
            }
            onEditableSelectedListener(this, selectedBooks)
            // A full refresh follows each toggle so every visible checkbox matches the selection
            // set.
            notifyDataSetChanged()
        } else {
            val bean = it.tag as CollBookBean
            // Outside edit mode the tap opens the reader detail route, passing the book id, the
            // whole book and its chapter count.
            val postcard = ARouter.getInstance().build("/reader/detail")
            postcard.withString("book_id", bean.bookId)
            postcard.withSerializable("coll_book", bean)
            postcard.withInt("book_chapter_count", bean.chapterCount)
            postcard.navigation(context)
        }
    }

    /**
     * Membership follows CollBookBean's equals and hashCode. The set survives leaving edit mode
     * and is emptied only by clearSelection, which setEditMode(true) calls.
     */
    private val selectedBooks = HashSet<CollBookBean>()

    /**
     * 广告
     */
    private var adv: AdData? = null

    /**
     * Setting a non-null view discards and destroys the current ad data through setAdv(null),
     * while setting null leaves any ad data untouched; unchanged values are ignored.
     */
    var advView: View? = null
        set(value) {
            if (value != field) {
                field = value
                if (value != null) {
                    setAdv(null)
                }
                notifyDataSetChanged()
            }
        }

    fun getAdv(): AdData? = adv

    /**
     * 设置广告
     */
    fun setAdv(value: AdData?) {
        // The previous ad is destroyed before being replaced, including when the new value is
        // null; passing the current ad again does nothing.
        if (value != adv) {
            adv?.destroy()
            adv = value
            notifyDataSetChanged()
        }
    }

    /**
     * 编辑模式
     */
    private var isEditMode = false

    fun isEditMode(): Boolean = isEditMode

    /**
     * Entering edit mode starts with an empty selection via clearSelection, which also notifies
     * the listener and refreshes the list; leaving edit mode only refreshes and keeps the
     * selection.
     */
    fun setEditMode(value: Boolean) {
        if (value != isEditMode) {
            isEditMode = value
            if (value) {
                clearSelection()
            } else {
                notifyDataSetChanged()
            }
        }
    }

    private var spanCount = 1

    fun getCurrentSpanCount() = spanCount

    /**
     * Returns the live set rather than a copy, so changes made by the caller change the adapter's
     * selection.
     */
    fun getSelectedBooks(): HashSet<CollBookBean> {
        return selectedBooks
    }

    fun selectAll() {
        // Books that are already selected stay selected, since the set ignores duplicates.
        selectedBooks.addAll(items)
        onEditableSelectedListener(this, selectedBooks)
        notifyDataSetChanged()
    }

    fun notifySelectionChanged() {
        // Reports the current selection without refreshing any rows.
        onEditableSelectedListener(this, selectedBooks)
    }

    fun clearSelection() {
        selectedBooks.clear()
        onEditableSelectedListener(this, selectedBooks)
        notifyDataSetChanged()
    }
}
