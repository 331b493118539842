/*
 * Forwards events to TalkingData's TCAgent only when that class can be found at runtime. The
 * lookup result is cached in a static field so it runs only once.
 */
package com.quatalio.android.tiantianVideo.stats;

import android.content.Context;

import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TdStatsWrapper {

    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (!support()) {
            return;
        }

        TCAgent.onEvent(context, eventId);
    }

    public static boolean support() {
        // The boxed Boolean starts null, which means not yet checked. After the first call it
        // holds the findClass result, and later calls skip the lookup.
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (!support()) {
            return;
        }

        TCAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map map) {
        if (!support()) {
            return;
        }

        // TCAgent's map overload also takes a label, so an empty label is passed alongside the
        // attribute map.
        TCAgent.onEvent(context, eventId, "", map);
    }
}
