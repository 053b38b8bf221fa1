/*
 * Registers the "reader" group with ReaderRouteTable, so paths under /reader resolve through that
 * table once loaded.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ReaderRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("reader", ReaderRouteTable.class);
    }
}
