/*
 * Declares the only route in the common group: the path /common/setting opens SettingActivity as
 * an activity.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.user.ui.SettingActivity;

import java.util.Map;

public class CommonRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The path appears twice, as the map key and inside the metadata, and must match; null
        // declares no typed parameters, while -1 and Integer.MIN_VALUE fill the priority and extra
        // slots.
        routes.put("/common/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/common/setting", "common", null, -1, Integer.MIN_VALUE));
    }
}
