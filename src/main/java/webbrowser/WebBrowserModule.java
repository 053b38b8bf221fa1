/*
 * Registers the "webbrowser" module and, on init, starts the X5 web environment with a logging
 * callback.
 */
package webbrowser;

import com.lanlatra.basic.app.App;
import com.tencent.smtt.sdk.QbSdk;

import app.novel.base.module.AppModule;

public final class WebBrowserModule extends AppModule {

    @Override
    public String getName() {
        return "webbrowser";
    }

    @Override
    public void init() {
        super.init();
        QbSdk.initX5Environment(App.getContext(), new X5InitCallback());
    }
}
