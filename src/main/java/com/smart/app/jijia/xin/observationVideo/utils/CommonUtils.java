/*
 * Starts an activity from an intent URI string and reports whether it started.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.content.Context;
import android.content.Intent;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;

import java.net.URISyntaxException;

public class CommonUtils {
    /**
     * Starts an intent given as an intent URI (Intent.toUri form); false when it cannot be parsed
     * or started.
     */
    public static boolean openDeeplink(Context context, String intentUri) {
        try {
            // With flags 0 the intent: scheme is not unpacked, unlike CommonUtils2.toIntent; a
            // plain URI becomes an ACTION_VIEW intent. RuntimeException is caught too, so a bad
            // string returns false instead of throwing.
            Intent intent = Intent.parseUri(intentUri, 0);
            return CommonUtils2.startActivitySafely(context, intent);
        } catch (URISyntaxException | RuntimeException e) {
            DebugLogUtil.debug("CommonUtils", "openDeeplink " + e);
            return false;
        }
    }
}
