/*
 * Sits in ARouter's interceptor chain and keeps the last allowed path with its elapsedRealtime
 * timestamp. process compares each postcard against these and calls exactly one of onContinue or
 * onInterrupt.
 */
package app.main.route;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.novel.base.util.StringUtil;

/**
 * Interrupts a second navigation to the same path within 300 ms.
 */
public class RouteDebounceInterceptor implements IInterceptor {
    /**
     * Static, so it is shared by every instance of the interceptor.
     */
    public static final Object lock = new Object();
    public long lastClickTime;

    public String lastPath;

    public RouteDebounceInterceptor() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        boolean interrupted;
        boolean samePath = StringUtil.isEqual(this.lastPath, postcard.getPath());
        if (samePath) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // An interrupted call leaves lastClickTime unchanged, so the window counts from the
            // last navigation that passed. For example, path A passes at 0 ms, is blocked at 200
            // ms, and passes again at 350 ms.
            if (elapsedRealtime - this.lastClickTime < 300) {
                interrupted = true;
            } else {
                synchronized (lock) {
                    this.lastClickTime = elapsedRealtime;
                }
                interrupted = false;
            }
        } else {
            synchronized (lock) {
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPath = postcard.getPath();
            }
            interrupted = false;
        }
        if (!interrupted) {
            callback.onContinue(postcard);
        } else {
            callback.onInterrupt(null);
        }
    }
}
