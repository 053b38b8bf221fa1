/*
 * Drives a multi-section bookstore home page in a RecyclerView whose row order and count come
 * entirely from a layout-ID array resource, and each layout ID doubles as that row's view type. A
 * single BookstoreBean, set through setBookstore, feeds every section. The banner, recommend, menu
 * and titled rows read from it in their holders' bind, while the three nested novel rows are
 * filled inline in onBindViewHolder with lazily created child adapters. Clicks from the menu and
 * the featured card come back to this adapter's onClick, which opens pages through ARouter routes
 * carrying the gender or the tapped novel.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.getResourceIdOrThrow
import androidx.recyclerview.widget.RecyclerView
import app.res3.R
import app.core.base.adapter.BaseViewHolder
import base.util.FormatUtil
import base.util.ListUtils
import app.util.ImageLoaderUtils
import app.util.loadImage
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.BookStoreColumn
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import app.kit.view.binding.bindView

/**
 * gender is sent with every order-list and final-list navigation and also picks the column set.
 * classifyJumper is called with "popularity" when the sort entry is tapped, so the caller decides
 * that navigation.
 */
class BookstoreAdapter(
    private val context: Context,
    private val gender: Int,
    private val classifyJumper: (tag: String) -> Unit
): RecyclerView.Adapter<BaseViewHolder>(), View.OnClickListener {


    /**
     * Reads each typed-array entry as a layout resource ID, and getResourceIdOrThrow fails at
     * construction if an entry is not a resource reference. The array's length is the item count
     * and its order is the on-screen order.
     */
    private val itemViewTypes = context.resources.obtainTypedArray(
        R.array.fragment_index_boostore_child_layouts
    ).run {
        (0 until length()).map {
            getResourceIdOrThrow(it)
        }.toTypedArray().apply {
            // Inside run the receiver is the TypedArray, so this recycles the TypedArray after its
            // IDs have been copied out.
            recycle()
        }
    }

    /**
     * Loaded once at construction for the given gender, and the titled rows read their names from
     * it by index.
     */
    private val columns = BookStoreColumn.getColumns(gender)

    private var bookstore: BookstoreBean? = null

    fun setBookstore(bookstore: BookstoreBean?) {
        // The comparison uses equals, so passing an equal bean, or null twice, skips the full
        // rebind.
        if (this.bookstore != bookstore) {
            this.bookstore = bookstore
            // Rebinds every row, and each holder then decides on its own whether its part of the
            // data changed.
            notifyDataSetChanged()
        }
    }

    fun getBookstore(): BookstoreBean? = bookstore

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_index_bookstore_child_banner,
            R.layout.item_index_bookstore_child_menu_new,
            R.layout.item_index_bookstore_child_rv_recommend,
            R.layout.item_index_bookstore_child_title_with_more -> {
                holder.bind(position)
            }
            R.layout.item_index_bookstore_child_rv_new -> {
                // For these rows the inflated layout's root view is itself the nested
                // RecyclerView.
                val recyclerView = holder.itemView as RecyclerView
                recyclerView.setHasFixedSize(true)
                // The child adapter is created once per nested RecyclerView and reused on later
                // binds, and the RecyclerView's tag remembers the last list given to it. For
                // example, a first bind with no data installs an empty NovelListAdapter and
                // returns. After setBookstore supplies newNovel, the rebind sees the tag differ
                // and calls setData, and a later rebind with an equal list returns early.
                var adapter = recyclerView.adapter as? NovelListAdapter
                val novels = bookstore?.newNovel
                if (adapter == null) {
                    adapter = NovelListAdapter(6).also {
                        recyclerView.adapter = it
                    }
                    if (novels == null) {
                        return
                    }
                }else {
                    if (novels == null || novels == recyclerView.tag) {
                        return
                    }
                }
                adapter.setData(novels)
                recyclerView.tag = novels
            }

            // Same lazy-adapter and tag check as above, with a five-span FinalNovelAdapter fed
            // from classicNovel.
            R.layout.item_index_bookstore_child_rv_final -> {
                val recyclerView = holder.itemView as RecyclerView
                recyclerView.setHasFixedSize(true)
                var adapter = recyclerView.adapter as? FinalNovelAdapter
                val novels = bookstore?.classicNovel
                if (adapter == null) {
                    adapter = FinalNovelAdapter(5).also {
                        recyclerView.adapter = it
                    }
                    if (novels == null) {
                        return
                    }
                }else {
                    if (novels == null || novels == recyclerView.tag) {
                        return
                    }
                }
                adapter.setData(novels)
                recyclerView.tag = novels
            }

            // Same pattern again, with an eight-span RecommendNovelAdapter fed from heatNovel.
            R.layout.item_index_bookstore_child_rv_heat -> {
                val recyclerView = holder.itemView as RecyclerView
                recyclerView.setHasFixedSize(true)
                var adapter = recyclerView.adapter as? RecommendNovelAdapter
                val novels = bookstore?.heatNovel
                if (adapter == null) {
                    adapter = RecommendNovelAdapter(8).also {
                        recyclerView.adapter = it
                    }
                    if (novels == null) {
                        return
                    }
                }else {
                    if (novels == null || novels == recyclerView.tag) {
                        return
                    }
                }
                adapter.setData(novels)
                recyclerView.tag = novels
            }

            // Shows the name of the column at index 0 as this row's title, or null when that
            // lookup yields no column.
            R.layout.item_index_bookstore_child_recommend_title -> {
                val titleView = holder
                    .findView(R.id.tv_title) as TextView
                val title = ListUtils.getOrNull(columns, 0)?.name
                titleView.text = title
            }
        }
    }

    override fun getItemCount(): Int {
        return itemViewTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemViewTypes[position]
    }

    /**
     * Shared click handler for the menu entries and the featured recommend card, registered in
     * MenuViewHolder and bindNovel. The recommend and hot entries open the same order list with
     * index 0 and index 3. The new entry passes the is_new_novel flag instead of an index, and the
     * end entry opens a separate final list.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sort ->  {
                classifyJumper("popularity")
            }
            R.id.tv_recommend  -> {
                ARouter.getInstance()
                    .build("/bookstore/book_by_order_list")
                    .withInt("index", 0)
                    .withInt("gender", gender)
                    .navigation(context)
            }

            R.id.tv_hot -> {
                ARouter.getInstance()
                    .build("/bookstore/book_by_order_list")
                    .withInt("index", 3)
                    .withInt("gender", gender)
                    .navigation(context)
            }

            R.id.tv_new -> {
                ARouter.getInstance()
                    .build("/bookstore/book_by_order_list")
                    .withBoolean("is_new_novel", true)
                    .withInt("gender", gender)
                    .navigation(context)
            }

            R.id.tv_end -> {
                ARouter.getInstance()
                    .build("/bookstore/book_final")
                    .withInt("gender", gender)
                    .navigation(context)
            }

            R.id.cl_recommend -> {
                // bindNovel sets this tag to the bound novel, and the cast throws if a view with
                // this ID arrives without that tag.
                val novel = v.tag as SimpleNovelBean
                ARouter.getInstance()
                    .build("/bookstore/book_detail")
                    .withLong("book_id", novel.id)
                    .withSerializable("book_detail", novel)
                    .navigation(context)
            }
        }
    }

    /**
     * Only these four layouts get holders that implement bind. Every other layout gets a plain
     * BaseViewHolder, so onBindViewHolder must handle those layouts inline.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            R.layout.item_index_bookstore_child_banner -> {
                return BannerViewHolder(parent, viewType)
            }

            R.layout.item_index_bookstore_child_rv_recommend -> {
               return RecommendViewHolder(parent, viewType)
            }

            R.layout.item_index_bookstore_child_menu_new -> {
                return MenuViewHolder(parent, viewType)
            }

            R.layout.item_index_bookstore_child_title_with_more -> {
                return FinalTitleViewHolder(parent, viewType)
            }
        }
        return BaseViewHolder(parent, viewType)
    }

    /**
     * Shows the first recommended novel as a full card and the rest in a horizontal row below it.
     */
    private inner class RecommendViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder(parent, viewType) {

        private var novels: List<SimpleNovelBean>? = null

        private val coverView by bindView<ImageView>(R.id.iv_cover)
        private val titleView by bindView<TextView>(R.id.tv_title)
        private val scoreView by bindView<TextView>(R.id.tv_score)
        private val introView by bindView<TextView>(R.id.tv_intro)
        private val authorView by bindView<TextView>(R.id.tv_author)
        private val categoryView by bindView<TextView>(R.id.tv_category)
        private val wordNumView by bindView<TextView>(R.id.tv_wordnum)
        private val containerView by bindView<View>(R.id.cl_recommend)

        private val recyclerView by bindView<RecyclerView>(R.id.rv_recommend)

        /**
         * Created with the holder and attached in init, so each holder keeps one row adapter for
         * its lifetime.
         */
        private val recommendAdapter = HorizontalNovelAdapter(4)

        init {
            recyclerView.adapter = recommendAdapter
        }

        /**
         * Also tags the card with the novel and routes its click to the adapter's cl_recommend
         * branch.
         */
        @SuppressLint("SetTextI18n")
        fun bindNovel(novel: SimpleNovelBean) {
            novel.apply {
                coverView.loadImage(novel.cover) {
                    ImageLoaderUtils.applyCoverPlaceholder(this, context)
                }
                titleView.text = novel.title
                scoreView.text = context.getString(
                    R.string.n_score,
                    novel.score.toString()
                )
                introView.text = novel.intro
                authorView.text = novel.author
                categoryView.text = novel.category

                wordNumView.text = FormatUtil.formatWordNum(novel.wordNum)

                containerView.tag = novel
                containerView.setOnClickListener(this@BookstoreAdapter)
            }
        }

        /**
         * A missing or empty list makes the card non-clickable and leaves its previous content.
         * With five recommends, the first fills the card and the other four, as a subList view
         * starting at index 1, go to the row.
         */
        override fun bind(position: Int) {
            val recommends = getBookstore()?.recommendsNovel
            if (recommends.isNullOrEmpty()) {
                containerView.isClickable = false
                return
            }

            if (recommends == novels) {
                return
            }

            bindNovel(recommends.first())
            recommendAdapter.setData(recommends.subList(1, recommends.size))

        }
    }

    /**
     * Holds the five menu entries, and all of their clicks go to the adapter's onClick.
     */
    private inner class MenuViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder(parent, viewType) {

        private val sortView by bindView<TextView>(R.id.tv_sort)
        private val recommendView by bindView<TextView>(R.id.tv_recommend)
        private val hotView by bindView<TextView>(R.id.tv_hot)
        private val newView by bindView<TextView>(R.id.tv_new)
        private val endView by bindView<TextView>(R.id.tv_end)

        private var bound = false

        /**
         * The bound flag limits listener registration to once per holder, because the listeners
         * never change between binds.
         */
        override fun bind(position: Int) {
            if (bound) {
                return
            }
            sortView.setOnClickListener(this@BookstoreAdapter)
            recommendView.setOnClickListener(this@BookstoreAdapter)
            hotView.setOnClickListener(this@BookstoreAdapter)
            newView.setOnClickListener(this@BookstoreAdapter)
            endView.setOnClickListener(this@BookstoreAdapter)
            bound = true
        }
    }

    /**
     * The root view is the Banner itself, and its pages are replaced only when the banner content
     * changes.
     */
    private inner class BannerViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder(parent, viewType) {

        private val bannerView = itemView as Banner<BookstoreBanner, BookstoreBannerAdapter>
        private var banners: List<BookstoreBanner>? = null

        /**
         * Null banners leave the current pages. A non-null list is compared element by element
         * with the last one shown, so a new but equal list does nothing. Otherwise a fresh
         * BookstoreBannerAdapter and RectangleIndicator are installed and the banner is started
         * again.
         */
        override fun bind(position: Int) {
            val banners = getBookstore()?.banners
            if (banners != null) {
                if (banners.toTypedArray().contentEquals(this.banners?.toTypedArray())) {
                    return
                }
                this.banners = banners
            }else {
                return
            }
            val indicator = RectangleIndicator(context)
            bannerView.setAdapter(BookstoreBannerAdapter(banners))
                .setIndicator(indicator).start()
        }
    }

    private inner class FinalTitleViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder(parent, viewType) {

        private val titleView = findView(R.id.tv_title) as TextView
        private val moreView = findView(R.id.tv_more) as TextView

        /**
         * -1 never matches a real position, so the first bind always runs.
         */
        private var lastPosition = -1

        override fun bind(position: Int) {
            if (lastPosition == position) {
                return
            }
            // Maps fixed row positions to column indexes. For example, a holder at position 6
            // shows the name of column 2, and its more link opens the order list with index 2. Any
            // position other than 4, 6 or 8 falls back to column 0.
            val index = when (position) {
                4 -> {
                    1
                }
                6 -> {
                    2
                }
                8 -> {
                    3
                }
                else -> {
                    0
                }
            }
            titleView.text = ListUtils.getOrNull(columns, index)?.name
            // Replaced on every real rebind, so the captured index matches the current position.
            moreView.setOnClickListener {
                ARouter.getInstance()
                    .build("/bookstore/book_by_order_list")
                    .withInt("index", index)
                    .withInt("gender", gender)
                    .navigation(context)
            }
            // A holder rebound at the same position returns early, while one recycled to a
            // different position runs the full bind.
            lastPosition = position
        }
    }
}
