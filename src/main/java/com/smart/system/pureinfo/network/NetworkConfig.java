/*
 * Holds the feed host and channel as constants and hands them out through static getters; the
 * Service paths resolve against the host.
 */
package com.smart.system.pureinfo.network;

/**
 * Settings of the pure-info feed service.
 */
public class NetworkConfig {

    /** Host of the feed service. */
    private static final String BASE_URL = "http://127.0.0.1:8866/";

    /** The feed channel the list shows. */
    private static final String FEED_CHANNEL = "recommend";

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getFeedParam() {
        return FEED_CHANNEL;
    }
}
