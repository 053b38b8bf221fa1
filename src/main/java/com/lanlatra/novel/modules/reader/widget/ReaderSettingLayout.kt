/*
 * Each button changes one ReadSettings value, then asks the page loader to apply the settings.
 * While pageLoader is null a tap still changes ReadSettings but nothing is applied. The font size
 * index is clamped to 0..8, so A+ at 8 stays at 8 and A- at 0 stays at 0. onDismiss only drops the
 * bottom ad helper reference.
 */
package com.lanlatra.novel.modules.reader.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.reader.page.BottomAdvHelper
import app.reader.page.PageLoader
import app.reader.page.settings.ReadSettings
import com.lanlatra.novel.modules.reader.pagewidget.PageMode

/**
 * The reader's setting menu: font size smaller or larger, and the page mode. Each change goes into
 * ReadSettings and is applied to the page loader at once.
 */
class ReaderSettingLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var dialog: Dialog? = null
    var bottomAdvHelper: BottomAdvHelper? = null
    var pageLoader: PageLoader? = null
    val mClContainer: View get() = this

    init {
        setBackgroundColor(0xEE222222.toInt())
        val settings = ReadSettings.getInstance()
        button("A-") { settings.fontSizeIndex = maxOf(settings.fontSizeIndex - 1, 0) }
        button("A+") { settings.fontSizeIndex = minOf(settings.fontSizeIndex + 1, 8) }
        button("覆盖") { settings.pageMode = PageMode.COVER }
        button("滑动") { settings.pageMode = PageMode.SLIDE }
        button("滚动") { settings.pageMode = PageMode.SCROLL }
    }

    private fun button(text: String, change: () -> Unit) {
        addView(TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setPadding(30, 30, 30, 30)
            setOnClickListener {
                change()
                pageLoader?.applySettings()
            }
        })
    }

    fun onDismiss() {
        bottomAdvHelper = null
    }
}
