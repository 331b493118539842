/*
 * Sends each analytics event to two backends. Every onEvent overload passes its arguments first to
 * UmStatsWrapper and then to TdStatsWrapper, and each wrapper drops the call if its own library is
 * not found.
 */
package com.smart.jijia.android.tiantianVideo.stats;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * Provide a universal wrapper to stat
 */
public class StatsAgent {
    public static void onEvent(Context ctx, String eventId) {
        UmStatsWrapper.onEvent(ctx, eventId);
        TdStatsWrapper.onEvent(ctx, eventId);
    }

    /**
     * The || stops early: if UmStatsWrapper reports support, TdStatsWrapper.support is not called
     * here and its cached result stays unset.
     */
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context ctx, String eventId, String label) {
        UmStatsWrapper.onEvent(ctx, eventId, label);
        TdStatsWrapper.onEvent(ctx, eventId, label);
    }

    public static void onEvent(Context ctx, String eventId, Map<String, String> argMap) {
        UmStatsWrapper.onEvent(ctx, eventId, argMap);
        // TdStatsWrapper receives the same map object that was passed to UmStatsWrapper.
        TdStatsWrapper.onEvent(ctx, eventId, argMap);
    }
}
