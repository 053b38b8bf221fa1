/*
 * Every path is registered in start, so start must run before baseUrl. The shared fields (config,
 * books, failingBooks, accounts) are read on each request, so a test can change the answers
 * between calls. Welfare and profit paths go through user: a request with no token header gets
 * code 401; otherwise the form body is parsed and the call runs under the server's lock on the
 * token's account, which is created on first use. A Refusal becomes the envelope's code and msg
 * while the HTTP status stays 200; only chapter_text for a failing book answers HTTP 500, and with
 * no body.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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

    /** The users' welfare accounts, by the token the app sends (header "token"). */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** Coins for turning on notifications. */
    private static final int NOTIFY_COINS = 500;
    /** Coins for entering an invite code, as its row offers them. */
    private static final int INVITE_CODE_COINS = 300;

    public AppServer() {
        config.addProperty("resumeSplashInterval", 30);
        config.addProperty("resumeSplashEnabled", true);
        config.addProperty("adEnabled", true);
        config.addProperty("adPlatform", "gdt");
        config.addProperty("adConfig", "gdt");
        config.addProperty("downloadNeedAd", false);
        config.addProperty("welfareSwitch", 1);
        config.addProperty("firstTaskScore", 1);
        config.addProperty("secondTaskScore", 1);
        config.addProperty("thirdTaskScore", 20000);
        config.addProperty("readWithdrawAmount", 1);
        config.addProperty("cashRewardAmount", 1);
        config.addProperty("balanceReward", 20000);
        config.addProperty("inviteReward", 5);
        config.addProperty("signInReward", 100);
        config.addProperty("signInCoin", 100);
        config.addProperty("tomorrowSignInCoin", 100);
        config.addProperty("advInterval", 5);
        config.addProperty("freeReadMinutes", 30);
        config.addProperty("unlockReadMinutes", 30);
        config.addProperty("unlockReadGold", 20);
        config.addProperty("novel_video_time", 5);
        config.addProperty("novel_video_score", 50);
        config.addProperty("video_read_ad_score", "welfare_reward_video");
        config.addProperty("video_read_ad_score_source", "gdt");
        JsonObject readingRewards = new JsonObject();
        int[][] tiers = {{1, 20}, {5, 50}, {10, 100}, {20, 150}, {30, 200}};
        for (int[] tier : tiers) {
            readingRewards.addProperty(String.valueOf(tier[0]), tier[1]);
        }
        config.add("readingRewards", readingRewards);
        String[] categories = {"玄幻", "言情", "历史", "悬疑"};
        for (int i = 1; i <= 24; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("id", i);
            book.addProperty("bookId", String.valueOf(i));
            book.addProperty("title", "小说" + i);
            book.addProperty("author", "作家" + (i % 5 + 1));
            book.addProperty("intro", "小说" + i + "的故事。");
            book.addProperty("category", categories[i % categories.length]);
            book.addProperty("gender", i <= 12 ? 1 : 2);
            book.addProperty("score", 6 + (i * 7 % 40) / 10f);
            book.addProperty("popularity", i * 37 % 100);
            book.addProperty("finished", i % 3 == 0);
            book.addProperty("chapterCount", 20 + i);
            book.addProperty("wordNum", (20 + i) * 3000);
            book.addProperty("latestChapter", "第" + (20 + i) + "章");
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
            // Column 2 is the finished books, like the bookstore's classicNovel.
            reply(exchange, novels(Integer.parseInt(params.getOrDefault("gender", "1")), order,
                    Boolean.parseBoolean(params.get("final")) || "2".equals(params.get("index")), Integer.MAX_VALUE));
        });
        server.createContext("/api/v1/book_detail", exchange -> {
            JsonObject book = books.get(query(exchange).get("book_id"));
            JsonObject detail = book.deepCopy();
            int id = book.get("id").getAsInt();
            detail.add("wordCount", book.get("wordNum"));
            detail.addProperty("status", book.get("finished").getAsBoolean() ? 1 : 0);
            detail.addProperty("followCount", book.get("popularity").getAsInt() * 1234);
            detail.addProperty("updateTime", 1_700_000_000L + id * 86_400L);
            detail.addProperty("publishTime", 1_600_000_000L + id * 86_400L);
            reply(exchange, detail);
        });
        server.createContext("/api/v1/chapters", exchange -> {
            String bookId = query(exchange).get("book_id");
            JsonArray chapters = new JsonArray();
            for (int i = 0; i < books.get(bookId).get("chapterCount").getAsInt(); i++) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("index", i);
                chapter.addProperty("title", "第" + (i + 1) + "章");
                chapter.addProperty("link", "chapter_text?book_id=" + bookId + "&index=" + i);
                chapters.add(chapter);
            }
            reply(exchange, chapters);
        });
        server.createContext("/api/v1/chapter_text", exchange -> {
            Map<String, String> params = query(exchange);
            int index = Integer.parseInt(params.get("index"));
            byte[] bytes = ("小说" + params.get("book_id") + "第" + (index + 1) + "章。\n")
                    .repeat(index + 1).getBytes(StandardCharsets.UTF_8);
            boolean fail = failingBooks.contains(params.get("book_id"));
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(fail ? new byte[0] : bytes);
            }
        });
        welfare();
        profit();
        server.start();
        return this;
    }

    /**
     * The welfare endpoints (WelfareApi): each needs a logged-in user's token and answers from
     * that user's account.
     */
    private void welfare() {
        UserCall member = (account, form) -> {
            JsonObject index = new JsonObject();
            index.addProperty("cash", account.cash);
            index.addProperty("goldCoinCount", account.gold);
            index.addProperty("readMinutes", account.readMinutes);
            return index;
        };
        user("/user/v1/member", member);
        user("/api/v1/member", member);
        user("/welfare/v1/sign", (account, form) -> {
            long today = LocalDate.now().toEpochDay();
            if (account.signDay != today) {
                account.signDays = account.signDay == today - 1 ? account.signDays + 1 : 1;
                account.signDay = today;
                account.gold(config.get("signInCoin").getAsInt(), "签到");
            }
            JsonObject result = new JsonObject();
            result.addProperty("signInDays", account.signDays);
            return result;
        });
        user("/welfare/v1/welfarelist", (account, form) -> {
            JsonObject welfare = new JsonObject();
            welfare.addProperty("firstTaskAvailable", true);
            welfare.addProperty("secondTaskAvailable", !account.claimed.contains(3));
            welfare.addProperty("thirdTaskAvailable", !account.claimed.contains(8));
            welfare.addProperty("introTaskAvailable", account.inviteCode == null);
            welfare.addProperty("notifyTaskAvailable", !account.claimed.contains(9));
            welfare.addProperty("videoCount", account.today().videos);
            return welfare;
        });
        user("/welfare/v1/videotimes", (account, form) ->
                config.get("novel_video_time").getAsInt() - account.today().videos);
        user("/user/v1/updateinvitcode", (account, form) -> {
            String code = form.getOrDefault("invitcode", "");
            if (code.isEmpty()) {
                throw new Refusal(400, "请输入邀请码");
            }
            if (account.inviteCode != null) {
                throw new Refusal(400, "已经填写过邀请码");
            }
            account.inviteCode = code;
            account.gold(INVITE_CODE_COINS, "填写邀请码");
            return null;
        });
        // A one-off task claimed again answers code 2; the day's video limit and unknown tiers
        // are refused.
        user("/score/v2/add", (account, form) -> {
            JsonObject claim = gson.fromJson(form.get("sg"), JsonObject.class);
            int type = claim.get("type").getAsInt();
            account.today();
            if (type == 6) {
                JsonObject rewards = config.getAsJsonObject("readingRewards");
                String tier = claim.has("gold") ? claim.get("gold").getAsString() : "";
                if (!rewards.has(tier)) {
                    throw new Refusal(400, "没有这个阅读奖励");
                }
                if (!account.tiers.add(Integer.parseInt(tier))) {
                    throw new Refusal(2, null);
                }
                account.gold(rewards.get(tier).getAsInt(), "阅读奖励");
            } else if (type == 7) {
                if (account.videos >= config.get("novel_video_time").getAsInt()) {
                    throw new Refusal(400, "今日视频次数已用完");
                }
                account.videos++;
                account.gold(config.get("novel_video_score").getAsInt(), "看视频");
            } else if (type == 10) {
                account.gold(config.get("unlockReadGold").getAsInt(), "继续阅读奖励");
            } else if (type == 8 || type == 9) {
                if (!account.claimed.add(type)) {
                    throw new Refusal(2, null);
                }
                account.gold(type == 8 ? config.get("thirdTaskScore").getAsInt() : NOTIFY_COINS, "任务奖励");
            } else {
                throw new Refusal(400, "未知任务");
            }
            return null;
        });
        user("/money/v2/add", (account, form) -> {
            if (!account.claimed.add(3)) {
                throw new Refusal(2, null);
            }
            account.cash(config.get("cashRewardAmount").getAsInt(), "现金奖励");
            return null;
        });
    }

    /**
     * The profit lists, the withdrawal (no more than the cash balance) and its history: pages of
     * the account's records, newest first.
     */
    private void profit() {
        user("/score/v1/scorelist", (account, form) -> page(account.goldRecords, form));
        user("/money/v1/moneylist", (account, form) -> page(account.cashRecords, form));
        user("/withdraw/v1/history", (account, form) -> page(account.withdrawals, form));
        user("/money/v1/withdraw", (account, form) -> {
            int money = Integer.parseInt(form.getOrDefault("money", "0"));
            String alipay = form.getOrDefault("alipay_account", "");
            if (money <= 0 || alipay.isEmpty() || form.getOrDefault("alipay_name", "").isEmpty()) {
                throw new Refusal(400, "请填写提现金额和支付宝账号");
            }
            if (money > account.cash) {
                throw new Refusal(400, "余额不足");
            }
            account.cash(-money, "提现");
            JsonObject record = new JsonObject();
            long now = System.currentTimeMillis();
            record.addProperty("status", 0);
            record.addProperty("account", alipay);
            record.addProperty("timestamp", now / 1000);
            record.addProperty("timeText", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            record.addProperty("money", String.format(java.util.Locale.ROOT, "%.2f", (double) money));
            account.withdrawals.add(0, record);
            return null;
        });
    }

    private static JsonObject page(List<JsonObject> records, Map<String, String> form) {
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(form.getOrDefault("limit", "20")));
        JsonArray data = new JsonArray();
        records.stream().skip((long) (page - 1) * limit).limit(limit).forEach(data::add);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** A request of a user: the account of its token, its form fields; answers the data. */
    private interface UserCall {
        Object answer(Account account, Map<String, String> form);
    }

    /** A request the server turns down with a code and message. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void user(String path, UserCall call) {
        server.createContext(path, exchange -> {
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token == null) {
                answer(exchange, 401, "请先登录", null);
                return;
            }
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object data;
            synchronized (this) {
                try {
                    data = call.answer(accounts.computeIfAbsent(token, t -> new Account()), form);
                } catch (Refusal refusal) {
                    answer(exchange, refusal.code, refusal.getMessage(), null);
                    return;
                }
            }
            reply(exchange, data);
        });
    }

    /** One user's welfare account. */
    public static final class Account {
        public volatile int gold;
        public volatile double cash;
        public int readMinutes;
        public int signDays;
        public long signDay = Long.MIN_VALUE;
        public String inviteCode;
        /** The one-off tasks claimed (by claim type). */
        public final Set<Integer> claimed = new HashSet<>();
        /** Today's reward videos and read-time tiers claimed. */
        public int videos;
        public final Set<Integer> tiers = new HashSet<>();
        private long day;
        /** The gold, cash and withdrawal records, newest first. */
        public final List<JsonObject> goldRecords = new ArrayList<>();
        public final List<JsonObject> cashRecords = new ArrayList<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();

        /** Adds coins (or takes them when negative) with a record of what for; the record comes first, as tests wait on the balance. */
        public void gold(int coins, String title) {
            goldRecords.add(0, record(title, String.valueOf(coins)));
            gold += coins;
        }

        /** Adds yuan (or takes them when negative) with a record of what for. */
        public void cash(double yuan, String title) {
            cashRecords.add(0, record(title, String.format(java.util.Locale.ROOT, "%.2f", yuan)));
            cash += yuan;
        }

        private static JsonObject record(String title, String amount) {
            JsonObject record = new JsonObject();
            record.addProperty("title", title);
            record.addProperty("createTime", System.currentTimeMillis() / 1000);
            record.addProperty("score", amount);
            return record;
        }

        /** The account, with the daily counts started afresh on a new day. */
        Account today() {
            long today = LocalDate.now().toEpochDay();
            if (day != today) {
                day = today;
                videos = 0;
                tiers.clear();
            }
            return this;
        }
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
        return parse(exchange.getRequestURI().getRawQuery());
    }

    /** Form or query fields (name=value&...). */
    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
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
        answer(exchange, 200, "ok", data);
    }

    private void answer(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", gson.toJsonTree(data));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
