/*
 * prepare is called from MainAppModule whenever a SplashActivity is created.
 */
package app.main.prewarm;

public final class AppPrewarm {

    public static final void prepare() {
    }

}
