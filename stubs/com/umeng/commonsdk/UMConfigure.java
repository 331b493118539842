// Stand-in for Umeng's common SDK setup (not available here): keeps the key, channel and log
// switch it is given and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;
    private static boolean sInitialized;
    private static boolean sLogEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sInitialized = true;
    }

    /**
     * Only stored here; in Umeng's SDK this switches the SDK's log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
