/*
 * Forwards events to Umeng's MobclickAgent, but only when that class was found. The lookup runs
 * once and is reused by every overload.
 */
package a.b.c.d.tiantianVideo.stats.umeng;

import a.b.c.d.tiantianVideo.common.util.CommonUtils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmStatsWrapper {
    private static Boolean sSupport;

    public static void onEvent(Context ctx, String key) {
        if (support()) {
            MobclickAgent.onEvent(ctx, key);
        }
    }

    public static boolean support() {
        // The lookup is done on the first call and cached, so later calls just read the stored
        // Boolean.
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport.booleanValue();
    }

    public static void onEvent(Context ctx, String key, String value) {
        if (support()) {
            MobclickAgent.onEvent(ctx, key, value);
        }
    }

    /**
     * This is the overload SmartInfoStatsUtils reaches, through StatsAgent, with its DataMap
     * parameters.
     */
    public static void onEvent(Context ctx, String key, Map<String, String> value) {
        if (support()) {
            MobclickAgent.onEvent(ctx, key, value);
        }
    }
}
