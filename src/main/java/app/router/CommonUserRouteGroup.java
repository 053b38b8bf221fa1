/*
 * One root registers two groups, common and user, each with its own table; a path such as
 * /user/login therefore resolves through UserRouteTable.
 */
package app.router;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class CommonUserRouteGroup implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> groups) {
        groups.put("common", CommonRouteTable.class);
        groups.put("user", UserRouteTable.class);
    }
}
