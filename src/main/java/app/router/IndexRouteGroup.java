/*
 * Registers the "index" group with IndexRouteTable, so paths under /index resolve through that
 * table once the group loads.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class IndexRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("index", IndexRouteTable.class);
    }
}
