/*
 * Holds the app config from the server in memory and in prefs. init loads the stored reply and
 * should run before first use, or getCfgResponse returns empty configs until a load succeeds.
 * loadCfg sends the package, channel and alive days from a new thread. Only a reply with code 0
 * replaces the memory and prefs copies; on any failure the callback gets the last good config
 * instead. Callbacks always run on the main thread.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.observationVideo.network.ApiClient;
import com.smart.app.jijia.xin.observationVideo.network.JsonCodec;
import com.smart.app.jijia.xin.observationVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app config from the server (tabs, balls, customer-service and feedback settings). The last
 * good reply is kept in prefs, so the settings page has it before the first request returns.
 */
public class SerCfgManager {
    private static final String TAG = "SerCfgManager";
    private static final String KEY_CFG = "ser_cfg_response";
    /**
     * onResult error codes: 0 ok, 1 the request could not reach the server, 2 the server answered
     * with an error or an unreadable reply.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NET = 1;
    public static final int ERROR_LOAD = 2;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SerCfgManager sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private volatile CfgGetResponse cfgResponse;

    public static synchronized SerCfgManager getInstance() {
        if (sInstance == null) {
            sInstance = new SerCfgManager();
        }
        return sInstance;
    }

    /**
     * Loads the stored config.
     */
    public void init() {
        cfgResponse = CommonUtils2.fromJson(PrefsHelper.getString(KEY_CFG, null), CfgGetResponse.class);
        DebugLogUtil.debug(TAG, "init cached:" + cfgResponse);
    }

    /**
     * The latest config, or an empty one when none was ever loaded.
     */
    @NonNull
    public CfgGetResponse getCfgResponse() {
        CfgGetResponse response = cfgResponse;
        // A fresh empty response is built on each call and not stored, so callers never get null
        // but also never share that empty object.
        return response != null ? response : new CfgGetResponse();
    }

    @NonNull
    public CfgGetResponse.Cfg getAppConfig() {
        return getCfgResponse().getCfg();
    }

    /**
     * Requests the config on a worker thread; the callback runs on the main thread. On failure it
     * gets the stored config (or null) with the error code.
     */
    public void loadCfg(@NonNull CfgCallback callback) {
        // onStart runs synchronously on the caller's thread, before the request begins.
        callback.onStart();
        final Map<String, String> params = new HashMap<>();
        // The parameters are gathered on the calling thread, so the worker only sends them.
        params.put("pkg", MyApplication.getInstance().getPackageName());
        params.put("channel", MyApplication.getChannel());
        params.put("aliveDays", String.valueOf(AppAliveUtils.getAliveDays()));
        new Thread(() -> {
            CfgGetResponse response;
            int errorCode;
            try {
                response = ApiClient.get("app/cfg", params, CfgGetResponse.class);
                // A null reply or a non-zero code counts as a load error: the server answered but
                // the config is not used.
                errorCode = response != null && response.getCode() == 0 ? ERROR_NONE : ERROR_LOAD;
            } catch (IOException e) {
                DebugLogUtil.debug(TAG, "loadCfg " + e);
                response = null;
                errorCode = ERROR_NET;
            }
            if (errorCode == ERROR_NONE) {
                cfgResponse = response;
                // The good reply is saved as JSON under KEY_CFG, which init reads back on the next
                // start.
                PrefsHelper.putString(KEY_CFG, JsonCodec.gson.toJson(response));
            } else {
                // On failure the callback gets the last good config, which is null if init found
                // nothing and no load has succeeded.
                response = cfgResponse;
            }
            final CfgGetResponse result = response;
            final int code = errorCode;
            // The lambda captures final copies because the locals above are assigned on several
            // paths.
            mainHandler.post(() -> callback.onResult(result, code));
        }, "SerCfgManager").start();
    }

    public abstract static class CfgCallback {
        public void onStart() {
        }

        public abstract void onResult(@Nullable CfgGetResponse response, int errorCode);
    }
}
