/*
 * Sends events to TalkingData's TCAgent only when that class can be found at runtime. isAvailable
 * runs the check on first use and caches the result in the public tdAvailable field. Because the
 * field is public, a non-null value set beforehand skips the lookup.
 */
package app.cps.analytics;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import app.cps.sdk.core.util.ClassUtil;

public class TdEventReporter {

    public static Boolean tdAvailable;

    public static boolean isAvailable() {
        if (tdAvailable == null) {
            tdAvailable = ClassUtil.isClassAvailable("com.tendcloud.tenddata.TCAgent");
        }
        return tdAvailable;
    }

    public static void onEvent(Context context, String eventId) {
        if (isAvailable()) {
            TCAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (isAvailable()) {
            TCAgent.onEvent(context, eventId, label);
        }
    }

    public static void onEvent(Context context, String eventId, Map params) {
        if (isAvailable()) {
            TCAgent.onEvent(context, eventId, "", params);
        }
    }
}
