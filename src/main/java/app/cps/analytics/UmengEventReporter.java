/*
 * Sends events to Umeng's MobclickAgent only when that class is present at runtime, so reporting
 * still runs without the Umeng SDK. The check runs on the first isAvailable call, and
 * umengAvailable keeps the result for all later calls. A non-null value set in that public field
 * beforehand skips the lookup.
 */
package app.cps.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import app.cps.sdk.core.util.ClassUtil;

public class UmengEventReporter {

    public static Boolean umengAvailable;

    public static boolean isAvailable() {
        if (umengAvailable == null) {
            umengAvailable = ClassUtil.isClassAvailable("com.umeng.analytics.MobclickAgent");
        }
        return umengAvailable;
    }

    public static void onEvent(Context context, String eventId) {
        if (isAvailable()) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (isAvailable()) {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        if (isAvailable()) {
            MobclickAgent.onEvent(context, eventId, params);
        }
    }
}
