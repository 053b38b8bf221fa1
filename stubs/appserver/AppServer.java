package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that keeps its state in memory
 * and answers the endpoints the app calls, each in the app's envelope {code, msg, data}.
 */
public class AppServer {
    private final Gson gson = new Gson();
    private HttpServer server;

    /** The app config the server hands out. */
    public final JsonObject config = new JsonObject();

    /** The books the server knows, by id. */
    public final Map<String, JsonObject> books = new LinkedHashMap<>();

    public AppServer() {
        config.addProperty("resumeSplashInterval", 30);
        config.addProperty("resumeSplashEnabled", true);
        config.addProperty("adEnabled", true);
        config.addProperty("adPlatform", "gdt");
        for (int i = 1; i <= 12; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("bookId", String.valueOf(i));
            book.addProperty("title", "Book " + i);
            book.addProperty("chapterCount", 20 + i);
            book.addProperty("latestChapter", "Chapter " + (20 + i));
            books.put(String.valueOf(i), book);
        }
    }

    public AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/config", exchange -> reply(exchange, config));
        server.createContext("/api/v1/bookshelf", exchange -> {
            JsonArray list = new JsonArray();
            for (String id : query(exchange).getOrDefault("ids", "").split(",")) {
                if (books.containsKey(id)) {
                    list.add(books.get(id));
                }
            }
            reply(exchange, list);
        });
        server.start();
        return this;
    }

    /** The base address to give the app's "app.server.url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private void reply(HttpExchange exchange, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "ok");
        body.add("data", gson.toJsonTree(data));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
