/*
 * Shows the user's saved books as a list or a three-column grid, with a daily reading-time line
 * and one native ad slot. onViewCreated wires it all: it registers the fragment with
 * BookshelfSession, which hands book lists to invoke and setBooks, listens for minute ticks and
 * ReaderInfo events, and makes the first ad request. Ad loads are gated by adEnabled, isRequesting
 * and the network state, and refreshRunnable reloads the ad two minutes after a load or a quick
 * return; onPause cancels that reload and onResume chooses between reloading now and later. Edit
 * mode swaps the top icons for a done button and puts BottomEditPanel in place of the host
 * activity's tab bar so selected books can be deleted. onDestroyView undoes the receiver, ad,
 * session and config registrations.
 */
package app.index.bookshelf

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.kit.view.binding.bindView
import ads.vendor.AdDataFactory
import ads.vendor.AdError2
import ads.vendor.AdProvider
import ads.vendor.AdSdk
import ads.vendor.NativeAdSdk
import app.core.base.common.Global
import com.app.base.fragment.BaseFragment
import app.novel.base.network.NetworkMonitor
import app.basic.util.ResourceUtil
import app.novel.basic.util.TabPage
import app.novel.basic.util.TimeUtils
import app.kit.view.binding.ViewFinder
import app.novel.basic.util.ViewUtil
import app.basic.util.ToastUtil
import com.app.base.util.unsafeLazy
import app.novel.index.R
import app.home.adapter.BookshelfAdapter
import app.novel.index.ui.main.bookshelf.dialog.BookshelfMenuDialog
import app.novel.bookshelf.BookshelfSession
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import app.core.base.common.registerEventListener
import com.lanlatra.basic.widget.PressedImageView
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.repository.bean.AppConfig

/**
 * Implementing (List<CollBookBean>) -> Unit lets the fragment itself be passed to
 * BookshelfSession.register as the book-list callback, and AppConfigGetter lets AppConfig push
 * changes to onConfigChanged.
 */
class BookshelfFragment : BaseFragment(R.layout.fragment_index_bookshelf), View.OnClickListener,
    (List<CollBookBean>) -> Unit, TabPage, AppConfig.AppConfigGetter {

    /**
     * 底部编辑面板
     */
    private val editPanel by unsafeLazy {
        // Built on first use, because its views live in the host activity's bottom container,
        // which is only reachable once the fragment is attached.
        BottomEditPanel(this)
    }

    /**
     * The second lambda runs when the selection changes. With 3 of 5 books selected, delete is
     * enabled, shows the count 3, and select-all reads "select all". With 5 of 5 it reads
     * "unselect all". With none selected, delete is disabled and reset to its plain label.
     */
    private val bookshelfAdapter = BookshelfAdapter({ releaseAd() }) { adapter, selectedBooks ->
        val deleteButton = editPanel.deleteView
        if (selectedBooks.isNotEmpty()) {
            if (selectedBooks.size == adapter.items.size) {
                editPanel.selectAllView.setText(R.string.un_selected_all)
            } else {
                editPanel.selectAllView.setText(R.string.selected_all)
            }
            deleteButton.isEnabled = true
            deleteButton.text = getString(R.string.multi_delete_with_num, selectedBooks.size)
        } else {
            deleteButton.isEnabled = false
            deleteButton.setText(R.string.delete)
            editPanel.selectAllView.setText(R.string.selected_all)
        }
    }

    /**
     * Kept so onDestroyView can unregister it; it is null before onViewCreated and after
     * onDestroyView.
     */
    private var timeTickReceiver: BroadcastReceiver? = null

    private val recyclerView: RecyclerView by bindView(R.id.rv_bookshelf)

    val editCompleteView: SimpleTextView by bindView(R.id.tv_edit_complete)

    /**
     * searchIcon and searchButton are bound to the same view id: this one is used to show and hide
     * it, and searchButton carries the click listener.
     */
    private val searchIcon: ImageView by bindView(R.id.iv_search)
    private val multiMenuIcon: ImageView by bindView(R.id.iv_multi_menu)
    /** The words on the two buttons' placeholder art, shown and hidden with them. */
    private val searchWord: View by bindView(R.id.tv_search_word)
    private val multiMenuWord: View by bindView(R.id.tv_multi_menu_word)

    private val readTimeView: TextView by bindView(R.id.tv_read_time)
    private val statusLayout: StatusLayout by bindView(R.id.sl)
    val searchButton: PressedImageView by bindView(R.id.iv_search)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.srl)

    /**
     * Holds only the view-mode choice, under BOOKSHELF_VIEW_MODE.
     */
    private val prefs by unsafeLazy {
        requireContext().getSharedPreferences(
            "index_config",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Called with each book list from BookshelfSession, since the fragment registered itself as
     * the callback.
     */
    override fun invoke(books: List<CollBookBean>) {
        setBooks(books)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        initViews()
        setupRecyclerView()
        BookshelfSession.register(this, true)
        searchButton.setOnClickListener(this)
        multiMenuIcon.setOnClickListener(this)
        setOnClickListener(R.id.tv_go_bookstore, this)
        editCompleteView.setOnClickListener(this)

        // ACTION_TIME_TICK arrives once a minute, and every row is rebound on each tick.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        timeTickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                if (Intent.ACTION_TIME_TICK == intent.action) {
                    bookshelfAdapter.notifyDataSetChanged()
                }
            }
        }
        requireContext().registerReceiver(timeTickReceiver, filter)

        // Read again on every view creation, which undoes the adEnabled = false left by releaseAd
        // in the previous onDestroyView.
        adEnabled = AppConfig.getAppConfig().isAdEnabled()
        AppConfig.addAppConfigGetter(this)
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorMainForeground,
            R.color.colorMainForegroundDark
        )
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The isFragmentAlive check stops the callback from touching the refresh layout
                // after the view is gone.
                BookshelfSession.refresh(true) {
                    if (isFragmentAlive()) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
            }
        })
        // The first ad request happens here; onResume may then find isRequesting still set and
        // skip its own request.
        requestAd()
        registerEventListener(ReaderInfo::class.java, readerInfoListener)
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onViewCreated
     * registers it.
     */
    private val readerInfoListener = Global.Callback<ReaderInfo> {
        updateReadTime(it)
    }

    /**
     * The stored duration counts only when its date is today; otherwise 0 is formatted.
     * timeList[0] is enlarged by timeSpanStyle, and timeList[1] follows after a space. With a
     * 10-character prefix and timeList[0] = "25", the span covers characters 10 to 12.
     */
    private fun updateReadTime(readerInfo: ReaderInfo?) {
        val today = TimeUtils.today()
        var readDuration = 0L
        if (readerInfo != null && today == readerInfo.date) {
            readDuration = readerInfo.readDuration
        }
        val timeList = TimeUtils.formatReadTime(readDuration)
        val prefix = "${requireContext().getString(R.string.today_read_time_n)} "
        val spannableString =
            SpannableString("$prefix${timeList[0]} ${(timeList[1])}")
        spannableString.setSpan(
            timeSpanStyle,
            prefix.length,
            prefix.length + timeList[0].length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        readTimeView.text = spannableString
        (hostActivity as MainActivity).refreshReadTime()
    }

    /**
     * Converts 18sp to pixels each time the span is drawn, so it needs the fragment to be attached
     * at draw time.
     */
    private val timeSpanStyle = object : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            tp.textSize =
                ResourceUtil.spToPx(requireContext(), 18.0f)
        }
    }

    /**
     * Used only on the non-NativeAdSdk path. A successful load takes the first ad and schedules a
     * reload two minutes later, which pendingRefresh marks. Both outcomes clear isRequesting.
     */
    private val loadCallback = object : AdProvider.LoadCallback {
        override fun onError(adError: AdError2) {
            isRequesting = false
        }

        override fun onLoaded(adDataFactory: AdDataFactory<*>) {
            if (adEnabled) {
                bookshelfAdapter.setAdv(adDataFactory[0])
                pendingRefresh = true
                postDelayed(refreshRunnable, 120000)
            }
            isRequesting = false
        }

        override fun canLoad() = isCurrentPage()
    }

    private fun releaseAd() {
        // The ad is destroyed before the adapter's reference is cleared, so the adapter never
        // keeps a released ad.
        bookshelfAdapter.getAdv()?.destroy()
        bookshelfAdapter.setAdv(null)
        // With adEnabled false, resumeAdLoad and requestAd do nothing until onViewCreated reads the
        // config again or a new config enables ads.
        adEnabled = false
        // Cancels any scheduled reload so refreshRunnable cannot bring the ad back.
        pendingRefresh = false
        removeCallbacks(refreshRunnable)
    }

    private fun requestAd() {
        // isRequesting blocks overlapping loads. Both callbacks of loadCallback clear it, and so do
        // the render results of the native express path.
        if (!adEnabled || !NetworkMonitor.get().currentNetwork.isConnected || isRequesting) {
            return
        }
        isRequesting = true
        // The configured platform picks the SDK: a NativeAdSdk uses express rendering in
        // loadNativeAd, and any other SDK uses loadAd with loadCallback.
        val adSdk = AdSdk.of(AppConfig.getAppConfig().getAdPlatform())
        if (adSdk is NativeAdSdk) {
            loadNativeAd(adSdk)
        } else {
            adSdk.newNativeAdv().loadAd("index_bookshelf", 1, loadCallback)
        }
    }

    /**
     * A null config counts as ads disabled and releases the current ad.
     */
    override fun onConfigChanged(appConfig: AppConfig?) {
        if (appConfig?.isAdEnabled() == true) {
            adEnabled = true
            resumeAdLoad()
        } else {
            releaseAd()
        }
    }

    /**
     * Overwritten in onViewCreated and onConfigChanged; releaseAd sets it false.
     */
    private var adEnabled = true

    /**
     * adSdk may be null, in which case the SDK is looked up again. If it is not a NativeAdSdk,
     * nothing is loaded. This path does not schedule refreshRunnable itself.
     */
    private fun loadNativeAd(adSdk: AdSdk?) {
        val rawAdSdk = adSdk ?: AdSdk.of(AppConfig.getAppConfig().getAdPlatform())
        if (rawAdSdk is NativeAdSdk) {
            Log.e("NNNNNNNN", "NNNNNNNN")
            rawAdSdk.newNativeAdv().loadExpress("index_bookshelf", 1, requireActivity(),
                object : AdProvider.ExpressCallback {
                    override fun onRenderFail(msg: String?, code: Int) {
                        isRequesting = false
                    }

                    override fun onClose() {
                        // Clearing advView also makes the grid's span lookup give position 0 a
                        // single column again.
                        bookshelfAdapter.advView = null
                    }

                    override fun onRenderSuccess(
                        adView: View?,
                        ad: TTNativeExpressAd,
                        width: Float?,
                        height: Float?
                    ) {
                        Log.e("NNNNNNNN", "NNNNNNNN")
                        bookshelfAdapter.advView = adView
                        isRequesting = false
                    }
                })
        }
    }

    /**
     * 设置view mode
     * viewMode:
     * 1: 列表
     * 2: 3列网格
     */
    private fun setViewMode(viewMode: Int, fromConfig: Boolean = false) {
        // fromConfig is true when the mode came from prefs, so the same value is not written back.
        if (!fromConfig) {
            prefs.edit().putInt(BOOKSHELF_VIEW_MODE, viewMode).apply()
        }
        var dividerHeight = 0
        // Mode 2 is the grid and any other value gives the list. In the grid, position 0 takes all
        // 3 columns while an ad view is set and every other cell takes 1.
        if (viewMode == 2) {
            recyclerView.layoutManager =
                GridLayoutManager(requireContext(), 3).apply {
                    setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (bookshelfAdapter.advView != null && position == 0) {
                                3
                            } else {
                                1
                            }
                        }
                    })
                }
            // The grid gets 4dp left and right padding and no top padding, while the list gets no
            // side padding and 1dp top padding.
            val defaultMarginSize =
                ResourceUtil.dpToPx(requireContext(), 4.0f)
            recyclerView.setPadding(defaultMarginSize, recyclerView.paddingTop, recyclerView.paddingRight, recyclerView.paddingBottom)
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, defaultMarginSize, recyclerView.paddingBottom)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.setPadding(0, recyclerView.paddingTop, recyclerView.paddingRight, recyclerView.paddingBottom)
            recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, 0, recyclerView.paddingBottom)
            dividerHeight = ResourceUtil.dpToPx(requireContext(), 1.0f)
        }
        recyclerView.setPadding(recyclerView.paddingLeft, dividerHeight, recyclerView.paddingRight, recyclerView.paddingBottom)
        // The adapter receives the mode number (1 or 2), not the grid's 3 columns, and
        // getCurrentSpanCount hands that number to the menu dialog.
        bookshelfAdapter.setSpanCount(viewMode)
    }

    /**
     * Posted for two minutes after an ad load or a quick resume, and cancelled by onPause and
     * releaseAd.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            resumeAdLoad()
        }
    }
    /**
     * Set in onPause and read in onResume. Starting at 0 makes the first resume reload at once.
     * Paused at t and resumed at t+90s schedules a reload; resumed at t+150s reloads now.
     */
    var lastPauseTime = 0L
    /**
     * True while refreshRunnable is posted.
     */
    var pendingRefresh = false
    private var isRequesting = false

    /**
     * 没有滚动到顶：滚动到顶
     * 滚动到顶了：刷新一次
     */
    fun refreshOrScrollToTop() {
        // canScrollVertically(-1) is true when the list is not at its top. In that case the call
        // only scrolls, and it refreshes only when already at the top.
        if (!isReady()) return
        if (recyclerView.canScrollVertically(-1)) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            swipeRefreshLayout.isRefreshing = true
            // The refresh starts 500 ms after the spinner is shown, and the spinner is stopped in
            // the completion callback.
            postDelayed({
                BookshelfSession.refresh(true) {
                    if (isFragmentAlive()) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
            }, 500)
        }
    }

    /**
     * 设置adapter
     */
    private fun setupRecyclerView() {
        // The list (mode 1) is the default when no mode has been saved.
        setViewMode(prefs.getInt(BOOKSHELF_VIEW_MODE, 1), true)
        recyclerView.adapter = bookshelfAdapter
    }

    /**
     * The receiver is unregistered while requireContext still works, and the ad, session and
     * config hooks are released after.
     */
    override fun onDestroyView() {
        timeTickReceiver?.let {
            requireContext().unregisterReceiver(it)
            timeTickReceiver = null
        }
        super.onDestroyView()
        releaseAd()
        BookshelfSession.unregister(this)
        AppConfig.removeAppConfigGetter(this)
    }

    private fun resumeAdLoad() {
        if (adEnabled) {
            pendingRefresh = false
            requestAd()
        }
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
        // Cancels the scheduled reload so it does not fire while the page is paused.
        if (pendingRefresh) {
            pendingRefresh = false
            removeCallbacks(refreshRunnable)
        }
    }

    fun setBooks(books: List<CollBookBean>) {
        bookshelfAdapter.setData(books)
        if (books.isEmpty()) {
            statusLayout.showEmpty()
            // An empty shelf leaves edit mode, because nothing remains to select.
            if (bookshelfAdapter.isEditMode()) setEditMode(false)
        } else {
            statusLayout.showContent()
        }
    }

    /**
     * Lets onResume redraw the reading time after the day changes. On other days the text is
     * updated through readerInfoListener.
     */
    private var lastReadDay: Long = TimeUtils.today()

    override fun onResume() {
        super.onResume()
        // Refresh without a completion callback, since no spinner is showing.
        BookshelfSession.refresh(false)
        // 离开超过两分钟立即刷新广告，否则两分钟后再刷新
        if (System.currentTimeMillis() > lastPauseTime + 120000) {
            resumeAdLoad()
            // Counts this resume as the new start of the two-minute window.
            lastPauseTime = System.currentTimeMillis()
        } else {
            pendingRefresh = true
            postDelayed(refreshRunnable, 120000)
        }
        val currentDay = TimeUtils.today()
        if (currentDay != lastReadDay) {
            lastReadDay = currentDay
            updateReadTime(Global.getInstance().get(ReaderInfo::class.java))
        }
    }


    /**
     * In edit mode the search and menu icons with their words are hidden, the done button and
     * bottom panel appear, and swipe-to-refresh is disabled. Leaving edit mode reverses each of
     * these.
     */
    private fun setEditMode(editMode: Boolean) {
        if (editMode) {
            editCompleteView.visibility = View.VISIBLE
            multiMenuIcon.visibility = View.GONE
            searchIcon.visibility = View.GONE
            searchWord.visibility = View.GONE
            multiMenuWord.visibility = View.GONE
            editPanel.showPanel()
            swipeRefreshLayout.isEnabled = false
        } else {
            editCompleteView.visibility = View.GONE
            multiMenuIcon.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            searchWord.visibility = View.VISIBLE
            multiMenuWord.visibility = View.VISIBLE
            editPanel.hidePanel()
            swipeRefreshLayout.isEnabled = true
        }
        bookshelfAdapter.setEditMode(editMode)
    }

    /**
     * Returns true when the back press only left edit mode, so the host does not handle it
     * further.
     */
    override fun onBackPressed(): Boolean {
        if (bookshelfAdapter.isEditMode()) {
            setEditMode(false)
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_multi_menu -> {
                // The menu icon's bottom edge plus 2dp: the dialog sits just below the icon.
                val dialogY =
                    ViewUtil.getViewRect(v).bottom + ResourceUtil.dpToPx(requireContext(), 2.0f)
                // The dialog receives the current mode so it can mark it, and it reports the
                // chosen view mode and edit mode back through the two lambdas.
                BookshelfMenuDialog(
                    requireContext(),
                    dialogY,
                    bookshelfAdapter.getCurrentSpanCount(),
                    { viewMode -> setViewMode(viewMode) }) { editMode ->
                    setEditMode(editMode)
                }.show()
            }
            R.id.tv_go_bookstore -> (hostActivity as MainActivity).switchToBookstore()
            R.id.tv_edit_complete -> setEditMode(false)
            R.id.iv_search -> ARouter.getInstance().build("/search/my_search").navigation(requireContext())
        }
    }

    /**
     * As a ViewFinder, its bindView lookups resolve inside panelView through findView. The init
     * block touches selectAllView and deleteView, so creating the panel inflates the layout and
     * resolves the host's container.
     */
    private class BottomEditPanel(private val owner: BookshelfFragment) : ViewFinder {
        private val containerLayout: FrameLayout by unsafeLazy {
            (owner.hostActivity as MainActivity).getBottomContainer()
        }

        private val panelView: View by unsafeLazy {
            LayoutInflater.from(owner.requireContext()).inflate(
                R.layout.layout_index_bookshelf_bottom_edit_panel,
                containerLayout,
                false
            )
        }

        val selectAllView: TextView by bindView(R.id.tv_select_all)
        val deleteView: TextView by bindView(R.id.tv_delete)


        private val tabBarView: View by unsafeLazy {
            // The host's tab bar, hidden while the panel takes its place.
            containerLayout.findViewById<View>(R.id.bvb)!!
        }

        init {
            selectAllView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    owner.bookshelfAdapter.apply {
                        // When every item is selected the click clears the selection, otherwise it
                        // selects all; the adapter's selection callback then updates the labels.
                        if (getSelectedBooks().size == items.size) {
                            clearSelection()
                        } else {
                            selectAll()
                        }
                    }
                }
            })
            deleteView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val selectedBooks = owner.bookshelfAdapter.getSelectedBooks()
                    val bookIds = selectedBooks.map {
                        it.bookId
                    }.toTypedArray()
                    // mapNotNull drops null names, so bookNames can be shorter than bookIds and the
                    // indices may not line up.
                    val bookNames = selectedBooks.mapNotNull {
                        it.title
                    }.toTypedArray()
                    // Deletion goes through BookshelfSession. The selection list is then cleared
                    // and the adapter notified so the buttons reset, but the book list itself
                    // changes only when BookshelfSession sends a new one.
                    BookshelfSession.deleteBooks(bookIds, bookNames)
                    selectedBooks.clear()
                    owner.bookshelfAdapter.notifySelectionChanged()
                    ToastUtil.show(owner.requireContext(), R.string.delete_success)
                }
            })
        }

        override fun <T : View> findView(id: Int): T {
            // The non-null assertion throws if the id is not in the panel layout.
            return panelView.findViewById<T>(id)!!
        }

        fun hidePanel() {
            tabBarView.visibility = View.VISIBLE
            // Removing panelView lets a later showPanel add it to the container again.
            containerLayout.removeView(panelView)
        }

        fun showPanel() {
            // Each showing starts with delete disabled and unlabelled by count until a selection
            // change updates it.
            deleteView.isEnabled = false
            deleteView.setText(R.string.delete)
            tabBarView.visibility = View.GONE
            containerLayout.addView(panelView)
        }
    }

    companion object {
        /**
         * Key in the index_config prefs; the stored value is 1 for the list or 2 for the grid.
         */
        private const val BOOKSHELF_VIEW_MODE = "bookshelf_view_mode"
    }
}
