/*
 * Stores the SDK's values in one private SharedPreferences file. put turns each object into JSON
 * text with Gson, and get hands back the stored text unparsed, so callers parse it themselves.
 */
package account.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.smart.system.cps.SmartCPS;

/**
 * Small key/value cache of the shopping SDK in SharedPreferences; objects are kept as JSON.
 */
public class LocalCache {

    private static SharedPreferences prefs() {
        return SmartCPS.getApplication().getSharedPreferences("smart_cps_cache", Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void put(String key, Object value) {
        // A null value writes a null string, which SharedPreferences treats as removing the key.
        prefs().edit().putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
