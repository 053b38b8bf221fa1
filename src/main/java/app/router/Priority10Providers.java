/*
 * Registers Priority10Provider as an interceptor under priority key 10, well apart from the two
 * keys near Integer.MAX_VALUE, so none of the three entries collide.
 */
package app.router;

import app.main.feature.extra.interceptor.Priority10Provider;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class Priority10Providers implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> providers) {
        providers.put(10, Priority10Provider.class);
    }
}
