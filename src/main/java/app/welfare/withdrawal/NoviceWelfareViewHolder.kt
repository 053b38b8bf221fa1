/*
 * Binds one row of a welfare task list and handles taps on its action button. bind picks the
 * reward icon and unit string from rewardType. It then fills the format placeholders in the title,
 * intro and reward text from AppConfig values or from the item, choosing by task type, and sets
 * the button label. onClick checks login, then routes the tap by the same task type. Items are
 * read from filteredItems at adapter position minus one, so rows are offset by one. For type 1,
 * bind stores a flag on the button tag that onClick reads back.
 */
package app.welfare.withdrawal

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basic.adapter.AttachStateListener
import app.core.base.adapter.BaseViewHolder
import app.core.base.common.Global
import app.core.base.common.WebURL
import app.novel.basic.service.Services
import app.basic.util.LoginHelper
import app.novel.basic.util.TimeUtils
import app.download.ui.ContextInitializer
import app.res.R
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.repository.bean.AppConfig

class NoviceWelfareViewHolder(parent: ViewGroup, layoutRes: Int, val adapter: WelfareAdapter) : BaseViewHolder(parent, layoutRes), AttachStateListener, View.OnClickListener {

    /**
     * Each view is looked up on first access only; the !! makes a layout missing the id fail at
     * that first use.
     */
    val title: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_title)!!
    }

    val intro: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_intro)!!
    }
    val handler: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_handler)!!
    }

    val rewardIcon: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_reward)!!
    }

    val rewardText: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_reward)!!
    }

    override fun onViewAttachedToWindow(recyclerAdapter: RecyclerView.Adapter<*>) {

    }

    override fun onViewDetachedFromWindow(recyclerAdapter: RecyclerView.Adapter<*>) {

    }

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int) {
        // filteredItems must be non-null and hold at least position entries, or this line throws.
        val item = adapter.filteredItems!![position - 1]
        val context = this.context
        // Stays empty when rewardType is neither 1 nor 2, so every later format of it yields an
        // empty reward text.
        var rewardUnit = ""
        if (item.rewardType == 1) {
            rewardIcon.setImageResource(R.drawable.ic_welfare_task_reward_red_packet)
            rewardUnit = context.getString(R.string.n_yuan)
        } else if (item.rewardType == 2) {
            rewardIcon.setImageResource(R.drawable.ic_welfare_task_reward_gold)
            rewardUnit = context.getString(R.string.n_gold)
        }
        var actionTitle = item.title
        var actionIntro = item.intro
        when (item.type) {
            1 -> {
                val withdrawWX = AppConfig.getAppConfig().readWithdrawAmount
                actionTitle = String.format(actionTitle, withdrawWX)
                actionIntro = String.format(actionIntro, withdrawWX)
                rewardUnit = String.format(rewardUnit, withdrawWX.toString())
                val readInfo = Global.getInstance().get(ReaderInfo::class.java)

                // The threshold evaluates to 600000; a reading record dated other than today
                // counts as not reached.
                if (readInfo != null && readInfo.date == TimeUtils.today() && readInfo.readDuration > 1 * 10 * 60000) {
                    handler.text = "去提现"
                    // The tag carries this decision to onClick, which opens the profit page when
                    // true and the reading entry when false.
                    handler.tag = true
                } else {
                    handler.text = "立即阅读"
                    handler.tag = false
                }
            }
            2 -> {
                val withdrawAli = AppConfig.getAppConfig().cashRewardAmount
                actionTitle = String.format(actionTitle, withdrawAli)
                actionIntro = String.format(actionIntro, withdrawAli)
                rewardUnit = String.format(rewardUnit, withdrawAli.toString())
                handler.text = "领${withdrawAli}元现金"
            }
            3 -> {
                handler.text = "立即领取"

                val withdrawBalance = AppConfig.getAppConfig().balanceReward
                rewardUnit = String.format(rewardUnit, formatCount(withdrawBalance))
            }
            4 -> {
                handler.text = "去填写"
                rewardUnit = String.format(rewardUnit, item.rewardNum!!.toInt().toString())
            }
            5 -> {
                handler.text = "去开启"
                rewardUnit = String.format(rewardUnit, item.rewardNum!!.toInt().toString())
            }
            6 -> {
                // Falls back to 100 when the config has no sign-in reward.
                val signIn = AppConfig.getAppConfig().signInReward ?: 100
                rewardUnit = String.format(rewardUnit, signIn.toString())
                if (AppConfig.getAppConfig().isSignedInToday == true) {
                    handler.text = "已签到"
                    // The prefix is added before the format at the end of this branch, so the
                    // title placeholder is still filled.
                    actionTitle ="明日$actionTitle"
                } else {
                    handler.text = "立即签到"
                }
                actionTitle = String.format(actionTitle, signIn)
            }
            7 -> {
                // For example, inviteReward 5 gives 5 * 3 + 22 = 37.
                var inviteSum = AppConfig.getAppConfig().inviteReward * 3 + 2 * 11
                // Reads the unfiltered items list, which needs at least four entries; if that
                // entry is completed, its reward is added, for example 37 + 10 = 47.
                if (adapter.items[3].isCompleted) {
                    inviteSum += adapter.items[3].rewardNum!!.toInt()
                }
                actionIntro = String.format(actionIntro, inviteSum)
                rewardUnit = String.format(rewardUnit, inviteSum)
                handler.text = "去邀请"

            }
            8 -> {
                val videoTime = AppConfig.getAppConfig().novel_video_time
                // Progress is clamped and written back to the item, so progress 4 with videoTime 3
                // is shown as 3 and 3 in the intro.
                if (item.progress >= videoTime) {
                    item.progress = videoTime
                    handler.text = "已完成"
                } else {
                    handler.text = "立即观看"
                }
                rewardUnit = String.format(rewardUnit, AppConfig.getAppConfig().novel_video_score.toString())
                actionIntro = String.format(actionIntro, item.progress, videoTime)
            }
            in 9..13 -> {
                // Stages map to entries in the map's iteration order: type 9 takes the first entry
                // and type 13 the fifth. The key fills the title and the value fills the button
                // and reward text.
                val stageRewards = AppConfig.getAppConfig().stageRewards?.entries?.toTypedArray()
                val index = item.type - 9
                if (stageRewards != null && stageRewards.size > index) {
                    val stageReward = stageRewards[index]
                    handler.text = "领${stageReward.value}金币"
                    rewardUnit = String.format(rewardUnit, stageReward.value)
                    actionTitle = String.format(actionTitle, stageReward.key)
                } else {
                    handler.text = "领0金币"
                    rewardUnit = String.format(rewardUnit, 0)
                    actionTitle = String.format(actionTitle, 0)
                }
                // Checked after the reward text is set, so a received stage keeps its amount but
                // relabels the button.
                if (item.receiveStatus) {
                    handler.text = "已完成"
                }
            }
            else -> {
                // Without rewardNum, rewardUnit is left unformatted.
                if (item.rewardNum != null) {
                    rewardUnit = String.format(rewardUnit, item.rewardNum!!.toInt().toString())
                }
            }
        }

        title.text = actionTitle
        intro.text =actionIntro
        rewardText.text = rewardUnit
        // Re-registered on each bind so the holder itself handles the click for whichever item it
        // now shows.
        handler.setOnClickListener(this)
    }

    /**
     * Abbreviates exact multiples of ten thousand: 20000 gives "2万", 15000 gives "15000", and 0
     * gives "0万", since 0 % 10000 is 0.
     */
    fun formatCount(count: Int): String {
        return if (count % 10000 == 0) {
            "${count / 10000}万"
        } else {
            "$count"
        }
    }

    override fun onClick(v: View) {
        val context = this.context
        // While logged out, every tap only opens login, whatever the task.
        if (!User.isLogin()) {
            LoginHelper.startLogin(context)
        } else if (v.id == R.id.tv_handler) {
            // Uses the holder's current adapter position with the same minus-one offset that bind
            // uses.
            val item = adapter.filteredItems!![adapterPosition - 1]
            if (item.type == 1) {
                if (v.tag == true) {
                    ARouter.getInstance().build("/welfare/my_profit").navigation(context)
                } else {
                    // If no ContextInitializer service is registered, the safe call does nothing.
                    Services.get(ContextInitializer::class.java)?.initialize(context)
                }
            } else if (item.type == 2 || item.type == 3 || item.type == 4 || item.type == 5 || item.type == 6) {
                adapter.itemClickListener.invoke(item)
            } else if (item.type == 7) {
                // The web client is passed as a class name string for the browser screen to
                // resolve.
                ARouter.getInstance().build("/webbrowser/main")
                        .withBoolean("toolbar_transparent", true)
                        .withString("url", WebURL.URL_INVITE)
                        .withString("web_client", "com.lanlatra.modules.welfare.web.WelfareWebClient")
                        .navigation(context)
            } else if ((item.type in 9..13) || (item.type == 8 && item.progress < AppConfig.getAppConfig().novel_video_time)) {
                // Stage tasks always dispatch, even once received. A video task dispatches only
                // while progress is below novel_video_time. Any other type, such as one above 13,
                // does nothing on tap.
                adapter.itemClickListener.invoke(item)
            }
        }
    }
}
