/*
 * A singleton whose two public calls share one path, upload, keyed by a type string. upload
 * compares today's date with the date stored under upload_active_date_<type>. It gathers device
 * and app parameters on the calling thread, then posts them to app/active on a new thread. Only a
 * response with code 0 stores today's date, and that stored date is what stops further uploads on
 * the same day.
 */
package com.smart.app.jijia.xin.observationVideo.analysis;

import android.os.Build;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.network.ApiClient;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.app.jijia.xin.observationVideo.utils.OaidUtil;
import com.smart.app.jijia.xin.observationVideo.utils.TimeUtils;
import com.smart.system.commonlib.DeviceUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Activation upload: tells the server once a day that this device used the app (type "active"),
 * and for the OPPO channel once a day more (type "oppo"). A day counts as done only when the
 * server accepted the upload, so a failed one is retried on the next call.
 */
public class UploadActiveUtils {
    private static final UploadActiveUtils INSTANCE = new UploadActiveUtils();

    public static UploadActiveUtils getInstance() {
        return INSTANCE;
    }

    public void uploadActive() {
        upload("active");
    }

    public void uploadOppoActive() {
        upload("oppo");
    }

    private void upload(String type) {
        // Each type has its own key, so active and oppo are tracked separately, e.g.
        // upload_active_date_oppo.
        final String key = "upload_active_date_" + type;
        final String today = TimeUtils.dateFormat.get().format(new Date());
        // A stored date equal to today means today's upload is done. A missing key yields null,
        // which never equals today, so the upload goes ahead.
        if (today.equals(PrefsHelper.getString(key, null))) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pkg", MyApplication.getInstance().getPackageName());
        params.put("channel", MyApplication.getChannel());
        params.put("androidId", DeviceUtils.getAndroidId(MyApplication.getInstance()));
        params.put("oaid", OaidUtil.getOaid());
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("aliveDays", String.valueOf(AppAliveUtils.getAliveDays()));
        params.put("date", today);
        // The request runs off the calling thread and nothing is posted back, so callers get no
        // result.
        new Thread(() -> {
            try {
                ActiveResponse response = ApiClient.post("app/active", params, ActiveResponse.class);
                DebugLogUtil.debug("UploadActiveUtils", type + " -> " + response);
                // A null reply, a nonzero code, or the default -1 when the reply has no code field
                // all leave the date unset, so the next call tries again.
                if (response != null && response.code == 0) {
                    PrefsHelper.putString(key, today);
                }
            } catch (IOException e) {
                DebugLogUtil.debug("UploadActiveUtils", type + " " + e);
            }
        }, "UploadActive").start();
    }

    @Keep
    static class ActiveResponse {
        /**
         * Starts at -1, so a reply without a code field counts as a failure.
         */
        @Expose
        @SerializedName("code")
        int code = -1;
        /**
         * True when the server saw this device for the first time.
         */
        @Expose
        @SerializedName("newDevice")
        boolean newDevice;

        @Override
        public String toString() {
            return "ActiveResponse{code=" + code + ", newDevice=" + newDevice + '}';
        }
    }
}
