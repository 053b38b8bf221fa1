/*
 * Watches the app-wide activity lifecycle to report foreground and background changes and to run a
 * resume-time step. init registers one lifecycle callback. It counts started activities in
 * startedCount, notifying ForegroundTracker when the count goes from zero to one and from one to
 * zero. It also times how long an activity stayed stopped. On a later resume it routes to the
 * splash screen if the configured interval has passed and the network is connected; otherwise it
 * runs the clipboard check. Paused and resumed state reaches the focus wait through an R.id.t_ tag
 * on each window's decor view.
 */
package app.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.biquwuxs.reader.R;
import com.lanlatra.basic.app.App;
import com.lanlatra.novel.ui.SplashActivity;
import com.lanlatra.repository.bean.AppConfig;

import app.novel.base.lifecycle.SimpleActivityLifecycleCallbacks;
import app.novel.base.module.AppModule;
import app.novel.base.network.NetworkMonitor;
import app.main.prewarm.AppPrewarm;
import app.novel.tracker.ForegroundTracker;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/**
 * <pre>
 * desc : Main 模块App的生命周期管理
 * </pre>
 */
public final class MainAppModule extends AppModule {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * started.
     */
    public int startedCount;

    @Override
    public String getName() {
        return "main_app";
    }

    public final int getStartedCount() {
        return this.startedCount;
    }

    public final void setStartedCount(int count) {
        this.startedCount = count;
    }

    /**
     * Retries every 100 ms until the still-resumed window has focus, then runs the clipboard check.
     */
    public final void showSplashIfNeeded(final Activity activity) {
        // A missing window means nothing is scheduled and the check is dropped for this resume.
        View view;
        Window window = activity.getWindow();
        if (window != null) {
            view = window.getDecorView();
        } else {
            view = null;
        }
        if (view != null) {
            final View decor = view;
            decor.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The R.id.t_ tag is true only between resume and pause, so pausing, finishing
                    // or destroying the activity ends the retry loop without running a check.
                    if (!activity.isDestroyed() && !activity.isFinishing() && Intrinsics.areEqual(decor.getTag(R.id.t_), true)) {
                        if (decor.hasWindowFocus()) {
                            ClipboardShareHandler.checkClipboard(activity);
                            return;
                        }
                        // No focus yet, so re-entering this method schedules another attempt 100
                        // ms later.
                        MainAppModule.runSplashCheck(MainAppModule.this, activity);
                    }
                }
            }, 100);
        }
    }

    public static final void runSplashCheck(MainAppModule module, Activity activity) {
        module.showSplashIfNeeded(activity);
    }

    @Override
    public void init() {
        App.getInstance().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            // Time the last eligible activity stopped, or -1 when no timed pause is pending; every
            // path through onActivityResumed resets it to -1.
            public long pausedAt = -1;

            // A weak reference, so holding the splash activity here does not keep it reachable;
            // cleared when it is destroyed.
            public WeakReference<Activity> splashRef;
            public final Class<SplashActivity> splashClass = SplashActivity.class;

            // Last paused activity, cleared on any resume; onActivityStopped records a time only
            // when the stopping activity matches it.
            public Activity pausedActivity;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                if (Intrinsics.areEqual(activity.getClass(), this.splashClass)) {
                    this.splashRef = new WeakReference<>(activity);
                    AppPrewarm.prepare();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                if (Intrinsics.areEqual(activity.getClass(), this.splashClass)) {
                    this.splashRef = null;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                this.pausedActivity = activity;
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        // Marks the window as paused so a pending focus-wait runnable for it stops
                        // retrying.
                        decorView.setTag(R.id.t_, false);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Activity splash;
                boolean proceed;
                Activity referent;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        // Set first so that a focus wait started later in this method sees the
                        // window as resumed.
                        decorView.setTag(R.id.t_, true);
                    }
                }
                this.pausedActivity = null;
                // Resuming the splash activity itself triggers neither the splash route nor the
                // check.
                if (Intrinsics.areEqual(activity.getClass(), this.splashClass)) {
                    this.pausedAt = -1;
                    return;
                }
                WeakReference<Activity> weakReference = this.splashRef;
                if (weakReference == null || (referent = weakReference.get()) == null) {
                    splash = null;
                } else {
                    splash = referent;
                }
                // A splash screen that is still alive handles this resume itself.
                if (splash == null || splash.isFinishing()) {
                    proceed = true;
                } else {
                    proceed = false;
                }
                if (!proceed) {
                    this.pausedAt = -1;
                    return;
                }
                AppConfig config = AppConfig.getAppConfig();
                Intrinsics.checkNotNullExpressionValue(config, "AppConfig.getAppConfig()");
                int interval = config.getResumeSplashInterval();
                long pausedTime = this.pausedAt;
                // Elapsed time is compared in whole seconds, and division truncates. With an
                // interval of 30, a 31,500 ms pause gives 31 and qualifies, while 30,999 ms gives
                // 30 and does not. An interval of 0 or less turns the route off.
                if (pausedTime != -1 && interval > 0 && (System.currentTimeMillis() - pausedTime) / 1000 > interval) {
                    NetworkMonitor.Network network = NetworkMonitor.get().getCurrentNetwork();
                    Intrinsics.checkNotNullExpressionValue(network, "NetworkMonitor.get().currentNetwork");
                    if (network.isConnected()) {
                        AppConfig config2 = AppConfig.getAppConfig();
                        Intrinsics.checkNotNullExpressionValue(config2, "AppConfig.getAppConfig()");
                        if (config2.isResumeSplashEnabled()) {
                            // Routes to the splash path with direct_finish set and skips the check
                            // for this resume.
                            Postcard postcard = ARouter.getInstance().build("/app/splash");
                            postcard.withBoolean("direct_finish", true);
                            postcard.navigation(activity);
                            this.pausedAt = -1;
                            return;
                        }
                    }
                }
                // On Android Q and later the check waits until the window has focus; earlier
                // versions run it immediately.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MainAppModule.runSplashCheck(MainAppModule.this, activity);
                } else {
                    ClipboardShareHandler.checkClipboard(activity);
                }
                this.pausedAt = -1;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                super.onActivityStarted(activity);
                MainAppModule mainAppModule = MainAppModule.this;
                // Only the change from zero to one counts as entering the foreground. Moving
                // between activities starts the new one before the old one stops, so this does not
                // fire again.
                mainAppModule.setStartedCount(mainAppModule.getStartedCount() + 1);
                if (MainAppModule.this.getStartedCount() == 1) {
                    ForegroundTracker.instance.onForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                MainAppModule mainAppModule = MainAppModule.this;
                mainAppModule.setStartedCount(mainAppModule.getStartedCount() - 1);
                if (MainAppModule.this.getStartedCount() == 0) {
                    ForegroundTracker.instance.onBackground();
                }
                // A time is recorded only when the stopping activity is the one last paused and is
                // not the splash. Pressing Home pauses and then stops the same activity, so that
                // is timed; any other stop sets -1.
                this.pausedAt = (!Intrinsics.areEqual(this.pausedActivity, activity) || Intrinsics.areEqual(this.splashClass, activity.getClass())) ? -1 : System.currentTimeMillis();
            }
        });
    }
}
