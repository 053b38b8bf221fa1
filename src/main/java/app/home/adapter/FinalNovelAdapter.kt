/*
 * Fills a list of SimpleNovelBean items, each shown in the item_index_bookstore_final layout with
 * cover, title, score, author, intro, category and formatted word count. bindItem tags each row's
 * view with its novel, so one shared click listener can open that novel's detail page through
 * ARouter with both its ID and the serialized bean. Placeholder rows get a plain line-coloured
 * cover and are made non-clickable. The span count is fixed by the constructor, and the bookstore
 * adapter passes 5.
 */
package app.home.adapter

import android.view.View
import app.res3.R
import app.base.BaseListAdapter
import app.base.adapter.ContentViewHolder
import base.util.FormatUtil
import app.util.ImageLoaderUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.sharebean.SimpleNovelBean

class FinalNovelAdapter(private val spanCount: Int) : BaseListAdapter<SimpleNovelBean>() {

    /**
     * One listener instance serves every row and depends on the tag set in bindItem.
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
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_score, context.getString(
            R.string.n_score,
            item.score.toString()
        ))
        holder.setText(R.id.tv_author, item.author)
        holder.setText(R.id.tv_intro, item.intro)
        holder.setText(R.id.tv_category, item.category)

        holder.setText(R.id.tv_wordnum, FormatUtil.formatWordNum(item.wordNum))

        holder.itemView.tag = item
        holder.setOnClickListener(clickListener)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_index_bookstore_final
    }

    override fun getSpanCount(): Int {
        return spanCount
    }
}
