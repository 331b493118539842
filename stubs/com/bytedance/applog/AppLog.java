// Stand-in for the bytedance AppLog (Rangers) SDK (not available here): keeps the config and
// header it is given and records nothing remote. No server assigns ids, so the ssid, device id
// and install id stay empty.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLog {
    private static InitConfig sConfig;
    private static boolean sEncryptAndCompress;
    private static IOaidObserver sOaidObserver;
    private static final Map<String, Object> sHeaderInfo = new HashMap<>();

    public static void setEncryptAndCompress(boolean enable) {
        sEncryptAndCompress = enable;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        sOaidObserver = observer;
    }

    /**
     * Only keeps the config. The context and activity are ignored and nothing is started, whereas
     * the real AppLog.init starts the SDK with this config.
     */
    public static void init(Context context, InitConfig config, Activity activity) {
        sConfig = config;
    }

    public static void setHeaderInfo(Map<String, Object> headerInfo) {
        sHeaderInfo.clear();
        if (headerInfo != null) {
            sHeaderInfo.putAll(headerInfo);
        }
    }

    public static String getSsid() {
        return "";
    }

    public static String getDid() {
        return "";
    }

    public static String getIid() {
        return "";
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
