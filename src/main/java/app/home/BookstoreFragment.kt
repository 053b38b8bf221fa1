/*
 * On view creation, builds the adapter, then requests the bookstore for the fixed gender off the
 * main thread and fills the adapter on the main thread. The request is disposed in onDestroyView.
 */
package app.home

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.basic.config.URLConfig
import app.core.base.util.LogUtil
import app.home.adapter.BookstoreAdapter
import app.home.api.BookstoreApi
import app.kit.view.binding.bindView
import app.net.RetrofitBuilder
import app.novel.basic.util.TabPage
import app.res3.R
import com.alibaba.android.arouter.launcher.ARouter
import com.app.base.fragment.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The main screen's bookstore tab: the sections of one gender, filled from the server.
 */
class BookstoreFragment : BaseFragment(R.layout.fragment_index_bookstore), TabPage {
    /**
     * The same value goes to the request, the adapter and the order-list route.
     */
    private val gender = 1
    private val recyclerView: RecyclerView by bindView(R.id.rv_bookstore)
    private var request: Disposable? = null

    override fun onViewCreated() {
        // The lambda receives a section's tag and opens the order list with that tag as its order.
        val adapter = BookstoreAdapter(requireContext(), gender) { tag ->
            ARouter.getInstance().build("/bookstore/book_by_order_list")
                .withString("order", tag)
                .withInt("gender", gender)
                .navigation(requireContext())
        }
        recyclerView.adapter = adapter
        // subscribeOn io keeps the network off the main thread, and observeOn brings setBookstore
        // back onto it.
        request = RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookstoreApi::class.java)
            .getBookstore(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setBookstore(it.data) }, { Log.w(LogUtil.TAG, "bookstore not loaded", it) })
    }

    override fun onDestroyView() {
        // Disposed before super, so a late answer cannot reach a view that is gone.
        request?.dispose()
        super.onDestroyView()
    }
}
