/*
 * Inserts ad pages into the reader's page-turn flow and draws the page footer that goes with them.
 * loadAd requests either an express view or native ad data from the configured SDK, and the
 * callbacks hand the result to showAdView or showAd. Those methods inflate a container on the task
 * thread and size it to the display, then post to the main thread to attach it to the window decor
 * view, record touch rectangles and fill in the ad. pageCount, adReady, needLoadAd and forceShowAd
 * decide when goNext and goPrev swap an AdPage in. handleTouch forwards taps inside the recorded
 * rectangles to the container, and every posted block checks isDestroyed first.
 */
package app.reader.page

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lanlatra.advlib.AdvLogo
import com.lanlatra.advlib.NativeAdContainer
import com.lanlatra.novel.modules.reader.pagewidget.AdvPageContainer
import com.lanlatra.novel.modules.reader.pagewidget.PageMode
import com.lanlatra.novel.modules.reader.pagewidget.PageView
import com.lanlatra.novel.modules.reader.pagewidget.ReadPageImageView
import com.lanlatra.novel.sharebean.reader.TxtPage
import com.lanlatra.repository.bean.AppConfig
import ads.vendor.AdData
import ads.vendor.AdDataFactory
import ads.vendor.AdError2
import ads.vendor.AdProvider
import ads.vendor.AdSdk
import ads.vendor.NativeAdSdk
import ads.vendor.TransformerHolder
import app.image.ImageLoader
import app.image.ImageTargets
import app.main.skin.SkinObserver
import app.main.skin.SkinRegistry
import app.resource.R
import app.reader.page.settings.ReadSettings
import app.task.TaskRunner
import app.basic.util.ContextUtil
import app.basic.util.StatusBarUtil
import com.app.base.util.unsafeLazy
import app.util.MainThread
import app.util.NumberFormatUtil
import app.basic.util.ResourceUtil
import app.novel.basic.util.TimeUtils
import app.novel.basic.util.ViewUtil
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Observes skin changes so the ad card follows the reader's page style; it is registered with
 * SkinRegistry whenever a container is built.
 */
class PageAdvHelper(mPageLoader: PageLoader) : SkinObserver {
    /**
     * Resolved once from the loader's context; used to inflate containers, reach the decor view
     * and register for skin changes.
     */
    val activity = ContextUtil.getActivity(mPageLoader.mContext)
    /**
     * Gate for loadAd: each load clears it, so a second request is blocked until an ad is shown or
     * countNext asks again.
     */
    private var needLoadAd = true

    val pageLoader: PageLoader = mPageLoader



    /**
     * Starts false and is set only after an ad has been shown; shouldShowAdOnPage needs it, and
     * the shown code never clears it.
     */
    private var adReady = false


    /**
     * Set when a load or render fails, so shouldShowNativeAd is true on the next countNext
     * whatever the count; loadAd clears it.
     */
    private var forceShowAd = false

    /**
     * 是否需要注册广告点击视图
     */
    private var needBindViews = false


    /**
     * Views of the current ad container; the named child views are filled only by showAd, while
     * showAdView sets only adPageContainer.
     */
    var adPageContainer: AdvPageContainer? = null
    var nativeAdContainer: NativeAdContainer? = null
    var lookTextView: TextView? = null
    var coverView: ReadPageImageView? = null
    var cardView: CardView? = null
    var titleView: TextView? = null
    var descView: TextView? = null
    var continueView: TextView? = null
    var iconView: ReadPageImageView? = null
    var logoView: AdvLogo? = null

    private val advPaint: Paint = Paint().apply { isAntiAlias = true }

    /**
     * Indexed by ReadSettings.pageStyleIndex in updateSkinStyle: 0 to 4 give the day colours and 5
     * the night colour, so the index must stay within 0..5.
     */
    val bgColorIds = Array(6) {
        when (it) {
            0 -> R.color.nb_read_adv_bg_1
            1 -> R.color.nb_read_adv_bg_2
            2 -> R.color.nb_read_adv_bg_3
            3 -> R.color.nb_read_adv_bg_4
            4 -> R.color.nb_read_adv_bg_5
            else -> R.color.nb_read_adv_bg_night
        }
    }


    /**
     * AdData now on screen; showAd destroys it when different data replaces it, hideAd binds click
     * views to it, and handleTouch checks its adType.
     */
    private var currentCallback: AdData? = null
    /**
     * 1 for forward and -1 for backward. The setter is renamed for the JVM because the default
     * setter would clash with the explicit setPageDirection(Int) below.
     */
    @set:JvmName("assignPageDirection") var pageDirection = 0
    /**
     * Direction before the last setPageDirection call; cancelPage restores it.
     */
    var lastPageDirection = 0
    /**
     * Factory from the last native load; showAd gets its first element.
     */
    var adData: AdDataFactory<*>? = null


    /**
     * Optional extra veto; isAdEnabled treats null as allowed, and only an explicit false blocks
     * ads.
     */
    var canShowAdCheck: (() -> Boolean)? = null


    /**
     * Turn counter compared with the ad interval: countNext adds one, countPrev subtracts one, and
     * resetAd sets it to zero.
     */
    private var pageCount = 0
    private var pageMode: PageMode? = null



    /**
     * Cache of rendered express views; each successful render adds one, and once it holds four,
     * loadAd reuses them instead of requesting more.
     */
    val adViews = ArrayList<View>()
    /**
     * Incremented on each NativeAdSdk load; modulo 3, it picks which cached express view to reuse.
     */
    var adLoadCount = 0
    /**
     * Ad touch handling applies only while the current page is an AdPage; otherwise NOT lets the
     * page view treat the event normally.
     */
    fun onTouchEvent(event: MotionEvent): PageView.TouchResult {
        if (pageLoader.mCurPage is AdPage) {
            return handleTouch(event)
        }
        return PageView.TouchResult.NOT
    }
    /**
     * Used for the non-express load path; isCancelled reports destruction so a late result can be
     * dropped.
     */
    val adLoadCallback = object : AdProvider.LoadCallback {
        override fun isCancelled(): Boolean {
            return isDestroyed
        }

        override fun onLoaded(factory: AdDataFactory<*>) {
            adData = factory
            // Shows the first element taken from the new factory.
            showAd(factory.removeAt(0))
        }

        override fun onError(e: AdError2) {
            // needLoadAd stays false here, but forceShowAd makes the next countNext set it again
            // and retry.
            forceShowAd = true
            Log.i("PageAdvHelper", e.toString())
        }

    }
    /**
     * Draws nothing until a container exists.
     */
    fun drawAdContainer(canvas: Canvas) {
        adPageContainer?.drawAdv(canvas)
    }
    /** Filled and cleared on the task thread while touches read it on the main thread. */
    val adRects = ConcurrentHashMap<View, Rect>()

    /**
     * Draws the footer in one of two modes. Without isDrawAdv it fills the whole page with the
     * background paint and writes the chapter title at the top; with it, only a divider strip is
     * painted at the bottom. Battery, time, progress and the centred fixed line follow in both
     * cases. The paints and the battery rect belong to the loader, so their colour, size and style
     * stay changed after return.
     */
    fun drawPageFooter(canvas: Canvas, isDrawAdv: Boolean) {
        val mContext = pageLoader.mContext
        val mDisplayWidth = pageLoader.mDisplayWidth
        val mDisplayHeight = pageLoader.mDisplayHeight
        val mMarginWidth = pageLoader.mMarginWidth
        val mBatteryPaint = pageLoader.mBatteryPaint
        val mTipPaint = pageLoader.mTipPaint
        val mBatterLevel = pageLoader.mBatteryLevel
        val mBatteryRectF = pageLoader.mBatteryRectF
        val mBgPaint = pageLoader.mBgPaint
        val mTipDividerColor = pageLoader.mTipDividerColor
        val mTipDividerHeight = pageLoader.mTipDividerHeight

        // 18dp up from the bottom edge; also the top offset for the title when mTipTop is not
        // positive.
        val disFoot = ResourceUtil.dpToPx(mContext, 18f)

        mTipPaint.color = pageLoader.mTipColor
        if (!isDrawAdv) {
            canvas.drawRect(0f, 0f, mDisplayWidth.toFloat(), mDisplayHeight.toFloat(), pageLoader.mBgPaint)
            if (pageLoader.mStatus == PageLoader.STATUS_FINISH && pageLoader.isChapterListPrepare) {
                val chapterList = pageLoader.mChapterList
                // Bounds check on the current chapter index, done only once loading has finished
                // and the chapter list is ready.
                if (chapterList != null && chapterList.size > pageLoader.mCurChapterPos) {
                    mTipPaint.color = pageLoader.mChapterTitleColor
                    mTipPaint.textSize = ResourceUtil.dpToPxF(mContext, 12f)

                    val title: String = chapterList[pageLoader.mCurChapterPos].title
                    // fontMetrics.top is negative, so subtracting it puts the top of the glyphs at
                    // mTipTop (or at disFoot).
                    canvas.drawText(
                        title,
                        mMarginWidth.toFloat(),
                        if (pageLoader.mTipTop > 0) pageLoader.mTipTop - mTipPaint.fontMetrics.top else disFoot - mTipPaint.fontMetrics.top,
                        mTipPaint
                    )
                }
            }
        } else {
            // Recolours the loader's shared background paint to the divider colour; it stays that
            // colour after this call.
            mBgPaint.color = mTipDividerColor

            // The strip runs from (height − divider height + 2dp) down to the bottom edge.
            canvas.drawRect(
                0f,
                (mDisplayHeight - mTipDividerHeight).toFloat() + ResourceUtil.dpToPx(mContext, 2f),
                mDisplayWidth.toFloat(),
                mDisplayHeight.toFloat(),
                mBgPaint
            )
        }
        mTipPaint.color = pageLoader.mTipColor
        // Vertical centre of the footer row: height − 18dp + 2dp. For example, at 3 px per dp and
        // a height of 2000, that is 2000 − 54 + 6 = 1952.
        val disBase = mDisplayHeight - disFoot + ResourceUtil.dpToPxF(mContext, 2f)
        val batteryWidth = ResourceUtil.dpToPxF(mContext, 13f)
        val batteryHeight = ResourceUtil.dpToPxF(mContext, 6f)
        val radius = ResourceUtil.dpToPxF(mContext, 1f)
        val padding = ResourceUtil.dpToPxF(mContext, 1f)
        // Centres the 6dp-tall battery on disBase.
        val batteryTop = (disBase - batteryHeight / 2f)

        mBatteryRectF.left = mMarginWidth.toFloat()
        mBatteryRectF.right = mMarginWidth + batteryWidth
        mBatteryRectF.top = batteryTop
        mBatteryRectF.bottom = batteryTop + batteryHeight

        //画电源轮廓
        mBatteryPaint.style = Paint.Style.STROKE
        mBatteryPaint.strokeWidth = ResourceUtil.dpToPxF(mContext, 0.5f)
        canvas.drawRoundRect(mBatteryRectF, radius, radius, mBatteryPaint)

        //画电源电量
        mBatteryRectF.left = mMarginWidth.toFloat() + padding
        mBatteryRectF.right = mMarginWidth.toFloat() + batteryWidth - padding
        mBatteryRectF.top = batteryTop + padding
        mBatteryRectF.bottom = mBatteryRectF.top + batteryHeight - 2 * padding
        mBatteryRectF.right =
            mBatteryRectF.left + (mBatteryRectF.right - mBatteryRectF.left) * (mBatterLevel / 100.0f)
        mBatteryPaint.style = Paint.Style.FILL
        canvas.drawRect(mBatteryRectF, mBatteryPaint)

        //画电源头
        val cornerSize = ResourceUtil.dpToPxF(mContext, 1.2f)
        val batteryHeaderSize = ResourceUtil.dpToPxF(mContext, 1.6f)
        // Battery head is 1.2dp wide and 1.6dp tall, sits 0.5dp right of the body and is centred
        // on the body's height.
        mBatteryRectF.left = mMarginWidth.toFloat() + batteryWidth + ResourceUtil.dpToPxF(mContext, 0.5f)
        mBatteryRectF.right = mBatteryRectF.left + cornerSize
        mBatteryRectF.top = batteryTop + batteryHeight / 2f - batteryHeaderSize / 2
        mBatteryRectF.bottom = mBatteryRectF.top + batteryHeaderSize
        canvas.drawRect(mBatteryRectF, mBatteryPaint)

        //画时间
        val time = TimeUtils.currentTime()
        // Time starts 7dp right of the battery; its baseline is 0.5dp above the battery's bottom.
        mTipPaint.textSize = ResourceUtil.dpToPxF(mContext, 9f)
        canvas.drawText(
            time,
            (mMarginWidth + batteryWidth + ResourceUtil.dpToPxF(mContext, 7f)),
            (batteryTop + batteryHeight) - ResourceUtil.dpToPxF(mContext, 0.5f),
            mTipPaint
        )

        //画百分比
        val progress = pageLoader.readProgress
        // No percentage is drawn when progress is null; otherwise it is right-aligned against the
        // right margin.
        if (progress != null) {
            mTipPaint.textSize = ResourceUtil.dpToPxF(mContext, 9f)
            val percent = NumberFormatUtil.format(progress * 100, 2) + "%"

            canvas.drawText(
                percent,
                mDisplayWidth - mTipPaint.measureText(percent) - mMarginWidth.toFloat(),
                disBase + ResourceUtil.dpToPxF(mContext, 3f),
                mTipPaint
            )
        }
        // Same 9dp size from the integer conversion; the line is centred by subtracting half its
        // measured width.
        mTipPaint.textSize = ResourceUtil.dpToPx(mContext, 9f).toFloat()
        canvas.drawText(
            "广告是为了更多精品好书",
            mDisplayWidth / 2f - mTipPaint.measureText("广告是为了更多精品好书") / 2,
            disBase + ResourceUtil.dpToPxF(mContext, 3f),
            mTipPaint
        )
    }

    /**
     * Shows an express view. On the task thread it inflates a fresh container, puts adView in the
     * cccccccccc frame, and measures and lays the container out at exactly the display size so it
     * can draw before it is attached. On the main thread it then removes the previous container
     * from the decor view, adds the new one, and records adView's rectangle as the only touch
     * target it adds. A later post sets adReady and reopens loading.
     */
    fun showAdView(adView: View) {
        TaskRunner.runAsync {
            // The container this one replaces leaves the decor when this one is added.
            val previous = adPageContainer
            // A page-mode change drops all recorded rectangles; the container reference is
            // replaced just below in either case.
            if (pageMode != pageLoader.mPageMode) {
                pageMode = pageLoader.mPageMode
                adPageContainer = null
                adRects.clear()
            }
            val container = LayoutInflater.from(
                activity
            ).inflate(
                R.layout.layout_reader_page_adv,
                decorViewGroup,
                false
            ) as AdvPageContainer
            // The native layout part is hidden because express views draw themselves inside the
            // frame.
            container.findViewById<View>(R.id.native_container)!!.visibility =
                View.INVISIBLE
            container.findViewById<FrameLayout>(R.id.cccccccccc)?.addView(adView)
            adPageContainer = container

            container.measure(
                View.MeasureSpec.makeMeasureSpec(
                    pageLoader.mDisplayWidth,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    pageLoader.mDisplayHeight,
                    View.MeasureSpec.EXACTLY
                )
            )
            container.layout(
                0,
                0,
                container.measuredWidth,
                container.measuredHeight
            )

            // View hierarchy changes are made on the main thread, and the old container is removed
            // before the new one is added.
            MainThread.post {
                previous?.let { decorViewGroup.removeView(it) }
                addAdView(container)
                val lookRect = ViewUtil.getViewRect(adView)
                // On API 19 and above the rectangle is shifted down by the status bar height, the
                // same offset showAd applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val statusBarHeight =
                        StatusBarUtil.getStatusBarHeight(ContextUtil.getActivity(activity))
                    lookRect.top += statusBarHeight
                    lookRect.bottom += statusBarHeight
                }
                // Keyed by the view, so the same cached view shown again overwrites its old entry.
                adRects[adView] = lookRect
                updateSkinStyle()
                SkinRegistry.register(activity, this)
            }
            MainThread.post { }
            MainThread.post {
                if (isDestroyed) return@post
                // Lets shouldShowAdOnPage pass once an ad exists, and lets the next countNext
                // request another.
                adReady = true
                needLoadAd = true
            }
        }

    }

    /**
     * Shows native ad data. The container and its child views are built once and reused until a
     * page-mode change or resetAd clears adPageContainer. Each call then posts a main-thread block
     * that fills in title, description, logo type, cover and icon, and marks the views for
     * binding. Ads whose type is not TYPE_GDT are bound right away; TYPE_GDT ads are bound on the
     * first ACTION_DOWN inside an ad rectangle.
     */
    private fun showAd(data: AdData) {
        // The ad shown again by resetAd is kept.
        if (currentCallback !== data) currentCallback?.destroy()
        TaskRunner.runAsync {
            this.setCallback(data)
            if (pageMode != pageLoader.mPageMode) {
                pageMode = pageLoader.mPageMode
                adPageContainer = null
                adRects.clear()
            }
            // Built only when missing, so later ads with the same page mode reuse the cached child
            // views.
            if (adPageContainer == null) {
                val container = LayoutInflater.from(activity)
                    .inflate(
                        R.layout.layout_reader_page_adv,
                        decorViewGroup,
                        false
                    ) as AdvPageContainer
                adPageContainer = container
                val look = container.findViewById<TextView>(R.id.tv_look)!!
                lookTextView = look
                cardView =
                    container.findViewById(R.id.cardView)
                titleView =
                    container.findViewById(R.id.tv_title)
                descView =
                    container.findViewById(R.id.tv_desc)
                continueView =
                    container.findViewById(R.id.tv_continue)
                logoView = container.findViewById(R.id.iv_logo)
                val cover = container.findViewById<ReadPageImageView>(R.id.iv_cover)!!
                    .apply {
                        // Each time the cover or icon drawable changes, the current page is
                        // redrawn so the loaded image shows on the drawn ad page.
                        setImageDrawableChangedListener(onAdReadyCallback)
                    }
                coverView = cover

                iconView = container.findViewById<ReadPageImageView>(R.id.iv_icon)!!
                    .apply {
                        setImageDrawableChangedListener(onAdReadyCallback)
                    }

                nativeAdContainer = container.findViewById<NativeAdContainer>(R.id.native_container)!!.apply {
                    isDrawClickRect = true
                }

                container.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        pageLoader.mDisplayWidth,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        pageLoader.mDisplayHeight,
                        View.MeasureSpec.EXACTLY
                    )
                )
                container.layout(
                    0,
                    0,
                    container.measuredWidth,
                    container.measuredHeight
                )
                // The "look" button and the cover are the two touch targets recorded for a native
                // ad.
                MainThread.post {
                    addAdView(container)
                    val lookRect =
                        ViewUtil.getViewRect(look)
                    val adRePos =
                        ViewUtil.getViewRect(cover)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val statusBarHeight = StatusBarUtil
                            .getStatusBarHeight(
                                ContextUtil.getActivity(
                                    look.context
                                )
                            )
                        lookRect.top += statusBarHeight
                        lookRect.bottom += statusBarHeight
                        adRePos.top += statusBarHeight
                        adRePos.bottom += statusBarHeight
                    }
                    adRects[look] = lookRect
                    adRects[cover] = adRePos
                }

                // Styles the freshly created views to the current skin; later skin changes arrive
                // through onSkinChanged.
                updateSkinStyle()
                SkinRegistry.register(activity, this)
            }

            MainThread.post {
                // The helper may have been destroyed between the post and its run.
                if (isDestroyed) return@post
                titleView?.text = data.title
                logoView?.setType(data.adType)

                descView?.text = data.desc

                val img: ImageView = coverView!!
                val context = img.context
                val dp = ResourceUtil.dpToPx(context, 4f)
                // Rounds only the top corners by 4dp; data that is a TransformerHolder is given
                // the same transformation.
                val cornerTransformation = RoundedCornersTransformation(dp, 0, RoundedCornersTransformation.CornerType.TOP)
                (data as? TransformerHolder)?.setTransformer1(cornerTransformation)

                // The cover is centre-cropped and then rounded; the icon loads as a thumbnail into
                // iconView.
                ImageLoader.with(img)
                    .load(data.imageUrl)
                    .transform(CenterCrop(), cornerTransformation)
                    .into(ImageTargets.of(img))
                ImageLoader.with(img)
                    .load(data.iconUrl)
                    .thumbnail()
                    .into(ImageTargets.of(iconView!!))
                needBindViews = true

                // TYPE_GDT ads are not bound here; handleTouch binds them on ACTION_DOWN.
                if (data.adType != AdSdk.TYPE_GDT) {
                    hideAd()
                }
                adReady = true
                needLoadAd = true
            }

        }
    }

    /**
     * Posts again, so the add runs after the calling block; index 0 makes the container the first
     * decor child, drawn beneath the others.
     */
    fun addAdView(adPageContainer: View) {
        MainThread.post {
            if (isDestroyed) return@post
            decorViewGroup.addView(adPageContainer, 0)
        }
    }
    /**
     * Gesture state for a touch that started inside an ad rectangle.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var lastTouchTime: Long = 0L
    private var touchMoved = false
    private var touchActive = false
    private val decorViewLazy = unsafeLazy {
        activity.window.decorView as ViewGroup
    }
    val decorViewGroup: ViewGroup by decorViewLazy
    /**
     * Hit-tests the event against every recorded rectangle; outside them the result is NOT. On
     * ACTION_DOWN it records position and time, binds TYPE_GDT ads and forwards the event, but
     * still returns NOT so the page view sees the gesture too. Moves are forwarded and consumed
     * only within touch slop. For example, with a slop of 24px, a down at (100,100) then a move to
     * (110,130) moves 30px in y, so the gesture becomes a page turn. An ACTION_UP within the
     * long-press timeout is forwarded and consumed as a tap.
     */
    fun handleTouch(event: MotionEvent): PageView.TouchResult {
        if (adPageContainer == null)
            return PageView.TouchResult.NOT
        val config = ViewConfiguration.get(activity)
        var inside = false

        for ((v, r) in adRects) {
            if (ViewUtil.isInside(event, r)) {
                inside = true
                break
            }
            Log.i("PageAdvHelper","x:" + event.x + "y:" + event.y + "rect:" + r.toString());

        }
        if (inside) {
            Log.i("PageAdvHelper","action:" + event.action);
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchMoved = false
                touchDownX = event.x
                touchDownY = event.y
                lastTouchTime = System.currentTimeMillis()
                touchActive = true
                if (this.currentCallback?.adType == AdSdk.TYPE_GDT) {

                    hideAd()
                }
                adPageContainer?.dispatchTouchEvent(event)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                // A move whose down was not seen inside an ad rectangle is ignored.
                if (!touchActive) return PageView.TouchResult.NOT
                if (Math.abs(event.x - touchDownX) > config.scaledTouchSlop || Math.abs(event.y - touchDownY) > config.scaledTouchSlop) {
                    touchMoved = true
                }

                if (!touchMoved) {
                    adPageContainer?.dispatchTouchEvent(event)
                    return PageView.TouchResult.TRUE
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                val hadTouchMoved = touchMoved
                touchActive = false
                touchMoved = false
                if (hadTouchMoved) {
                    return PageView.TouchResult.NOT
                }

                // A press held past the long-press timeout returns NOT, and the container never
                // gets the ACTION_UP.
                if (System.currentTimeMillis() - lastTouchTime < ViewConfiguration.getLongPressTimeout()) {
                    adPageContainer?.dispatchTouchEvent(event)
                    return PageView.TouchResult.TRUE
                }
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                touchActive = false
                touchMoved = false
            }
        }
        return PageView.TouchResult.NOT
    }

    /**
     * Registers the native container, the "look" button and the cover as click views of the
     * current data, once per showAd, because the flag is then cleared.
     */
    fun hideAd() {
        if (needBindViews) {
            currentCallback?.bindViews(
                nativeAdContainer as ViewGroup, null, listOf(
                    lookTextView as View,
                    coverView as View
                )
            )
            needBindViews = false
        }
    }

    fun setCallback(currentCallback: AdData?) {
        this.currentCallback = currentCallback
    }

    /**
     * Redraw is posted to the main thread and skipped after destroy.
     */
    private val onAdReadyCallback: () -> Unit = {
        MainThread.post {
            if (!isDestroyed) {
                pageLoader.mPageView.drawCurPage(false)
            }
        }
    }

    /**
     * Set only by destroy; checked by posted blocks and by adLoadCallback.isCancelled.
     */
    private var isDestroyed = false

    private val nativeExpressCallback = object : AdProvider.ExpressCallback {
        // Each rendered view is cached and shown; a null view is dropped.
        override fun onRenderSuccess(view: View?, ad: TTNativeExpressAd, width: Float?, height: Float?) {
            if (view != null) {
                adViews.add(view)
                showAdView(view)
            }
        }

        override fun onRenderFail(msg: String?, code: Int) {
            // As after a load error, the load is retried on the next turn.
            forceShowAd = true
        }

        override fun onClose() {
        }

    }

    override fun onSkinChanged(skin: String) {
        updateSkinStyle()
    }

    /**
     * Both the config flag and canShowAdCheck must allow it; a missing check counts as allowed.
     */
    fun isAdEnabled(): Boolean {
        return AppConfig.getAppConfig()
            .isAdvEnabled && canShowAdCheck?.invoke() != false
    }

    /**
     * Ad interval in pages; zero disables both showing and count-based loading.
     */
    fun getAdFrequency(): Int {
        return AppConfig.getAppConfig().advInterval
    }


    /**
     * With an interval of 5, pageCount 5 and 10 qualify once adReady is set, while 3 and 0 do not.
     */
    fun shouldShowAdOnPage(): Boolean {
        // An ad page falls on every multiple of the interval, and only after a shown ad has set
        // adReady. pageCount must be positive, so the pages before the first turn never get one. A
        // zero interval shows none.
        return (isAdEnabled() && pageCount > 0 && getAdFrequency() != 0) && ((pageCount % getAdFrequency() == 0) && adReady)
    }

    /**
     * True while an AdPage is current, otherwise the interval rule; it gives the same result as
     * canShowAdNow.
     */
    fun canShowAd(): Boolean {
        if (pageLoader.mCurPage is AdPage) {
            return true
        }
        return shouldShowAdOnPage()
    }

    fun canShowAdNow(): Boolean {
        if (pageLoader.mCurPage is AdPage) {
            return true
        }
        return shouldShowAdOnPage()
    }

    /**
     * Count-based loading fires halfway through the interval, for example at pageCount%6 == 3 for
     * an interval of 6, or %5 == 2 for 5, since 5/2 is 2. It needs needLoadAd, while forceShowAd
     * overrides both conditions.
     */
    fun shouldShowNativeAd(): Boolean {
        val freq = getAdFrequency()
        if (freq == 0) {
            return false
        }
        return (needLoadAd && ((pageCount % freq) == (freq / 2))) || forceShowAd
    }

    /**
     * Text pages on either side of the shown AdPage, saved when goNext or goPrev inserts it and
     * restored when the turn leaves the ad.
     */
    private var nextPage: TxtPage? = null
    private var prevPage: TxtPage? = null
    /**
     * Amount cancelPage adds back to undo the last count: countNext sets −1, countPrev sets +1,
     * and cancelPage zeroes it.
     */
    private var pendingPageDelta = 0

    /**
     * From a text page, swaps in a new AdPage, keeps the displaced page as nextPage and
     * mCancelPage, and refreshes. From an AdPage, direction 1 restores nextPage, calls countPrev
     * and then onNextPage; direction −1 restores prevPage with only a refresh. Either way
     * direction becomes 1. Returns false when the needed saved page is missing or not valid.
     */
    fun goNext(): Boolean {
        val pageLoader = pageLoader
        var isPrepared = false
        if (pageLoader.mCurPage is AdPage) {
            if (pageDirection == 1) {
                if (nextPage != null && nextPage!!.isValid()) {
                    val originalPage = pageLoader.mCurPage
                    pageLoader.mCancelPage = originalPage
                    pageLoader.mCurPage = nextPage
                    countPrev()
                    pageLoader.onNextPage()
                    setPageDirection(1)
                    isPrepared = true
                }
            } else if (pageDirection == -1) {
                if (prevPage != null && prevPage!!.isValid()) {
                    val originalPage = pageLoader.mCurPage
                    pageLoader.mCurPage = prevPage
                    pageLoader.mCancelPage = originalPage
                    pageLoader.mPageView.refreshPage()
                    setPageDirection(1)
                    isPrepared = true
                }
            }
        } else {
            nextPage = pageLoader.mCurPage
            pageLoader.mCancelPage = nextPage

            pageLoader.mCurPage = AdPage()
            pageLoader.mPageView.refreshPage()
            isPrepared = true
            setPageDirection(1)
        }
        return isPrepared
    }

    /**
     * A count at or below −8 restarts from zero before the increment, so −8 becomes 1. A load
     * follows when shouldShowNativeAd holds.
     */
    fun countNext() {
        Log.i("PageAdvHelper","nextCount")
        if (pageCount <= -8) {
            pageCount = 0
        }
        pageCount++
        pendingPageDelta = -1

        if (shouldShowNativeAd()) {
            needLoadAd = true
            loadAd()
        }
    }

    /**
     * Undoes an interrupted turn: on an AdPage it puts mCancelPage back, reverts the pending count
     * change and restores the direction. Afterwards both direction fields hold the old last
     * direction; with direction 1 and last −1, both end as −1. Returns whether an ad page was
     * undone.
     */
    fun cancelPage(): Boolean {
        val pageLoader = pageLoader

        var isAd = false
        if (pageLoader.mCurPage is AdPage) {
            isAd = true
            pageLoader.mCurPage = pageLoader.mCancelPage
        }
        pageCount += pendingPageDelta
        pendingPageDelta = 0
        setPageDirection(lastPageDirection)
        lastPageDirection = pageDirection
        Log.i("PageAdvHelper","pageCancel")
        return isAd
    }

    fun resetAd() {
        // Restarts the interval count, detaches the old container, then shows the current ad
        // again in a new one.
        pageCount=0
        adPageContainer?.let {
            decorViewGroup.removeView(it)
        }
        adPageContainer = null
        currentCallback?.let {
            showAd(it)
        }


    }


    /**
     * Does nothing until showAd has created cardView; text colours come from the page style, and
     * the card colour comes from bgColorIds at pageStyleIndex.
     */
    fun updateSkinStyle() {
        val cardView = cardView ?: return
        val color = bgColorIds[ReadSettings.getInstance().pageStyleIndex]
        val style = ReadSettings.getInstance().pageStyle
        titleView?.let {
            it.setTextColor(style.fontColor)
        }
        descView?.let {
            it.setTextColor(style.fontColor)
        }
        continueView?.let {
            it.setTextColor(style.continueTextColor)
        }

        cardView.setCardBackgroundColor(
            ResourceUtil.getColor(activity, color)
        )


    }

    /**
     * Mirror of goNext: from a text page it saves prevPage and shows an AdPage. From an AdPage,
     * direction −1 restores prevPage, calls countNext and then onPrevPage; any other direction
     * restores nextPage with a refresh. Direction becomes −1.
     */
    fun goPrev(): Boolean {
        var isPrepared = false
        val pageLoader = pageLoader
        if (pageLoader.mCurPage is AdPage) {
            if (pageDirection == -1) {
                if (prevPage != null && prevPage!!.isValid()) {
                    val originalPage = pageLoader.mCurPage
                    pageLoader.mCancelPage = originalPage
                    pageLoader.mCurPage = prevPage
                    countNext()
                    pageLoader.onPrevPage()
                    setPageDirection(-1)
                    isPrepared = true
                }
            } else {
                if (nextPage != null && nextPage!!.isValid()) {
                    val originalPage = pageLoader.mCurPage
                    pageLoader.mCurPage = nextPage
                    pageLoader.mCancelPage = originalPage
                    pageLoader.mPageView.refreshPage()
                    setPageDirection(-1)
                    isPrepared = true
                }
            }
        } else {
            prevPage = pageLoader.mCurPage
            pageLoader.mCurPage = AdPage()
            pageLoader.mCancelPage = prevPage
            pageLoader.mPageView.refreshPage()
            setPageDirection(-1)
            isPrepared = true
        }
        return isPrepared
    }

    /**
     * Pairs with cancelPage, which adds the 1 back.
     */
    fun countPrev() {
        Log.i("PageAdvHelper","prevCount")
        pageCount--
        pendingPageDelta = 1
    }

    /**
     * Releases the current ad data; the flag then stops posted blocks and pending load results.
     */
    fun destroy() {
        currentCallback?.destroy()
        isDestroyed = true
    }

    /**
     * Shifts the current direction into lastPageDirection before storing the new one.
     */
    fun setPageDirection(pageDirection: Int) {
        lastPageDirection = this.pageDirection
        this.pageDirection = pageDirection
    }
    /**
     * Does nothing when ads are disabled or a load is already pending. A NativeAdSdk uses express
     * views: it requests a render while fewer than four are cached, otherwise it reuses
     * adViews[adLoadCount % 3] (count 7 picks index 1). Any other SDK loads native data through
     * adLoadCallback.
     */
    fun loadAd(){
        if (!isAdEnabled()) {
            return
        }

        if (!needLoadAd) {
            return
        }
        needLoadAd = false
        AdSdk.of(AppConfig.getAppConfig().advSdkName).newNativeAdv()
        forceShowAd = false
        AdSdk.of(AppConfig.getAppConfig().advSdkName).apply {
            if (this is NativeAdSdk) {
                val amount = 4

                adLoadCount++
                Log.d("NNNNNNNN", (adLoadCount % 3).toString())


                // 缓存的模板广告不足时继续请求，否则轮流复用已渲染的广告
                if (adViews.size < amount) {
                    newNativeAdv()
                        .loadExpress(
                            "read_page2",
                            1,
                            activity,
                            nativeExpressCallback
                        )

                } else {
                    // A cached view leaves the container it was shown in before it is reused.
                    val adView = adViews[adLoadCount % 3]
                    ViewUtil.removeFromParent(adView)
                    showAdView(adView)
                }


                // The express path must not also start a native load.
                return
            }
            newNativeAdv()
                .loadAd(
                    "read_page",
                    1,
                    adLoadCallback

                )
        }
    }

    /**
     * First load at construction; needLoadAd starts true, so it runs whenever ads are enabled.
     */
    init {
        loadAd()
    }
}
