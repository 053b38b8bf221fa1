/*
 * Hosts the book detail: onCreate reads book_id, inflates the layout only when not skipping to the
 * reader, then passes itself to BookDetailPresenter and calls its initView and refreshCollBook.
 * BookPresenter is built over that presenter for the detail and chapter requests, and
 * BookPagerAdapter holds the intro and chapter pages for the view pager. onDestroy cancels the
 * book requests and, on the route with a layout, unregisters the download listener.
 */
package com.lanlatra.novel.modules.bookstore.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.basic.mvp.BaseView
import app.bookdetail.BookDetailPresenter
import app.kit.view.binding.bindView
import com.biquwuxs.reader.R
import com.google.android.material.appbar.AppBarLayout
import com.lanlatra.novel.sharebean.NovelDetail
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The book detail screen: /bookstore/book_detail with book_id (a long). Through
 * /bookstore/book_detail_tran with skip_reading it shows no views and opens the reader as soon as
 * the detail has loaded. from_reader says it was opened from the reader, and source where from.
 */
class BookDetailActivity : AppCompatActivity(), BaseView {
    /**
     * Stays 0 when the book_id extra is missing.
     */
    var bookId: Long = 0
    val isDirectRead: Boolean get() = intent.getBooleanExtra("skip_reading", false)
    val isFromReader: Boolean get() = intent.getBooleanExtra("from_reader", false)
    val source: String? get() = intent.getStringExtra("source")
    val context: Context get() = this

    private val presenter by lazy { BookDetailPresenter(this) }
    /**
     * BookPresenter takes a BookDetailView, so the detail presenter serves as that view.
     */
    val bookPresenter by lazy { BookPresenter(presenter) }
    val pagerAdapter by lazy { BookPagerAdapter(this) }
    /**
     * A new drawable is made on every read.
     */
    val coverBackground: Drawable get() = ColorDrawable(ContextCompat.getColor(this, R.color.colorDefaultLine))

    /**
     * On the skip_reading route no layout is set, so these views are absent there.
     */
    val appBarLayout: AppBarLayout by bindView(R.id.app_bar)
    val headerView: View by bindView(R.id.ll_header)
    val toolbarView: Toolbar by bindView(R.id.toolbar)
    val toolbarBackgroundView: View by bindView(R.id.v_toolbar_bg)
    val toolbarTitleView: TextView by bindView(R.id.tv_toolbar_title)
    val backView: ImageView by bindView(R.id.ib_back)
    val shareView: ImageView by bindView(R.id.ib_share)
    val coverView: ImageView by bindView(R.id.iv_cover)
    val titleView: TextView by bindView(R.id.tv_title)
    val authorView: TextView by bindView(R.id.tv_author)
    val infoView: TextView by bindView(R.id.tv_info)
    val gradeView: GradeView by bindView(R.id.grade)
    val scoreView: TextView by bindView(R.id.tv_score)
    val followCountView: TextView by bindView(R.id.tv_follow_count)
    val updateTimeView: TextView by bindView(R.id.tv_update_time)
    val indicator: MagicIndicator by bindView(R.id.indicator)
    val viewPager: ViewPager by bindView(R.id.view_pager)
    val addBookshelfView: LoadingTextView by bindView(R.id.tv_add_bookshelf)
    val startReadView: TextView by bindView(R.id.tv_start_reader)
    val downloadView: TextView by bindView(R.id.tv_download)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = intent.getLongExtra("book_id", 0)
        if (!isDirectRead) {
            setContentView(R.layout.activity_book_detail)
        }
        presenter.initView()
        presenter.refreshCollBook()
    }

    override fun onDestroy() {
        // Disposes any detail or chapter request still running, so no result reaches a destroyed
        // screen.
        bookPresenter.clear()
        if (!isDirectRead) {
            presenter.unregisterDownloadListener()
        }
        super.onDestroy()
    }
}

/**
 * A text button that is disabled while what it shows is loading.
 */
class LoadingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun startLoading() {
        // A disabled view gets no clicks, so taps during loading do nothing.
        isEnabled = false
    }

    fun stopLoading() {
        isEnabled = true
    }
}

/**
 * Stars for a score out of 10.
 */
class GradeView(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(context, attrs) {
    fun setMark(score: Float) {
        // Scales the score to the bar's star count: 8.6 with 5 stars gives a rating of 4.3.
        rating = score / 10 * numStars
    }
}

/**
 * The detail's two tabs: the intro and the chapter list.
 */
class BookPagerAdapter(context: Context) : PagerAdapter() {
    /**
     * Both pages are built once and kept, so a page removed by destroyItem is re-added later as
     * the same view with its state.
     */
    val introPage = IntroPage(context)
    val chapterPage = ChapterPage(context)

    override fun getCount() = 2

    /**
     * instantiateItem returns the page view itself, so the key is compared by identity.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (if (position == 0) introPage else chapterPage).also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}

/**
 * Scrolls the book's intro text inside a padded TextView.
 */
class IntroPage(context: Context) : ScrollView(context) {
    private val text = TextView(context).also {
        // Converts 16 dp to pixels: at density 3 the padding is 48 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        it.setPadding(padding, padding, padding, padding)
        addView(it)
    }

    fun setNovelDetail(detail: NovelDetail) {
        text.text = detail.intro
    }
}

/**
 * The chapter titles, once the detail's chapter list has loaded.
 */
class ChapterPage(context: Context) : ListView(context) {
    private var detail: NovelDetail? = null

    init {
        // Lets the list take part in nested scrolling with the layout around it.
        isNestedScrollingEnabled = true
    }

    fun setNovelDetail(detail: NovelDetail) {
        this.detail = detail
        refresh()
    }

    fun refresh() {
        // Before a detail with chapters is set the list is empty; each call builds a new adapter
        // from the current titles.
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, detail?.chapters.orEmpty().map { it.title })
    }
}
