/*
 * Fans each analytics event out to two backends. Every onEvent overload calls UmStatsWrapper first
 * and then TdStatsWrapper with the same arguments, and each wrapper skips the call when its SDK
 * class is absent. support() is true when at least one backend is present.
 */
package com.smart.jijia.app.tiantianVideo.stats;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.stats.umeng.UmStatsWrapper;

import java.util.Map;

public class StatsAgent {
    public static void onEvent(Context context, String eventId, String jsonString) {
        UmStatsWrapper.onEvent(context, eventId, jsonString);
        TdStatsWrapper.onEvent(context, eventId, jsonString);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        UmStatsWrapper.onEvent(context, eventId, values);
        TdStatsWrapper.onEvent(context, eventId, values);
    }
    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }


}
