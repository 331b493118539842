/*
 * Holds stats upload constants: a count limit of 2000, a default interval of 7,200,000 ms (two
 * hours), and two key strings.
 */
package b.b.c.d.tiantianVideo.stats.server.data;

public class AppConstants {

    public static final int MAX_COUNT_FOR_ONETIME = 2000;

    // ms
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 1000 * 60 * 60 * 2;   // 2 hours

    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";

}
