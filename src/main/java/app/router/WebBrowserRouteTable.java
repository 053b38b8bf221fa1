/*
 * Declares the single route of the webbrowser group: the path /webbrowser/main opens
 * WebBrowserActivity.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.modules.webbrowser.ui.WebBrowserActivity;

import java.util.Map;

public class WebBrowserRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The group string "webbrowser" matches the name WebBrowserRouteGroup registers; a
        // different value would separate this route from the group used to find it.
        routes.put("/webbrowser/main", RouteMeta.build(RouteType.ACTIVITY, WebBrowserActivity.class, "/webbrowser/main", "webbrowser", null, -1, Integer.MIN_VALUE));
    }
}
