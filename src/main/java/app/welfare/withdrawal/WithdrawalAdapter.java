/*
 * Binds each withdrawal amount string as a row reading "提现<amount>元", with the amount colored. The
 * 1-yuan tier stays disabled until the stored read time reaches 10 minutes, and meanwhile it shows
 * the remaining minutes. Row clicks go to the listener given to setListener.
 */
package app.welfare.withdrawal;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanlatra.novel.sharebean.ReaderInfo;

import app.base.BaseListAdapter;
import app.base.adapter.ContentViewHolder;
import app.core.base.common.Global;
import app.novel.basic.util.TimeUtils;
import app.res.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WithdrawalAdapter extends BaseListAdapter<String> {
   public WithdrawalAdapter.WithdrawalClickListener listener;

   @Override
   @SuppressLint({"SetTextI18n"})
   public void bindItem(ContentViewHolder holder, int position, String item) {
      SpannableString text = new SpannableString("提现" + item + "元");
      // Casting the long literal to int keeps its 32-bit ARGB color value.
      ForegroundColorSpan span = new ForegroundColorSpan((int) 4294934913L);
      // The span starts after the two-character prefix and covers the amount: for "5", indices 2
      // to 3.
      text.setSpan(span, 2, item.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.setText(R.id.tv_money_withdrawal, text);
      boolean enabled = true;
      // 1 元档需阅读满 10 分钟才可提现
      if (Intrinsics.areEqual(StringsKt.toDoubleOrNull(item), 1.0D)) {
         ReaderInfo info = Global.getInstance().get(ReaderInfo.class);
         // A missing ReaderInfo counts as 0 minutes read. With 4 minutes read, 6 remain.
         long remainingMinutes = 10L - TimeUtils.toMinutes(info != null ? info.getReadTime() : 0L);
         if (remainingMinutes > 0L) {
            ((TextView) holder.findView(R.id.tv_more_read)).setVisibility(View.VISIBLE);
            ((TextView) holder.findView(R.id.tv_more_read)).bringToFront();
            ((TextView) holder.findView(R.id.tv_more_read)).setText("再阅读" + remainingMinutes + "分钟");
            enabled = false;
         } else {
            ((TextView) holder.findView(R.id.tv_more_read)).setVisibility(View.GONE);
         }
      } else {
         ((TextView) holder.findView(R.id.tv_more_read)).setVisibility(View.GONE);
      }

      View itemView = holder.itemView;
      itemView.setEnabled(enabled);
      // A listener must be set before any click. The lambda passes on the item and the position
      // captured at bind time.
      holder.itemView.setOnClickListener(view -> listener.onItemClick(item, position));
   }

   public final void setListener(WithdrawalAdapter.WithdrawalClickListener listener) {
      this.listener = listener;
   }

   @Override
   public int getLayoutId(int viewType) {
      return R.layout.item_withdrawal;
   }

   public interface WithdrawalClickListener {
      void onItemClick(String money, int position);
   }
}
