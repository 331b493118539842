/*
 * Forwards events to TCAgent only when that class can be found at runtime, so the app can run
 * without the SDK. support() looks up the class by name on its first call and caches the answer,
 * and each onEvent overload checks it first. The map overload passes an empty label alongside the
 * map.
 */
package com.android.jijia.tiantianVideo.stats;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TdStatsWrapper {

    /**
     * Null until the first support() call, then holds the lookup result for all later calls.
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            TCAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (support()) {
            TCAgent.onEvent(context, eventId, label);
        }
    }

    public static void onEvent(Context context, String eventId, Map map) {
        if (support()) {
            TCAgent.onEvent(context, eventId, "", map);
        }
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }
}
