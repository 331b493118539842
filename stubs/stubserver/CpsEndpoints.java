// Local stand-in for the shopping (CPS) server, which is not part of this project: login, user
// info, categories, activity groups, products, search, links, platform binding, live rooms, orders
// and H5 pages. Every answer is computed from the request over the files in stubs/data/cps.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CpsEndpoints {

    /** Platforms bound by each token (Taobao through its access token). */
    private static final Map<String, Integer> TB_BOUND = new ConcurrentHashMap<>();
    /** The user (its key in users.json) of each token a login handed out, until its logout or logoff. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private CpsEndpoints() {
    }

    public static void register() {
        StubServer.route("/cps/login/device", r -> {
            String device = r.param("oaid", r.param("androidId", null));
            if (device == null) {
                fail(r, 3100, "no device id");
            } else {
                ok(r, login("dev-" + device, 0));
            }
        });
        StubServer.route("/cps/login/wx", r -> {
            String code = body(r).has("code") && !body(r).get("code").isJsonNull() ? body(r).get("code").getAsString() : null;
            if (code == null || code.isEmpty()) {
                fail(r, 3105, "no code");
            } else {
                ok(r, login("wx-" + code, 1));
            }
        });
        StubServer.route("/cps/logout", r -> withToken(r, token -> {
            TOKENS.remove(token);
            ok(r, JsonNull.INSTANCE);
        }));
        StubServer.route("/cps/logoff", r -> withToken(r, token -> {
            TOKENS.remove(token);
            TB_BOUND.remove(token);
            ok(r, JsonNull.INSTANCE);
        }));
        StubServer.route("/cps/user/info", r -> withToken(r, token -> {
            JsonObject user = obj("users.json").getAsJsonObject(TOKENS.get(token)).deepCopy();
            if (TB_BOUND.containsKey(token)) {
                user.addProperty("tbBind", 2);
            }
            ok(r, user);
        }));
        StubServer.route("/cps/user/bind", r -> withToken(r, token -> {
            JsonObject b = body(r);
            int type = b.get("type").getAsInt();
            JsonObject answer = new JsonObject();
            answer.addProperty("type", type);
            if (type == 3) {
                JsonObject auth = b.has("auth") && b.get("auth").isJsonObject() ? b.getAsJsonObject("auth") : null;
                if (auth == null || !auth.has("accessToken")) {
                    fail(r, 3106, "no access token");
                    return;
                }
                TB_BOUND.put(token, 3);
            } else {
                answer.addProperty("bindUrl", StubServer.baseUrl() + "cps/page/bind?type=" + type);
                answer.addProperty("deeplink", links().getAsJsonObject(String.valueOf(type)).get("scheme").getAsString() + "://bind");
            }
            ok(r, answer);
        }));
        StubServer.route("/cps/categories", r -> {
            JsonElement list = obj("categories.json").get(r.param("platform", "9"));
            ok(r, list == null ? new JsonArray() : list);
        });
        StubServer.route("/cps/activity/groups", r -> {
            JsonElement list = obj("activity_groups.json").get(r.param("platform", "9"));
            ok(r, list == null ? new JsonArray() : list);
        });
        StubServer.route("/cps/activity/interstitial", r -> ok(r, obj("activity_groups.json").get("interstitial")));
        StubServer.route("/cps/activity/link", r -> {
            JsonObject act = findActivity(r.intParam("activityId", -1));
            if (act == null || !act.has("command")) {
                fail(r, 3104, "no such activity");
                return;
            }
            JsonObject link = new JsonObject();
            link.addProperty("command", act.get("command").getAsString());
            link.addProperty("shortUrl", act.get("url").getAsString());
            link.addProperty("zlink", act.get("url").getAsString());
            link.addProperty("shareText", act.get("title").getAsString() + "，复制口令 " + act.get("command").getAsString() + " 打开APP领取");
            ok(r, link);
        });
        StubServer.route("/cps/activity/products", r -> {
            JsonObject act = findActivity(r.intParam("activityId", -1));
            if (act == null || !act.has("productIds")) {
                fail(r, 3104, "no such activity");
                return;
            }
            JsonArray result = new JsonArray();
            for (JsonElement id : act.getAsJsonArray("productIds")) {
                JsonObject p = findProduct(id.getAsString());
                if (p != null) {
                    result.add(p);
                }
            }
            ok(r, result);
        });
        StubServer.route("/cps/products", r -> {
            List<JsonObject> list = filter(r.intParam("platform", 9), category(r.intParam("platform", 9), r.intParam("categoryId", 0)), null);
            JsonArray page = new JsonArray();
            for (JsonObject p : page(sort(list, r), r)) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.add("product", p);
                page.add(item);
            }
            ok(r, page);
        });
        StubServer.route("/cps/search", r -> {
            int platform = r.intParam("platform", 9);
            if (platform == 3 && !TB_BOUND.containsKey(r.param("token", ""))) {
                fail(r, 3103, "taobao not authorized");
                return;
            }
            JsonArray page = new JsonArray();
            for (JsonObject p : page(sort(filter(platform, null, r.param("keyword", "")), r), r)) {
                page.add(p);
            }
            ok(r, page);
        });
        StubServer.route("/cps/product/detail", r -> {
            JsonObject p = findProduct(r.param("productId", ""));
            if (p == null) {
                fail(r, 3104, "no such product");
            } else {
                ok(r, p);
            }
        });
        StubServer.route("/cps/link", r -> {
            JsonObject b = body(r);
            JsonObject p = findProduct(b.has("productId") ? b.get("productId").getAsString() : "");
            if (p == null) {
                fail(r, 3104, "no such product");
            } else {
                ok(r, link(p, p.get("productId").getAsString()));
            }
        });
        StubServer.route("/cps/live/rooms", r -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonElement e : arr("live_rooms.json")) {
                rooms.add(e.getAsJsonObject());
            }
            JsonArray page = new JsonArray();
            for (JsonObject room : page(rooms, r)) {
                page.add(room);
            }
            ok(r, page);
        });
        StubServer.route("/cps/live/link", r -> {
            JsonObject room = null;
            for (JsonElement e : arr("live_rooms.json")) {
                if (e.getAsJsonObject().get("liveId").getAsString().equals(r.param("liveId", ""))) {
                    room = e.getAsJsonObject();
                }
            }
            if (room == null) {
                fail(r, 3104, "no such room");
            } else if (room.get("ended").getAsBoolean()) {
                fail(r, 3102, "live has ended");
            } else {
                String productId = r.param("productId", null);
                JsonObject p = productId == null ? null : findProduct(productId);
                ok(r, p != null ? link(p, room.get("liveId").getAsString() + "/" + productId)
                        : linkOf(1, room.get("liveId").getAsString(), room.get("authorName").getAsString() + "的直播间"));
            }
        });
        StubServer.route("/cps/orders", r -> withToken(r, token -> {
            int status = r.intParam("status", 0);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : arr("orders.json")) {
                if ((status == 0 || e.getAsJsonObject().get("status").getAsInt() == status)
                        && e.getAsJsonObject().get("user").getAsString().equals(TOKENS.get(token))) {
                    orders.add(e.getAsJsonObject());
                }
            }
            orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject o : page(orders, r)) {
                page.add(o);
            }
            ok(r, page);
        }));
        StubServer.route("/cps/img/*", r -> {
            String name = "cps/img/" + r.path.substring("/cps/img/".length());
            r.file(StubServer.dataFile(name).isFile() ? name : "cps/img/placeholder.png");
        });
        StubServer.route("/cps/page/*", r -> {
            r.file("cps/pages/" + r.path.substring("/cps/page/".length()) + ".html");
        });
    }

    interface TokenHandler {
        void handle(String token) throws IOException;
    }

    /** Requests of a logged-in user carry a token a login handed out (kept in TOKENS); others get code 3101. */
    private static void withToken(StubServer.Request r, TokenHandler handler) throws IOException {
        String token = r.param("token", null);
        if (token == null || !TOKENS.containsKey(token)) {
            fail(r, 3101, "unregistered");
        } else {
            handler.handle(token);
        }
    }

    private static JsonObject login(String token, int mode) {
        TOKENS.put(token, mode == 0 ? "device" : "wx");
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("secret", Integer.toHexString(token.hashCode()));
        info.addProperty("loginMode", mode);
        return info;
    }

    /** The category, or null for one that lists everything ("all") or is unknown. */
    private static Integer category(int platform, int categoryId) throws IOException {
        JsonElement list = obj("categories.json").get(String.valueOf(platform));
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("categoryId").getAsInt() == categoryId) {
                    return c.has("all") && c.get("all").getAsBoolean() ? null : categoryId;
                }
            }
        }
        return null;
    }

    /** Products of a platform (9: all), optionally of a category and with a word in the title. */
    private static List<JsonObject> filter(int platform, Integer categoryId, String keyword) throws IOException {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : arr("products.json")) {
            JsonObject p = e.getAsJsonObject();
            if ((platform == 9 || p.get("platform").getAsInt() == platform)
                    && (categoryId == null || p.get("categoryId").getAsInt() == categoryId)
                    && (keyword == null || p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                result.add(p);
            }
        }
        return result;
    }

    private static int realPrice(JsonObject p) {
        int coupon = p.get("couponPrice").getAsInt();
        return coupon > 0 ? coupon : p.get("price").getAsInt();
    }

    /** searchType 1 price (orderType 0 ascending, else descending), 2 rebate, 3 sales, 4 rebate percent; 0 keeps the file order. */
    private static List<JsonObject> sort(List<JsonObject> list, StubServer.Request r) {
        int searchType = r.intParam("searchType", 0);
        Comparator<JsonObject> c = null;
        if (searchType == 1) {
            c = Comparator.comparingInt(CpsEndpoints::realPrice);
            if (r.intParam("orderType", 1) != 0) {
                c = c.reversed();
            }
        } else if (searchType == 2) {
            c = Comparator.comparingInt((JsonObject p) -> p.get("backFee").getAsInt()).reversed();
        } else if (searchType == 3) {
            c = Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed();
        } else if (searchType == 4) {
            c = Comparator.comparingDouble((JsonObject p) -> p.get("backFee").getAsDouble() / realPrice(p)).reversed();
        }
        if (c != null) {
            list.sort(c);
        }
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> list, StubServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static JsonObject link(JsonObject product, String id) throws IOException {
        return linkOf(product.get("platform").getAsInt(), id, product.get("title").getAsString());
    }

    /** A promotion link in the platform's shape (links.json): short URL, deeplink, command and share text. */
    private static JsonObject linkOf(int platform, String id, String title) throws IOException {
        JsonObject t = links().getAsJsonObject(String.valueOf(platform));
        String code = Integer.toHexString(id.hashCode() & 0xfffffff).toUpperCase(Locale.ROOT);
        JsonObject link = new JsonObject();
        link.addProperty("shortUrl", "https://" + t.get("domain").getAsString() + "/" + id);
        link.addProperty("zlink", "https://" + t.get("domain").getAsString() + "/z/" + id);
        link.addProperty("deeplink", t.get("scheme").getAsString() + "://item?id=" + id);
        link.addProperty("command", String.format(t.get("commandFormat").getAsString(), code));
        link.addProperty("shareText", title + "\n" + String.format(t.get("commandFormat").getAsString(), code));
        return link;
    }

    private static JsonObject findProduct(String id) throws IOException {
        for (JsonElement e : arr("products.json")) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findActivity(int activityId) throws IOException {
        for (Map.Entry<String, JsonElement> group : obj("activity_groups.json").entrySet()) {
            if (!group.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement g : group.getValue().getAsJsonArray()) {
                for (JsonElement a : g.getAsJsonObject().getAsJsonArray("activityInfos")) {
                    if (a.getAsJsonObject().get("activityId").getAsInt() == activityId) {
                        return a.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject links() throws IOException {
        return obj("links.json");
    }

    private static JsonObject body(StubServer.Request r) {
        String text = r.bodyText();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject obj(String file) throws IOException {
        return JsonParser.parseString(StubServer.data("cps/" + file)).getAsJsonObject();
    }

    private static JsonArray arr(String file) throws IOException {
        return JsonParser.parseString(StubServer.data("cps/" + file)).getAsJsonArray();
    }

    private static void ok(StubServer.Request r, JsonElement data) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data == null ? JsonNull.INSTANCE : data);
        r.json(new GsonBuilder().disableHtmlEscaping().create().toJson(result));
    }

    private static void fail(StubServer.Request r, int code, String msg) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        r.json(new GsonBuilder().disableHtmlEscaping().create().toJson(result));
    }
}
