/*
 * Registers the "welfare" group with WelfareRouteTable, so paths under /welfare resolve through
 * that table once loaded.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class WelfareRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("welfare", WelfareRouteTable.class);
    }
}
