/*
 * Registers the "search" group with SearchRouteTable, so paths under /search resolve through that
 * table once loaded.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class SearchRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("search", SearchRouteTable.class);
    }
}
