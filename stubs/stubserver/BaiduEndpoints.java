// Stand-in for Baidu's native content list server (read by the NativeCPUManager stand-in): answers
// one page of a channel's items from stubs/data/baidu/cpu_items.json, the items' pages and their
// images (stubs/data/baidu/img).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class BaiduEndpoints {

    private BaiduEndpoints() {
    }

    public static void register() {
        // channel (required), page (from 1), pageSize: the items of that channel, in file order.
        StubServer.route("/baidu/cpu/list", request -> {
            String channel = request.param("channel", null);
            int page = request.intParam("page", 1);
            int pageSize = request.intParam("pageSize", 10);
            if (channel == null || page < 1 || pageSize < 1) {
                request.reply(400, "text/plain", "channel, page and pageSize are needed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonArray all = JsonParser.parseString(StubServer.data("baidu/cpu_items.json")).getAsJsonArray();
            JsonArray items = new JsonArray();
            int index = 0;
            int from = (page - 1) * pageSize;
            for (JsonElement e : all) {
                if (channel.equals(e.getAsJsonObject().get("channel").getAsString())) {
                    if (index >= from && index < from + pageSize) {
                        items.add(e);
                    }
                    index++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", items);
            request.json(answer.toString());
        });
        // The page an item's contentClickUrl names: its title and author.
        StubServer.route("/baidu/content/*", request -> {
            for (JsonElement e : JsonParser.parseString(StubServer.data("baidu/cpu_items.json")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("contentClickUrl").getAsString().endsWith(request.path)) {
                    String author = item.has("author") ? item.get("author").getAsString() : "";
                    String html = "<html><body><h1>" + item.get("title").getAsString() + "</h1><p>" + author + "</p></body></html>";
                    request.reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            request.reply(404, "text/plain", ("no item " + request.path).getBytes(StandardCharsets.UTF_8));
        });
        StubServer.route("/baidu/img/*", request -> request.file("baidu/img/" + new File(request.path).getName()));
    }
}
