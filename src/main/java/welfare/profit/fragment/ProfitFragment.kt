/*
 * Shows a cash list in a RecyclerView wrapped by a status layout, using the GoldListPresenter
 * bound by the annotation. onViewCreated sets up the list and requests the cash list, and the
 * presenter answers through showCashList, which picks the empty, content or error state. After
 * data has been shown once, each onResume requests the list again.
 */
package welfare.profit.fragment

import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.base.fragment.BaseFragment
import app.basic.mvp.PresenterBinding
import com.app.base.util.unsafeLazy
import app.welfare.withdrawal.GoldListAdapter
import app.welfare.goldlist.GoldListPresenter
import app.welfare.goldlist.GoldListPresenterImpl
import app.welfare.goldlist.GoldListView
import com.app.res.R
import com.lanlatra.basic.mvp.PresenterProviders
import com.lanlatra.basic.widget.BaseRecyclerView
import com.lanlatra.basic.widget.StatusLayout
import com.lanlatra.modules.welfare.bean.GoldListBean
import app.kit.view.binding.bindView

@PresenterBinding(GoldListPresenterImpl::class)
class ProfitFragment : BaseFragment(R.layout.fragment_profit), GoldListView {
    //第一次加载
    private var firstLoad = true
    private val adapter = GoldListAdapter()
    private val recyclerView by bindView<BaseRecyclerView>(R.id.recyclerView)
    private val presenter by unsafeLazy { PresenterProviders.of(this).getPresenter(0) as GoldListPresenter }
    private lateinit var statusLayout: StatusLayout
    override fun shouldLoadOnStart(): Boolean {
        return true
    }

    override fun onViewCreated() {
        super.onViewCreated()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The cast throws if the animator is null or not a DefaultItemAnimator; change animations
        // are turned off so rows refreshed by setData are not cross-faded.
        val itemAnimator = recyclerView.itemAnimator as DefaultItemAnimator
        itemAnimator.supportsChangeAnimations = false
        // The status layout is created before the first request so that showCashList can switch
        // its state. Its layout params are cast to LinearLayout params, so the wrapper must sit in
        // a LinearLayout, where a weight of 1 gives it the remaining space.
        statusLayout = StatusLayout.createDefaultStatusLayout(recyclerView)
        (statusLayout.layoutParams as LinearLayout.LayoutParams).weight = 1f
        presenter.loadCashList(1, 100) //收益提现
        statusLayout.setRetryOnClickListener {
            presenter.loadCashList(1, 100)
        }
    }

    override fun showGoldList(bean: GoldListBean?, success: Boolean) {
    }

    override fun showCashList(bean: GoldListBean?, success: Boolean) {
        if (success) {
            if (bean == null || bean.data == null || bean.data.size == 0) {
                statusLayout.showEmpty()
                return
            }
            statusLayout.showContent()
            adapter.setData(bean.data)
            // Only a successful, non-empty result clears the flag. After an empty or failed load,
            // onResume keeps skipping reloads until a later load shows data.
            firstLoad = false
        } else {
            statusLayout.showError()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!firstLoad) {
            presenter.loadCashList(1, 100)
        }
    }
}
