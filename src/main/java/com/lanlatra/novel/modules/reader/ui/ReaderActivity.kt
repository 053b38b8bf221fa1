/*
 * onCreate wires the page view, loader and ad helper to each other, reads the bookmark file, loads
 * the chapter list and, when ads are on, schedules the free-time dialog. The loader then calls
 * requestChapters for chapter text, which is written to ChapterStore files and reported with
 * onChapterLoaded; a failure of the chapter being read calls chapterError. All handler posts and
 * Rx results run on the main thread, and onDestroy cancels them. Read time is counted once a
 * minute between onResume and onPause and once more on pause.
 */
package com.lanlatra.novel.modules.reader.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.base.util.GsonUtils
import app.basic.config.URLConfig
import app.basic.exception.ExceptionUtils
import app.basic.request.RequestObserverFactory
import app.basic.util.ToastUtil
import app.bookshelf.api.BookApi
import app.core.base.common.Global
import app.main.skin.SkinRegistry
import app.net.RetrofitBuilder
import app.novel.basic.util.TimeUtils
import app.novel.main.feature.bookshelf.chapter.ChapterStore
import app.reader.dialog.ContinueReadDialog
import app.reader.dialog.GoldRuleDialog
import app.reader.dialog.LoginGoldDialog
import app.reader.dialog.ReaderDropdownDialog
import app.reader.dialog.ReaderListenDialog
import app.reader.dialog.ReaderSettingDialog
import app.reader.page.BottomAdvHelper
import app.reader.page.CoverPageLoader
import app.reader.page.PageAdvHelper
import app.reader.page.PageLoader
import app.reader.page.settings.ReadSettings
import app.welfare.goldlist.WelfareRepository
import com.biquwuxs.reader.R
import com.google.gson.reflect.TypeToken
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules.bookstore.ui.BookDetailApi
import com.lanlatra.novel.modules.reader.pagewidget.PageView
import com.lanlatra.novel.modules.reader.widget.ReaderListenLayout
import com.lanlatra.novel.sharebean.Bookmark
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.reader.BookChapterBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.lanlatra.novel.sharebean.reader.TxtChapter
import com.lanlatra.repository.bean.AppConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * The reader (/reader/detail with book_id and coll_book): the book's pages in a [PageView] driven
 * by [CoverPageLoader], with ad pages from [PageAdvHelper]. A tap in the page's middle shows the
 * menus, whose controls open the reader's dialogs. When the free reading time runs out the
 * continue-read dialog asks for a reward video, whose coins are claimed. While the book shows, the
 * time read goes into the user's [ReaderInfo]. Leaving saves where the user is.
 */
class ReaderActivity : AppCompatActivity(), PageLoader.Callback {
    lateinit var collBook: CollBookBean
    lateinit var pageView: PageView
    lateinit var pageLoader: CoverPageLoader
    lateinit var advHelper: PageAdvHelper
    /**
     * Every Rx subscription, disposed together in onDestroy so no result arrives after the screen
     * is gone.
     */
    private val requests = CompositeDisposable()
    /**
     * Ids of chapters being fetched, so a chapter asked for twice while in flight is fetched once;
     * an id leaves on success or failure.
     */
    private val loading = HashSet<String>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock start of this screen; the gold-rule dialog gets the whole minutes since then.
     */
    private val startTime = System.currentTimeMillis()
    private var bookmarks: MutableList<Bookmark> = ArrayList()
    /**
     * A 30-minute listening countdown; running is set by whoever starts it, and running out quits
     * listening.
     */
    private val listenTimer = ReaderListenLayout.CountDownState(30 * 60_000L) { quitListening() }
    /**
     * The first lambda closes the reader; the second schedules the dialog again after the unlock
     * minutes and claims the coins when its flag is true.
     */
    private val showContinueRead = Runnable {
        ContinueReadDialog(this, { finish() }) { gold ->
            scheduleContinueRead(AppConfig.getAppConfig().unlockReadMinutes)
            if (gold) claimUnlockGold()
        }.show()
    }
    /** When the time read was last counted (SystemClock.elapsedRealtime). */
    private var readSince = 0L
    /**
     * Counts read time and posts itself again a minute later; onResume starts it and onPause
     * removes it, so only time on screen counts.
     */
    private val countReadTime = object : Runnable {
        override fun run() {
            addReadTime()
            handler.postDelayed(this, 60_000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)
        // A passed CollBookBean wins; otherwise a bare one is built from book_id, which may be
        // empty.
        collBook = intent.extras?.get("coll_book") as? CollBookBean
            ?: CollBookBean().apply { bookId = intent.getStringExtra("book_id") ?: "" }
        pageView = PageView(this)
        findViewById<FrameLayout>(R.id.page_container)!!.addView(pageView)
        pageLoader = CoverPageLoader(pageView, collBook)
        pageLoader.callback = this
        pageLoader.setRetryCallback { pageLoader.reloadChapter(); null }
        advHelper = PageAdvHelper(pageLoader)
        // The loader and the ad helper refer to each other, so both links are set before the
        // chapters load.
        pageLoader.advHelper = advHelper
        // A middle tap shows or hides both bars, taking the top bar's visibility as the state.
        pageView.onCenterClick = { showBars(findViewById<View>(R.id.top_bar)!!.visibility != View.VISIBLE) }
        findViewById<android.widget.TextView>(R.id.tv_book_title)!!.text = collBook.title
        // One JSON bookmark file per book in app storage; a missing file, or one holding JSON
        // null, gives an empty list.
        bookmarks = bookmarkFile().takeIf { it.exists() }?.let {
            GsonUtils.getGson().fromJson<MutableList<Bookmark>>(it.readText(), object : TypeToken<MutableList<Bookmark>>() {}.type)
        } ?: ArrayList()
        click(R.id.tv_more) {
            val top = findViewById<View>(R.id.top_bar)!!.bottom
            // The dropdown sits below the top bar's bottom edge and gets the current page's
            // bookmark, or null.
            ReaderDropdownDialog(this, top, collBook, currentBookmark(), { toggleBookmark() }, { showBars(false) }) {
                ToastUtil.show(this, "已提交章节报错")
            }.show()
        }
        click(R.id.tv_setting) {
            ReaderSettingDialog(this).apply {
                setPageLoader(pageLoader)
                setBottomAdvHelper(BottomAdvHelper())
            }.show()
        }
        click(R.id.tv_listen) {
            ReaderListenDialog(this, { applyTheme() }, listenTimer, { timer ->
                if (!listenTimer.running) {
                    listenTimer.running = true
                    timer.start()
                }
            }) { quitListening() }.show()
        }
        click(R.id.tv_night) {
            // Flips the stored night setting through the loader, then tells the skins that night
            // changed.
            pageLoader.setNightMode(!ReadSettings.getInstance().isNight)
            SkinRegistry.notifyChanged(this, "night")
        }
        click(R.id.tv_gold_rule) {
            // Whole minutes only: 119 seconds give 1.
            val minutes = ((System.currentTimeMillis() - startTime) / 60_000).toInt()
            if (User.isLogin()) GoldRuleDialog(this, minutes).show() else LoginGoldDialog(this).show()
        }
        // With ads off, no free-time limit is scheduled.
        if (AppConfig.getAppConfig().isAdvEnabled) scheduleContinueRead(AppConfig.getAppConfig().freeReadMinutes)
        loadChapters()
    }

    private fun click(id: Int, action: () -> Unit) = findViewById<View>(id)!!.setOnClickListener { action() }

    private fun showBars(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.top_bar)!!.visibility = visibility
        findViewById<View>(R.id.bottom_bar)!!.visibility = visibility
    }

    private fun applyTheme() {
        pageLoader.applySettings()
        SkinRegistry.notifyChanged(this, "theme")
    }

    private fun quitListening() {
        listenTimer.cancel()
        listenTimer.running = false
        ToastUtil.show(this, "已退出听书")
    }

    private fun scheduleContinueRead(minutes: Int) {
        // Removing first keeps at most one pending dialog, so a new schedule replaces the old one.
        handler.removeCallbacks(showContinueRead)
        // For example, 5 minutes posts the dialog after 300000 ms.
        handler.postDelayed(showContinueRead, minutes * 60_000L)
    }

    /** Claims the coins that the continue-read reward video pays (AppConfig.unlockReadGold). */
    private fun claimUnlockGold() {
        // Success is ignored; a failure shows the error's message.
        WelfareRepository().addCashGold(UNLOCK_READ_GOLD, AppConfig.getAppConfig().unlockReadGold,
            RequestObserverFactory.create<BaseResponse<Void>>(null, { _, _ -> }, { _, error ->
                ToastUtil.show(this, ExceptionUtils.getErrorMessage(error))
            }, null, true, false, 8, null))
    }

    /**
     * Adds the time read since the last count to the current user's ReaderInfo in the value store:
     * to today's time (begun again on a new day) and to the total.
     */
    private fun addReadTime() {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime does not jump when the clock is changed; readSince 10000 and now 70000
        // add 60000 ms to both totals.
        val read = now - readSince
        readSince = now
        val info = Global.getInstance().get(ReaderInfo::class.java) ?: ReaderInfo()
        // On a new day, today's time starts again at 0 before this interval is added, so the whole
        // interval counts toward the new day.
        if (info.date != TimeUtils.today()) {
            info.date = TimeUtils.today()
            info.readDuration = 0
        }
        info.readDuration += read
        info.readTime += read
        Global.getInstance().put(ReaderInfo::class.java, info)
    }

    /** The chapter list: from ChapterStore's chapters file when the book was downloaded, else the server. */
    private fun loadChapters() {
        // A downloaded book's chapters file is read on the io thread instead of asking the server.
        val file = ChapterStore.instance.getDownload(collBook.bookId)?.chaptersFile
        val chapters: Observable<List<BookChapterBean>> = if (file != null && file.exists()) {
            Observable.fromCallable { ChapterStore.instance.readChapters(file) }
        } else {
            RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookDetailApi::class.java)
                .chapters(collBook.bookId.toLong()).map { it.data ?: emptyList() }
        }
        // Both sources end here; any failure, file or network, goes to chapterError.
        requests.add(chapters.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ list ->
            list.forEach { it.bookId = collBook.bookId }
            // A chapter count already known is kept; 0 takes the list's size.
            if (collBook.chapterCount == 0) collBook.chapterCount = list.size
            collBook.bookChapters = list
            pageLoader.refreshChapterList()
        }, { pageLoader.chapterError() }))
    }

    override fun onChaptersLoaded(chapters: List<TxtChapter>) {}

    /** Fetches each chapter's text into its ChapterStore file, then hands it to the page loader. */
    override fun requestChapters(chapters: List<TxtChapter>) {
        val api = RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookApi::class.java)
        for (chapter in chapters) {
            // HashSet.add answers false for an id already in flight, and that chapter is skipped.
            if (!loading.add(chapter.id)) continue
            val file = ChapterStore.instance.chapterFile(collBook.bookId, chapter.id.toInt())
            requests.add(api.fetchText(chapter.link).map { text ->
                file.parentFile?.mkdirs()
                // The text goes to a .part file first and is renamed into place, so the chapter
                // file appears only once fully written.
                File(file.path + ".part").apply { writeText(text) }.renameTo(file)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                loading.remove(chapter.id)
                pageLoader.onChapterLoaded(chapter)
            }, {
                loading.remove(chapter.id)
                // Only the chapter being read, matched by identity, shows an error; the others
                // fail quietly and can be asked for again, since their ids have left the set.
                if (pageLoader.chapters.getOrNull(pageLoader.chapterIndex) === chapter) pageLoader.chapterError()
            }))
        }
    }

    private fun bookmarkFile() = File(filesDir, "bookmarks_${collBook.bookId}.json")

    /**
     * A bookmark matches by chapter index and page position; no current page counts as position 0.
     */
    private fun currentBookmark() = bookmarks.firstOrNull {
        it.chapterIndex == pageLoader.chapterIndex && it.pagePosition == (pageLoader.currentPage?.position ?: 0)
    }

    private fun toggleBookmark() {
        val mark = currentBookmark()
        if (mark != null) {
            bookmarks.remove(mark)
        } else {
            bookmarks.add(Bookmark(collBook.bookId, pageLoader.chapterIndex, pageLoader.currentPage?.position ?: 0, pageLoader.chapterTitle))
        }
        // The whole list is written again on every toggle.
        bookmarkFile().writeText(GsonUtils.getGson().toJson(bookmarks))
    }

    override fun onResume() {
        super.onResume()
        // readSince restarts here so paused time is not counted; the first count runs a minute
        // later.
        readSince = SystemClock.elapsedRealtime()
        handler.postDelayed(countReadTime, 60_000L)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(countReadTime)
        // The time since the last count is added at once, then the loader saves the reading
        // position.
        addReadTime()
        pageLoader.saveRecord()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending dialog, the countdown and all requests stop before the loader is released,
        // so no late callback reaches it.
        handler.removeCallbacks(showContinueRead)
        listenTimer.cancel()
        requests.dispose()
        pageLoader.release()
    }

    companion object {
        /** The claim type of the continue-read reward's coins. */
        private const val UNLOCK_READ_GOLD = 10
    }
}
