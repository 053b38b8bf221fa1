package app.basic.config;

/**
 * The server's addresses. All of them stand under one base address, read from the setting
 * "app.server.url" (a system property), so a run points the app at its own server.
 */
public final class URLConfig {
    public static final String BASE_URL = System.getProperty("app.server.url", "http://localhost:8080/");

    public static final String URL_API_V1 = BASE_URL + "api/v1/";

    private URLConfig() {
    }
}
