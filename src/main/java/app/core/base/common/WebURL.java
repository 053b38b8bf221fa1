/*
 * Each address is BASE_URL joined by plain concatenation, with no slash added, to a relative h5
 * path.
 */
package app.core.base.common;

import app.basic.config.URLConfig;

/**
 * Addresses of the server's web pages.
 */
public final class WebURL {
    public static final String URL_ACTIVITY_RULES = URLConfig.BASE_URL + "h5/activity_rules";
    public static final String URL_INVITE = URLConfig.BASE_URL + "h5/invite";

    private WebURL() {
    }
}
