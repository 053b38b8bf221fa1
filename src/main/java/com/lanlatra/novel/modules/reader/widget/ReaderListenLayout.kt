/*
 * Builds its whole menu in code: five theme buttons, font size A- and A+, a countdown line and a
 * quit button. Each theme or size button reports a full (theme index, font size index) pair
 * through onValueChangedListener and leaves storing it to the listener. The countdown belongs to
 * the caller: assigning countDownTimer links its ticks to the label, and onDismiss unlinks them so
 * a timer that outlives the menu stops updating it.
 */
package com.lanlatra.novel.modules.reader.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.reader.page.settings.ReadSettings

/**
 * The listening menu: the page theme and font size (reported as their indexes), the countdown
 * that ends listening, and quitting.
 */
class ReaderListenLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** A countdown that shows its remaining time while the menu is open. */
    open class CountDownState(millis: Long, private val finished: () -> Unit) : CountDownTimer(millis, 1000) {
        /**
         * Starts at the full time, so a timer not yet started shows its whole length.
         */
        var remaining = millis
        /**
         * start does not set this; the caller sets it when starting the timer, and onFinish clears
         * it.
         */
        var running = false
        var listener: ((Long) -> Unit)? = null

        override fun onTick(millisUntilFinished: Long) {
            remaining = millisUntilFinished
            listener?.invoke(remaining)
        }

        override fun onFinish() {
            running = false
            remaining = 0
            finished()
        }
    }

    var onValueChangedListener: ((Int, Int) -> Unit)? = null
    var onCountDownClickListener: ((CountDownTimer) -> Unit)? = null
    var onQuitListener: (() -> Unit)? = null
    var onQuitListener2: (() -> Unit)? = null
    val mLlContainer: View get() = this
    private val countDownView = TextView(context)
    var countDownTimer: CountDownState? = null
        set(value) {
            field = value
            // Replaces that timer's earlier listener, so only the latest menu gets its ticks.
            value?.listener = { showCountDown(it) }
            showCountDown(value?.remaining ?: 0)
        }

    init {
        orientation = VERTICAL
        setBackgroundColor(0xEE222222.toInt())
        val settings = ReadSettings.getInstance()
        val themes = LinearLayout(context)
        for (i in 0 until 5) {
            // Theme i keeps the current font size index.
            themes.addView(button("主题${i + 1}") { onValueChangedListener?.invoke(i, settings.fontSizeIndex) })
        }
        // The font size index stays within 0..8: at 0, A- reports 0 again.
        themes.addView(button("A-") { onValueChangedListener?.invoke(settings.themeIndex, maxOf(settings.fontSizeIndex - 1, 0)) })
        themes.addView(button("A+") { onValueChangedListener?.invoke(settings.themeIndex, minOf(settings.fontSizeIndex + 1, 8)) })
        addView(themes)
        addView(countDownView.apply {
            setTextColor(Color.WHITE)
            setPadding(30, 30, 30, 30)
            setOnClickListener { countDownTimer?.let { onCountDownClickListener?.invoke(it) } }
        })
        addView(button("退出听书") {
            onQuitListener2?.invoke()
            // The second quit listener runs before the first.
            onQuitListener?.invoke()
        })
    }

    private fun showCountDown(millis: Long) {
        // 125000 ms shows 2:05; 0 or less shows the other label.
        countDownView.text = if (millis > 0) "定时 ${millis / 60000}:${"%02d".format(millis / 1000 % 60)}" else "定时关闭"
    }

    private fun button(text: String, click: () -> Unit) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        setPadding(24, 30, 24, 30)
        setOnClickListener { click() }
    }

    fun onDismiss() {
        countDownTimer?.listener = null
    }
}
