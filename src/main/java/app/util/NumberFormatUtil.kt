/*
 * Formats floats to a fixed number of decimals with Locale.US, so the separator is always a dot.
 */
package app.util

import java.util.Locale

object NumberFormatUtil {
    /** The number with [digits] decimals: format(12.345f, 2) is "12.35". */
    fun format(number: Float, digits: Int): String = String.format(Locale.US, "%.${digits}f", number)
}
