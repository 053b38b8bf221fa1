/*
 * When the stored User becomes non-null, the logged-out reading stats (the ReaderInfo under the
 * null key) are added into the ReaderInfo read without a key argument, and the logged-out entry is
 * then removed. When that keyless AppConfig is absent, it is created from the logged-out one.
 */
package welfare;

import com.lanlatra.basic.bean.User;
import com.google.gson.Gson;
import com.lanlatra.novel.sharebean.ReaderInfo;
import com.lanlatra.repository.bean.AppConfig;

import app.base.util.GsonUtils;
import app.core.base.common.Global;
import app.core.reader.ReaderTimeUtil;

/**
 * 合并账号
 */
public final class UserMergeCallback<T> implements Global.Callback<User> {
    public final Global store;

    public UserMergeCallback(Global store) {
        this.store = store;
    }

    @Override
    public final void onChanged(User user) {
        if (user != null) {
            ReaderInfo unlogin = store.get(ReaderInfo.class, null);
            if (unlogin != null) {
                ReaderInfo info = store.get(ReaderInfo.class);
                if (info == null) {
                    info = new ReaderInfo();
                }
                // Counts are summed, e.g. 3 logged-out reads plus 2 gives 5. Read time goes
                // through ReaderTimeUtil.
                info.setReadCount(info.getReadCount() + unlogin.getReadCount());
                ReaderTimeUtil.setReadTime(info, info.getReadTime() + unlogin.getReadTime());
                info.setReadWordCount(info.getReadWordCount() + unlogin.getReadWordCount());
                store.put(ReaderInfo.class, info);
                // The logged-out entry is removed after the merge, so a later User change cannot
                // add the same stats twice.
                store.remove(ReaderInfo.class, null);
            }
            // The user's own AppConfig, under the user's key: a copy of the logged-out one, so the
            // sign-in flags and reading-tier records written on it stay with this user.
            AppConfig unloginConfig = store.get(AppConfig.class, null);
            // An AppConfig that already exists is never overwritten.
            if (unloginConfig != null && store.get(AppConfig.class) == null) {
                Gson gson = GsonUtils.getGson();
                // A round trip through Gson JSON builds a separate object, so the two entries do
                // not share state.
                store.put(AppConfig.class, gson.fromJson(gson.toJson(unloginConfig), AppConfig.class));
            }
        }
    }
}
