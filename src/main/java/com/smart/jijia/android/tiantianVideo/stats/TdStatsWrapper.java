/*
 * Sends events to TCAgent only after support() returns true. support() stores the result of a
 * one-time CommonUtils.findClass lookup for the TCAgent class name.
 */
package com.smart.jijia.android.tiantianVideo.stats;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * TalkingData 的统计封装
 */
public class TdStatsWrapper {

    /**
     * null means the lookup has not run yet. The first support() call stores the result, and later
     * calls return it without another lookup.
     */
    private static Boolean sSupport;

    public static boolean support() {
        if (sSupport != null) {
            return sSupport;
        }
        sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        return sSupport;
    }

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

    public static void onEvent(Context context, String eventId, Map argMap) {
        if (support()) {
            // The map overload passes "" as the label, so these events carry only the attribute
            // map.
            TCAgent.onEvent(context, eventId, "", argMap);
        }
    }
}
