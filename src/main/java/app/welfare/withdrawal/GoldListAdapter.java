/*
 * Shows a list of gold-coin records, one row each, with the title, the creation time and the
 * score, which gets a "+" sign when it is positive. When the list holds at least 100 items, the
 * last row gets a separate view type. getItemViewType picks the type, and onCreateViewHolder
 * inflates the matching layout and holder. bindItem then fills the row, and for the bottom holder
 * it also sets a fixed notice text.
 */
package app.welfare.withdrawal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatra.basic.widget.SimpleTextView;
import com.lanlatra.modules.welfare.bean.GoldListBean;

import app.base.BaseListAdapter;
import app.base.adapter.ContentViewHolder;
import app.novel.basic.util.TimeUtils;
import app.account.holder.RecordViewHolder;
import app.account.holder.TitleViewHolder;
import app.res.R;

public final class GoldListAdapter extends BaseListAdapter<GoldListBean.DataBean> {
   public final int bottomViewType = 1;
   /**
    * Defaults to 0 and must differ from bottomViewType (1): onCreateViewHolder checks this value
    * first, so a shared value would make every row a normal one.
    */
   public int normalViewType;

   public final void bindRecord(GoldListBean.DataBean item, SimpleTextView titleView, SimpleTextView dateView, SimpleTextView goldView) {
      titleView.setText(item.getTitle());
      // The creation time is multiplied by 1000 (seconds to milliseconds) before TimeUtils.format
      // renders it, e.g. as "2024-01-05 09:30".
      dateView.setText(TimeUtils.format(item.getCreateTime() * 1000, "yyyy-MM-dd HH:mm"));
      String score = item.getScore();
      // The score string must parse as a double, or parseDouble throws. For example "5" shows
      // "+5", "-3" shows "-3" and "0" shows "0".
      goldView.setText(Double.parseDouble(score) > 0.0D ? "+" + item.getScore() : item.getScore());
   }

   public final void bindRecordHolder(GoldListBean.DataBean item, RecordViewHolder holder) {
      this.bindRecord(item, holder.getTitle(), holder.getDate(), holder.getGold());
      holder.getRecord().setText("系统只保留最近100条的记录");
   }

   @Override
   public void bindItem(ContentViewHolder holder, int position, GoldListBean.DataBean item) {
      // These views are looked up before the type check but are used only by the normal-row
      // branch.
      SimpleTextView titleView = holder.findView(R.id.tv_title);
      SimpleTextView dateView = holder.findView(R.id.tv_date);
      SimpleTextView goldView = holder.findView(R.id.tv_gold);
      if (holder instanceof RecordViewHolder) {
         RecordViewHolder recordHolder = (RecordViewHolder) holder;
         this.bindRecordHolder(item, recordHolder);
      } else {
         this.bindRecord(item, titleView, dateView, goldView);
      }

   }

   @Override
   public int getItemViewType(int position) {
      int viewType;
      // 记录满 100 条时, 最后一项显示为提示行
      if (this.getItems().size() >= 100 && position == this.getItems().size() - 1) {
         viewType = this.bottomViewType;
      } else {
         viewType = this.normalViewType;
      }

      return viewType;
   }

   @Override
   public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == this.normalViewType) {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profit, parent, false);
         Context context = this.getContext();
         return new TitleViewHolder(context, itemView);
      } else if (viewType == this.bottomViewType) {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_only_hundred, parent, false);
         Context context = this.getContext();
         return new RecordViewHolder(context, itemView);
      } else {
         // Any other view type falls back to the base adapter.
         return super.onCreateViewHolder(parent, viewType);
      }
   }
}
