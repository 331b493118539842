/*
 * Builds string-to-string maps of event fields through chained append calls and turns them into a
 * JSONObject.
 */
package com.smart.jijia.android.tiantianVideo.stats;

import java.util.HashMap;

import org.json.JSONObject;

public class DataMap extends HashMap<String, String> {
    /**
     * Each call gives a new empty map, so nothing is shared between callers.
     */
    public static DataMap get() {
        return new DataMap();
    }

    /**
     * A null value is stored as the string "null", so every stored value is a non-null string.
     */
    public DataMap append(String key, String value) {
        if (value == null) {
            value = "null";
        }
        put(key, value);
        return this;
    }

    /**
     * Every value, including those added from int, long or boolean, becomes a JSON string, not a
     * JSON number.
     */
    public JSONObject toJson() {
        return new JSONObject(this);
    }
    public DataMap append(String key, int value) {
        // For example, append("cp", 3) stores "3", which toJson then writes as a string.
        put(key, String.valueOf(value));
        return this;
    }

    public DataMap append(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * Other values (such as an Integer cp that may be null) as their text, null as "null".
     */
    public DataMap append(String key, Object value) {
        // The overload is chosen by static type, so a String typed as Object lands here and is
        // passed on unchanged.
        return append(key, String.valueOf(value));
    }

    public DataMap append(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }
}
