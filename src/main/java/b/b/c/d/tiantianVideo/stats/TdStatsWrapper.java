/*
 * Sends events to TCAgent only when that class can be found at runtime, so the library may be
 * absent without a crash; support() caches the lookup in sSupport on first use, and every onEvent
 * checks it first.
 */
package b.b.c.d.tiantianVideo.stats;

import android.content.Context;

import sdk.smart.info.stream.tiantianVideo.common.util.CommonUtils;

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

    public static void onEvent(Context context, String eventId, Map extras) {
        if (!support()) {
            return;
        }

        // TCAgent's map call also takes a label, which is passed here as an empty string.
        TCAgent.onEvent(context, eventId, "", extras);
    }
}
