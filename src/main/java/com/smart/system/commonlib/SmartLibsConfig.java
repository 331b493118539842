/*
 * Holds the channel and app id in static fields, so each setter call replaces the value for the
 * whole process.
 */
package com.smart.system.commonlib;

/**
 * App-wide settings of the shared libraries: the channel and the app id they report.
 */
public class SmartLibsConfig {

    private static String channel;
    private static String appId;

    /** Sets the channel. */
    public static void setChannel(String channel) {
        SmartLibsConfig.channel = channel;
    }

    /** Sets the app id. */
    public static void setAppId(String appId) {
        SmartLibsConfig.appId = appId;
    }
}
