/*
 * Wraps SharedPreferences reads and writes, mostly against one app-wide file named "preferences"
 * reached through the application instance, plus access to other named files. Objects are kept as
 * JSON strings through JsonUtils and rebuilt by a caller-given Type. Writes use apply, so they are
 * saved to disk asynchronously while later reads in the process already see the new value.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.JsonUtils;

import java.lang.reflect.Type;

public class PrefsHelper {
    public static long getLong(@NonNull String key, long defaultValue) {
        return getDefaultPreferences().getLong(key, defaultValue);
    }

    public static void putLong(@NonNull String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getDefaultPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Each call returns a new Editor, and its changes are only saved once apply or commit is
     * called on it.
     */
    public static SharedPreferences.Editor getEditor() {
        return getDefaultPreferences().edit();
    }

    static SharedPreferences getDefaultPreferences() {
        return MyApplication.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(@NonNull String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    /**
     * Uses the same file name as getDefaultPreferences, so both reach one store, but goes through
     * the caller's context instead of the application instance.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getNamedPreferences(@NonNull String name) {
        return MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    @Nullable
    public static <T> T getObject(@NonNull String key, @NonNull Type t) {
        // A missing key and an empty stored string both skip parsing, so either case returns null.
        String json = getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            // The Type argument lets generic types, such as a list of some class, be rebuilt from
            // the JSON.
            return JsonUtils.fromJson(json, t);
        }
        return null;
    }


    public static String getString(@NonNull String key, String defaultValue) {
        return getDefaultPreferences().getString(key, defaultValue);
    }

    /**
     * Stored as a JSON string, so getString on the same key returns the raw JSON.
     */
    public static void putObject(@NonNull String key, @NonNull Object object) {
        putString(key, JsonUtils.toJson(object));
    }

    /**
     * Passing null as the value removes the key, as SharedPreferences treats a null string this
     * way.
     */
    public static void putString(@NonNull String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
