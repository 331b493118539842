/*
 * Three overloads mirror MobclickAgent.onEvent: the event id alone, the id with one label, or the
 * id with a string-to-string attribute map. Each writes a debug log line first and then forwards
 * the same arguments unchanged.
 */
package com.smart.app.jijia.xin.observationVideo.analysis;

import android.content.Context;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * The app's one path for analytics events: each event is logged and sent to Umeng.
 */
public class AnalyticsReporter {
    private static final String TAG = "AnalyticsReporter";

    public static void onEvent(Context context, String eventId) {
        DebugLogUtil.debug(TAG, eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        DebugLogUtil.debug(TAG, eventId + " " + label);
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        // The log line is the event id, a space, then the map's toString.
        DebugLogUtil.debug(TAG, eventId + " " + params);
        MobclickAgent.onEvent(context, eventId, params);
    }
}
