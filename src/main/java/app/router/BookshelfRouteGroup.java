/*
 * Registers the "bookshelf" group name with BookshelfRouteTable, so a path whose first segment is
 * bookshelf resolves through that table.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class BookshelfRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("bookshelf", BookshelfRouteTable.class);
    }
}
