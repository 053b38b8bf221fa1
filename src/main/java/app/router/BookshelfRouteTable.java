/*
 * Registers the bookshelf group's two activity routes, download manager and read history, when the
 * router loads this group into its map.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.bookshelf.ui.DownloadManagerActivity;
import com.lanlatra.novel.modules.bookshelf.ui.ReadHistoryActivity;

import java.util.Map;

/**
 * Routes of group "bookshelf".
 */
public class BookshelfRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The group argument repeats the path's first segment, so each entry matches the group it
        // is loaded under.
        routes.put("/bookshelf/download_manager", RouteMeta.build(RouteType.ACTIVITY, DownloadManagerActivity.class, "/bookshelf/download_manager", "bookshelf", null, -1, Integer.MIN_VALUE));
        routes.put("/bookshelf/read_history", RouteMeta.build(RouteType.ACTIVITY, ReadHistoryActivity.class, "/bookshelf/read_history", "bookshelf", null, -1, Integer.MIN_VALUE));
    }
}
