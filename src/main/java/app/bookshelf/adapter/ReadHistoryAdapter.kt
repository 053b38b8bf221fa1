/*
 * Binds the reading-history list. Each row shows a record's title, latest chapter, last read time
 * and cover, and tapping it opens the book. Checked state is kept in checkedMap keyed by record
 * rather than on the record, so it relies on BookReadRecord's equals and hashCode. Edit mode shows
 * checkboxes, and row and checkbox tags carry the record or checkbox that the shared listeners
 * read. Every selection change calls checkListener.
 */
package app.bookshelf.adapter

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import app.basic.util.ContextUtil
import app.util.ImageLoaderUtils
import app.novel.basic.util.TimeUtils
import app.main.R
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.BookReadRecord

class ReadHistoryAdapter(private val checkListener: (ReadHistoryAdapter) -> Unit) :
    BaseListAdapter<BookReadRecord>() {


    /**
     * A missing key means unchecked. Because the map is keyed by record, equal records share one
     * flag.
     */
    private val checkedMap: MutableMap<BookReadRecord, Boolean> = HashMap()
    private var editMode = false

    /**
     * Entering edit mode clears the selection, which redraws and calls checkListener. Leaving it
     * only changes the flag, with no redraw from this method, and rows pick up the new mode when
     * next bound.
     */
    fun setEditMode(editMode: Boolean) {
        if (this.editMode != editMode) {
            this.editMode = editMode
            if (editMode) {
                clearSelection()
            }
        }
    }

    fun isChecked(record: BookReadRecord): Boolean {
        return checkedMap[record] ?: false
    }

    override fun getLayoutId(itemType: Int): Int {
        return R.layout.item_book_read_history
    }

    fun bindRecord(holder: ContentViewHolder, record: BookReadRecord, position: Int) {
        holder.setText(R.id.tv_title, record.bookName)
        holder.setText(R.id.tv_last_chapter, context.getString(R.string.serialize_to, record.lastChapterName))
        // The time line is the browse_time label, a space, then lastRead formatted by TimeUtils
        // with the pattern yyyy-MM-dd HH:mm.
        holder.setText(R.id.tv_last_time, context.getString(R.string.browse_time) + " " + TimeUtils.format(record.lastRead, "yyyy-MM-dd HH:mm"))

        holder.loadImage(R.id.iv_cover, record.cover) {
            ImageLoaderUtils.applyCoverPlaceholder(this, context)
        }

        val cbCheck = holder.findView<CheckBox>(R.id.cb_check)
        val rvRoot = holder.findView<View>(R.id.rv_root)
        // In edit mode the listener is detached before restoring the state from checkedMap, so
        // binding neither writes back into the map nor calls checkListener. The tag is set before
        // the listener is reattached. Outside edit mode the checkbox is only hidden.
        if (editMode) {
            cbCheck.visibility = View.VISIBLE
            cbCheck.setOnCheckedChangeListener(null)
            cbCheck.isChecked = isChecked(record)
            cbCheck.tag = record
            cbCheck.setOnCheckedChangeListener(checkedChangeListener)
            rvRoot.tag = cbCheck
        } else {
            cbCheck.visibility = View.GONE
            rvRoot.tag = record
        }
        rvRoot.setOnClickListener(itemClickListener)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        bindRecord(holder, getItem(position), position)
    }

    /**
     * notify = false skips the redraw for callers that refresh on their own; checkListener is
     * called either way, so the checked count drops to zero.
     */
    fun clearSelection(notify: Boolean = true) {
        checkedMap.clear()
        if (notify) {
            notifyDataSetChanged()
        }
        checkListener(this)
    }

    /**
     * Only true entries count, because unchecking stores false instead of removing the key. The
     * order follows the HashMap, not the list.
     */
    fun getCheckedRecords(): List<BookReadRecord> {
        return checkedMap.filter { it.value }.map { it.key }
    }

    fun countChecked(): Int {
        return checkedMap.count { it.value }
    }

    fun isEditMode(): Boolean = editMode

    /**
     * Stores true for every listed item not yet checked, then redraws before calling
     * checkListener.
     */
    fun selectAll() {
        items.forEach {
            if (!isChecked(it)) {
                checkedMap[it] = true
            }
        }
        notifyDataSetChanged()
        checkListener(this)
    }

    /**
     * In edit mode, toggles the tagged checkbox. Otherwise, local records open nothing. A record
     * without collBook opens the bookstore detail route with skip_reading and its id converted by
     * toLong, which throws on non-numeric ids. A record with collBook opens the reader detail
     * route. Both use request code 100.
     */
    private val itemClickListener = View.OnClickListener {
        if (isEditMode()) {
            (it.tag as CompoundButton).toggle()
        } else {
            val record = (it.tag as BookReadRecord)
            if (!record.isLocal) {
                val collBook = record.collBook
                if (collBook == null) {
                    ARouter.getInstance()
                        .build("/bookstore/book_detail_tran")
                        .withBoolean("skip_reading", true)
                        .withLong("book_id", record.bookId.toLong())
                        .withTransition(0, 0)
                        .navigation(
                            ContextUtil.getActivity(
                                context,
                                Activity::class.java
                            ), 100
                        )
                } else {
                    ARouter.getInstance()
                        .build("/reader/detail")
                        .withString("book_id", record.bookId)
                        .withParcelable("coll_book", collBook)
                        .navigation(
                            ContextUtil.getActivity(
                                context,
                                Activity::class.java
                            ), 100
                        )

                }

            }
        }
    }

    /**
     * Stores the checkbox's new state under the record in its tag, then reports to checkListener;
     * it is created lazily and shared by all rows.
     */
    val checkedChangeListener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                checkedMap[buttonView.tag as BookReadRecord] = isChecked
                checkListener(this@ReadHistoryAdapter)
            }
        }
    }
}
