/*
 * Resolves the User-Agent once per process and caches it in a static. It falls back from the web
 * view default to the http.agent system property, and finally to an empty string.
 */
package com.smart.jijia.android.tiantianVideo.common.network.utils;

import android.content.Context;
import android.webkit.WebSettings;

/** User-Agent header of the SDK's requests: the system web view's, read once. */
public class UserAgentCacheUtil {

    private static String sUserAgent;

    public static String getUA(Context context) {
        if (sUserAgent == null) {
            String ua = null;
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                // no web view on this device
            }
            if (ua == null) {
                ua = System.getProperty("http.agent", "");
            }
            // Caching "" as well means that a device with neither source never repeats the lookup.
            sUserAgent = ua == null ? "" : ua;
        }
        return sUserAgent;
    }
}
