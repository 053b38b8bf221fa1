/*
 * Feeds a welfare page list: a header row with login state, cash and gold balance, one task row
 * per visible NoviceWelfareItem, and a footer that links to the activity rules. getItemCount
 * filters the visible items lazily and caches them in filteredItems. clearFilter drops that cache
 * and refreshes the list. View types are layout resource ids, and onCreateViewHolder maps them
 * back to holders. Task holders receive this adapter.
 */
package app.welfare.withdrawal;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.basic.bean.User;
import com.lanlatra.basic.widget.SimpleTextView;
import com.lanlatra.modules.welfare.bean.NoviceWelfareItem;
import com.lanlatra.novel.sharebean.ChannelInfo;
import com.lanlatra.novel.sharebean.UserIndex;

import app.core.base.adapter.BaseRecyclerAdapter;
import app.core.base.adapter.BaseViewHolder;
import app.core.base.common.Global;
import app.kit.view.binding.ViewBindings;
import app.core.base.common.UrlBuilder;
import app.core.base.common.WebURL;
import app.basic.util.StatusBarUtil;
import base.util.FormatUtil;
import app.basic.util.ResourceUtil;
import app.basic.util.ToastUtil;
import app.novel.basic.util.ViewUtil;
import app.res.R;
import app.res.StringResources;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WelfareAdapter extends BaseRecyclerAdapter {
   public final Function1<NoviceWelfareItem, Unit> itemClickListener;
   public final List<NoviceWelfareItem> items;
   /**
    * Cache of the visible items. Null means it is not built yet. It is rebuilt only on the first
    * getItemCount after clearFilter.
    */
   public List<? extends NoviceWelfareItem> filteredItems;

   public WelfareAdapter(List<? extends NoviceWelfareItem> list, Function1<? super NoviceWelfareItem, Unit> itemClickListener) {
      // The caller's list is stored through an unchecked cast, not copied. Visibility changes in
      // it show up only after clearFilter.
      this.items = (List<NoviceWelfareItem>) list;
      this.itemClickListener = (Function1<NoviceWelfareItem, Unit>) itemClickListener;
   }

   public final Function1<NoviceWelfareItem, Unit> getItemClickListener() {
      return this.itemClickListener;
   }

   public final List<NoviceWelfareItem> getItems() {
      return this.items;
   }

   public final List<NoviceWelfareItem> getFilteredItems() {
      return (List<NoviceWelfareItem>) this.filteredItems;
   }

   /**
    * Call this after item visibility changes, so the next getItemCount filters again.
    */
   public final void clearFilter() {
      this.filteredItems = null;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      Iterable<NoviceWelfareItem> source = this.items;
      Collection<? extends NoviceWelfareItem> filtered;
      // The first count builds the cache by keeping items whose isVisible() is true, in list
      // order.
      if (this.filteredItems == null) {
         List<NoviceWelfareItem> matched = new ArrayList<>();
         Iterator<NoviceWelfareItem> iterator = source.iterator();

         while (iterator.hasNext()) {
            NoviceWelfareItem item = iterator.next();
            if (item.isVisible()) {
               matched.add(item);
            }
         }

         filtered = matched;
         this.filteredItems = matched;
      } else {
         filtered = this.filteredItems;
      }

      // 头部和底部各占一项
      return filtered.size() + 2;
   }

   @Override
   public int getItemViewType(int position) {
      int viewType;
      // With 3 visible items the count is 5: position 0 is the header, 4 is the footer and 1 to 3
      // are tasks.
      if (position == 0) {
         viewType = R.layout.layout_index_welfare_top;
      } else if (position == this.getItemCount() - 1) {
         viewType = R.layout.layout_index_welfare_bottom;
      } else {
         viewType = R.layout.item_index_welfare_task;
      }

      return viewType;
   }

   @Override
   public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == R.layout.layout_index_welfare_top) {
         return new WelfareTopHolder(parent, viewType);
      } else {
         // Every type other than the header and footer, the task layout included, gets a
         // NoviceWelfareViewHolder bound to this adapter.
         return viewType == R.layout.layout_index_welfare_bottom ? new WelfareAdapter.ActivityRulesHolder(parent, viewType) : new NoviceWelfareViewHolder(parent, viewType, this);
      }
   }

   /**
    * Footer holder. Its only behavior is the click on the rules text.
    */
   public final class ActivityRulesHolder extends BaseViewHolder {
      public ActivityRulesHolder(ViewGroup parent, int viewType) {
         super(parent, viewType);
         this.findView(R.id.tv_activity_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // Builds the rules URL with the channel info and opens it through the
               // "/webbrowser/main" route.
               Postcard postcard = ARouter.getInstance().build("/webbrowser/main").withString("url", UrlBuilder.build(WebURL.URL_ACTIVITY_RULES, ChannelInfo.getInstance()));
               postcard.navigation(getContext());
            }
         });
      }
   }

   /**
    * Header holder. It also serves as the click listener for its login and exchange views.
    */
   public final class WelfareTopHolder extends BaseViewHolder implements View.OnClickListener {
      /**
       * Limits the Y offset in bind to the first bind, because setY adds to the current Y and
       * repeated binds would push the header further down each time.
       */
      public boolean firstBind = true;
      public final Lazy unloginView;
      public final Lazy loginView;
      public final Lazy cashView;
      public final Lazy goldBalanceView;
      public final Lazy loginTextView;
      public final Lazy exchangeView;

      public WelfareTopHolder(ViewGroup parent, int viewType) {
         super(parent, viewType);
         // Each view is resolved lazily on the first getValue call.
         this.unloginView = ViewBindings.bindView(this, R.id.cl_unlogin);
         this.loginView = ViewBindings.bindView(this, R.id.cl_login);
         this.cashView = ViewBindings.bindView(this, R.id.tv_cash);
         this.goldBalanceView = ViewBindings.bindView(this, R.id.tv_gold_balance);
         this.loginTextView = ViewBindings.bindView(this, R.id.tv_login);
         this.exchangeView = ViewBindings.bindView(this, R.id.tv_exchange);
         // One listener serves all three views, and onClick tells them apart by id.
         this.getLoginText().setOnClickListener(this);
         this.getLoginView().setOnClickListener(this);
         this.getExchangeText().setOnClickListener(this);
      }

      public final View getUnloginView() {
         return (View) this.unloginView.getValue();
      }

      public final View getLoginView() {
         return (View) this.loginView.getValue();
      }

      public final TextView getCashText() {
         return (TextView) this.cashView.getValue();
      }

      public final SimpleTextView getExchangeText() {
         return (SimpleTextView) this.exchangeView.getValue();
      }

      public final SimpleTextView getGoldBalanceText() {
         return (SimpleTextView) this.goldBalanceView.getValue();
      }

      public final SimpleTextView getLoginText() {
         return (SimpleTextView) this.loginTextView.getValue();
      }

      @Override
      public void bind(int position) {
         // 首次绑定时下移头部, API 19 及以上再加上状态栏高度
         if (this.firstBind) {
            // The flag is cleared before shifting, so later binds skip the offset.
            this.firstBind = false;
            View itemView = this.itemView;
            ViewUtil.setY(itemView, ViewUtil.getY(itemView) + ResourceUtil.dpToPx(this.getContext(), 50.0F));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               itemView = this.itemView;
               ViewUtil.setY(itemView, ViewUtil.getY(itemView) + StatusBarUtil.getStatusBarHeight(this.getContext()));
            }
         }

         if (User.isLogin()) {
            // INVISIBLE is used rather than GONE, so the hidden panel keeps its space and the
            // header height does not change between states.
            this.getLoginView().setVisibility(View.VISIBLE);
            this.getUnloginView().setVisibility(View.INVISIBLE);
            // If no UserIndex is stored, the cash and balance texts keep what they showed before.
            UserIndex userIndex = Global.getInstance().get(UserIndex.class);
            if (userIndex != null) {
               this.getCashText().setText(FormatUtil.formatNumber(userIndex.getCash()));
               this.getGoldBalanceText().setText(this.getContext().getString(StringResources.gold_coin_balance_n, Integer.valueOf(userIndex.getGoldCoinCount())));
            }
         } else {
            this.getLoginView().setVisibility(View.INVISIBLE);
            this.getUnloginView().setVisibility(View.VISIBLE);
         }

      }

      @Override
      public void onClick(View v) {
         // Login text opens the login route. The login panel opens my_profit with index 1.
         // Exchange shows a toast. Any other id does nothing.
         int id = v.getId();
         Postcard postcard;
         if (id == R.id.tv_login) {
            postcard = ARouter.getInstance().build("/user/login");
         } else {
            if (id != R.id.cl_login) {
               if (id == R.id.tv_exchange) {
                  // Shows the exchange toast layout centered, shifted by a negative 80 dp offset,
                  // and does not navigate.
                  ToastUtil.show$default(this.getContext(), R.layout.layout_exchange_toast, 0, null, Integer.valueOf(Gravity.CENTER), 0, -ResourceUtil.dpToPx(this.getContext(), 80.0F), null, 86, null);
               }

               // Exchange and unknown ids leave here before the shared navigation call below.
               return;
            }

            postcard = ARouter.getInstance().build("/welfare/my_profit").withInt("index", 1);
         }

         postcard.navigation(this.getContext());
      }
   }
}
