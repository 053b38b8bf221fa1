/*
 * Lists withdrawal records in a RecyclerView, grouped by formatted date. getItemViewType marks
 * position 0 and each item whose date text differs from the previous item's as a detail (month)
 * row, the other items as normal rows, and the slot at the data count as the footer.
 * onCreateViewHolder builds a MonthViewHolder or AccountViewHolder to match, and bindItem fills
 * status, account, time and money, adding the month label for month holders.
 */
package app.welfare.withdrawal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatra.basic.widget.SimpleTextView;
import com.lanlatra.modules.welfare.bean.WithdrawalDetailsBean;

import app.base.adapter.ContentViewHolder;
import app.novel.basic.adapter.WelfareItemAdapter;
import app.novel.basic.util.TimeUtils;
import app.account.holder.AccountViewHolder;
import app.account.holder.MonthViewHolder;
import app.novel.res.R;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalDetailsAdapter extends WelfareItemAdapter<WithdrawalDetailsBean.DataBean> {

    /**
     * normalViewType is never assigned here, so it is 0. onCreateViewHolder tells row layouts
     * apart only by comparing against these two values.
     */
    public final int detailViewType = 1;

    public int normalViewType;

    public final void bindStatusViews(final WithdrawalDetailsBean.DataBean item, SimpleTextView tvStatus, SimpleTextView tvStatusText, SimpleTextView tvAccount, SimpleTextView tvTime, SimpleTextView tvMoney) {
        // Statuses 0 to 4 each pick a background, and 0 and 4 share the grey one. Any other status
        // leaves the status, text and account views as a recycled view left them, while time and
        // money below are still set.
        switch (item.getStatus()) {
            case 0:
                tvStatus.setText("");
                tvStatusText.setText("");
                tvStatus.setBackgroundResource(R.drawable.bg_withdrawal_gary);
                tvAccount.setText(item.getAccount());
                break;
            case 1:
                tvStatus.setText("");
                tvStatus.setBackgroundResource(R.drawable.bg_withdrawal_yellow);
                tvStatusText.setText("");
                tvAccount.setText(item.getAccount());
                break;
            case 2:
                tvStatus.setText("");
                tvStatus.setBackgroundResource(R.drawable.bg_withdrawal_orange);
                tvStatusText.setText("");
                tvAccount.setText(item.getAccount());
                break;
            case 3:
                tvStatus.setText("");
                tvStatus.setBackgroundResource(R.drawable.bg_withdrawal_blue);
                tvStatusText.setText("");
                tvAccount.setText(item.getAccount());
                break;
            case 4:
                tvStatus.setText("");
                tvStatusText.setText("");
                tvStatus.setBackgroundResource(R.drawable.bg_withdrawal_gary);
                tvAccount.setText(item.getAccount());
                break;
        }

        tvTime.setText(item.getTimeText());
        tvMoney.setText(item.getMoney());
    }

    public final void bindHolder(final WithdrawalDetailsBean.DataBean item, MonthViewHolder holder) {
        bindStatusViews(item, holder.getStatus(), holder.getStatusText(), holder.getAccount(), holder.getTime(), holder.getMoney());
        // The timestamp is multiplied by 1000 before formatting, the same way getItemViewType does
        // when comparing dates, so the label matches the grouping.
        holder.getMonth().setText(TimeUtils.format(item.getTimestamp() * 1000, ""));
    }

    @Override
    public void bindItem(ContentViewHolder holder, int position, final WithdrawalDetailsBean.DataBean item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // These lookups run for every holder, but the month branch binds through the holder's own
        // getters instead.
        SimpleTextView tvStatus = holder.findView(R.id.tv_status);
        SimpleTextView tvStatusText = holder.findView(R.id.tv_status_text);
        SimpleTextView tvAccount = holder.findView(R.id.tv_account);
        SimpleTextView tvTime = holder.findView(R.id.tv_time);
        SimpleTextView tvMoney = holder.findView(R.id.tv_money);
        if (holder instanceof MonthViewHolder) {
            MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
            bindHolder(item, monthViewHolder);
        } else {
            bindStatusViews(item, tvStatus, tvStatusText, tvAccount, tvTime, tvMoney);
        }

    }


    @Override
    public int getItemViewType(final int position) {

        // Position 0 always opens a group, which also keeps the position - 1 lookup below from
        // reaching index -1.
        if (position == 0) {
            return detailViewType;
        }
        // This check must come before getItems().get(position), since the footer slot has no item.
        if (position == getDataCount()) {
            return WelfareItemAdapter.Companion.getFooterViewType();
        }
        // A header row starts wherever the formatted date differs from the previous item's.
        String time = getItems().get(position).getTimestamp() * 1000 + "";
        // The product is turned into a string and parsed back, which yields the same long.
        String timerFormat = TimeUtils.format(Long.parseLong(time), "");


        String beforetime = getItems().get(position - 1).getTimestamp() * 1000 + "";
        String beforeTimeFormate = TimeUtils.format(Long.parseLong(beforetime), "");


        // Example: if positions 1 and 2 format to the same text, position 2 is normal; if position
        // 3 formats differently, it becomes a detail row.
        if (beforeTimeFormate.equals(timerFormat)) {
            return normalViewType;
        } else {
            return detailViewType;
        }

    }


    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Any type matching neither value, such as the footer, falls through to the superclass.
        if (viewType == normalViewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_withdrawal_details_nomal, parent, false);
            return new AccountViewHolder(getContext(), itemView);
        } else if (viewType == detailViewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_withdrawal_details, parent, false);
            return new MonthViewHolder(getContext(), itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
