/*
 * Holds a per-upload count limit, a default upload interval and two key names.
 */
package com.android.jijia.tiantianVideo.stats.server.data;

public class AppConstants {
    public static final int    MAX_COUNT_FOR_ONETIME = 2000;
    /**
     * 2 * 3600 * 1000 is 7,200,000 ms, or two hours. It is computed in int arithmetic, far below
     * overflow, before being widened to long.
     */
    public static final long   DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 3600 * 1000;
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
}
