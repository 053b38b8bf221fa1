package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

    /** Books whose chapter texts the server fails to give (answers 500). */
    public final java.util.Set<String> failingBooks = new java.util.HashSet<>();

    /** The books the server knows, by id. */
    public final Map<String, JsonObject> books = new LinkedHashMap<>();

    public AppServer() {
        config.addProperty("resumeSplashInterval", 30);
        config.addProperty("resumeSplashEnabled", true);
        config.addProperty("adEnabled", true);
        config.addProperty("adPlatform", "gdt");
        config.addProperty("adConfig", "gdt");
        config.addProperty("downloadNeedAd", false);
        String[] categories = {"Fantasy", "Romance", "History", "Mystery"};
        for (int i = 1; i <= 24; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("id", i);
            book.addProperty("bookId", String.valueOf(i));
            book.addProperty("title", "Book " + i);
            book.addProperty("author", "Author " + (i % 5 + 1));
            book.addProperty("intro", "The story of book " + i + ".");
            book.addProperty("category", categories[i % categories.length]);
            book.addProperty("gender", i <= 12 ? 1 : 2);
            book.addProperty("score", 6 + (i * 7 % 40) / 10f);
            book.addProperty("popularity", i * 37 % 100);
            book.addProperty("finished", i % 3 == 0);
            book.addProperty("chapterCount", 20 + i);
            book.addProperty("wordNum", (20 + i) * 3000);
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
        server.createContext("/api/v1/bookstore", exchange -> {
            int gender = Integer.parseInt(query(exchange).getOrDefault("gender", "1"));
            JsonObject store = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement novel : novels(gender, "score", false, 3)) {
                JsonObject banner = new JsonObject();
                banner.add("title", novel.getAsJsonObject().get("title"));
                banner.add("bookId", novel.getAsJsonObject().get("id"));
                banners.add(banner);
            }
            store.add("banners", banners);
            store.add("recommendsNovel", novels(gender, "score", false, 5));
            store.add("newNovel", novels(gender, "id", false, 6));
            store.add("classicNovel", novels(gender, "score", true, 5));
            store.add("heatNovel", novels(gender, "popularity", false, 8));
            reply(exchange, store);
        });
        server.createContext("/api/v1/novels", exchange -> {
            Map<String, String> params = query(exchange);
            String[] orders = {"score", "id", "score", "popularity"};
            String order = params.containsKey("order") ? params.get("order")
                    : Boolean.parseBoolean(params.get("new")) ? "id"
                    : orders[Integer.parseInt(params.getOrDefault("index", "0"))];
            reply(exchange, novels(Integer.parseInt(params.getOrDefault("gender", "1")), order,
                    Boolean.parseBoolean(params.get("final")), Integer.MAX_VALUE));
        });
        server.createContext("/api/v1/book_detail", exchange -> {
            JsonObject book = books.get(query(exchange).get("book_id"));
            JsonObject detail = book.deepCopy();
            int id = book.get("id").getAsInt();
            detail.add("wordCount", book.get("wordNum"));
            detail.addProperty("status", book.get("finished").getAsBoolean() ? 1 : 0);
            detail.addProperty("followCount", book.get("popularity").getAsInt() * 1234);
            detail.addProperty("updateTime", 1_700_000_000L + id * 86_400L);
            reply(exchange, detail);
        });
        server.createContext("/api/v1/chapters", exchange -> {
            String bookId = query(exchange).get("book_id");
            JsonArray chapters = new JsonArray();
            for (int i = 0; i < books.get(bookId).get("chapterCount").getAsInt(); i++) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("index", i);
                chapter.addProperty("title", "Chapter " + (i + 1));
                chapter.addProperty("link", "chapter_text?book_id=" + bookId + "&index=" + i);
                chapters.add(chapter);
            }
            reply(exchange, chapters);
        });
        server.createContext("/api/v1/chapter_text", exchange -> {
            Map<String, String> params = query(exchange);
            int index = Integer.parseInt(params.get("index"));
            byte[] bytes = ("Chapter " + (index + 1) + " of book " + params.get("book_id") + ".\n")
                    .repeat(index + 1).getBytes(StandardCharsets.UTF_8);
            boolean fail = failingBooks.contains(params.get("book_id"));
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(fail ? new byte[0] : bytes);
            }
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

    /**
     * The novels of a gender (only the finished ones if asked), highest first by a number field,
     * at most limit of them.
     */
    private JsonArray novels(int gender, String order, boolean finished, int limit) {
        JsonArray list = new JsonArray();
        books.values().stream()
                .filter(book -> book.get("gender").getAsInt() == gender)
                .filter(book -> !finished || book.get("finished").getAsBoolean())
                .sorted((a, b) -> Float.compare(b.get(order).getAsFloat(), a.get(order).getAsFloat()))
                .limit(limit)
                .forEach(list::add);
        return list;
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
