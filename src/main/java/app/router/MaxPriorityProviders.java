/*
 * Registers RouteDebounceInterceptor under priority Integer.MAX_VALUE, the largest int; the map is
 * keyed by priority, so no other interceptor entry may reuse this value.
 */
package app.router;

import app.main.route.RouteDebounceInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class MaxPriorityProviders implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> providers) {
        providers.put(Integer.MAX_VALUE, RouteDebounceInterceptor.class);
    }
}
