/*
 * Reads the active network from ConnectivityManager and classifies it. Every public query goes
 * through getActiveInfo, so a missing service or any exception reads as no network. getNetworkType
 * maps mobile subtypes onto a generation number, while the constants cover the non-mobile cases.
 */
package com.smart.jijia.android.tiantianVideo.common.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;

/** Network state: -1 no network, 1 wifi, 2/3/4/5 mobile 2G/3G/4G/5G, 0 other. */
public class NetWorkUtils {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WIFI = 1;

    private static NetworkInfo getActiveInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when there is no active network, and callers treat that the same as
            // disconnected.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileDataNetwork(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that exists but is not connected, such as one still connecting, also counts as
        // TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Connected types other than wifi and mobile, such as ethernet, report TYPE_UNKNOWN (0).
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            // Every other mobile subtype, including unknown ones and the UMTS/HSPA family, reports
            // 3.
            default:
                return 3;
        }
    }

    /** Operator name sent as "ca". */
    public static String getProvidersName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // Returns an empty string rather than null when there is no telephony service or no
            // operator, so the value can go straight into a request.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** A running download stops when the network is gone. */
    public static boolean needInterruptDownloadOrNot() {
        // Needs SmartInfoStream.getAppCtx() to be set, and rechecks the live network state on each
        // call rather than caching it.
        return !isNetworkAvailable(SmartInfoStream.getAppCtx());
    }
}
