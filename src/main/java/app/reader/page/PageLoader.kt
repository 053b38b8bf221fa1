/*
 * The constructor links this loader to its PageView and applies the reading settings, but it pages
 * nothing until chapters are set and openChapter is called. Text that is not on the device is
 * requested through callback. Its arrival is reported through onChapterLoaded, and a failure
 * through chapterError. status decides what drawPage shows: a loading message, an error, or the
 * current page from pageList. pendingPage carries the reader's position across re-paging for
 * settings, size or chapter changes. next and prev save the chapter and page they leave, so
 * pageCancel can undo a turn. Subclasses supply the chapter data by overriding hasChapterData,
 * getChapterReader and the other open hooks, which do nothing here.
 */
package app.reader.page

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.BatteryManager
import android.text.TextPaint
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.basic.util.ResourceUtil
import app.novel.bookshelf.BookshelfSession
import app.novel.reader.ui.widget.page.anim.PageAnimation
import app.reader.page.settings.ReadSettings
import com.lanlatra.novel.modules.reader.pagewidget.PageMode
import com.lanlatra.novel.modules.reader.pagewidget.PageView
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.novel.sharebean.reader.TxtChapter
import com.lanlatra.novel.sharebean.reader.TxtPage
import java.io.BufferedReader

/**
 * Pages a book for its [PageView]: opens the current chapter (asking [callback] for chapters that
 * are not on the device), breaks its text into pages with the font paint's metrics, turns pages and
 * chapters, and draws a page (background, footer, text or error). Several fields also have the
 * names the ad helper reads them by (mContext, mCurPage, ...): each pair is one value.
 */
open class PageLoader(@JvmField val pageView: PageView, @JvmField var collBook: CollBookBean) {
    interface Callback {
        fun onChaptersLoaded(chapters: List<TxtChapter>)

        /** Load these chapters' texts and hand each to onChapterLoaded, or call chapterError. */
        fun requestChapters(chapters: List<TxtChapter>)
    }

    @JvmField val context: Context = pageView.context
    /** Which chapters to preload around the current one (see CoverPageLoader). */
    @JvmField var mode = 1
    /**
     * A book with no saved record gets an empty record.
     */
    @JvmField var readRecord: BookReadRecord = BookshelfSession.getReadRecord(collBook.bookId) ?: BookReadRecord()
    /** The chapter shown; it starts at the one the read record saved. */
    @JvmField var chapterIndex = readRecord.savedChapter ?: 0
    @JvmField var chapters: List<TxtChapter> = emptyList()
    @JvmField var dirty = false
    @JvmField var callback: Callback? = null
    @JvmField val viewConfig: ViewConfiguration = ViewConfiguration.get(context)
    @JvmField var pageMode: PageMode = ReadSettings.getInstance().pageMode
    @JvmField var currentPage: TxtPage? = null
    @JvmField var cancelPage: TxtPage? = null
    /** The screen's size until the page view has its own (an ad page may be laid out before). */
    @JvmField var viewWidth = context.resources.displayMetrics.widthPixels
    /**
     * The size is the screen's until setDisplaySize gives the view's own size.
     */
    @JvmField var viewHeight = context.resources.displayMetrics.heightPixels
    @JvmField var contentWidth = 0
    @JvmField var contentHeight = 0
    @JvmField var textOffset = 0f
    /**
     * The text starts this far below the top (plus textOffset), leaving room for the page
     * indicator.
     */
    @JvmField var viewHeightBase = ResourceUtil.dpToPxF(context, 36f)
    @JvmField var textX = ResourceUtil.dpToPxF(context, 16f)
    @JvmField val backgroundPaint = Paint()
    @JvmField val fontPaint = TextPaint().apply { isAntiAlias = true }
    @JvmField val titlePaint = TextPaint().apply { isAntiAlias = true; isFakeBoldText = true }
    @JvmField var pageList: TxtPageList? = null
    @JvmField var advHelper: PageAdvHelper? = null
    @JvmField var status = STATUS_LOADING

    val mTipPaint = TextPaint().apply { isAntiAlias = true }
    val mBatteryPaint = Paint().apply { isAntiAlias = true }
    val mBatteryRectF = RectF()
    val mMarginWidth = ResourceUtil.dpToPx(context, 16f)
    val mTipTop = ResourceUtil.dpToPxF(context, 12f)
    val mTipDividerHeight = ResourceUtil.dpToPx(context, 30f)
    var mTipColor = 0
    var mTipDividerColor = 0
    var mChapterTitleColor = 0

    /**
     * This is the chapter index before the last turn, which pageCancel goes back to.
     */
    private var cancelChapter = 0
    /** The page to show once the chapter is loaded; -1 is its last page. */
    private var pendingPage = if (readRecord.savedChapter != null) readRecord.pagePosition else 0

    val mContext get() = context
    val mPageView get() = pageView
    val mDisplayWidth get() = viewWidth
    val mDisplayHeight get() = viewHeight
    val mBgPaint get() = backgroundPaint
    val mStatus get() = status
    val mPageMode get() = pageMode
    val mChapterList get() = chapters
    val mCurChapterPos get() = chapterIndex
    val isChapterListPrepare get() = chapters.isNotEmpty()
    val readProgress get() = getProgress()
    var mCurPage
        get() = currentPage
        set(value) { currentPage = value }
    var mCancelPage
        get() = cancelPage
        set(value) { cancelPage = value }

    /** The battery's charge in percent. */
    val mBatteryLevel: Int
        get() = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) ?: 100

    init {
        // The view is linked before applySettings runs, so the view can reach this loader while
        // the settings are applied.
        pageView.pageLoader = this
        applySettings()
    }

    /** Applies ReadSettings (style, font size, page mode) and pages the chapter again. */
    fun applySettings() {
        val settings = ReadSettings.getInstance()
        val style = settings.pageStyle
        backgroundPaint.color = style.bgColor
        fontPaint.color = style.fontColor
        titlePaint.color = style.fontColor
        // The font colour's RGB is kept and its alpha is set to 0x99. Example: 0xFF333333 becomes
        // 0x99333333.
        mTipColor = style.fontColor and 0x00FFFFFF or 0x99000000.toInt()
        mBatteryPaint.color = mTipColor
        mChapterTitleColor = mTipColor
        mTipDividerColor = style.bgColor
        fontPaint.textSize = ResourceUtil.spToPx(context, settings.fontSizeSp.toFloat())
        // Titles are 1.3 times the body text size.
        titlePaint.textSize = fontPaint.textSize * 1.3f
        if (pageMode != settings.pageMode || pageView.childCount == 0 && pageMode == PageMode.SCROLL) {
            pageMode = settings.pageMode
        }
        pageView.setPageMode(pageMode)
        // The page being shown is kept as the target, so re-paging lands on the same position,
        // clamped to the new page count.
        pendingPage = currentPage?.position ?: pendingPage
        reloadPages()
    }

    fun setDisplaySize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        contentWidth = width - 2 * mMarginWidth
        // Example at density 3: a height of 2000 gives 2000 - 108 - 90 = 1802. Likewise, a width
        // of 1080 gives a content width of 1080 - 96 = 984.
        contentHeight = (height - viewHeightBase - mTipDividerHeight).toInt()
        pendingPage = currentPage?.position ?: pendingPage
        reloadPages()
    }

    private fun reloadPages() {
        // Nothing is re-paged while a chapter is loading or before chapters are set. At
        // construction both are true, so init does no paging.
        if (status != STATUS_LOADING && chapters.isNotEmpty()) showChapter()
    }

    open fun setNightMode(dark: Boolean) {
        ReadSettings.getInstance().isNight = dark
        applySettings()
    }

    open fun refreshChapterList() {}

    open fun isChapterOpened() = pageList != null && status == STATUS_FINISH

    /** Shows the current chapter, or asks for its text. */
    open fun openChapter() {
        val chapter = chapters.getOrNull(chapterIndex) ?: return
        if (hasChapterData(chapter)) {
            showChapter()
        } else {
            status = STATUS_LOADING
            // pageList and currentPage are cleared, so drawPage shows the loading message until
            // the text arrives.
            pageList = null
            currentPage = null
            callback?.requestChapters(listOf(chapter))
            pageView.refreshPage()
        }
    }

    private fun showChapter() {
        if (viewWidth > 0) {
            val list = loadPageList(chapterIndex)
            pageList = list
            status = if (list == null) STATUS_ERROR else STATUS_FINISH
            // A pendingPage of -1 picks the last page, and a pendingPage past the end is clamped.
            // Example: pendingPage 7 in a 5-page chapter gives page 4.
            currentPage = list?.get(if (pendingPage < 0) list.size - 1 else minOf(pendingPage, list.size - 1))
        } else {
            status = STATUS_FINISH
        }
        pageView.refreshPage()
    }

    /** Shows the current chapter again if its text is on the device. */
    open fun reloadChapter(): Boolean {
        val chapter = chapters.getOrNull(chapterIndex) ?: return false
        status = STATUS_LOADING
        if (hasChapterData(chapter)) showChapter() else pageView.refreshPage()
        // This returns false only when there is no chapter at chapterIndex.
        return true
    }

    open fun onChapterLoaded(chapter: TxtChapter) {
        // Any loaded chapter pages the current chapter, unless it is already finished. The chapter
        // argument is not compared with the current one.
        if (status != STATUS_FINISH) showChapter()
    }

    /** The current chapter's text could not be loaded. */
    fun chapterError() {
        status = STATUS_ERROR
        pageView.refreshPage()
    }

    open fun nextChapter(): Boolean {
        if (chapterIndex + 1 >= chapters.size) return false
        chapterIndex++
        dirty = true
        // Going forward opens the new chapter at its first page.
        pendingPage = 0
        openChapter()
        return true
    }

    open fun prevChapter(): Boolean {
        if (chapterIndex <= 0) return false
        chapterIndex--
        dirty = true
        // Going back opens the previous chapter at its last page.
        pendingPage = -1
        openChapter()
        return true
    }

    /**
     * Turns to the next page (or an ad page before it). Every turn counts for the ad helper, which
     * takes back the count of a turn that leaves an ad page.
     */
    fun next(): Boolean {
        // The chapter is saved before the turn, because onNextPage may move to another chapter.
        cancelChapter = chapterIndex
        val helper = advHelper
        helper?.countNext()
        // When the helper shows an ad page, the turn ends here, and currentPage and cancelPage
        // stay as they were.
        if (helper != null && helper.canShowAd() && helper.goNext()) return true
        cancelPage = currentPage
        return onNextPage()
    }

    fun prev(): Boolean {
        cancelChapter = chapterIndex
        val helper = advHelper
        helper?.countPrev()
        if (helper != null && helper.canShowAd() && helper.goPrev()) return true
        cancelPage = currentPage
        return onPrevPage()
    }

    /** The page after the current one, in the next chapter after the last page. */
    fun onNextPage(): Boolean {
        val page = currentPage
        // No following page, or a chapter that is not finished, moves on to the next chapter. The
        // turn fails only at the last chapter.
        val following = if (page != null && status == STATUS_FINISH) pageList?.get(page.position + 1) else null
        if (following != null) {
            currentPage = following
            dirty = true
        } else if (!nextChapter()) {
            return false
        }
        pageView.refreshPage()
        return true
    }

    fun onPrevPage(): Boolean {
        val page = currentPage
        val before = if (page != null && status == STATUS_FINISH) pageList?.get(page.position - 1) else null
        if (before != null) {
            currentPage = before
            dirty = true
        } else if (!prevChapter()) {
            return false
        }
        pageView.refreshPage()
        return true
    }

    /** Undoes the last turn. */
    fun pageCancel() {
        if (advHelper?.cancelPage() != true) {
            if (cancelChapter != chapterIndex) {
                chapterIndex = cancelChapter
                // Going back to another chapter pages that chapter again from its text. An
                // unreadable text puts the loader into the error state.
                pageList = loadPageList(chapterIndex)
                status = if (pageList == null) STATUS_ERROR else STATUS_FINISH
            }
            // This restores the page that was shown before the last next or prev.
            currentPage = cancelPage
        }
        pageView.refreshPage()
    }

    open fun release() {
        advHelper?.destroy()
    }

    open fun onTouch(event: MotionEvent): PageView.TouchResult = advHelper?.onTouchEvent(event) ?: PageView.TouchResult.NOT

    open fun hasChapterData(chapter: TxtChapter) = false

    open fun getChapterReader(txtChapter: TxtChapter): BufferedReader? = null

    open fun saveRecord() = false

    open fun checkPage(page: TxtPage?) = page != null && page.hasText()

    open fun getProgress(): Float? = null

    /** How far chapter pages are shifted from their list positions. */
    open fun getPageOffset() = 0

    /** The chapter's text broken into pages, or null when it cannot be read. */
    open fun loadPageList(chapterIndex: Int): TxtPageList? {
        val chapter = chapters.getOrNull(chapterIndex) ?: return null
        val paragraphs = try {
            getChapterReader(chapter)?.use { it.readLines() }
        } catch (e: Exception) {
            null
        } ?: return null
        // Example: a font spacing of 60 px gives 78 px lines. With a contentHeight of 1802, an
        // untitled page holds 23 lines, because after 23 lines y is 1794, and 1794 + 78 goes past
        // 1802.
        val lineHeight = fontPaint.fontSpacing * LINE_SPACING
        // The width is at least 1, so breakText always gets a positive width.
        val width = contentWidth.toFloat().coerceAtLeast(1f)
        val pages = TxtPageList()
        var page = TxtPage().apply { title = chapter.title }
        var y = titlePaint.fontSpacing * LINE_SPACING
        for (paragraph in paragraphs) {
            // Blank lines are dropped. Every other paragraph is trimmed and indented with two
            // ideographic spaces.
            var text = if (paragraph.isBlank()) continue else "\u3000\u3000" + paragraph.trim()
            while (text.isNotEmpty()) {
                // A page that has a title but no lines is never closed, so a chapter's title
                // always shares its page with at least one line.
                if (y + lineHeight > contentHeight && (page.lines.isNotEmpty() || page.title == null)) {
                    pages.add(page)
                    page = TxtPage()
                    y = 0f
                }
                // At least one character is taken per line, so the loop always moves forward, even
                // when no character fits the width.
                val count = fontPaint.breakText(text, true, width, null).coerceAtLeast(1)
                page.lines.add(text.substring(0, count))
                text = text.substring(count)
                y += lineHeight
            }
        }
        pages.add(page)
        // Pages are numbered from 0 in order, and onNextPage and onPrevPage find neighbours by
        // these numbers.
        pages.forEachIndexed { i, p -> p.position = i }
        return pages
    }

    /** Draws the page as it shows: background and footer, then text, ad, error or loading. */
    fun drawPage(canvas: Canvas, page: TxtPage?) {
        val info = pageView.animController.getTouchInfo()
        drawBackground(canvas, page, false)
        when {
            // Ad pages are checked first, so they are drawn even while the chapter is loading or
            // has failed.
            page is AdPage -> {
                advHelper?.drawAdContainer(canvas)
                info.flag = 4
            }
            // A finished chapter whose page fails checkPage is drawn as an error.
            status == STATUS_ERROR || status == STATUS_FINISH && !checkPage(page) -> {
                drawError(canvas, null)
                info.flag = 3
            }
            status != STATUS_FINISH || page == null -> {
                canvas.drawText(LOADING, (viewWidth - fontPaint.measureText(LOADING)) / 2, viewHeight / 2f, fontPaint)
                info.flag = 0
            }
            else -> drawContent(canvas, info, page, pageList)
        }
    }

    open fun drawBackground(canvas: Canvas, page: TxtPage?, updateContent: Boolean) {
        // When updateContent is true, nothing is drawn.
        if (updateContent) return
        backgroundPaint.color = ReadSettings.getInstance().pageStyle.bgColor
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), backgroundPaint)
        advHelper?.drawPageFooter(canvas, page is AdPage)
        // The colour is set again after the footer, because the ad helper can reach this paint
        // through mBgPaint.
        backgroundPaint.color = ReadSettings.getInstance().pageStyle.bgColor
    }

    open fun drawContent(canvas: Canvas, pageTouchInfo: PageAnimation.TouchInfo, currentPage: TxtPage, pages: TxtPageList?) {
        pageTouchInfo.flag = 1
        var top = viewHeightBase + textOffset
        currentPage.title?.let {
            // Using top minus fontMetrics.top as the baseline puts the glyphs' top at top.
            canvas.drawText(it, textX, top - titlePaint.fontMetrics.top, titlePaint)
            top += titlePaint.fontSpacing * LINE_SPACING
        }
        for (line in currentPage.lines) {
            canvas.drawText(line, textX, top - fontPaint.fontMetrics.top, fontPaint)
            top += fontPaint.fontSpacing * LINE_SPACING
        }
        val indicator = pages?.getPageIndicator(currentPage) ?: return
        mTipPaint.color = mTipColor
        mTipPaint.textSize = ResourceUtil.dpToPxF(context, 12f)
        // The indicator is drawn right-aligned inside the margin, near the top of the page.
        canvas.drawText(indicator, viewWidth - mMarginWidth - mTipPaint.measureText(indicator), mTipTop - mTipPaint.fontMetrics.top, mTipPaint)
    }

    open fun drawError(canvas: Canvas, title: String?): Boolean {
        canvas.drawText(ERROR, (viewWidth - fontPaint.measureText(ERROR)) / 2, viewHeight / 2f, fontPaint)
        return true
    }

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_FINISH = 2
        const val STATUS_ERROR = 3
        /**
         * Each line takes 1.3 times the paint's font spacing, both when paging and when drawing,
         * so the two always agree.
         */
        private const val LINE_SPACING = 1.3f
        private const val LOADING = "正在加载…"
        private const val ERROR = "加载失败"
    }
}
