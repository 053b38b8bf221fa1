/*
 * Registers the "webbrowser" group with WebBrowserRouteTable, so paths under /webbrowser resolve
 * through that table once loaded.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class WebBrowserRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("webbrowser", WebBrowserRouteTable.class);
    }
}
