/*
 * Reads device identifiers and build fields for requests, and converts between dp and px using the
 * display density. Identifier readers return an empty string instead of null when the value is
 * missing or the read fails.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device values the SDK sends with its requests, and dp/px conversion. */
public class DeviceUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value: 10dp at density 2.75 is
        // 27.5, which gives 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Null from the settings provider becomes "", which getODIN1 and DataCache then hash
            // like any other id.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** ODIN-1: SHA-1 of the android id. */
    public static String getODIN1(Context context) {
        String androidId = getAndroidId(context);
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
            // Each digest byte becomes two lowercase hex digits, so the result is always 40
            // characters when hashing succeeds.
            byte[] digest = md.digest(androidId.getBytes("ISO-8859-1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceMaker() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        // Returns the same value as getDeviceModel.
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        // Always returns the Build.UNKNOWN constant; no hardware serial is read.
        return Build.UNKNOWN;
    }

    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is considered; other interfaces are skipped, and if
                // none is found the result is "".
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Writes uppercase hex pairs, each followed by a colon; the trailing colon is
                    // removed below, so six bytes give a form like "AA:BB:CC:DD:EE:FF".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface
        }
        return "";
    }
}
