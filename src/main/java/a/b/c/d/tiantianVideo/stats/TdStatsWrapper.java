/*
 * Forwards events to the TCAgent SDK, but only when that class was found. The lookup runs once and
 * is then reused by all three onEvent overloads.
 */
package a.b.c.d.tiantianVideo.stats;

import a.b.c.d.tiantianVideo.common.util.CommonUtils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TdStatsWrapper {

    private static Boolean sSupport;

    public static void onEvent(Context ctx, String key) {
        if (support()) {
            TCAgent.onEvent(ctx, key);
        }
    }

    public static boolean support() {
        // The lookup is done on the first call and cached in sSupport, so later calls skip it.
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport.booleanValue();
    }

    public static void onEvent(Context ctx, String key, String value) {
        if (support()) {
            TCAgent.onEvent(ctx, key, value);
        }
    }

    public static void onEvent(Context ctx, String key, Map value) {
        if (support()) {
            // TCAgent's four-argument form takes a label before the map. An empty string fills the
            // label slot, so the parameters travel only in the map.
            TCAgent.onEvent(ctx, key, "", value);
        }
    }
}
