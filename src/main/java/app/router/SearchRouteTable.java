/*
 * Declares the two activity routes of the search group, each an activity target keyed by its full
 * path.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.search.ui.AddFindBookActivity;
import com.lanlatra.novel.modules.search.ui.MySearchActivity;

import java.util.Map;

public class SearchRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The path segment add_findbook is the exact string callers must use; it maps to
        // AddFindBookActivity, with no typed parameters and the same priority and extra values as
        // the other routes.
        routes.put("/search/add_findbook", RouteMeta.build(RouteType.ACTIVITY, AddFindBookActivity.class, "/search/add_findbook", "search", null, -1, Integer.MIN_VALUE));
        routes.put("/search/my_search", RouteMeta.build(RouteType.ACTIVITY, MySearchActivity.class, "/search/my_search", "search", null, -1, Integer.MIN_VALUE));
    }
}
