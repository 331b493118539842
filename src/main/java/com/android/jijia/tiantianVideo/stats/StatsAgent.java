/*
 * Sends every analytics call to two back ends. Each onEvent overload forwards the same arguments
 * first to UmStatsWrapper and then to TdStatsWrapper, and each wrapper skips the call on its own
 * when its SDK class is absent. support() is true when at least one of the two reports its SDK
 * present.
 */
package com.android.jijia.tiantianVideo.stats;

import android.content.Context;

import com.android.jijia.tiantianVideo.stats.umeng.UmStatsWrapper;

import java.util.Map;

public class StatsAgent {
    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

}
