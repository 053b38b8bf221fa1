/*
 * Holds one account row's status, status text, account, time and money text views. They are looked
 * up once when the holder is built so binding code can set them directly.
 */
package app.account.holder

import android.content.Context
import android.view.View
import app.base.adapter.ContentViewHolder
import app.res.R
import com.lanlatra.basic.widget.SimpleTextView

open class AccountViewHolder(context: Context, itemView: View)
    : ContentViewHolder(itemView) {

    /**
     * Each cast is non-nullable, so building the holder throws if the layout lacks the id or uses
     * another widget type.
     */
    val status = itemView.findViewById<View>(R.id.tv_status) as SimpleTextView
    val statusText = itemView.findViewById<View>(R.id.tv_status_text) as SimpleTextView
    val account = itemView.findViewById<View>(R.id.tv_account) as SimpleTextView
    val time = itemView.findViewById<View>(R.id.tv_time) as SimpleTextView
    val money = itemView.findViewById<View>(R.id.tv_money) as SimpleTextView
}
