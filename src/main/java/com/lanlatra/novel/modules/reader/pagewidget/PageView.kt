/*
 * Draws the loader's current page and turns pages from touches. In the paged modes, a drag past
 * the touch slop copies the current page into oldPage and asks the loader to move. onDraw then has
 * pageAnim combine that copy with the new page by the drag offset dx until the finger lifts. In
 * scroll mode a TouchRecyclerView, with one item per page, replaces all of this, and its scroll
 * listener keeps the loader's current page and chapter in step with the list. The loader must be
 * set before touches or drawing do anything.
 */
package com.lanlatra.novel.modules.reader.pagewidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.reader.ui.widget.page.anim.PageAnimation
import app.novel.reader.ui.widget.page.anim.SlidePageAnimation
import app.reader.page.PageLoader
import app.reader.page.TouchRecyclerView
import kotlin.math.abs

/**
 * Shows the page loader's current page. Paged modes turn by dragging (the animation follows the
 * finger; dragging back cancels) or by tapping the left or right third; a tap in the middle calls
 * [onCenterClick]. Scroll mode lists the chapter's pages in a [TouchRecyclerView].
 */
class PageView(context: Context) : FrameLayout(context) {
    /**
     * When the loader's onTouch answers TRUE it has used the event, and onTouchEvent returns at
     * once without its own turn or tap handling.
     */
    enum class TouchResult { TRUE, NOT }

    var pageLoader: PageLoader? = null
    var onCenterClick: (() -> Unit)? = null
    private var pageAnim: PageAnimation = PageAnimation()
    private var recycler: TouchRecyclerView? = null
    private var downX = 0f
    private var downY = 0f
    private var dx = 0f
    private var moved = false
    /**
     * 0 when no turn is under way, 1 for a turn to the next page and -1 for the previous one; the
     * sign also orients the cancel test when the gesture ends.
     */
    private var turning = 0
    /**
     * Copy of the page shown before the turn began; onDraw animates only while both this and
     * turning are set, and every gesture end clears it.
     */
    private var oldPage: Bitmap? = null

    @JvmField
    val touchController = TouchController()

    @JvmField
    val animController = AnimController()

    @JvmField
    val scroller = Scroller()

    inner class TouchController {
        /** A page view without a book takes no touches. */
        fun canTouch() = pageLoader != null
    }

    inner class AnimController {
        fun getTouchInfo() = pageAnim.touchInfo
    }

    inner class Scroller {
        /**
         * The first item at least partly visible, or 0 when there is no list, no linear layout
         * manager or no visible item (which gives -1).
         */
        fun getCurrentPosition() =
            ((recycler?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0).coerceAtLeast(0)
    }

    init {
        // FrameLayout skips onDraw by default, so without this the paged modes would draw nothing.
        setWillNotDraw(false)
    }

    fun getPageAnim() = pageAnim

    fun setPageMode(mode: PageMode) {
        // Every mode but SLIDE, scroll included, gets the plain animation.
        pageAnim = if (mode == PageMode.SLIDE) SlidePageAnimation() else PageAnimation()
        // Drops the list of an earlier scroll mode; onDraw returns early while recycler is set, so
        // it must be cleared for the paged modes to draw.
        removeAllViews()
        recycler = null
        if (mode == PageMode.SCROLL) {
            recycler = TouchRecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = PageAdapter()
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(view: RecyclerView, x: Int, y: Int) {
                        val loader = pageLoader ?: return
                        // Keeps loader.currentPage on the top visible page as the list moves.
                        loader.pageList?.get(scroller.getCurrentPosition())?.let { loader.currentPage = it }
                        // The end of the list opens the next chapter, its start the previous one.
                        if (y > 0 && !view.canScrollVertically(1) && loader.nextChapter()) view.scrollToPosition(0)
                        if (y < 0 && !view.canScrollVertically(-1) && loader.prevChapter()) {
                            // After moving to the previous chapter the list jumps to that
                            // chapter's last page, so reading goes on backward; with no page list
                            // this is position 0.
                            view.scrollToPosition((loader.pageList?.size ?: 1) - 1)
                        }
                    }
                })
            }
            addView(recycler)
        }
        refreshPage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The loader lays out pages for the view's size, so every resize is passed on.
        pageLoader?.setDisplaySize(w, h)
    }

    @JvmOverloads
    fun refreshPage(updateContent: Boolean = false) {
        // Only the scroll list needs rebinding; invalidate covers the paged modes.
        recycler?.adapter?.notifyDataSetChanged()
        invalidate()
    }

    fun drawCurPage(updateContent: Boolean) = refreshPage(updateContent)

    override fun onDraw(canvas: Canvas) {
        val loader = pageLoader ?: return
        if (recycler != null) return
        val old = oldPage
        if (turning != 0 && old != null) {
            // turning > 0 tells the animation the turn goes forward; the lambda draws the new
            // current page for the animation to show with the old copy.
            pageAnim.draw(canvas, old, turning > 0, dx, width) { loader.drawPage(it, loader.currentPage) }
        } else {
            loader.drawPage(canvas, loader.currentPage)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val loader = pageLoader ?: return false
        if (loader.onTouch(event) == TouchResult.TRUE) return true
        val slop = ViewConfiguration.get(context).scaledTouchSlop
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dx = 0f
                moved = false
                turning = 0
            }
            MotionEvent.ACTION_MOVE -> {
                dx = event.x - downX
                // The first move beyond the slop in either direction makes the gesture a drag, so
                // its end is no longer a tap; only a horizontal one in paged mode starts a turn.
                if (!moved && (abs(dx) > slop || abs(event.y - downY) > slop)) {
                    moved = true
                    // A finger moving left (dx < 0) turns forward: with slop 16, dx -20 starts a
                    // turn to the next page.
                    if (recycler == null && abs(dx) > slop) startTurn(dx < 0)
                }
                if (turning != 0) invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dx = event.x - downX
                // A gesture that never passed the slop is a tap. For a started turn, -dx * turning
                // < slop means the finger came back: forward turn, slop 16, dx -10 gives 10 < 16
                // and cancels, while dx -40 gives 40 and keeps the turn.
                if (!moved && event.action == MotionEvent.ACTION_UP) {
                    click(event.x)
                } else if (turning != 0 && (event.action == MotionEvent.ACTION_CANCEL || -dx * turning < slop)) {
                    // Dragged back to where it began: the turn is cancelled.
                    loader.pageCancel()
                }
                // Every gesture end clears the turn state, so the next draw shows the loader's
                // current page with no animation.
                turning = 0
                oldPage = null
                refreshPage()
            }
        }
        return true
    }

    private fun startTurn(next: Boolean) {
        val loader = pageLoader ?: return
        // Both sides are floored at 1 because createBitmap rejects a zero size, which the view has
        // before layout.
        val old = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // The copy must be drawn before next or prev changes loader.currentPage.
        loader.drawPage(Canvas(old), loader.currentPage)
        // When the loader refuses the move, no turn state is set and the drag ends without an
        // animation.
        if (if (next) loader.next() else loader.prev()) {
            oldPage = old
            turning = if (next) 1 else -1
        }
    }

    private fun click(x: Float) {
        val loader = pageLoader ?: return
        when {
            // In scroll mode every tap is a middle tap; in paged mode a 1080-wide view opens the
            // menus for x in 360..720, goes back below 360 and forward above 720.
            recycler != null || x in width / 3f..width * 2 / 3f -> onCenterClick?.invoke()
            x < width / 3f -> loader.prev()
            else -> loader.next()
        }
    }

    /** Scroll mode: one item per page of the current chapter, each as tall as the view. */
    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * With no page list the adapter still shows one item.
         */
        override fun getItemCount() = pageLoader?.pageList?.size ?: 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = object : View(parent.context) {
                override fun onDraw(canvas: Canvas) {
                    val loader = pageLoader ?: return
                    // The tag holds the item's adapter position, set in onBindViewHolder.
                    loader.drawPage(canvas, loader.pageList?.get(tag as Int))
                }
            }
            // Each item takes the page view's height at the time it is created.
            item.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this@PageView.height)
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.tag = position
            // Views are reused, so the new tag needs a redraw.
            holder.itemView.invalidate()
        }
    }
}
