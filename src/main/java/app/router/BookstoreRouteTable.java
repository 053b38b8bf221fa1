/*
 * Registers the bookstore group's four activity routes, which cover the list and detail screens.
 * Two separate paths lead to the same book detail activity.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity;
import com.lanlatra.novel.modules.bookstore.ui.FinalNovelActivity;
import com.lanlatra.novel.modules.bookstore.ui.NovelListActivity;

import java.util.Map;

/**
 * Routes of group "bookstore".
 */
public class BookstoreRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        routes.put("/bookstore/book_detail", RouteMeta.build(RouteType.ACTIVITY, BookDetailActivity.class, "/bookstore/book_detail", "bookstore", null, -1, Integer.MIN_VALUE));
        // A second path for BookDetailActivity: navigating by either key opens the same class,
        // while each RouteMeta records the path it was registered under.
        routes.put("/bookstore/book_detail_tran", RouteMeta.build(RouteType.ACTIVITY, BookDetailActivity.class, "/bookstore/book_detail_tran", "bookstore", null, -1, Integer.MIN_VALUE));
        routes.put("/bookstore/book_by_order_list", RouteMeta.build(RouteType.ACTIVITY, NovelListActivity.class, "/bookstore/book_by_order_list", "bookstore", null, -1, Integer.MIN_VALUE));
        routes.put("/bookstore/book_final", RouteMeta.build(RouteType.ACTIVITY, FinalNovelActivity.class, "/bookstore/book_final", "bookstore", null, -1, Integer.MIN_VALUE));
    }
}
