/*
 * Shared constants for log uploading: two stored key names plus the upload interval and batch size
 * limits.
 */
package com.smart.jijia.app.tiantianVideo.stats.server.data;

public class AppConstants {
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    /**
     * Computed as a long and equal to 7,200,000 ms.
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 120 * 60 * 1000L; //120分钟
    public static final int MAX_COUNT_FOR_ONETIME = 2000;  //每次上传最大条目数
}
