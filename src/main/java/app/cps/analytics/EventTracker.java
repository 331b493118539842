/*
 * Each overload calls UmengEventReporter and then TdEventReporter with the same arguments. Each
 * reporter skips its SDK when that SDK's class is missing, so the app can ship with either SDK
 * alone.
 */
package app.cps.analytics;

import android.content.Context;

import java.util.Map;

/**
 * 事件同时上报到友盟和TalkingData
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        UmengEventReporter.onEvent(context, eventId);
        TdEventReporter.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmengEventReporter.onEvent(context, eventId, label);
        TdEventReporter.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        UmengEventReporter.onEvent(context, eventId, params);
        TdEventReporter.onEvent(context, eventId, params);
    }
}
