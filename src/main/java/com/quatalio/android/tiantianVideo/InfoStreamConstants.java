/*
 * Shared constants for the info stream: log and statistics tags, manifest meta-data key names,
 * content and ad flags, network conditions, refresh-type labels, intent action suffixes and layout
 * values. Each is a fixed value; COLORE_ORANGE is computed once when the class loads.
 */
package com.quatalio.android.tiantianVideo;

import android.graphics.Color;

public class InfoStreamConstants {
    /**
     * The standard MIME type for Android package files, matching the .apk suffix in
     * DOWNLOAD_APP_SUFFIX.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * SmartInfo日志的LOG_TAG
     */
    public static final String INFO_STREAM_TAG_NAME = "Smart_InfoStream_Sdk";

    /**
     * SmartInfo统计任务标识TAG
     */
    public static final String INFO_STREAM_STATISTICS_TAG = "Smart_InfoStream_Sdk_1032001";
    public static final String INFO_STREAM_LIBRARY_NAME = "SmartInfo";
    /**
     * app的AppID，在appmanifest中定义
     */
   @Deprecated
    public static final String MANIFEST_APP_ID_KEY = "APP_ID_FOR_SMART_LIBS";

    /**
     * app的channel，在appmanifest中定义
     */
    @Deprecated
    public static final String MANIFEST_CHANNEL_KEY = "CHANNEL_FOR_SMART_LIBS";

  /**
     * app的domain key，在appmanifest中定义
     */
    public static final String MANIFEST_DOMAIN_KEY = "DOMAIN_FOR_SMART_LIBS";

    /**
     * Integer forms of on (1) and off (0).
     */
    public static final int ENABLE = 1;
    public static final int DISABLE = 0;

    /**
     * HoderView 高宽比例
     */
    public static final float HOLDER_HEIGHT_WIDTH_PERCENT = 0.557047f;

    public static final int WAIT_TIME = 21000;
    public static final int COUNT = 20;

    public static final String DOWNLOAD_APP_SUFFIX = ".apk";
    /**
     * Action suffixes begin with a dot, so they can follow a prefix directly without adding a
     * separator.
     */
    public static final String ACTION_ALARM_REQUEST_CONFIG_SUFFIX = ".smart.system.info.action.ALARM_REQUEST_CONFIG";

    /**
     * Color.parseColor turns the six-digit hex string into an ARGB int with full alpha at class
     * load; an invalid string here would throw at that point.
     */
    public static final int COLORE_ORANGE = Color.parseColor("#EE9647");

    /**
     * Item kinds: 0 plain content, 1 ad, 2 app-download ad, 3 the GDT variant of an app-download
     * ad.
     */
    public static final int NEWS_BEAN_FLAG_CONTENT = 0;
    public static final int NEWS_BEAN_FLAG_AD = 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD = 2;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT = 3;

    /**
     * A separate 1/0 pair for whether an app-download ad shows a hint; these values overlap the
     * item kinds above, so the two sets must not share one field.
     */
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_HINT = 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD__NOT_HINT = 0;

    /**
     * This path lies inside the directory named by INFO_STREAM_ENVIRONMENT_CONFIG but spells it
     * out literally, so renaming one requires editing the other.
     */
    public static final String TESTING_ENVIRONMENT_FILE_NAME = "Smart_System_Environment_Config/Smart_InfoStream_SDK_test";

    public static final String INFO_STREAM_ENVIRONMENT_CONFIG = "Smart_System_Environment_Config";

    public static final int CARD_CONTAINER_TYPE_CARDCONTAINER = 1;

    public static final int CARD_CONTAINER_TYPE_MULTICHANNEL = 2;

    /**
     * Network conditions: 0 Wi-Fi only, 1 any available network, 2 ignore network state.
     */
    public static final int NET_CONDITION_WIFI_ONLY = 0;

    public static final int NET_CONDITION_AVAILABLE = 1;

    public static final int NET_CONDITION_IGNORE = 2;

    //重新拉取周期
    public static final long DEFAULT_RETRY_CYCLE_WHILE_FAILED = 5 * 60 * 1000;

    // 刷新channel list类型
    public static final String REFRESH_TYPE_ENTER = "enter_refresh";
    /**
     * Each refresh label is a distinct string, so the trigger can be told apart by exact
     * comparison.
     */
    public static final String REFRESH_TYPE_BACK = "back_refresh";
    public static final String REFRESH_TYPE_CHANNEL = "channel_refresh";
    public static final String REFRESH_TYPE_CLICK = "click_refresh";
    public static final String REFRESH_TYPE_CLICK_BTN = "click_btn_refresh";
    public static final String REFRESH_TYPE_TOP_PULL = "top_refresh";
    public static final String REFRESH_TYPE_BOTTOM_PULL = "bottom_pull";
    public static final String REFRESH_TYPE_BOTTOM_COUNT = "count_refresh";
    public static final String REFRESH_TYPE_NETWORK = "network_refresh";

    public static final String ACTION_VIEW_SUFFIX = ".smart.system.info.action.VIEW";

    public static final String PATH_SEPARATOR = "/";

}
