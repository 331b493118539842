/*
 * Forwards events to TCAgent only when that class can be found at run time, and caches the first
 * lookup in sSupport. Checking support() before every TCAgent call keeps the class from being
 * touched when it is absent.
 */
package c.b.c.d.tiantianVideo.stats;

import android.content.Context;

import com.smart.info.sdk.tiantianVideo.common.util.CommonUtils;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TdStatsWrapper {
    private static Boolean sSupport;

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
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

    public static void onEvent(Context context, String eventId, Map values) {
        if (support()) {
            // The map overload passes an empty label along with the values.
            TCAgent.onEvent(context, eventId, "", values);
        }
    }
}
