/*
 * Registers the index group's single route, mapping /index/main to MainActivity as an activity
 * route with the same defaults as the other tables.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.index.ui.MainActivity;

import java.util.Map;

/**
 * Routes of group "index".
 */
public class IndexRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        routes.put("/index/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/index/main", "index", null, -1, Integer.MIN_VALUE));
    }
}
