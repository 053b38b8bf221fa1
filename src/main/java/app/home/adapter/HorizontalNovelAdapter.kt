/*
 * Binds recommended novels to cover cells showing cover, title and score, and reports the
 * constructor's spanCount to the base adapter. Placeholder rows get a flat line-coloured cover and
 * are made non-clickable. Bound rows store their bean in the item view's tag, so the shared click
 * listener can open the book detail route with the book's id and bean.
 */
package app.home.adapter

import android.view.View
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import app.res3.R
import app.util.ImageLoaderUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.SimpleNovelBean

class HorizontalNovelAdapter(
    private val spanCount: Int) : BaseListAdapter<SimpleNovelBean>() {

    override fun bindPlaceholder(holder: ContentViewHolder, position: Int) {
        holder.setBackgroundRes(R.id.iv_cover, R.color.colorDefaultLine)
        holder.itemView.isClickable = false
    }

    override fun bindItem(holder: ContentViewHolder, position: Int, item: SimpleNovelBean) {
        holder.loadImage(R.id.iv_cover, item.cover) { ImageLoaderUtils.applyCoverPlaceholder(this, context) }
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_score, context.getString(R.string.n_score, item.score.toString()))
        // itemClickListener casts this tag back, so it must be the bean.
        holder.itemView.tag = item
        holder.setOnClickListener(itemClickListener)
    }

    private val itemClickListener = View.OnClickListener {
        val bean = it.tag as SimpleNovelBean
        val postcard = ARouter.getInstance().build("/bookstore/book_detail")
        postcard.withLong("book_id", bean.id)
        postcard.withSerializable("book_detail", bean)
        postcard.navigation(context)
    }

    override fun getAnimDuration(): Long = 200

    override fun getSpanCount(): Int = spanCount

    override fun getLayoutId(position: Int): Int = R.layout.item_index_bookstore_recommend
}
