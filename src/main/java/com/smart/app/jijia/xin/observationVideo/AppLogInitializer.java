/*
 * Starts the AppLog analytics SDK once per process with the app's channel, AB testing, automatic
 * collection, encrypted and compressed upload, and an OAID listener that only logs. After init it
 * tags events with a pkg_channel header and logs the SDK's IDs; the pause and resume methods
 * forward an activity's lifecycle to AppLog.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.a_2;

import java.util.HashMap;
import java.util.Map;

public class AppLogInitializer {
    /**
     * Set before any SDK work, so a later call returns at once even if an earlier one threw
     * partway through setup.
     */
    private static boolean initialized;

    public static void init(Context context, @Nullable Activity activity) {
        if (initialized) {
            return;
        }
        initialized = true;

        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", MyApplication.getChannel());

        config.setUriConfig(0);
        config.setLogger((msg, throwable) -> Log.d("RangersAppLog", msg, throwable));
        config.setEnablePlay(true);
        // 设置开启 AB-TEST 功能
        config.setAbEnable(true);
        //是否开启日志调试
        config.setLogEnable(DebugLogUtil.isDebug());
        //是否自动采集
        config.setAutoStart(true);
        // 开启 log 加密压缩
        AppLog.setEncryptAndCompress(true);
        // 设置 OAID 监听
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(@NonNull Oaid oaid) {
                // A null oaid logs an empty id rather than throwing.
                Log.d("RangersAppLog", "oaid:" + (oaid != null ? oaid.id : ""));
            }
        });

        AppLog.init(context, config, activity);

        // This value is both sent as the pkg_channel header and echoed in the log line below.
        String appName = a_2.e(context);

        Map<String,Object> headerMap = new HashMap<>();
        headerMap.put("pkg_channel", appName);
        AppLog.setHeaderInfo(headerMap);

        // The IDs are read only after AppLog.init has been called, so the SDK is already started
        // when they are queried.
        StringBuilder sb = new StringBuilder();
        sb.append("分包channel:");sb.append(appName); sb.append(", ");
        sb.append("数说ID:");sb.append(AppLog.getSsid()); sb.append(", ");
        sb.append("服务端deviceID:");sb.append(AppLog.getDid()); sb.append(", ");
        sb.append("installID:");sb.append(AppLog.getIid());
        Log.d("OceanEngineSdk", sb.toString());
    }

    public static void pauseTracking(Activity activity) {
        AppLog.onPause(activity);
    }

    public static void resumeTracking(Activity activity) {
        AppLog.onResume(activity);
    }

}
