/*
 * Forwards events to TCAgent only when that class can be found at runtime. support() looks the
 * class up once through CommonUtils.findClass and caches the answer, so later checks skip the
 * lookup. Each onEvent overload calls TCAgent only when that check passes.
 */
package com.smart.jijia.app.tiantianVideo.stats;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TdStatsWrapper {
    /**
     * Boxed so that null can mean not yet checked, separate from true and false.
     */
    private static Boolean sSupport;

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> keyValues) {
        if (support()) {
            TCAgent.onEvent(context, eventId, "",keyValues);
        }
    }

    public static void onEvent(Context context, String eventId, String jsonString) {
        if (support()) {
            TCAgent.onEvent(context, eventId, jsonString);
        }
    }

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            TCAgent.onEvent(context, eventId);
        }
    }
}
