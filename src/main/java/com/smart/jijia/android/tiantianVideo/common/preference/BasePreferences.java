/*
 * Binds one named SharedPreferences file at construction and exposes typed get/set pairs over it;
 * subclasses choose the file name and mode through the protected constructor.
 */
package com.smart.jijia.android.tiantianVideo.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences wrapper the SDK's preference files extend. */
public class BasePreferences {

    private final SharedPreferences mPreferences;

    protected BasePreferences(Context context, String name, int mode) {
        // The application context is used so that a preference object created with an Activity
        // does not keep that Activity alive.
        mPreferences = context.getApplicationContext().getSharedPreferences(name, mode);
    }

    public String getStringPreferences(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setStringPreferences(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a set sees the new value, but a crash before the write may lose it.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanPreferences(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBooleanPreferences(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getIntPreferences(String key, int defValue) {
        // Reading a key stored under a different type throws ClassCastException, because
        // SharedPreferences does not convert between types.
        return mPreferences.getInt(key, defValue);
    }

    public void setIntPreferences(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLongPreferences(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void setLongPreferences(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
