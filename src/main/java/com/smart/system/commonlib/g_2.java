package com.smart.system.commonlib;

/**
 * App-wide settings of the shared libraries: the channel and the app id they report.
 */
public class g_2 {

    private static String channel;
    private static String appId;

    /** Sets the channel. */
    public static void b(String channel) {
        g_2.channel = channel;
    }

    /** Sets the app id. */
    public static void a(String appId) {
        g_2.appId = appId;
    }
}
