/*
 * Binds novels to list cells with cover, title, score and author, using the constructor's
 * spanCount as the base adapter's span count. Placeholder rows show a line-coloured cover and are
 * not clickable. Real rows keep their bean in the item view's tag, which the click listener reads
 * to open the book detail route with the book's id and bean.
 */
package app.home.adapter

import android.view.View
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import app.res3.R
import app.util.ImageLoaderUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.SimpleNovelBean

class NovelListAdapter(
    private val spanCount: Int
) : BaseListAdapter<SimpleNovelBean>() {

    override fun bindPlaceholder(holder: ContentViewHolder, position: Int) {
        holder.setBackgroundRes(R.id.iv_cover, R.color.colorDefaultLine)
        holder.itemView.isClickable = false
    }

    override fun bindItem(holder: ContentViewHolder, position: Int, item: SimpleNovelBean) {
        holder.loadImage(R.id.iv_cover, item.cover) { ImageLoaderUtils.applyCoverPlaceholder(this, context) }
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_score, context.getString(R.string.n_score, item.score.toString()))
        holder.setText(R.id.tv_author, item.author)
        holder.itemView.tag = item
        holder.setOnClickListener(itemClickListener)
    }

    private val itemClickListener = View.OnClickListener {
        // Relies on bindItem having stored the bean as the tag.
        val bean = it.tag as SimpleNovelBean
        val postcard = ARouter.getInstance().build("/bookstore/book_detail")
        postcard.withLong("book_id", bean.id)
        postcard.withSerializable("book_detail", bean)
        postcard.navigation(context)
    }

    override fun getSpanCount(): Int = spanCount

    override fun getLayoutId(position: Int): Int = R.layout.item_index_bookstore_new
}
