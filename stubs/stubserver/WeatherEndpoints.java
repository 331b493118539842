// Stands in for the weather SDK's service: base config (the sign key) and the current weather of
// an area, answered from stubs/data/weather. Signed requests are checked the way the client signs
// them (network.ServiceGenerator): md5(encoded query + timestamp + signKey).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * current recomputes the signature from the raw query, t and the config's signKey, and requires t
 * to match the timestamp header. It then picks an area by code or name (ipAreaCode when
 * ipSearch=1) and drops hour24 unless needHour24=1.
 */
public final class WeatherEndpoints {

    private WeatherEndpoints() {
    }

    public static void register() {
        StubServer.route("/api/weather/config/base.do", r -> r.json(ok(config())));
        StubServer.route("/api/weather/forecast/current.do", WeatherEndpoints::current);
    }

    private static JsonObject config() throws IOException {
        return JsonParser.parseString(StubServer.data("weather/config.json")).getAsJsonObject();
    }

    private static void current(StubServer.Request r) throws IOException {
        String t = r.param("t", null);
        String sign = r.headers.get("signature");
        // the JDK's MD5, not the client's util.Md5 that this checks
        String expected = InfoStreamEndpoints.md5(r.rawQuery + t + config().get("signKey").getAsString());
        if (t == null || !t.equals(r.headers.get("timestamp")) || !expected.equals(sign)) {
            r.json(error(1001, "signature mismatch").toString());
            return;
        }
        JsonObject all = JsonParser.parseString(StubServer.data("weather/areas.json")).getAsJsonObject();
        String code = r.param("areaCode", null);
        String name = r.param("area", null);
        if (code == null && name == null && r.intParam("ipSearch", 0) == 1) {
            code = all.get("ipAreaCode").getAsString();
        }
        for (JsonElement e : all.getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (area.get("areaCode").getAsString().equals(code) || area.get("area").getAsString().equals(name)) {
                if (r.intParam("needHour24", 0) != 1) {
                    area.remove("hour24");
                }
                r.json(ok(area));
                return;
            }
        }
        r.json(error(1002, "unknown area").toString());
    }

    private static String ok(JsonObject data) {
        JsonObject o = error(0, "ok");
        o.add("data", data);
        return o.toString();
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
