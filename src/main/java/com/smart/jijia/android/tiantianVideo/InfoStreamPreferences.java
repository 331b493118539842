/*
 * A process-wide singleton over the preference store named "smart_info_preferences", built on
 * BasePreferences. Its public key names are read and written directly by other classes through the
 * inherited getters and setters; for example, LocationManager stores its region JSON under
 * PREF_KEY_IP_2_REGION. Private keys are reached only through typed wrappers here: cached config,
 * channel and activity-ad responses, per-channel refresh times, and the last log upload time.
 */
package com.smart.jijia.android.tiantianVideo;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.preference.BasePreferences;

public class InfoStreamPreferences extends BasePreferences {
    private static final String PREFERENCE_NAME = "smart_info_preferences";

    private static InfoStreamPreferences sInfoPreferences;

    public static final String PREF_KEY_CLICKABLE_TIPS_LAST_ALIVE_DAYS = "clickable_tips_last_alive_days";
    public static final String PREF_KEY_FULLSCREEN_TIPS = "fullscreen_tips";

    public static final String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";
    public static final String PREF_KEY_CPU_FIRST_LOAD = "cpu_first_load";
    private static final String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";
    private static final String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";
    private static final String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";
    private static final String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";

    public static final String PREF_KEY_IMG_V_MIXED_CLICK_COUNT = "img_v_mixed_click_count";
    public static final String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";
    public static final String PREF_KEY_AGGREGATION_RECORD = "aggregation_record";
    public static final String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";
    public static final String PREF_KEY_SMALL_VIDEO_CRYSTAL_BALL_EXPAND = "small_video_crystal_ball_expand";
    public static final String PREF_KEY_HOST_VERSION_REQ_CHANNEL = "host_version_req_channel";
    public static final String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";
    public static final String PREF_KEY_HOT_WORDS_CACHE = "hot_words_cache";
    public static final String PREF_KEY_HOT_WORDS_RECORD = "hot_words_record";

    public static final String PREF_KEY_IP_2_REGION = "ip_2_region";

    /**
     * 上次上报日志时间
     */
    private static final String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";

    protected InfoStreamPreferences(Context context) {
        super(context, PREFERENCE_NAME, 0);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building one. Only the first caller's context
     * is kept; contexts passed later are ignored.
     */
    public static InfoStreamPreferences getInstance(Context context) {
        if (sInfoPreferences == null) {
            synchronized (InfoStreamPreferences.class) {
                if (sInfoPreferences == null) {
                    sInfoPreferences = new InfoStreamPreferences(context);
                }
            }
        }

        return sInfoPreferences;
    }

    public void writeConfigResponse(String response) {
        setStringPreferences(PREF_KEY_CONFIG_RESPONSE, response);
    }

    public String readConfigResponse() {
        // Falls back to "{}", an empty JSON object, when nothing has been stored, so a JSON parser
        // still gets a valid object. The channel and activity-ad reads below use the same default.
        return getStringPreferences(PREF_KEY_CONFIG_RESPONSE, "{}");
    }

    public void writeChannelResponse(String response) {
        setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, response);
    }

    public String readChannelResponse() {
        return getStringPreferences(PREF_KEY_CHANNEL_RESPONSE, "{}");
    }

    /**
     * Each channel gets its own key: channel "42" is stored under
     * "pref_key_channel_refresh_time_42", and a null id becomes
     * "pref_key_channel_refresh_time_null".
     */
    public void setChannelRefreshTime(String channelId, long pageTime) {
        setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelId, pageTime);
    }

    public long getChannelRefreshTime(String channelId) {
        // Returns 0 for a channel that has never been stored.
        return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelId, 0);
    }

    public void writeActivityAdResponse(String response) {
        setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, response);
    }

    public String readActivityAdResponse() {
        return getStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, "{}");
    }

    public void setLastUploadLogTime(long time) {
        setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, time);
    }

    public long getLastUploadLogTime() {
        // Returns 0 when no upload time has been recorded.
        return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0);
    }
}
