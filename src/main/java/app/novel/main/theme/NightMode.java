/*
 * Only MODE_NIGHT_YES counts as night. Follow-system and auto modes return false even when the app
 * shows dark.
 */
package app.novel.main.theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Whether the app's night mode is on: the night mode set for the whole app through AppCompatDelegate.
 */
public final class NightMode {

    private NightMode() {
    }

    public static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
