/*
 * Compile-time constants: two user key strings, a count cap for one pass, and a default upload-log
 * interval.
 */
package c.b.c.d.tiantianVideo.stats.server.data;

public class AppConstants {
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    public static final int MAX_COUNT_FOR_ONETIME = 2000;
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 7200000;
}
