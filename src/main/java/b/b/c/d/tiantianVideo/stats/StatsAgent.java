/*
 * Sends each event to both analytics wrappers, UmStatsWrapper first and then TdStatsWrapper, with
 * the same arguments; each wrapper checks whether its own library is present, so the agent does
 * not check.
 */
package b.b.c.d.tiantianVideo.stats;

import android.content.Context;

import b.b.c.d.tiantianVideo.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * Forwards events to both {@link UmStatsWrapper} and {@link TdStatsWrapper}.
 */
public class StatsAgent {
    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> extras) {
        UmStatsWrapper.onEvent(context, eventId, extras);
        TdStatsWrapper.onEvent(context, eventId, extras);
    }

    /**
     * True when at least one of the two analytics libraries is found at runtime.
     */
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }
}
