/*
 * Supplies a Context for owners that are not Android components; BaseView finds their Activity
 * through it.
 */
package app.basic.mvp

import android.content.Context

/**
 * A lifecycle owner that is neither an Activity, a Fragment nor a Dialog but has a Context for its
 * presenters.
 */
interface ContextOwner {
    val context: Context
}
