/*
 * Starts a VIEW intent for an app-market page and reports whether an activity accepted it.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens an app-market page (market:// link or a package name). */
public class AppMarketUtils {

    public static boolean startAppMarket(Activity activity, String uriOrPackage) {
        if (TextUtils.isEmpty(uriOrPackage)) {
            return false;
        }
        String uri = uriOrPackage.contains(":") ? uriOrPackage : "market://details?id=" + uriOrPackage;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
