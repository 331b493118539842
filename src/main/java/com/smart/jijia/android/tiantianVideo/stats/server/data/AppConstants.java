/*
 * Limits and stored-value key names used for uploading logs.
 */
package com.smart.jijia.android.tiantianVideo.stats.server.data;

/**
 * DEFAULT_UPLOAD_LOG_INTERVAL works out to 2 × 60 × 60 × 1000 = 7,200,000 ms. The L suffix makes
 * the final product a long.
 */
public class AppConstants {

    /**
     * 单次上传log的最大数量
     */
    public static final int MAX_COUNT_FOR_ONETIME = 2000;

    /**
     * 默认的日志上传间隔 2小时
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 60 * 60 * 1000L;

    /**
     * 从Helper获取的IMEI的key
     */
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";

    /**
     * 上次上传log的时间的key
     */
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
}
