/*
 * Registers the route group named "arouter" with ArouterRouteTable, so navigation into that group
 * loads its routes from that table.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ArouterRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("arouter", ArouterRouteTable.class);
    }
}
