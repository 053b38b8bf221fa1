/*
 * Declares the three activity routes of the reader group. Each is keyed by its full path, and that
 * same path is passed into the metadata, so the key and the stored path always match.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.reader.ui.ReadLastActivity;
import com.lanlatra.novel.modules.reader.ui.ReadMoreSettingActivity;
import com.lanlatra.novel.modules.reader.ui.ReaderActivity;

import java.util.Map;

public class ReaderRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The group "reader" matches both the path's first segment and the name ReaderRouteGroup
        // registers; that match is how a lookup of /reader/detail reaches this table.
        routes.put("/reader/detail", RouteMeta.build(RouteType.ACTIVITY, ReaderActivity.class, "/reader/detail", "reader", null, -1, Integer.MIN_VALUE));
        routes.put("/reader/last", RouteMeta.build(RouteType.ACTIVITY, ReadLastActivity.class, "/reader/last", "reader", null, -1, Integer.MIN_VALUE));
        routes.put("/reader/more_setting", RouteMeta.build(RouteType.ACTIVITY, ReadMoreSettingActivity.class, "/reader/more_setting", "reader", null, -1, Integer.MIN_VALUE));
    }
}
