/*
 * Declares the six activity routes of the welfare group, each keyed by its full path under
 * /welfare/. All share the group "welfare", null parameter types, -1 and Integer.MIN_VALUE, so
 * they differ only in path and target activity.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.modules.welfare.ui.activity.CashWithdrawalActivity;
import com.lanlatra.modules.welfare.ui.activity.InputIntroCodeActivity;
import com.lanlatra.modules.welfare.ui.activity.IntroShareActivity;
import com.lanlatra.modules.welfare.ui.activity.MyProfitActivity;
import com.lanlatra.modules.welfare.ui.activity.WithdrawalActivity;
import com.lanlatra.modules.welfare.ui.activity.WithdrawalDetailsActivity;

import java.util.Map;

public class WelfareRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The key and the path argument are the same string; if they diverged, a lookup by key
        // would return metadata describing a different path.
        routes.put("/welfare/cash_withdrawal", RouteMeta.build(RouteType.ACTIVITY, CashWithdrawalActivity.class, "/welfare/cash_withdrawal", "welfare", null, -1, Integer.MIN_VALUE));
        routes.put("/welfare/input_intro", RouteMeta.build(RouteType.ACTIVITY, InputIntroCodeActivity.class, "/welfare/input_intro", "welfare", null, -1, Integer.MIN_VALUE));
        routes.put("/welfare/intro_share", RouteMeta.build(RouteType.ACTIVITY, IntroShareActivity.class, "/welfare/intro_share", "welfare", null, -1, Integer.MIN_VALUE));
        routes.put("/welfare/my_profit", RouteMeta.build(RouteType.ACTIVITY, MyProfitActivity.class, "/welfare/my_profit", "welfare", null, -1, Integer.MIN_VALUE));
        // Path segments do not always mirror class names: my_withdrawal opens WithdrawalActivity,
        // so callers must use the path string exactly as written here, not a name derived from the
        // class.
        routes.put("/welfare/my_withdrawal", RouteMeta.build(RouteType.ACTIVITY, WithdrawalActivity.class, "/welfare/my_withdrawal", "welfare", null, -1, Integer.MIN_VALUE));
        routes.put("/welfare/withdrawal_details", RouteMeta.build(RouteType.ACTIVITY, WithdrawalDetailsActivity.class, "/welfare/withdrawal_details", "welfare", null, -1, Integer.MIN_VALUE));
    }
}
