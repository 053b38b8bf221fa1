/*
 * Loads one list of novels from the bookstore API when the screen opens and hands it to the
 * adapter. The isFinal flag picks both the adapter and the layout: a one-column list for finished
 * novels and a three-column grid otherwise. The request is disposed in onDestroy, and a failure is
 * only logged.
 */
package com.lanlatra.novel.modules.bookstore.ui

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.basic.config.URLConfig
import app.core.base.util.LogUtil
import app.home.adapter.FinalNovelAdapter
import app.home.adapter.NovelListAdapter
import app.home.api.BookstoreApi
import app.net.RetrofitBuilder
import app.res3.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The bookstore's novel lists: /bookstore/book_by_order_list (a column "index", the newest with
 * "is_new_novel", or an "order") and /bookstore/book_final (the finished novels), for "gender".
 */
open class NovelListActivity : AppCompatActivity() {
    private var request: Disposable? = null

    /**
     * Read in onCreate, after construction, so a subclass override is already in effect.
     */
    open val isFinal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novel_list)
        val adapter: BaseListAdapter<SimpleNovelBean> = if (isFinal) FinalNovelAdapter(5) else NovelListAdapter(6)
        val list = findViewById<RecyclerView>(R.id.rv_novels)!!
        list.layoutManager = if (isFinal) LinearLayoutManager(this) else GridLayoutManager(this, 3)
        list.adapter = adapter
        // Null rather than 0 when the extra is absent, since 0 is itself a column index.
        val index = if (intent.hasExtra("index")) intent.getIntExtra("index", 0) else null
        request = RetrofitBuilder.getRetrofit(URLConfig.URL_API_V1).create(BookstoreApi::class.java)
            .getNovels(intent.getIntExtra("gender", 1), index, intent.getBooleanExtra("is_new_novel", false),
                isFinal, intent.getStringExtra("order"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setData(it.data) }, { Log.w(LogUtil.TAG, "novels not loaded", it) })
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}

/**
 * The finished novels (/bookstore/book_final).
 */
class FinalNovelActivity : NovelListActivity() {
    /**
     * Only the flag changes; the extras are read the same way.
     */
    override val isFinal = true
}
