/*
 * Thin wrapper over android.util.Log that prefixes every tag with "SmartCPS", joined to the
 * caller's tag with a dot. Messages are formatted with String.format only when arguments are
 * given. log and debug both write at debug level.
 */
package app.cps.sdk.core.util;

import android.util.Log;

import java.util.Locale;

/**
 * Log output of the shopping SDK, all under one tag prefix.
 */
public final class Logger {

    private static final String TAG = "SmartCPS";

    private Logger() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(TAG + "." + tag, format(format, args));
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(TAG + "." + tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(TAG + "." + tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(TAG + "." + tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no args the format is returned as is, so a literal % needs no escaping; a null
        // format logs the text "null".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(Locale.getDefault(), format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
