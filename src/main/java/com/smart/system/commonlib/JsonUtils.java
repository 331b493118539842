/*
 * Wraps one shared Gson so that parsing returns null for null or malformed JSON instead of
 * throwing. toJson passes straight through to Gson.
 */
package com.smart.system.commonlib;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson with null for null or malformed JSON.
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so all callers share this one.
     */
    private static final Gson sGson = new Gson();

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> clazz) {
        // The cast selects the Type overload, so both paths share the same null and error
        // handling.
        return fromJson(json, (Type) clazz);
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return sGson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
