// Stand-in for TalkingData analytics (not available here): accepts the init settings, pages and
// events the app reports and records nothing remote.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {
    /**
     * Nothing here reads this flag; in TalkingData's SDK, setting it true turns on the SDK's
     * logcat output.
     */
    public static boolean LOG_ON;

    private static String sAppId;
    private static String sChannel;
    private static boolean sReportUncaughtExceptions;

    public static void init(Context context, String appId, String channel) {
        sAppId = appId;
        sChannel = channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        sReportUncaughtExceptions = report;
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map params) {
    }
}
