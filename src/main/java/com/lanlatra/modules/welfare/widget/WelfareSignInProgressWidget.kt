/*
 * Draws seven evenly spaced dots across the view, colors the first signedDaysOfWeek of them, and
 * redraws whenever the streak count is set.
 */
package com.lanlatra.modules.welfare.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The week of sign-ins: seven dots, the days signed so far in this week filled.
 */
class WelfareSignInProgressWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Days signed in a row; the eighth day starts a new week. */
    var mCurrentSignInDay = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The days of this week that are signed. */
    val signedDaysOfWeek: Int
        get() = if (mCurrentSignInDay <= 0) 0 else (mCurrentSignInDay - 1) % 7 + 1

    override fun onDraw(canvas: Canvas) {
        val step = width / 7f
        // Each dot gets a slot of width / 7; a 700 by 60 view gives slots of 100, a radius of 20
        // and centers at 50, 150 and so on.
        val radius = min(step, height.toFloat()) / 3
        for (day in 0 until 7) {
            // signedDaysOfWeek folds the streak into 0..7: 7 fills all dots, 8 fills one, 9 fills
            // two.
            paint.color = if (day < signedDaysOfWeek) 0xFFF65F3E.toInt() else 0xFFE5E5E5.toInt()
            canvas.drawCircle(step * (day + 0.5f), height / 2f, radius, paint)
        }
    }
}
