// Stand-in for the maker's web view SDK entry (not available here): keeps its settings; the web
// view it serves (view.AdWebView) shows pages with no ads in them.
package com.smart.system.webview;

import android.content.Context;

public class AdWebViewSdk {
    private static boolean sCanLoadAdFromSDK;
    private static WebPlusConfig sConfig;

    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    public static void init(Context context, WebPlusConfig config) {
        sConfig = config;
    }
}
