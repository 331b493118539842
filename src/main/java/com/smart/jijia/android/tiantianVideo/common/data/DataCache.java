/*
 * Keeps process-wide static values that the SDK reads when it builds requests. The host app id and
 * channel are set from outside, device and telephony values are read on demand, and storage paths
 * come from the application context. The encoded id and the version name are computed on the first
 * call and cached for the life of the process. Telephony and screen values are read fresh each
 * time. Telephony reads swallow every exception and return an empty string, so callers always get
 * a non-null value from them.
 */
package com.smart.jijia.android.tiantianVideo.common.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.common.util.MD5Util;

/** Values the SDK's requests and caches share: host app id/channel, device data, storage paths. */
public class DataCache {

    /**
     * Null until setAppId or setChannel is called, so the getters return null before that.
     */
    private static String sAppId;
    private static String sChannel;
    private static String sEncodedIMEI;
    private static String sVersionName;

    public static String getAppId() {
        return sAppId;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    /**
     * Both path getters need SmartInfoStream.getAppCtx() to return a context already; a null
     * context fails with NullPointerException.
     */
    public static String getCachePath() {
        return SmartInfoStream.getAppCtx().getCacheDir().getAbsolutePath();
    }

    public static String getFilesPath() {
        return SmartInfoStream.getAppCtx().getFilesDir().getAbsolutePath();
    }

    /**
     * Despite the name, this is the pixel width and height joined by '*', so a 1080 by 2340 screen
     * gives "1080*2340".
     */
    public static String getDensityDpiSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The user id sent as "u": MD5 of the android id (the IMEI is not readable for apps any more). */
    public static String getEncodedIMEI(Context context) {
        // Computed once: a missing android id hashes the empty string, and that hash stays cached
        // for the rest of the process.
        if (sEncodedIMEI == null) {
            String androidId = DeviceUtils.getAndroidId(context);
            sEncodedIMEI = MD5Util.getMD5String(TextUtils.isEmpty(androidId) ? "" : androidId);
        }
        return sEncodedIMEI;
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            // The operator string starts with the three-digit country code, so "12345" yields
            // "123"; a shorter or missing string gives "".
            return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        // A failed lookup caches "" so it is never retried, while a null versionName leaves the
        // cache null and the lookup runs again on the next call.
        if (sVersionName == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = info.versionName;
            } catch (Exception e) {
                sVersionName = "";
            }
        }
        return sVersionName;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightContainsVirtualKeyHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            // getRealMetrics reports the full display height including the system bar areas; the
            // resource-metrics fallback runs only without a WindowManager and may be smaller.
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
