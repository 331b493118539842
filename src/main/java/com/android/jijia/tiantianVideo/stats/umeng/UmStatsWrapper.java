/*
 * Forwards events to MobclickAgent only when its class is present at runtime, checking support()
 * before every call. The class lookup by name runs on the first support() call, and the result is
 * cached in sSupport for all later calls. Each overload passes its arguments straight through to
 * the matching MobclickAgent.onEvent call.
 */
package com.android.jijia.tiantianVideo.stats.umeng;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {

    /**
     * Null until first checked, then holds whether the class was found.
     */
    private static Boolean sSupport;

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

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

}
