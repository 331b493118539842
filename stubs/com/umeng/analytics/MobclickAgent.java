// Stand-in for Umeng analytics (not available here): accepts the page mode and events the app
// reports and records nothing remote.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /**
     * Only AUTO exists here; Umeng's PageMode also offers MANUAL, LEGACY_AUTO and LEGACY_MANUAL.
     */
    public enum PageMode {
        AUTO
    }

    private static PageMode sPageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
