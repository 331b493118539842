/*
 * Fans each event out to UmStatsWrapper first and then to TdStatsWrapper. Each wrapper checks for
 * its own library and skips the call when that library is absent, so an event reaches whichever
 * libraries are present. support() is true when at least one of them is.
 */
package c.b.c.d.tiantianVideo.stats;

import android.content.Context;

import c.b.c.d.tiantianVideo.stats.umeng.UmStatsWrapper;

import java.util.Map;

public class StatsAgent {
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        UmStatsWrapper.onEvent(context, eventId, values);
        TdStatsWrapper.onEvent(context, eventId, values);
    }
}
