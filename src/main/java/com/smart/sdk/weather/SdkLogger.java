/*
 * Formats with String.format and writes the result at debug level under the given tag.
 */
package com.smart.sdk.weather;

import android.util.Log;

/**
 * Log output of the weather SDK.
 */
public class SdkLogger {

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
