/*
 * Pages through the withdrawal history: loadNext asks the presenter for the next page, and
 * showWithdrawalDetails appends it to records and updates the status layout. The loading and
 * hasMore flags are shared by the scroll listener, the retry button and the first load, so at most
 * one request runs and none follows a short page.
 */
package com.lanlatra.modules.welfare.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.basic.mvp.PresenterProviders;
import com.lanlatra.basic.widget.StatusLayout;
import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;

import java.util.ArrayList;
import java.util.List;

import app.basic.mvp.PresenterBinding;
import app.welfare.goldlist.WithdrawalPresenter;
import app.welfare.goldlist.WithdrawalPresenterImpl;
import app.welfare.goldlist.WithdrawalView;
import app.welfare.withdrawal.WithdrawalDetailsAdapter;

/**
 * The withdrawal details screen (/welfare/withdrawal_details): the history a page at a time, the
 * next page loaded when the list is scrolled to its end, until a page comes back short.
 */
@PresenterBinding(WithdrawalPresenterImpl.class)
public class WithdrawalDetailsActivity extends AppCompatActivity implements WithdrawalView {
    /**
     * Page size; a page with fewer rows ends the paging.
     */
    static final int LIMIT = 20;
    private final WithdrawalDetailsAdapter adapter = new WithdrawalDetailsAdapter();
    private final List<WithdrawalDetailsBean.DataBean> records = new ArrayList<>();
    private WithdrawalPresenter presenter;
    private StatusLayout statusLayout;
    /**
     * Pages loaded so far; requests ask for page + 1, so the first asks for page 1.
     */
    private int page;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_details);
        presenter = (WithdrawalPresenter) PresenterProviders.of(this).getPresenter(0);
        RecyclerView list = findViewById(R.id.rv_details);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false while the last row is in view, so each scroll
                // event there calls loadNext, and the loading flag drops the repeats.
                if (!view.canScrollVertically(1)) {
                    loadNext();
                }
            }
        });
        statusLayout = StatusLayout.createDefaultStatusLayout(list);
        ((LinearLayout.LayoutParams) statusLayout.getLayoutParams()).weight = 1f;
        statusLayout.setRetryOnClickListener(v -> loadNext());
        loadNext();
    }

    private void loadNext() {
        if (!loading && hasMore) {
            loading = true;
            presenter.loadWithdrawalDetails(page + 1, LIMIT, 0);
        }
    }

    @Override
    public void showWithdrawalDetails(@Nullable WithdrawalDetailsBean bean, boolean success) {
        loading = false;
        if (!success) {
            // A failed later page keeps the rows already shown; page is not advanced, so the next
            // scroll to the end asks for the same page again.
            if (page == 0) {
                statusLayout.showError();
            }
            return;
        }
        List<WithdrawalDetailsBean.DataBean> data = bean == null ? null : bean.getData();
        page++;
        // With 45 records the pages hold 20, 20 and 5; after the third, 5 < 20 clears hasMore.
        hasMore = data != null && data.size() >= LIMIT;
        if (data != null) {
            records.addAll(data);
        }
        // Reached only when no page has brought any row.
        if (records.isEmpty()) {
            statusLayout.showEmpty();
            return;
        }
        statusLayout.showContent();
        adapter.setData(records);
    }
}
