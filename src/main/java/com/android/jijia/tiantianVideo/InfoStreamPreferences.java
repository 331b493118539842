/*
 * Holds one process-wide wrapper over a private SharedPreferences file named by PREFERENCE_NAME,
 * and names the keys that other code reads and writes through it. getInstance creates the instance
 * lazily under a class lock, so the Context handed in by the first caller is the one kept. The
 * typed accessors pair a getter with a setter, or a read with a write, around one private key
 * each. Channel refresh times use a key built from a prefix plus the category id. The public key
 * constants are used directly with the inherited generic getters and setters, as LocationManager
 * does for the IP region.
 */
package com.android.jijia.tiantianVideo;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.preference.BasePreferences;

/**
 * 所有SP的key配置
 */
public class InfoStreamPreferences extends BasePreferences {
    private static final String PREFERENCE_NAME = "smart_info_preferences";
    private final static String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";
    private final static String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";
    private static final String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";
    /**
     * Prefix joined with a category id, so each channel gets its own timestamp entry; for example,
     * category "101" gives "pref_key_channel_refresh_time_101".
     */
    private static final String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";
    //上次上报日志的时间
    private static final String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";
    /**
     * Filled lazily by getInstance and null before its first call.
     */
    private static InfoStreamPreferences sInfoPreferences;
    //当天页面数
    public static final String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";
    //常用热词记录
    public static final String PREF_KEY_HOT_WORDS_RECORD = "hot_words_record";
    //热词缓存
    public static final String PREF_KEY_HOT_WORDS_CACHE = "hot_words_cache";
    //冷启动后首次加载cpu
    public static final String PREF_KEY_CPU_FIRST_LOAD = "cpu_first_load";
    //百度cpu id
    public static final String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";
    //各频道权重信息
    public static final String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";
    //clickable_tips连续存活时间
    public static final String PREF_KEY_CLICKABLE_TIPS_LAST_ALIVE_DAYS = "clickable_tips_last_alive_days";
    //IP地区
    public static final String PREF_KEY_IP_2_REGION = "ip_2_region";
    //聚合入口记录
    public static final String PREF_KEY_AGGREGATION_RECORD = "aggregation_record";
    //全屏提示
    public static final String PREF_KEY_FULLSCREEN_TIPS = "fullscreen_tips";
    //记录小视频水晶球是否已展开
    public static final String PREF_KEY_SMALL_VIDEO_CRYSTAL_BALL_EXPAND = "small_video_crystal_ball_expand";
    //img_v类型混插点击计数
    public static final String PREF_KEY_IMG_V_MIXED_CLICK_COUNT = "img_v_mixed_click_count";
    //标记宿主版本请求数据时的版本号
    public static final String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";
    /**
     * Channel-request counterpart of the host-version key above.
     */
    public static final String PREF_KEY_HOST_VERSION_REQ_CHANNEL = "host_version_req_channel";

    /**
     * Protected so callers go through getInstance; every instance uses the same file name in
     * private mode.
     */
    protected InfoStreamPreferences(Context context) {
        super(context, PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from building two instances. Context
     * arguments from later calls are ignored.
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

    public long getChannelRefreshTime(String categoryId) {
        // Must build the key the same way as setChannelRefreshTime; 0L is the fallback handed to
        // the base getter for a category with no stored time.
        return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + categoryId, 0L);
    }

    /**
     * 获取上次日志上传时间
     */
    public long getLastUploadLogTime() {
        return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0L);
    }

    /**
     * read ad config
     */
    public String readActivityAdResponse() {
        // The "{}" fallback gives JSON parsers an empty object rather than null when nothing has
        // been written yet.
        return getStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, "{}");
    }

    /**
     * read channel
     */
    public String readChannelResponse() {
        return getStringPreferences(PREF_KEY_CHANNEL_RESPONSE, "{}");
    }

    /**
     * read config
     */
    public String readConfigResponse() {
        return getStringPreferences(PREF_KEY_CONFIG_RESPONSE, "{}");
    }

    public void setChannelRefreshTime(String categoryId, long time) {
        // Uses the same prefix-plus-id key as getChannelRefreshTime, otherwise that getter would
        // not see this write.
        setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + categoryId, time);
    }

    /**
     * 设置上次日志上传时间
     */
    public void setLastUploadLogTime(long uploadTime) {
        setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, uploadTime);
    }

    /**
     * write ad
     */
    public void writeActivityAdResponse(String value) {
        setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, value);
    }

    /**
     * write channel
     */
    public void writeChannelResponse(String value) {
        setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, value);
    }

    /**
     * write config
     */
    public void writeConfigResponse(String value) {
        setStringPreferences(PREF_KEY_CONFIG_RESPONSE, value);
    }
}
