/*
 * Provider group whose loadInto adds nothing, so loading it registers no providers at all.
 */
package app.router;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class EmptyRouteTable implements IProviderGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {

    }
}
