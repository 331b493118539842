/*
 * Forwards events to Umeng's MobclickAgent only when that class can be found at runtime. Like the
 * TalkingData wrapper, it caches the lookup in a static Boolean so it runs once.
 */
package com.quatalio.android.tiantianVideo.stats.umeng;

import android.content.Context;

import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {

    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (!support()) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    public static boolean support() {
        // Null means not yet checked. The first call stores the findClass result, and every later
        // call returns that cached answer.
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

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if (!support()) {
            return;
        }
        // Unlike the TalkingData wrapper, this passes the typed Map straight through with no
        // label.
        MobclickAgent.onEvent(context, eventId, map);
    }
}
