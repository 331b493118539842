/*
 * Applies status and navigation bar colours to an activity's window, and sets or clears the
 * light-status-bar flag in the decor view's system UI visibility.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {
    /**
     * Colours the status and navigation bars (API 21+, the app's minSdk is 19); lightStatusBar asks
     * for dark status-bar icons (API 23+).
     */
    public static void setBarColors(Activity activity, int statusBarColor, int navigationBarColor, boolean lightStatusBar) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bars and the light flag is not applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; every other flag already set on the decor
            // view is kept.
            flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
