/*
 * Shares one screen between the download manager and the read history: the base class builds the
 * list and an edit bar, and the subclasses supply the adapter and the edit, select and delete
 * actions. Each subclass's adapter calls updateEditBar on a check change, so the bar's labels,
 * visibility and delete count follow the checks; reload runs again when the reader returns.
 */
package com.lanlatra.novel.modules.bookshelf.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.adapter.DownloadAdapter
import app.bookshelf.adapter.ReadHistoryAdapter
import app.download.ui.DownloadController
import app.kit.view.binding.bindView
import app.novel.bookshelf.BookshelfSession
import app.novel.main.feature.bookshelf.chapter.ChapterStore
import com.biquwuxs.reader.R
import com.lanlatra.novel.sharebean.BookDownload
import com.lanlatra.novel.sharebean.reader.BookChapterBean

/**
 * A list of the bookshelf's with an edit mode: Edit shows the rows' checks, select all (or none
 * once all are checked) and delete the checked.
 */
abstract class BookshelfListActivity : AppCompatActivity() {
    protected val list: RecyclerView by bindView(R.id.rv_list)
    protected val orderView: TextView by bindView(R.id.tv_order)
    private val editView: TextView by bindView(R.id.tv_edit)
    private val selectAllView: TextView by bindView(R.id.tv_select_all)
    private val deleteView: TextView by bindView(R.id.tv_delete)

    /**
     * Read in onCreate, so each subclass creates it in its own constructor, before onCreate runs.
     */
    abstract val adapter: RecyclerView.Adapter<*>
    abstract val titleRes: Int
    abstract val editing: Boolean
    abstract val checkedCount: Int
    abstract fun edit(editMode: Boolean)
    abstract fun selectAll(all: Boolean)
    abstract fun deleteChecked()
    abstract fun reload()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookshelf_list)
        setTitle(titleRes)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        editView.setOnClickListener {
            // Flips the mode, then redraws the bar for the new mode.
            edit(!editing)
            updateEditBar()
        }
        // With 3 of 5 rows checked this checks all; with 5 of 5 it clears them.
        selectAllView.setOnClickListener { selectAll(checkedCount < adapter.itemCount) }
        deleteView.setOnClickListener { deleteChecked() }
        updateEditBar()
    }

    /** The rows open the reader with request code 100; back from it, the list shows what was read. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            reload()
        }
    }

    fun updateEditBar() {
        editView.setText(if (editing) R.string.edit_complete else R.string.edit)
        // An empty list has 0 of 0 checked, which would otherwise count as all checked; the > 0
        // test keeps the label on select all.
        val all = checkedCount == adapter.itemCount && checkedCount > 0
        selectAllView.setText(if (all) R.string.un_selected_all else R.string.selected_all)
        // INVISIBLE keeps select all's space in the bar, while delete is removed with GONE.
        selectAllView.visibility = if (editing) View.VISIBLE else View.INVISIBLE
        deleteView.visibility = if (editing) View.VISIBLE else View.GONE
        deleteView.text = getString(R.string.multi_delete_with_num, checkedCount)
        // Delete stays disabled until at least one row is checked.
        deleteView.isEnabled = checkedCount > 0
    }
}

/**
 * The download manager (/bookshelf/download_manager): every chapter download with its progress,
 * newest last until the order is reversed.
 */
class DownloadManagerActivity : BookshelfListActivity(), DownloadController.DownloadListener {
    override val adapter = DownloadAdapter { updateEditBar() }
    private var reversed = false

    override val titleRes = R.string.title_download_manager
    /**
     * Edit state and checked count are read from the adapter on every access, never cached here.
     */
    override val editing get() = adapter.isEditMode()
    override val checkedCount get() = adapter.countChecked()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderView.setOnClickListener {
            // The flag is read by onDownloadChanged whenever the data is next set.
            reversed = !reversed
            adapter.applyOrder()
        }
        // Registered here and removed in onDestroy, so store changes reach the list only while the
        // screen exists.
        ChapterStore.instance.registerListener(this, true)
    }

    override fun onDestroy() {
        ChapterStore.instance.unregisterListener(this)
        super.onDestroy()
    }

    override fun edit(editMode: Boolean) = adapter.setEditMode(editMode)

    override fun selectAll(all: Boolean) = if (all) adapter.selectAll() else adapter.deselectAll()

    override fun deleteChecked() {
        // Deletes through the store; here only the edit bar is redrawn.
        ChapterStore.instance.delete(adapter.getCheckedItems())
        updateEditBar()
    }

    override fun reload() = onDownloadChanged()

    override fun onDownloadChanged() {
        val downloads = ChapterStore.instance.downloads
        // reversed() returns a new list, so the store's own list keeps its order.
        adapter.setData(if (reversed) downloads.reversed() else downloads)
    }

    /**
     * Any progress change redraws every row.
     */
    override fun onDownloadUpdated(bookDownload: BookDownload) = adapter.notifyDataSetChanged()

    override fun onChapterDownloaded(bookDownload: BookDownload, bookChapterBean: BookChapterBean, progress: Int, total: Int, finished: Boolean) =
        adapter.notifyDataSetChanged()
}

/**
 * The read history (/bookshelf/read_history): the books read, newest first.
 */
class ReadHistoryActivity : BookshelfListActivity() {
    override val adapter = ReadHistoryAdapter { updateEditBar() }

    override val titleRes = R.string.title_read_history
    override val editing get() = adapter.isEditMode()
    override val checkedCount get() = adapter.countChecked()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the adapter already has data when the base class attaches
        // it to the list.
        reload()
        super.onCreate(savedInstanceState)
        // The history has no order switch.
        orderView.visibility = View.GONE
    }

    override fun edit(editMode: Boolean) {
        adapter.setEditMode(editMode)
        adapter.notifyDataSetChanged()
    }

    override fun selectAll(all: Boolean) = if (all) adapter.selectAll() else adapter.clearSelection()

    override fun deleteChecked() {
        BookshelfSession.Store.deleteRecords(adapter.getCheckedRecords())
        // The records are read again after deleting, and then the checks are cleared.
        reload()
        adapter.clearSelection()
    }

    /**
     * toList copies the records, so the adapter does not hold the store's collection.
     */
    override fun reload() = adapter.setData(BookshelfSession.Store.records.toList())
}
