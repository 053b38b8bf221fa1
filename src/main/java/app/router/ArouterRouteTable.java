/*
 * Adds the router's own autowired and interceptor services to the route map as provider routes
 * under group arouter.
 */
package app.router;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "arouter": ARouter's own services, which it looks up by path at init.
 */
public class ArouterRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // Every entry repeats its map key as the path and passes no parameter-type map, priority
        // -1 and extra Integer.MIN_VALUE, the same values the other route tables use.
        routes.put("/arouter/service/autowired", RouteMeta.build(RouteType.PROVIDER, AutowiredServiceImpl.class, "/arouter/service/autowired", "arouter", null, -1, Integer.MIN_VALUE));
        routes.put("/arouter/service/interceptor", RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, "/arouter/service/interceptor", "arouter", null, -1, Integer.MIN_VALUE));
    }
}
