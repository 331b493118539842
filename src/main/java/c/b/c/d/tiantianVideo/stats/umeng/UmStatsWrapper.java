/*
 * Forwards events to MobclickAgent only when that class is found at run time, and caches the first
 * lookup result in sSupport. The support() guard in front of every call keeps MobclickAgent from
 * being touched when the library is absent.
 */
package c.b.c.d.tiantianVideo.stats.umeng;

import android.content.Context;

import com.smart.info.sdk.tiantianVideo.common.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {
    private static Boolean sSupport;

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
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

    /**
     * Unlike TdStatsWrapper, this map overload passes the values without any label argument.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, values);
        }
    }
}
