/*
 * Shows the welfare page: a list of reward tasks, sign-in and reading-time tiers built from a
 * resource JSON array, with a decorated header and a title bar that fades in as the list scrolls.
 * Taps on list items call the presenter, show a reward video, open a route or ask for notification
 * permission, depending on the item type. Presenter callbacks, RxBus events, Global data listeners
 * and a reconnect listener all edit the same shared noviceItems list in place. Each change is then
 * pushed to the screen through notifyDataSetChanged or clearFilter. Read-time rewards can chain:
 * each tier credited without a dialog triggers a check for the next one.
 */
package welfare.profit.fragment

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import ads.vendor.AdError2
import ads.vendor.AdSdk
import ads.vendor.RewardAdLoader
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import app.core.base.common.Global
import com.lanlatra.basic.fragment.BaseMvpFragment
import app.core.base.common.registerEventListener
import app.basic.mvp.PresenterBinding
import com.lanlatra.basic.mvp.PresenterProviders
import app.novel.base.network.NetworkMonitor
import com.lanlatra.basic.permission.PermissionCallback
import app.novel.basic.service.Services
import com.lanlatra.basic.util.AdSession
import com.lanlatra.basic.util.Clock
import com.lanlatra.basic.util.PermissionUtil
import com.lanlatra.basic.util.ResourceJsonParser
import app.basic.util.ResourceUtil
import app.novel.basic.util.TimeUtils
import app.basic.util.ToastUtil
import app.basic.util.StatusBarUtil
import com.lanlatra.basic.util.register as registerForLifecycle
import com.app.base.util.unsafeLazy
import com.lanlatra.basic.widget.layoutmanager.OffsetLinearLayoutManager
import app.kit.view.binding.bindView
import app.download.ui.ContextInitializer
import app.welfare.withdrawal.WelfareAdapter
import com.lanlatra.modules.welfare.bean.NoviceWelfareItem
import com.lanlatra.modules.welfare.bean.SignInResult
import com.lanlatra.modules.welfare.bean.WelfareConfig
import app.welfare.goldlist.WelfarePresenter
import app.welfare.goldlist.WelfarePresenterImpl
import app.welfare.goldlist.WelfareView
import app.welfare.dialog.ReceiveGoldDialog
import app.welfare.dialog.SignInDialog
import com.lanlatra.novel.isValid
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.UserIndex
import com.lanlatra.repository.bean.AppConfig
import com.lanlatra.welfare.R
import kotlin.math.max
import kotlin.math.min

/**
 * The presenter fetched at index 0 below is cast to WelfarePresenter, so the class bound here must
 * implement it.
 */
@PresenterBinding(
    WelfarePresenterImpl::class
)
class WelfareIndexFragment : BaseMvpFragment(R.layout.fragment_index_welfare),
    WelfareView {

    /**
     * Holds the current reward video session; it is destroyed before a new one is shown and again
     * in onDestroyView.
     */
    private var videoAd: AdSession? = null
    /**
     * Reset on every video show and set only by onRewarded, so closing the ad pays out only if the
     * reward callback came first.
     */
    private var videoRewarded = false
    /**
     * Stays null until showWelfareConfig runs; updateTaskItems treats null as "task available".
     */
    private var welfareConfig: WelfareConfig? = null
    private var pendingPermission = false // 已跳转通知设置，返回时检查权限

    private val recyclerView: RecyclerView by bindView(R.id.rv_content)

    private val titleView: TextView by bindView(R.id.tv_fragment_title)

    /**
     * Parsed on first access and shared with the adapter, so setShow, receiveStatus and
     * setProgress changes appear once the adapter is refreshed. Positions 0–4 and 7 are tasks, and
     * positions from 8 onward are reading-time tiers.
     */
    private val noviceItems: List<NoviceWelfareItem> by unsafeLazy {
        ResourceJsonParser.parse(
            requireContext(),
            R.array.novice_welfare_list,
            object : TypeToken<List<NoviceWelfareItem>>() {}.type
        )
    }

    private val presenter by unsafeLazy {
        PresenterProviders.of(this).getPresenter(0) as WelfarePresenter
    }

    private val adapter by unsafeLazy {
        // Dispatches on item type, and each type maps to its own presenter task id: type 2 to task
        // 5, type 3 to 8, type 5 to 9, type 8 (video) to 7, and types 9–13 to 6.
        WelfareAdapter(noviceItems) {
            when (it.getType()) {
                8 -> {
                    videoRewarded = false
                    videoAd?.destroy()
                    // The ad source comes from the app config; showLoading runs after show()
                    // returns, and the listener hides the loading indicator again.
                    videoAd = AdSdk.of(AppConfig.getAppConfig().video_read_ad_score_source)
                        .getRewardAdLoader()
                        .show(
                            requireContext(),
                            "welfare_reward_video",
                            object : RewardAdLoader.Listener {
                                override fun onVideoComplete() {

                                }

                                override fun onRewarded() {
                                    if (!isFragmentGone()) {
                                        videoRewarded = true
                                    }
                                }

                                override fun onError(error: AdError2) {
                                    if (isFragmentGone()) {
                                        return
                                    }
                                    this@WelfareIndexFragment.hideLoading()
                                    ToastUtil.show(requireContext(), "打开视频失败")
                                }

                                override fun onAdLoaded() {
                                    if (isFragmentGone()) {
                                        return
                                    }
                                    this@WelfareIndexFragment.hideLoading()
                                }

                                // Credits novel_video_score as task 7 only if the session was
                                // rewarded; onCoinsReceived then increments the video count.
                                override fun onAdClose() {
                                    if (videoRewarded) {
                                        presenter.addCashGold(
                                            7,
                                            null,
                                            AppConfig.getAppConfig().novel_video_score,
                                            false
                                        )
                                    }
                                }

                            })
                    // The loading indicator is hidden again by onAdLoaded or onError.
                    showLoading()
                }

                2 -> {
                    presenter.addCashGold(5, null, 0, false)
                }

                3 -> {
                    presenter.addCashGold(
                        8,
                        null,
                        AppConfig.getAppConfig().getThirdTaskScore(), false
                    )
                }

                4 -> {
                    ARouter.getInstance().build("/welfare/input_intro").navigation(requireContext())
                }
                5 -> {
                    val checker = NotificationManagerCompat.from(requireContext())

                    if (!checker.areNotificationsEnabled()) {
                        // The pending flag makes onStart check the permission once the user comes
                        // back, and credit task 9 if it was granted.
                        PermissionUtil.request(PermissionCallback(this@WelfareIndexFragment), 103)
                        setPendingPermission(true)
                    } else {
                        presenter.addCashGold(
                            9,
                            null,
                            500,
                            false
                        )
                    }
                }

                6 -> {
                    presenter.signIn()
                }

                in 9..13 -> {
                    // Types 9..13 map to tier positions 0..4 in the config map's entry order; a
                    // type past the map size does nothing.
                    val index = it.getType() - 9
                    val appConfig = AppConfig.getAppConfig()
                    val tiers = appConfig.getReadTimeScore()?.entries?.toTypedArray()
                    if (tiers != null && tiers.size > index) {
                        val entry = tiers[index]
                        val duration = Global.getInstance().get(ReaderInfo::class.java)
                            ?.getReadDuration() ?: 0L
                        // 累计到该档位所需的阅读分钟数
                        var totalDuration = 0
                        // Sums every tier key up to and including the tapped one, received or not.
                        // With keys 10, 20 and 30, tapping type 10 (key 20) needs 10+20 = 30
                        // minutes, that is a read duration of 1,800,000 ms or more.
                        for (k in AppConfig.getAppConfig().getReadTimeScore().keys) {
                            totalDuration += k
                            if (k == entry.key) {
                                break
                            }
                        }
                        if (duration / 1000 / 60 >= totalDuration) {
                            if (!it.receiveStatus)
                                presenter.addCashGold(
                                    6,
                                    entry.key,
                                    entry.value,
                                    true
                                )
                        } else {
                            // Below the threshold the tap starts no claim and only initializes
                            // ContextInitializer, if that service is present.
                            Services.get(ContextInitializer::class.java)
                                ?.initialize(requireContext())
                        }

                    }
                }
            }
        }
    }

    /**
     * Runs for both login and logout; the data reloads and the delayed claim happen only when a
     * user is logged in.
     */
    @Subscribe(tags = [Tag("login"), Tag("logout")])
    fun loginStatusChanged(tag: String) {
        // The tiers' received marks follow the config of whoever is now logged in (or nobody).
        updateReceivedStatus()
        adapter.notifyDataSetChanged()
        if (User.isLogin()) {
            presenter.loadUserIndex()
            presenter.loadWelfareConfig()
            // Three seconds after the reloads are requested, the fragment claims any tier the read
            // time already covers.
            postDelayed({
                claimReadTimeReward()
            }, 3000)
        }


        AppConfig.getAppConfig()
    }

    /**
     * Reloads the user index and the welfare config, then re-applies the tier marks from the
     * current config.
     */
    @Subscribe(tags = [Tag("read_received_status_changed")])
    fun onReceivedStatusChanged(tag: String) {
        presenter.loadUserIndex()
        presenter.loadWelfareConfig()
        updateReceivedStatus()
        adapter.clearFilter()
    }


    /**
     * Refreshes the list only for non-null user index data.
     */
    private val userIndexListener = object : Global.Callback<UserIndex> {
        override fun onChanged(data: UserIndex?) {
            if (data != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }


    override fun onViewCreated() {
        // The header decoration is inserted at index 0, so it draws before any other decoration,
        // and it is kept for recycling in onDestroyView.
        recyclerView.layoutManager = OffsetLinearLayoutManager(requireContext())
        val decoration =
            TopBackgroundDecoration().also {
                this.topDecoration = it
            }
        recyclerView.addItemDecoration(decoration, 0)
        recyclerView.adapter = adapter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and newer, the status bar height is added to both the minimum height and
            // the top padding, so the title text sits below the status bar.
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(requireActivity())
            titleView.minHeight += statusBarHeight
            titleView.setPadding(titleView.paddingLeft, statusBarHeight, titleView.paddingRight, titleView.paddingBottom)
        }
        if (User.isLogin()) {
            presenter.loadWelfareConfig()
            presenter.loadUserIndex()
        }
        val bus = RxBus.get()
        bus.registerForLifecycle(this)
        registerEventListener(UserIndex::class.java, userIndexListener, true)
        // Any app config change re-applies the tier marks and the task visibility, then rebuilds
        // the filtered list.
        registerEventListener(
            AppConfig::class.java,
            object : Global.Callback<AppConfig> {
                override fun onChanged(data: AppConfig?) {
                    updateReceivedStatus()
                    updateTaskItems()
                    adapter.clearFilter()
                }

            },
            true
        )

    }

    /**
     * Claims only the first unreceived tier, after taking off the minutes of received tiers that
     * come before it. With tiers 10, 20 and 30, tier 10 received and 35 minutes read: 35−10 = 25 ≥
     * 20, so tier 20 is claimed, and showDialog is false because the largest unreceived key is 30.
     */
    private fun claimReadTimeReward() {
        val duration = Global.getInstance().get(ReaderInfo::class.java)
            ?.getReadDuration() ?: 0L
        var totalDuration = (duration / 1000 / 60).toInt()
        val appConfig = AppConfig.getAppConfig()
        val timeRule = appConfig.getReadTimeScore()
        if (timeRule != null) {
            // 找出第一个未领取的档位，并扣除之前已领取档位的时长
            var firstUnreceivedDuration: Int? = null
            var accumulateDuration = 0
            var lastUnReceivedDuration = 0
            for (entry in timeRule) {
                val time = entry.key
                val score = entry.value
                if (!appConfig.isReadTimeReceived(time)) {
                    if (firstUnreceivedDuration == null) {
                        totalDuration = max(totalDuration - accumulateDuration, 0)

                        firstUnreceivedDuration = time
                    }
                    lastUnReceivedDuration = max(lastUnReceivedDuration, time)
                } else {
                    // Received tiers that come after the first unreceived one are added here but
                    // never subtracted, because the subtraction happens only once.
                    accumulateDuration += time
                }
            }
            // When every tier is received, or there are no tiers, nothing is claimed.
            if (firstUnreceivedDuration != null) {
                if (totalDuration >= firstUnreceivedDuration && User.isLogin()) {
                    val score = timeRule[firstUnreceivedDuration]!!
                    presenter.addCashGold(
                        6,
                        firstUnreceivedDuration,
                        score,
                        lastUnReceivedDuration == firstUnreceivedDuration
                    )
                }
            }
        }
    }

    /**
     * Sets item i+8's receiveStatus to the negation of flag i; the list needs at least 8 +
     * flags.size items, or indexing throws.
     */
    private fun updateReceivedStatus() {
        val appConfig = AppConfig.getAppConfig()
        val welfareList = appConfig.getReadReceivedStatus()
        if (welfareList != null) {
            for (i in 8 until welfareList.size + 8) {
                val welfare = welfareList[i - 8]
                noviceItems[i].receiveStatus = welfare.not()
            }
        }
    }

    /**
     * Tasks 0–2 show when their score is non-zero, the welfare switch equals 1 and the config, if
     * loaded, allows them. The video item also needs video_read_ad_score to pass isValid.
     */
    private fun updateTaskItems() {
        val appConfig = AppConfig.getAppConfig()
        noviceItems[0].setShow(
            appConfig.getFirstTaskScore() != 0
                    && appConfig.getWelfareSwitch() == 1
                    && (welfareConfig == null || welfareConfig!!.isFirstTaskAvailable())
        )
        noviceItems[1].setShow(
            appConfig.getSecondTaskScore() != 0
                    && appConfig.getWelfareSwitch() == 1 && (welfareConfig == null || welfareConfig!!.isSecondTaskAvailable())
        )
        noviceItems[2].setShow(
            appConfig.getThirdTaskScore() != 0
                    && appConfig.getWelfareSwitch() == 1
                    && (welfareConfig == null || welfareConfig!!.isThirdTaskAvailable())
        )

        noviceItems[7].setShow(
            appConfig.novel_video_score != 0
                    && appConfig.getWelfareSwitch() == 1
                    && appConfig.video_read_ad_score.isValid()
        )
    }

    /**
     * Takes the result of addCashGold; a false result changes nothing.
     */
    override fun onCoinsReceived(
        taskId: Int,
        result: Boolean,
        key: Int?,
        coins: Int,
        showDialog: Boolean
    ) {
        if (result) {
            when (taskId) {
                5 -> {
                    noviceItems[1].setShow(false)
                    adapter.clearFilter()
                }

                8 -> {
                    noviceItems[2].setShow(false)
                    adapter.clearFilter()
                }

                9 -> {
                    noviceItems[4].setShow(false)
                    adapter.clearFilter()
                }

                6 -> {
                    val appConfig = AppConfig.getAppConfig()
                    // Task 6 is always requested with a tier key, so the !! relies on that.
                    // Marking the tier before the chained claimReadTimeReward makes that call move
                    // on to the next tier.
                    appConfig.setReadTimeReceived(key!!)
                    updateReceivedStatus()
                    adapter.clearFilter()
                }

                7 -> {
                    // Nothing is counted if the welfare config has not loaded yet.
                    welfareConfig?.run {
                        this.setVideoCount(getVideoCount() + 1)
                        showWelfareConfig(this)
                    }
                }
            }

            if (coins > 0) {
                presenter.loadUserIndex()
                // A chain of tier claims shows a dialog only for the claim flagged showDialog, the
                // largest unreceived tier. Claims before it go straight on to the next tier.
                if (showDialog) {
                    val activity = App.getCurrentActivity()
                    if (activity != null) {
                        ReceiveGoldDialog(
                            activity,
                            coins
                        ).show()
                    }
                } else if (taskId == 6) {
                    claimReadTimeReward()
                }
            } else {
                presenter.loadUserIndex()
                ToastUtil.show(requireContext(), "领取成功")
            }

        }
    }

    private val lastCheckDate = ""
    /**
     * The sign-in state is read before it is overwritten, so the dialog's flag and the user index
     * reload reflect whether this is the first sign-in today.
     */
    override fun onSignInResult(signInResult: SignInResult) {
        val appConfig = AppConfig.getAppConfig()
        val alreadySignedIn = appConfig.isSignedInToday()
        if (!alreadySignedIn) {
            presenter.loadUserIndex()
        }
        appConfig.setSignInDays(signInResult.getSignInDays())
        appConfig.setSignInDate(TimeUtils.today())
        appConfig.setSignedInToday(true)
        SignInDialog(
            requireContext(),
            signInResult,
            alreadySignedIn.not()
        ).show()
        adapter.notifyDataSetChanged()
    }

    /**
     * The config is stored before updateTaskItems runs, because that method reads the field. The
     * intro task, the notify task and the video progress are set from it directly.
     */
    override fun showWelfareConfig(welfareConfig: WelfareConfig) {
        this.welfareConfig = welfareConfig
        updateTaskItems()
        noviceItems[3].setShow(welfareConfig.isIntroTaskAvailable())
        noviceItems[4]
            .setShow(welfareConfig.isNotifyTaskAvailable())
        noviceItems[7].setProgress(welfareConfig.getVideoCount())
        updateReceivedStatus()
        adapter.clearFilter()
    }

    override fun showError(error: Throwable, tag: Any?) {
        // Errors register one listener; it reloads on the first connected state and then removes
        // itself, or goes with the view.
        NetworkMonitor.get().register(reconnectListener)
    }

    /**
     * Reloads both data sets on the first connected status and then unregisters itself, so a
     * single reconnect causes only one reload.
     */
    private val reconnectListener = object : NetworkMonitor.Listener {
        override fun onNetworkChanged(status: NetworkMonitor.Network) {
            if (status.isConnected) {
                presenter.loadWelfareConfig()
                presenter.loadUserIndex()
                NetworkMonitor.get().unregister(this)
            }
        }
    }

    private var topDecoration: TopBackgroundDecoration? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The header bitmap is freed with the view; the decoration is rebuilt in onViewCreated.
        topDecoration?.recycle()
        // The video session and the reconnect listener are released too, so neither calls back
        // into a view that no longer exists.
        videoAd?.destroy()
        NetworkMonitor.get().unregister(reconnectListener)
    }

    /**
     * Compares today's date, formatted as yyyy-MM-dd, with lastCheckDate. When they differ and
     * today is not yet signed in, refreshSignInState may sign the user in; otherwise today is
     * marked as signed in.
     */
    override fun onResume() {
        super.onResume()
        val now = TimeUtils.format(
            Clock.now(),
            "yyyy-MM-dd"
        )
        if (now != lastCheckDate) {
            val appConfig = AppConfig.getAppConfig()
            if (!appConfig.isSignedInToday()) {
                refreshSignInState()
            }
        } else {
            val appConfig = AppConfig.getAppConfig()
            appConfig.setSignedInToday(true)

            appConfig.setSignInDate(TimeUtils.today())
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The flag is cleared whatever the result, so each trip to notification settings is checked
     * only once.
     */
    override fun onStart() {
        super.onStart()
        if (pendingPermission)
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                presenter.addCashGold(9, null, 500, false)
            } else ToastUtil.show(requireContext(), "通知权限获取失败")
        pendingPermission = false
    }

    /**
     * Signs in automatically only for a logged-in user who has not signed in today.
     */
    private fun refreshSignInState() {
        if (User.isLogin()) {
            val appConfig = AppConfig.getAppConfig()
            if (!appConfig.isSignedInToday()) {
                presenter.signIn()
            }
        }
    }

    /**
     * Paints a cream background, a header bitmap that scrolls with the list, and a white rounded
     * card behind the items. It also fades a colored bar in behind the title. It needs an attached
     * fragment, because it uses requireContext at construction, and the !! throws if the drawable
     * cannot be decoded.
     */
    inner class TopBackgroundDecoration : RecyclerView.ItemDecoration() {
        private var scrollOffset = 0
        private val srcRect = Rect()
        private val dstRect = Rect()
        private val paint = Paint()
        private val bitmap = requireContext().run {
            BitmapFactory.decodeResource(resources, R.drawable.bg_index_welfare_top)
        }!!
        private val radius =
            ResourceUtil.dpToPxF(requireContext(), 4F)

        /**
         * After this the bitmap must not be drawn again; a new decoration is created with each new
         * view.
         */
        fun recycle() {
            bitmap.recycle()
        }

        private val bounds = RectF()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // With no adapter or no items nothing is drawn, not even the background.
            val adapter = parent.adapter ?: return
            if (adapter.itemCount == 0) {
                return
            }

            paint.color = 0xFFFFF6E4.toInt()
            c.drawRect(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), paint)

            val bitmap = bitmap
            // Sizes are recomputed only when the width changes. For a 750×300 bitmap in a 1080 px
            // list, the height is 1080 × (0.4 + 0.1) = 540 px.
            if (lastWidth != parent.width) {
                lastWidth = parent.width
                val dstHeight = (parent.width * (bitmap.height / bitmap.width.toFloat() + 0.1F))
                    .toInt()
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                dstRect.set(0, 0, parent.width, dstHeight)

                val space = ResourceUtil.dpToPxF(parent.context, 17.5F)
                bounds.set(space, 0f, parent.width - space, 0F)
            }

            c.run {
                save()
                // Shifting the canvas up by the scroll offset makes the header scroll with the
                // content. The offset is kept for onDrawOver.
                val topMargin = parent.computeVerticalScrollOffset().also {
                    scrollOffset = it
                }
                translate(0f, -topMargin.toFloat())
                drawBitmap(bitmap, srcRect, dstRect, paint)
                restore()
            }

            // The card runs from the top of adapter position 1 to the bottom of position
            // itemCount−2. Missing views push an edge one radius past the screen, which keeps that
            // corner out of sight.
            val firstTitle = parent.findViewHolderForAdapterPosition(1)
            if (firstTitle == null) {
                bounds.top = -radius
            } else {
                bounds.top = firstTitle.itemView.y
            }

            val lastTitle = parent.findViewHolderForAdapterPosition(adapter.itemCount - 2)
            if (lastTitle == null) {
                bounds.bottom = parent.height + radius
            } else {
                bounds.bottom = lastTitle.itemView.y + lastTitle.itemView.height
            }
            paint.color = Color.WHITE
            c.drawRoundRect(bounds, radius, radius, paint)
        }

        /**
         * Runs after the items draw, so the bar covers content under the title. Alpha grows
         * linearly with scroll: with a header bottom of 540 and a 140 px title, an offset of 200
         * gives 200×255/400 = 127, and 400 or more gives full opacity.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            paint.color = 0xFFF65F3E.toInt()
            paint.alpha = min(
                255,
                scrollOffset * 255 / (dstRect.bottom - titleView.height)
            )
            c.drawRect(0f, 0f, titleView.width.toFloat(), titleView.height.toFloat(), paint)
            paint.alpha = 255
        }

        /**
         * Starting at 0 makes the first onDraw compute the rectangles.
         */
        private var lastWidth = 0

    }

    fun setPendingPermission(pendingPermission: Boolean) {
        this.pendingPermission = pendingPermission
    }
}
