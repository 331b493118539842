/*
 * Logging helpers that all send the message to logcat at debug level through d. isDebug reads the
 * debuggable flag of the application's info.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * App log helper. Everything goes to logcat at debug level; isDebug() tells whether this is a
 * debuggable build (then SDK logs are switched on too).
 */
public class DebugLogUtil {

    public static boolean isDebug() {
        MyApplication app = MyApplication.getInstance();
        // False while MyApplication.getInstance() is still null, that is before the application
        // exists.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        // String.format uses the default locale, so numbers may be formatted by locale.
        d(tag, String.format(format, args));
    }
}
