/*
 * Keeps the reader's display choices in one shared instance reached through getInstance(). Style
 * and text size are derived on every read rather than stored, so a change to themeIndex, isNight
 * or fontSizeIndex takes effect at the next access.
 */
package app.reader.page.settings

import com.lanlatra.novel.modules.reader.pagewidget.PageMode

/**
 * The reader's settings: page style (themes 0-4, 5 is night), font size step and page mode.
 */
class ReadSettings private constructor() {
    class PageStyle(val bgColor: Int, val fontColor: Int, val continueTextColor: Int)

    /**
     * Used as an index into STYLES, so only 0 to 5 are valid; while isNight is false, pageStyle
     * throws for any other value.
     */
    var themeIndex = 0
    /**
     * The default step 2 gives 18sp.
     */
    var fontSizeIndex = 2
    var isNight = false
    var pageMode = PageMode.COVER

    /**
     * Night mode overrides the theme: themeIndex 3 with isNight true still yields 5.
     */
    val pageStyleIndex: Int get() = if (isNight) 5 else themeIndex
    val pageStyle: PageStyle get() = STYLES[pageStyleIndex]

    /** Text size in sp: 14 at step 0, 2sp more for each step. */
    val fontSizeSp: Int get() = 14 + fontSizeIndex * 2

    companion object {
        private val STYLES = arrayOf(
            PageStyle(0xFFF5F1E8.toInt(), 0xFF333333.toInt(), 0xFF3A7BD5.toInt()),
            PageStyle(0xFFE9DFC7.toInt(), 0xFF3B3024.toInt(), 0xFF8A5A2B.toInt()),
            PageStyle(0xFFD8EBD3.toInt(), 0xFF2F3F2B.toInt(), 0xFF3B7A3B.toInt()),
            PageStyle(0xFFDCE6F0.toInt(), 0xFF2B3440.toInt(), 0xFF2E5F99.toInt()),
            PageStyle(0xFFF3DDE0.toInt(), 0xFF40292D.toInt(), 0xFF99334A.toInt()),
            PageStyle(0xFF1C1C1C.toInt(), 0xFF8A8A8A.toInt(), 0xFF6A8FBF.toInt())
        )
        /**
         * The private constructor makes this eagerly built object the only instance.
         */
        private val instance = ReadSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
