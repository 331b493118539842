/*
 * Holds the OAID in a static field backed by prefs, and queues callbacks until a value arrives.
 * init loads the stored value through setOaid, which also drains the queue. requestOaid either
 * runs the callback at once or parks it in pending. Both queue methods lock the class, so a
 * callback cannot be added after the drain and then be missed.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's OAID. It is kept in prefs once known; callers of requestOaid are told as soon as it
 * is (at once when it already is). This build has no OAID provider (MSA SDK), so on a fresh device
 * it stays unknown and the ad and CPS SDKs run without it.
 */
public class OaidUtil {
    private static final String KEY_OAID = "oaid";
    private static String oaid;
    /**
     * Callbacks waiting for a value; the list is emptied each time setOaid accepts one.
     */
    private static final List<FnRunnable<String>> pending = new ArrayList<>();

    public static void init() {
        setOaid(PrefsHelper.getString(KEY_OAID, null));
    }

    @Nullable
    public static String getOaid() {
        return oaid;
    }

    public static synchronized void requestOaid(FnRunnable<String> callback) {
        if (!TextUtils.isEmpty(oaid)) {
            // Runs on the caller's thread while the class lock is held.
            callback.setArg(oaid).run();
        } else {
            pending.add(callback);
        }
    }

    /**
     * Stores a known OAID and hands it to the waiting callers.
     */
    static synchronized void setOaid(@Nullable String value) {
        // Null or empty values are ignored, so an absent pref in init leaves oaid null and the
        // waiting callers keep waiting.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        oaid = value;
        PrefsHelper.putString(KEY_OAID, value);
        for (FnRunnable<String> callback : pending) {
            callback.setArg(value).run();
        }
        pending.clear();
    }
}
