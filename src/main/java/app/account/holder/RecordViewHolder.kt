/*
 * Adds a record text view to the title holder's title, date and gold fields; the layout needs all
 * four ids.
 */
package app.account.holder

import android.content.Context
import android.view.View
import app.res.R
import com.lanlatra.basic.widget.SimpleTextView

class RecordViewHolder(context: Context, itemView: View)
    : TitleViewHolder(context, itemView) {

    val record = itemView.findViewById<View>(R.id.tv_record) as SimpleTextView
}
