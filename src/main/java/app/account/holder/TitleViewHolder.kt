/*
 * Looks up a row's title, date and gold text views once, at construction. It is open so
 * RecordViewHolder can add fields, and each cast throws if an id is missing.
 */
package app.account.holder

import android.content.Context
import android.view.View
import app.base.adapter.ContentViewHolder
import app.res.R
import com.lanlatra.basic.widget.SimpleTextView

open class TitleViewHolder(context: Context, itemView: View)
    : ContentViewHolder(itemView) {

    val title = itemView.findViewById<View>(R.id.tv_title) as SimpleTextView
    val date = itemView.findViewById<View>(R.id.tv_date) as SimpleTextView
    val gold = itemView.findViewById<View>(R.id.tv_gold) as SimpleTextView
}
