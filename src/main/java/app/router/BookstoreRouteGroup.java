/*
 * Registers two group names under one root, bookstore and comment, each mapped to its own route
 * table, so each group's routes load separately.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class BookstoreRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("bookstore", BookstoreRouteTable.class);
        groups.put("comment", CommentRouteTable.class);
    }
}
