/*
 * Shows the gold list with the same layout and presenter binding as ProfitFragment. onViewCreated
 * configures the RecyclerView, requests the gold list and wraps the list in a status layout, and
 * showGoldList picks the empty, content or error state. The cash callback is ignored. With no
 * first-load flag and no onResume override, it loads only when the view is created or on retry.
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
class ProfitListFragment : BaseFragment(R.layout.fragment_profit), GoldListView {

    private val adapter = GoldListAdapter()
    private val recyclerView by bindView<BaseRecyclerView>(R.id.recyclerView)
    /**
     * The presenter is resolved on first use in onViewCreated, and the cast fails if the presenter
     * at index 0 is not a GoldListPresenter.
     */
    private val presenter by unsafeLazy { PresenterProviders.of(this).getPresenter(0) as GoldListPresenter }

    private lateinit var statusLayout: StatusLayout

    override fun shouldLoadOnStart(): Boolean {
        return true
    }

    override fun onViewCreated() {
        super.onViewCreated()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The cast throws if the animator is not a DefaultItemAnimator; change animations are off
        // so rows replaced by setData do not flicker.
        val itemAnimator = recyclerView.itemAnimator as DefaultItemAnimator
        itemAnimator.supportsChangeAnimations = false
        presenter.loadGoldList(1, 100) //金币
        statusLayout = StatusLayout.createDefaultStatusLayout(recyclerView)
        (statusLayout.layoutParams as LinearLayout.LayoutParams).weight = 1f
        // Retry repeats the same gold-list request; a successful result then replaces the adapter
        // data through showGoldList.
        statusLayout.setRetryOnClickListener {
            presenter.loadGoldList(1, 100)
        }
    }

    override fun showGoldList(bean: GoldListBean?, success: Boolean) {
        if (success) {
            if (bean == null || bean.data == null || bean.data.size == 0) {
                statusLayout.showEmpty()
                return
            }
            statusLayout.showContent()
            adapter.setData(bean.data)
        } else {
            statusLayout.showError()
        }
    }

    override fun showCashList(bean: GoldListBean?, success: Boolean) {
    }
}
