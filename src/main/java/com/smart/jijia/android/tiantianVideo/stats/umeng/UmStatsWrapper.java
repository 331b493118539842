/*
 * Sends events to MobclickAgent only after support() returns true, following the same guard as
 * TdStatsWrapper. support() runs CommonUtils.findClass once for the MobclickAgent class name and
 * reuses the result.
 */
package com.smart.jijia.android.tiantianVideo.stats.umeng;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {

    /**
     * null means the lookup has not run yet. Once it is set, every onEvent call reuses the stored
     * answer.
     */
    private static Boolean sSupport;

    public static boolean support() {
        if (sSupport != null) {
            return sSupport;
        }
        sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        return sSupport;
    }

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> argMap) {
        if (support()) {
            // The map is passed through as the event's attribute map, with no label.
            MobclickAgent.onEvent(context, eventId, argMap);
        }
    }
}
