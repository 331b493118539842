/*
 * Wraps android.util.Log so that every line goes out under one shared tag, with the caller's tag
 * folded into the message text. Only d() is gated by isLogcatEnable(); w, e and mustLog always
 * write.
 */
package com.smart.jijia.android.tiantianVideo.common.debug;

import android.util.Log;

import com.smart.jijia.android.tiantianVideo.InfoStreamConstants;

/**
 * Log helper of the SDK: debug lines go to logcat only while logging is enabled (host debug flag or
 * the test-environment file), errors and mustLog lines always.
 */
public class DebugLogUtil {

    private static String sLogTag = InfoStreamConstants.INFO_STREAM_TAG_NAME;
    /**
     * volatile, so a switch made on one thread is seen by loggers on other threads without
     * locking.
     */
    private static volatile boolean sLogcatEnable = false;

    public static void setLogTag(String tag) {
        sLogTag = tag;
    }

    public static void setLogcatEnable(boolean enable) {
        sLogcatEnable = enable;
    }

    public static boolean isLogcatEnable() {
        // Checks external storage for the marker file on every call, so each d() call costs a file
        // lookup even when logging is off.
        return sLogcatEnable || EnvironmentConfig.testEnvironmentFileOnSDisExist();
    }

    public static void d(String tag, String msg) {
        if (isLogcatEnable()) {
            Log.d(sLogTag, tag + ": " + msg);
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (isLogcatEnable()) {
            // The format is applied only after the gate, so disabled debug logging skips the
            // String.format work.
            Log.d(sLogTag, tag + ": " + String.format(format, args));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(sLogTag, tag + ": " + msg);
    }

    public static void w(String tag, Throwable e) {
        Log.w(sLogTag, tag, e);
    }

    public static void e(String tag, String msg) {
        Log.e(sLogTag, tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(sLogTag, tag + ": " + msg, e);
    }

    public static void mustLog(String tag, String msg) {
        Log.i(sLogTag, tag + ": " + msg);
    }
}
