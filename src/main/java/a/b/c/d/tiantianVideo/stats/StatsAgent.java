/*
 * Fans each event out to UmStatsWrapper first and then TdStatsWrapper. Each wrapper checks its own
 * support flag, so with neither SDK present every call does nothing.
 */
package a.b.c.d.tiantianVideo.stats;

import a.b.c.d.tiantianVideo.stats.umeng.UmStatsWrapper;

import android.content.Context;

import java.util.Map;

public class StatsAgent {

    public static void onEvent(Context ctx, String key) {
        UmStatsWrapper.onEvent(ctx, key);
        TdStatsWrapper.onEvent(ctx, key);
    }

    public static boolean support() {
        // Returns true when at least one of the two SDK classes was found.
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context ctx, String key, String value) {
        UmStatsWrapper.onEvent(ctx, key, value);
        TdStatsWrapper.onEvent(ctx, key, value);
    }

    public static void onEvent(Context ctx, String key, Map<String, String> value) {
        UmStatsWrapper.onEvent(ctx, key, value);
        TdStatsWrapper.onEvent(ctx, key, value);
    }
}
