// Stand-in for the news-feed SDK's server (not part of this project): configuration, channel list,
// news lists, related videos, article pages, images, ad-monitor reports and the ip2region lookup. Answers come from
// stubs/data/infostream and the request's parameters; requests must carry the SDK's signed common
// parameters (s = MD5 of u&v&m&d&t&aid, upper case; related videos sign the video id in place of aid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InfoStreamEndpoints {

    /** Ad-monitor reports received, by "ev:id" (click/show), for checks. */
    public static final Map<String, Integer> REPORTS = new ConcurrentHashMap<>();

    private InfoStreamEndpoints() {
    }

    public static void register() {
        StubServer.route("/smartinfo/config.do", InfoStreamEndpoints::config);
        StubServer.route("/smartinfo/channel.do", InfoStreamEndpoints::channels);
        StubServer.route("/smartinfo/list.do", InfoStreamEndpoints::list);
        StubServer.route("/feed/relation.do", InfoStreamEndpoints::relation);
        StubServer.route("/smartinfo/article", InfoStreamEndpoints::article);
        StubServer.route("/smartinfo/report", InfoStreamEndpoints::report);
        StubServer.route("/smartinfo/img/*", InfoStreamEndpoints::image);
        StubServer.route("/api/nav/ip2region", InfoStreamEndpoints::ip2region);
    }

    private static JsonObject load(StubServer.Request r, String file) throws IOException {
        return JsonParser.parseString(StubServer.data("infostream/" + file).replace("{base}", r.base())).getAsJsonObject();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's request signature: s = MD5(u&v&m&d&t&aid) in upper case (with "last" in place of aid). */
    static boolean signed(StubServer.Request r, String last) {
        String sign = md5(r.param("u", "null") + "&" + r.param("v", "null") + "&" + r.param("m", "null") + "&"
                + r.param("d", "null") + "&" + r.param("t", "null") + "&" + r.param(last, "null"));
        return sign.toUpperCase(Locale.ROOT).equals(r.param("s", ""));
    }

    private static boolean refuseUnsigned(StubServer.Request r) throws IOException {
        return refuseUnsigned(r, "aid");
    }

    private static boolean refuseUnsigned(StubServer.Request r, String last) throws IOException {
        if (signed(r, last)) {
            return false;
        }
        r.reply(403, "application/json; charset=utf-8", "{\"code\":403,\"msg\":\"bad sign\"}".getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void config(StubServer.Request r) throws IOException {
        if (refuseUnsigned(r)) {
            return;
        }
        r.json(load(r, "config.json").toString());
    }

    /** All channels of the API ("at" 0) and those of the content SDKs whose "ac" the client lists in "sdks". */
    private static void channels(StubServer.Request r) throws IOException {
        if (refuseUnsigned(r)) {
            return;
        }
        JsonObject file = load(r, "channels.json");
        List<String> sdks = Arrays.asList(r.param("sdks", "").split(","));
        JsonArray data = new JsonArray();
        for (JsonElement e : file.getAsJsonArray("data")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("at").getAsInt() == 0 || sdks.contains(c.get("ac").getAsString())) {
                data.add(c);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("ver", file.get("ver").getAsLong());
        reply.add("data", data);
        r.json(reply.toString());
    }

    /** Page "page" (from 0) of "size" items of channel "cid"; versions from the configuration. */
    private static void list(StubServer.Request r) throws IOException {
        if (refuseUnsigned(r)) {
            return;
        }
        JsonObject news = load(r, "news.json");
        String cid = r.param("cid", "");
        int page = Math.max(0, r.intParam("page", 0));
        int size = Math.max(1, r.intParam("size", 10));
        JsonArray all = news.has(cid) ? news.getAsJsonArray(cid) : new JsonArray();
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            data.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        reply.add("ver", load(r, "config.json").get("ver"));
        r.json(reply.toString());
    }

    /** Up to "size" videos of the channel that holds video "vid", that one left out (signed with vid). */
    private static void relation(StubServer.Request r) throws IOException {
        if (refuseUnsigned(r, "vid")) {
            return;
        }
        String vid = r.param("vid", "");
        int size = Math.max(1, r.intParam("size", 20));
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> channel : load(r, "news.json").entrySet()) {
            JsonArray all = channel.getValue().getAsJsonArray();
            boolean holds = false;
            for (JsonElement e : all) {
                holds |= e.getAsJsonObject().get("i").getAsString().equals(vid);
            }
            for (int i = 0; holds && i < all.size() && data.size() < size; i++) {
                JsonObject item = all.get(i).getAsJsonObject();
                if (item.get("d").getAsInt() == 9 && !item.get("i").getAsString().equals(vid)) {
                    data.add(item);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        reply.add("ver", load(r, "config.json").get("ver"));
        r.json(reply.toString());
    }

    /** The article page of news item "id". */
    private static void article(StubServer.Request r) throws IOException {
        String id = r.param("id", "");
        for (Map.Entry<String, JsonElement> channel : load(r, "news.json").entrySet()) {
            for (JsonElement e : channel.getValue().getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("i").getAsString().equals(id)) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + item.get("t").getAsString() + "</title></head><body><h1>"
                            + item.get("t").getAsString() + "</h1><p>" + item.get("o").getAsString() + "</p><p>"
                            + (item.has("body") ? item.get("body").getAsString() : "") + "</p></body></html>";
                    r.reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        r.reply(404, "text/plain", ("no article " + id).getBytes(StandardCharsets.UTF_8));
    }

    /** Counts an ad-monitor report ("ev" click/show of item "id"). */
    private static void report(StubServer.Request r) throws IOException {
        REPORTS.merge(r.param("ev", "") + ":" + r.param("id", ""), 1, Integer::sum);
        r.json("{\"code\":0}");
    }

    private static void image(StubServer.Request r) throws IOException {
        r.file("infostream/img/" + new File(r.path).getName());
    }

    /** Region of address "ip" (default 127.0.0.1: callers are on this machine), the "*" entry when unknown. */
    private static void ip2region(StubServer.Request r) throws IOException {
        JsonObject regions = load(r, "ip2region.json");
        String ip = r.param("ip", "127.0.0.1");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", regions.has(ip) ? regions.get(ip) : regions.get("*"));
        r.json(reply.toString());
    }
}
