/*
 * Adds a month text view to the account row holder's fields, for row layouts that also contain
 * tv_month.
 */
package app.account.holder

import android.content.Context
import android.view.View
import app.res.R
import com.lanlatra.basic.widget.SimpleTextView

class MonthViewHolder(context: Context, itemView: View)
    : AccountViewHolder(context, itemView) {

    val month = itemView.findViewById<View>(R.id.tv_month) as SimpleTextView
}
