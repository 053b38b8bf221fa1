/*
 * Each page inflates the banner layout into a BaseViewHolder, then binds the image with the cover
 * placeholder and the title.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.base.adapter.BaseViewHolder
import app.res3.R
import app.util.ImageLoaderUtils
import app.util.loadImage
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.youth.banner.adapter.BannerAdapter

/**
 * The bookstore banner's pages: each banner's picture with its title.
 */
class BookstoreBannerAdapter(banners: List<BookstoreBanner>) :
    BannerAdapter<BookstoreBanner, BaseViewHolder>(banners) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_index_bookstore_banner, parent, false))

    override fun onBindView(holder: BaseViewHolder, data: BookstoreBanner, position: Int, size: Int) {
        // The lambda's receiver is handed to applyCoverPlaceholder together with the row's
        // context.
        holder.findView<ImageView>(R.id.iv_banner).loadImage(data.image) { ImageLoaderUtils.applyCoverPlaceholder(this, holder.context) }
        holder.findView<TextView>(R.id.tv_banner_title).text = data.title
    }
}
