/*
 * Application entry that keeps a static handle to itself, tracks the resumed activity, and starts
 * routing and the app modules. onCreate runs in a fixed order: the instance and lifecycle
 * callbacks come first, then route registration, ARouter init and the splash route. After that
 * every module registers, then every module inits, and the app config loads last.
 */
package com.lanlatra.basic.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.RouteRegistry;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatra.novel.ui.SplashActivity;
import com.lanlatra.repository.bean.AppConfig;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import app.bookshelf.BookShelfModule;
import app.main.MainAppModule;
import app.novel.base.lifecycle.SimpleActivityLifecycleCallbacks;
import app.novel.base.module.AppModule;
import webbrowser.WebBrowserModule;
import welfare.WelfareModule;

/**
 * The application: registers the routes, creates the app modules and loads the app config.
 */
public class App extends Application {
    /**
     * Set in onCreate; the static getters return null before that.
     */
    public static App sInstance;

    public List<AppModule> modules;

    /**
     * Held weakly, so a tracked activity can still be collected once it is finished.
     */
    private WeakReference<Activity> currentActivity;

    public static App getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * The activity resumed most recently, or null once it has paused.
     */
    public static Activity getCurrentActivity() {
        WeakReference<Activity> ref = sInstance != null ? sInstance.currentActivity : null;
        return ref != null ? ref.get() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the current activity's pause clears the field; a pause of any other
                // activity leaves it alone.
                if (getCurrentActivity() == activity) {
                    currentActivity = null;
                }
            }
        });

        RouteRegistry.register();
        ARouter.init(this);
        // Added after init because it goes through the ARouter instance; it maps /app/splash to
        // SplashActivity in group app.
        ARouter.getInstance().addRouteGroup(routes -> routes.put("/app/splash",
                RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, Integer.MIN_VALUE)));

        // All modules register before any module inits, so an init may rely on anything another
        // module registered.
        modules = Arrays.asList(new MainAppModule(), new BookShelfModule(), new WelfareModule(), new WebBrowserModule());
        for (AppModule module : modules) {
            module.register();
        }
        for (AppModule module : modules) {
            module.init();
        }
        AppConfig.load();
    }
}
