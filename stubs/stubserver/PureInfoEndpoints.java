// Stands in for the pure-info feed service: pages of a channel's news from
// stubs/data/pureinfo/<channel>.json (each item with its article's address), the article pages,
// and the news images under stubs/data/pureinfo/img.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Registers three routes: a paged feed whose items get absolute image URLs and an article URL
 * built from the host the client addressed, an image route served straight from the data folder,
 * and an article route that finds the item by channel and id. Channel files are read afresh on
 * every request, and only word-character channel names are accepted.
 */
public final class PureInfoEndpoints {

    private PureInfoEndpoints() {
    }

    public static void register() {
        StubServer.route("/api/pureinfo/feed/list.do", PureInfoEndpoints::feed);
        StubServer.route("/pureinfo/img/*", r -> r.file(r.path.substring(1)));
        StubServer.route("/pureinfo/article", PureInfoEndpoints::article);
    }

    /** The article page of a feed item: its title, and its source and time where it has them. */
    private static void article(StubServer.Request r) throws IOException {
        JsonArray all = items(r.param("channel", ""));
        String id = r.param("id", "");
        if (all != null) {
            for (JsonElement e : all) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsString().equals(id)) {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString()
                            + "</title></head><body><h2>" + item.get("title").getAsString() + "</h2><p>"
                            + (item.has("source") ? item.get("source").getAsString() + " " : "")
                            + (item.has("publishTime") ? item.get("publishTime").getAsString() : "") + "</p></body></html>";
                    r.reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        r.reply(404, "text/plain", "no article".getBytes(StandardCharsets.UTF_8));
    }

    /** The items of stubs/data/pureinfo/<channel>.json; null for a channel with no such file. */
    private static JsonArray items(String channel) throws IOException {
        return channel.matches("\\w+") && StubServer.dataFile("pureinfo/" + channel + ".json").isFile()
                ? JsonParser.parseString(StubServer.data("pureinfo/" + channel + ".json")).getAsJsonArray() : null;
    }

    /** page is 0-based; a page past the end is an empty list. Image paths become URLs on this host. */
    private static void feed(StubServer.Request r) throws IOException {
        int page = r.intParam("page", -1);
        int size = r.intParam("size", 0);
        String channel = r.param("channel", "");
        JsonArray all = items(channel);
        JsonObject reply = new JsonObject();
        if (page < 0 || size <= 0 || size > 50) {
            reply.addProperty("code", 1001);
        } else if (all == null) {
            reply.addProperty("code", 1002);
        } else {
            JsonArray data = new JsonArray();
            String base = r.base();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
                JsonObject item = all.get(i).getAsJsonObject();
                JsonArray urls = new JsonArray();
                for (JsonElement path : item.getAsJsonArray("imageUrls")) {
                    urls.add(base + path.getAsString());
                }
                item.add("imageUrls", urls);
                item.addProperty("url", base + "pureinfo/article?channel=" + channel + "&id=" + item.get("id").getAsString());
                data.add(item);
            }
            reply.addProperty("code", 0);
            reply.add("data", data);
        }
        r.json(reply.toString());
    }
}
