/*
 * Forwards events to MobclickAgent only when that class is present at runtime. support() resolves
 * the class once via CommonUtils.findClass and keeps the result, so after the first call each
 * check is just a field read. The map, string and id-only overloads each map onto the matching
 * MobclickAgent.onEvent call.
 */
package com.smart.jijia.app.tiantianVideo.stats.umeng;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {

    /**
     * null means the class lookup has not run yet.
     */
    private static Boolean sSupport;

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> keyValues) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, keyValues);
        }
    }

    public static void onEvent(Context context, String eventId, String jsonString) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, jsonString);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId);
        }
    }


}
