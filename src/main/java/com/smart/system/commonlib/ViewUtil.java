/*
 * Adds the status bar height to the ViewUtils helpers, read from the platform's status_bar_height
 * dimension.
 */
package com.smart.system.commonlib;

import android.content.Context;

/** Another name for the helpers in {@link ViewUtils}, plus the status bar height. */
public class ViewUtil extends ViewUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
