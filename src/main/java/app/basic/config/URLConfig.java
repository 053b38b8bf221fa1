/*
 * Builds every API base address from one configurable root, with one constant per service area and
 * version.
 */
package app.basic.config;

/**
 * The server's addresses. All of them stand under one base address, read from the setting
 * "app.server.url" (a system property), so a run points the app at its own server.
 */
public final class URLConfig {
    /**
     * Read once, when the class is first loaded; without the property a local default is used.
     * Each constant below appends a path to this value, so it needs a trailing slash for BASE_URL
     * + "api/v1/" to form a valid path.
     */
    public static final String BASE_URL = System.getProperty("app.server.url", "http://localhost:8080/");

    public static final String URL_API_V1 = BASE_URL + "api/v1/";

    /** Welfare: sign-in, the welfare list, watched videos. */
    public static final String URL_WELFARE_V1 = BASE_URL + "welfare/v1/";

    /** The user: member index, invitation code. */
    public static final String URL_USER_V1 = BASE_URL + "user/v1/";

    /** Cash: the cash list and withdrawals. */
    public static final String URL_MONEY_V1 = BASE_URL + "money/v1/";

    /** Cash rewards (add). */
    public static final String URL_MONEY_V2 = BASE_URL + "money/v2/";

    /** Gold coins: the coin list. */
    public static final String URL_SCORE_V1 = BASE_URL + "score/v1/";

    /** Gold coin rewards (add). */
    public static final String URL_SCORE_V2 = BASE_URL + "score/v2/";

    /** Withdrawal history. */
    public static final String URL_WITHDRAW_V1 = BASE_URL + "withdraw/v1/";

    private URLConfig() {
    }
}
