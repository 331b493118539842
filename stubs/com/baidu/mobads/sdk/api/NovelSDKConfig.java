// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// Start-up of the SDK's novel part: records that it was attached.
package com.baidu.mobads.sdk.api;

import android.app.Application;

public final class NovelSDKConfig {
    private static boolean sInit;

    private NovelSDKConfig() {
    }

    /**
     * The application, app sid and app name are ignored, so any call, even with null arguments,
     * makes isInitNovelSDK() true. The real call sets up the novel SDK with them.
     */
    public static void attachBaseContext(Application application, String appSid, String appName) {
        sInit = true;
    }

    public static boolean isInitNovelSDK() {
        return sInit;
    }
}
