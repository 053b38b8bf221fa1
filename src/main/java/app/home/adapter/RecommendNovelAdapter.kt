/*
 * Uses the same tagging and detail-page navigation as FinalNovelAdapter, but each
 * item_index_bookstore_recommend card shows only the cover, the title in tv_name and the score.
 * Placeholder rows get a line-coloured cover and no click. The span count comes from the
 * constructor, and the bookstore adapter's heat row passes 8.
 */
package app.home.adapter

import android.view.View
import app.res3.R
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import app.util.ImageLoaderUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.SimpleNovelBean

class RecommendNovelAdapter(private val spanCount: Int): BaseListAdapter<SimpleNovelBean>() {

    /**
     * Shared by every row, and the cast depends on bindItem having set the itemView tag to the
     * row's novel.
     */
    private val clickListener = View.OnClickListener {
        val novel = it.tag as SimpleNovelBean
        ARouter.getInstance()
            .build("/bookstore/book_detail")
            .withLong("book_id", novel.id)
            .withSerializable("book_detail", novel)
            .navigation(context)
    }

    override fun bindPlaceholder(holder: ContentViewHolder, position: Int) {
        holder.setBackgroundRes(R.id.iv_cover, R.color.colorDefaultLine)
        holder.itemView.isClickable = false
    }

    override fun bindItem(
        holder: ContentViewHolder,
        position: Int,
        item: SimpleNovelBean
    ) {
        holder.loadImage(R.id.iv_cover, item.cover) {
            ImageLoaderUtils.applyCoverPlaceholder(this, context)
        }
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_score, context.getString(
            R.string.n_score,
            item.score.toString()
        ))
        // This tag is what the shared listener casts back to a SimpleNovelBean, so it must be set
        // before the click listener can fire.
        holder.itemView.tag = item
        holder.setOnClickListener(clickListener)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_index_bookstore_recommend
    }

    override fun getSpanCount(): Int {
        return spanCount
    }
}
