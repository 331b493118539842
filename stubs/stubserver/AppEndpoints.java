// Stand-in for the app's own server (not part of this project): app config (tabs, balls,
// customer-service and feedback settings), activation upload, search hot words, suggestions and
// result pages, and the files the config links to. Answers come from stubs/data/app and the
// request's parameters.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppEndpoints {
    private static final Gson GSON = new Gson();
    /** Devices (type + androidId) that already uploaded an activation in this run. */
    private static final Set<String> ACTIVATED = ConcurrentHashMap.newKeySet();

    private AppEndpoints() {
    }

    public static void register() {
        StubServer.route("/app/cfg", AppEndpoints::cfg);
        StubServer.route("/app/active", AppEndpoints::active);
        StubServer.route("/app/search/hot", AppEndpoints::hot);
        StubServer.route("/app/search/sug", AppEndpoints::sug);
        StubServer.route("/app/search/page", AppEndpoints::page);
        StubServer.route("/app/files/*", AppEndpoints::file);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The config whose channel list names the request's channel, else the "*" one. */
    private static void cfg(StubServer.Request r) throws IOException {
        String channel = r.param("channel", "");
        JsonArray configs = JsonParser.parseString(StubServer.data("app/cfg.json")).getAsJsonObject().getAsJsonArray("configs");
        JsonObject chosen = null;
        for (JsonElement e : configs) {
            JsonArray channels = e.getAsJsonObject().getAsJsonArray("channels");
            for (JsonElement c : channels) {
                if (c.getAsString().equals(channel)) {
                    chosen = e.getAsJsonObject();
                } else if (c.getAsString().equals("*") && chosen == null) {
                    chosen = e.getAsJsonObject();
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (chosen == null) {
            reply.addProperty("code", 404);
            reply.addProperty("message", "no config for channel " + channel);
        } else {
            reply.addProperty("code", 0);
            reply.addProperty("message", "ok");
            reply.add("data", JsonParser.parseString(chosen.get("cfg").toString().replace("{base}", r.base())));
        }
        r.json(reply.toString());
    }

    /** Accepts one activation per device and type; newDevice tells whether it is the first. */
    private static void active(StubServer.Request r) throws IOException {
        JsonObject reply = new JsonObject();
        String androidId = r.param("androidId", r.param("oaid", null));
        if (!"POST".equals(r.method) || androidId == null) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "POST with androidId or oaid required");
        } else {
            reply.addProperty("code", 0);
            reply.addProperty("newDevice", ACTIVATED.add(r.param("type", "active") + "/" + androidId));
        }
        r.json(reply.toString());
    }

    private static List<JsonObject> hotWords() throws IOException {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(StubServer.data("app/hotwords.json")).getAsJsonArray()) {
            words.add(e.getAsJsonObject());
        }
        words.sort(Comparator.comparingLong((JsonObject o) -> o.get("click_cnt").getAsLong()).reversed());
        return words;
    }

    /** The size most clicked hot words, with their labels and result links. */
    private static void hot(StubServer.Request r) throws IOException {
        int size = r.intParam("size", 10);
        JsonArray list = new JsonArray();
        JsonObject info = new JsonObject();
        for (JsonObject w : hotWords()) {
            if (list.size() >= size) {
                break;
            }
            String word = w.get("word").getAsString();
            list.add(word);
            JsonObject i = new JsonObject();
            i.add("click_cnt", w.get("click_cnt"));
            i.add("label", w.get("label"));
            i.addProperty("link", r.base() + "app/search/page?word=" + enc(word));
            info.add(word, i);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.add("info", info);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        reply.add("data", data);
        r.json(reply.toString());
    }

    /** Hot words and suggestion words containing the typed word, those starting with it first. */
    private static void sug(StubServer.Request r) throws IOException {
        String typed = r.param("word", "").toLowerCase(Locale.ROOT);
        int size = r.intParam("size", 8);
        List<String> candidates = new ArrayList<>();
        for (JsonObject w : hotWords()) {
            candidates.add(w.get("word").getAsString());
        }
        for (JsonElement e : JsonParser.parseString(StubServer.data("app/suggest.json")).getAsJsonArray()) {
            candidates.add(e.getAsString());
        }
        List<String> starts = new ArrayList<>();
        List<String> contains = new ArrayList<>();
        for (String c : candidates) {
            String lower = c.toLowerCase(Locale.ROOT);
            if (typed.isEmpty() || starts.contains(c) || contains.contains(c)) {
                continue;
            }
            if (lower.startsWith(typed)) {
                starts.add(c);
            } else if (lower.contains(typed)) {
                contains.add(c);
            }
        }
        starts.addAll(contains);
        JsonArray words = new JsonArray();
        for (String w : starts.subList(0, Math.min(size, starts.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("word", w);
            o.addProperty("link", r.base() + "app/search/page?word=" + enc(w));
            words.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("words", words);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        reply.add("data", data);
        r.json(reply.toString());
    }

    /** A result page: the word and the hot words that share a character with it. */
    private static void page(StubServer.Request r) throws IOException {
        String word = r.param("word", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(word)).append("</title></head><body><h2>").append(escape(word)).append("</h2><ul>");
        for (JsonObject w : hotWords()) {
            String other = w.get("word").getAsString();
            if (!other.equals(word) && other.chars().anyMatch(ch -> word.indexOf(ch) >= 0)) {
                html.append("<li><a href=\"").append(r.base()).append("app/search/page?word=").append(enc(other))
                        .append("\">").append(escape(other)).append("</a></li>");
            }
        }
        html.append("</ul></body></html>");
        r.reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void file(StubServer.Request r) throws IOException {
        r.file("app/files/" + r.path.substring("/app/files/".length()));
    }
}
