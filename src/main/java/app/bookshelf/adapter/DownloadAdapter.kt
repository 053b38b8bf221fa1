/*
 * Binds the list of downloaded books. Each row shows the cover, title, reading progress from
 * BookshelfSession and a ring progress bar that pauses or resumes the download through
 * ChapterManager. In edit mode each row shows a checkbox, and the checked flag is stored on each
 * BookDownload itself. Every change to a flag calls checkListener so the owner can refresh counts.
 * The row root, progress bar and checkbox carry their item, or the checkbox, in their view tag,
 * and the shared click listeners read it back, so each bind sets the tags before attaching the
 * listeners.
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
import app.bookshelf.chapter.ChapterManager
import app.main.R
import app.novel.bookshelf.BookshelfSession
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.widget.RingProgressbar

class DownloadAdapter(private val checkListener: (DownloadAdapter) -> Unit) :
    BaseListAdapter<BookDownload>() {

    init {
        setData(items)
    }

    private var editMode = false

    /**
     * Does nothing if the mode is unchanged. Entering edit mode unchecks every item, while leaving
     * it keeps the flags. Either change redraws all rows so checkbox and time visibility follow
     * the mode.
     */
    fun setEditMode(editMode: Boolean) {
        if (this.editMode != editMode) {
            this.editMode = editMode
            if (editMode) {
                items.forEach { it.isChecked = false }
            }
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(itemType: Int): Int {
        return R.layout.item_download_book_manager_new
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {

        val download = getItem(position)
        val book = download.collBook
        holder.setText(R.id.tv_title, book.title)
        val progressbar = holder.findView<RingProgressbar>(R.id.progressbar)
        progressbar.setProgress(download.progress)
        // At 100 or more the download counts as finished, so the bar gets no click handler, is
        // made unclickable and is labelled as done.
        if (progressbar.getProgress() >= 100f) {
            progressbar.setOnClickListener(null)
            progressbar.isClickable = false
            progressbar.setText("完成")
        } else {
            // progressClickListener reads this tag to find which download to pause or resume.
            progressbar.tag = download
            progressbar.setText(if (download.isPaused) "继续" else "暂停")
            progressbar.setOnClickListener(progressClickListener)
        }
        holder.setVisibility(R.id.tv_status, if (download.isFailed) View.VISIBLE else View.GONE)

        val cbCheck = holder.findView<CheckBox>(R.id.cb_check)
        // Detaching first stops the checked-state restore from firing checkedChangeListener and
        // calling checkListener during binding; the listener is reattached near the end of the
        // bind.
        cbCheck.setOnCheckedChangeListener(null)
        cbCheck.tag = download
        cbCheck.isChecked = download.isChecked

        if (editMode) {
            cbCheck.visibility = View.VISIBLE
        } else {
            cbCheck.visibility = View.GONE
        }

        val record = BookshelfSession.getReadRecord(download.bookId)
        // Shows chapterIndex + 1 of chaptersCount, so index 4 in a 120-chapter book reads as 5 of
        // 120. A missing chapter or a negative index shows unread instead.
        if (record?.chapter != null && record.chapterIndex >= 0) {
            holder.setText(
                R.id.tv_has_read,
                context.getString(R.string.index_chapter_progress, record.chapterIndex + 1, book.chaptersCount)
            )
        } else {
            holder.setTextRes(R.id.tv_has_read, R.string.unread)
        }
        holder.setText(R.id.tv_last, context.getString(R.string.serialize_to, book.lastChapter))
        holder.loadImage(R.id.iv_cover, book.cover) {
            ImageLoaderUtils.applyCoverPlaceholder(this, context)
        }
        // updated is multiplied by 1000, so it is treated as seconds and formatDate receives
        // milliseconds; for example, 1,600,000,000 becomes 1,600,000,000,000.
        holder.setText(R.id.tv_time, TimeUtils.formatDate(book.updated*1000))
        holder.setVisibility(R.id.tv_time, if (editMode) View.GONE else View.VISIBLE)

        cbCheck.setOnCheckedChangeListener(checkedChangeListener)

        val rvRoot = holder.findView<View>(R.id.rv_root)

        // In edit mode the root's tag is the checkbox, so tapping the row toggles it. Otherwise
        // the tag is the download, which itemClickListener opens.
        if (editMode) {
            rvRoot.tag = cbCheck
        } else {
            rvRoot.tag = download
        }

        rvRoot.setOnClickListener(itemClickListener)

    }

    /**
     * Reads the flags from the items, so the result follows the current list order, including
     * after applyOrder.
     */
    fun getCheckedItems(): List<BookDownload> {
        return items.filter { it.isChecked }
    }

    fun countChecked(): Int {
        return items.count { it.isChecked }
    }

    fun isEditMode(): Boolean = editMode

    /**
     * selectAll and deselectAll set the flags directly without touching the checkboxes, so they
     * call checkListener themselves and then redraw.
     */
    fun selectAll() {
        items.forEach { it.isChecked = true }
        checkListener(this)
        notifyDataSetChanged()
    }
    fun deselectAll() {
        items.forEach { it.isChecked = false }
        checkListener(this)
        notifyDataSetChanged()
    }

    /**
     * In edit mode, toggles the tagged checkbox, which fires checkedChangeListener. Otherwise it
     * opens the reader detail route for the tagged download, passing its id and book and using
     * request code 100 on the host Activity.
     */
    private val itemClickListener = View.OnClickListener {
        if (isEditMode()) {
            (it.tag as CompoundButton).toggle()
        } else {
            (it.tag as BookDownload).also { item ->
                ARouter.getInstance()
                    .build("/reader/detail")
                    .withString("book_id", item.bookId)
                    .withParcelable("coll_book", item.collBook)
                    .navigation(ContextUtil.getActivity(context, Activity::class.java), 100)
            }
        }
    }

    /**
     * A paused item is resumed; if it had failed, its failed flag is cleared and its download
     * stopped before resume. A running item is paused. The row is not redrawn here.
     */
    private val progressClickListener = View.OnClickListener {
        val item = it.tag as BookDownload
        if (item.isPaused) {
            if (item.isFailed) {
                item.isFailed = false
                ChapterManager.stopDownload(item)
            }
            ChapterManager.resume(item)
        } else {
            ChapterManager.pause(item)
        }
    }

    /**
     * Created lazily and shared by all rows. It writes the new state into the item found in the
     * checkbox tag and then reports to checkListener.
     */
    val checkedChangeListener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                (buttonView.tag as BookDownload).isChecked = isChecked
                checkListener(this@DownloadAdapter)
            }
        }
    }

    /**
     * Reverses the list in place, so calling it twice restores the original order; checked flags
     * move with their items.
     */
    fun applyOrder() {
        items.reverse()
        notifyDataSetChanged()
    }
}
