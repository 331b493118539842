// Stand-in for the web view SDK's device helpers (not available here): dp/px conversion by the
// display density, rounded to the nearest pixel.
package com.smart.system.webview.common.util;

import android.content.Context;

public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
