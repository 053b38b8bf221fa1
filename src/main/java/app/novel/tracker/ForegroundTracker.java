/*
 * A single shared flag that onForeground sets and onBackground clears. It is false until the first
 * onForeground call, and nothing here synchronizes it.
 */
package app.novel.tracker;

/**
 * Knows whether the app has a started activity, as MainAppModule reports it.
 */
public final class ForegroundTracker {
    public static final ForegroundTracker instance = new ForegroundTracker();

    public boolean foreground;

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }
}
