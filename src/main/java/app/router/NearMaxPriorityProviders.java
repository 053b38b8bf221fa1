/*
 * Registers NearMaxPriorityProvider under Integer.MAX_VALUE - 1, one below
 * RouteDebounceInterceptor's key. Because the keys differ, neither entry replaces the other in the
 * priority-keyed map.
 */
package app.router;

import app.main.feature.base.interceptor.NearMaxPriorityProvider;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class NearMaxPriorityProviders implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> providers) {
        providers.put(Integer.MAX_VALUE - 1, NearMaxPriorityProvider.class);
    }
}
