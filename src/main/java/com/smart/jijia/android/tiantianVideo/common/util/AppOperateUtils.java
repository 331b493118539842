/*
 * Checks whether a package is installed, launches an app through its launcher intent, and formats
 * byte counts as megabytes.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public class AppOperateUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            // The package manager throws for an unknown package, and this turns that into false.
            return false;
        }
    }

    public static boolean startApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String convertBytesToMegaBytesStr(long bytes) {
        // Divides by 1024 twice and keeps two decimals in the default locale, so 1572864 bytes
        // gives "1.50MB", with the decimal separator following the locale.
        return String.format(Locale.getDefault(), "%.2fMB", bytes / 1024f / 1024f);
    }
}
