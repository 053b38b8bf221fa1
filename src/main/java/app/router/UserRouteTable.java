/*
 * Declares the seven activity routes of the user group, which CommonUserRouteGroup registers under
 * "user". Every route uses the same group string, null parameter types, -1 and Integer.MIN_VALUE,
 * and differs only in path and target activity. Adding a route means a new put with a unique
 * /user/ path; reusing a key replaces the earlier entry.
 */
package app.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanlatra.novel.modules.user.ui.FeedbackActivity;
import com.lanlatra.novel.modules.user.ui.HelpWithFeedbackActivity;
import com.lanlatra.novel.modules.user.ui.LoginActivity;
import com.lanlatra.novel.modules.user.ui.MessageInfoActivity;
import com.lanlatra.novel.modules.user.ui.NewMessageCenterActivity;
import com.lanlatra.novel.modules.user.ui.ReadingPreferencesActivity;
import com.lanlatra.novel.modules.user.ui.UserInfoActivity;

import java.util.Map;

public class UserRouteTable implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // Each key must equal the path passed to RouteMeta.build and start with /user/, because
        // the group "user" is how the router finds this table at all.
        routes.put("/user/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/user/feedback", "user", null, -1, Integer.MIN_VALUE));
        routes.put("/user/help", RouteMeta.build(RouteType.ACTIVITY, HelpWithFeedbackActivity.class, "/user/help", "user", null, -1, Integer.MIN_VALUE));
        routes.put("/user/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/user/info", "user", null, -1, Integer.MIN_VALUE));
        // Worked case: navigating to /user/login takes the group "user", loads this table through
        // CommonUserRouteGroup, finds this entry and starts LoginActivity.
        routes.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, Integer.MIN_VALUE));
        routes.put("/user/message_center", RouteMeta.build(RouteType.ACTIVITY, NewMessageCenterActivity.class, "/user/message_center", "user", null, -1, Integer.MIN_VALUE));
        routes.put("/user/message_detail", RouteMeta.build(RouteType.ACTIVITY, MessageInfoActivity.class, "/user/message_detail", "user", null, -1, Integer.MIN_VALUE));
        routes.put("/user/reading_pref", RouteMeta.build(RouteType.ACTIVITY, ReadingPreferencesActivity.class, "/user/reading_pref", "user", null, -1, Integer.MIN_VALUE));
    }
}
