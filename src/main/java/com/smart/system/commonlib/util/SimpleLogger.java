/*
 * Logs at debug level through android.util.Log, gated by a public static flag the app can flip at
 * runtime.
 */
package com.smart.system.commonlib.util;

import android.util.Log;

/**
 * Logs to logcat only while enabled is set.
 */
public class SimpleLogger {

    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logFormat(String tag, String format, Object... args) {
        if (enabled) {
            // The flag is checked first, so the string is formatted only when logging is on.
            Log.d(tag, String.format(format, args));
        }
    }
}
