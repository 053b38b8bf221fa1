package app.router;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "bookshelf".
 */
public class BookshelfRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
    }
}
