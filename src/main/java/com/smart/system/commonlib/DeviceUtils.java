/*
 * Reads device identifiers and checks whether the device is rooted or debuggable. getImei checks
 * the permission before it touches TelephonyManager. isRestricted combines a scan for su files
 * with a reflective read of the ro.debuggable system property.
 */
package com.smart.system.commonlib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceUtils {

    /**
     * Each entry ends in a slash, because hasRootPrivilege appends the file name to it directly.
     */
    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/"};

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null without the phone state permission, and on Android 10 and later, where apps cannot read
     * it.
     */
    @Nullable
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Checked first, so a missing grant returns null without calling TelephonyManager.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** A su binary in one of the usual places. */
    public static boolean hasRootPrivilege() {
        for (String dir : SU_DIRS) {
            // Stops at the first directory that has the file; only its existence is checked, not
            // whether it can run.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** A system image built debuggable (ro.debuggable=1), as on eng and userdebug builds. */
    public static boolean isDebuggable() {
        try {
            // SystemProperties is not public API, so it is reached by reflection; its get returns
            // the property as a String.
            Class<?> c = Class.forName("android.os.SystemProperties");
            // Calling equals on the literal also handles a null result, so only the exact value 1
            // counts.
            return "1".equals(c.getMethod("get", String.class).invoke(null, "ro.debuggable"));
        } catch (Exception e) {
            // Any reflection failure, such as a missing class or method, counts as not debuggable.
            return false;
        }
    }

    /** Rooted or debuggable: a device that may not use features open to abuse. */
    public static boolean isRestricted() {
        return hasRootPrivilege() || isDebuggable();
    }

    /** A device driven by a test harness or monkey, as used for automated app testing. */
    public static boolean isPanguiteDevice(Context context) {
        return ActivityManager.isUserAMonkey() || ActivityManager.isRunningInTestHarness();
    }
}
