/*
 * Sends events to MobclickAgent only when that class is present at runtime; support() looks up the
 * class once, keeps the result in sSupport, and every onEvent overload returns early when it is
 * false.
 */
package b.b.c.d.tiantianVideo.stats.umeng;

import android.content.Context;

import sdk.smart.info.stream.tiantianVideo.common.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {
    /**
     * Null until the first support() call, then holds the cached lookup result.
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (!support()) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (!support()) {
            return;
        }

        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> extras) {
        if (!support()) {
            return;
        }

        MobclickAgent.onEvent(context, eventId, extras);
    }
}
