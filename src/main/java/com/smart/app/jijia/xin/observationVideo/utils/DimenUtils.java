/*
 * Converts dp to pixels and passes window bar styling on to StatusBarUtils.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.app.Activity;
import android.content.Context;

public class DimenUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Window bars for a page: status and navigation bar colours (-1 is white) and dark status-bar
     * icons when lightStatusBar.
     */
    public static void setupWindow(Activity activity, int statusBarColor, int navigationBarColor, boolean lightStatusBar) {
        StatusBarUtils.setBarColors(activity, statusBarColor, navigationBarColor, lightStatusBar);
    }
}
