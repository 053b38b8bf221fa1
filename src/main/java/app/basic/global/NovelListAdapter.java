package app.basic.global;

import app.basic.config.URLConfig;

/**
 * Holds the address of the invite-friends page.
 */
public final class NovelListAdapter {
    public static final String INVITE_URL = URLConfig.BASE_URL + "h5/invite";

    private NovelListAdapter() {
    }
}
