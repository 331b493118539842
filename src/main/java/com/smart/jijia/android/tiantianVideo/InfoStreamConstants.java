/*
 * Shared constants for the info stream, holding no logic. They cover enable flags, request sizing
 * and timing, log tags, refresh-action type strings, the APK MIME type and file suffix, intent
 * action suffixes, item type flags, network condition levels, a highlight colour and a large-image
 * height-to-width ratio.
 */
package com.smart.jijia.android.tiantianVideo;

import android.graphics.Color;

public class InfoStreamConstants {

    public static final int ENABLE = 1;
    public static final int DISABLE = 0;

    public static final int COUNT = 20;
    public static final int WAIT_TIME = 21000;

    public static final String PATH_SEPARATOR = "/";

    public static final String INFO_STREAM_TAG_NAME = "Smart_InfoStream_Sdk";
    public static final String INFO_STREAM_LIBRARY_NAME = "SmartInfo";
    public static final String INFO_STREAM_STATISTICS_TAG = "Smart_InfoStream_Sdk_1032001";//数据统计用

    // 刷新的动作类型
    // 顶部下拉刷新
    public static final String REFRESH_TYPE_TOP_PULL = "top_refresh";
    // 底部分页滚动加载更多
    public static final String REFRESH_TYPE_BOTTOM_PULL = "bottom_pull";
    // 底部计数刷新
    public static final String REFRESH_TYPE_BOTTOM_COUNT = "count_refresh";
    // 网络连接切换刷新
    public static final String REFRESH_TYPE_NETWORK = "network_refresh";
    // 点击切换刷新
    public static final String REFRESH_TYPE_CLICK = "click_refresh";
    // 频道刷新
    public static final String REFRESH_TYPE_CHANNEL = "channel_refresh";
    // 首次进入刷新
    public static final String REFRESH_TYPE_ENTER = "enter_refresh";
    // 从详情返回刷新
    public static final String REFRESH_TYPE_BACK = "back_refresh";
    // 刷新按钮
    public static final String REFRESH_TYPE_CLICK_BTN = "click_btn_refresh";

    /**
     * The standard MIME type Android uses for package archives.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static final String DOWNLOAD_APP_SUFFIX = ".apk";

    /**
     * Reused as the folder part of TESTING_ENVIRONMENT_FILE_NAME, so renaming it also moves the
     * test file path.
     */
    public static final String INFO_STREAM_ENVIRONMENT_CONFIG = "Smart_System_Environment_Config";
    /**
     * Joins the folder and file name with a literal slash, giving
     * "Smart_System_Environment_Config/Smart_InfoStream_SDK_test"; PATH_SEPARATOR is not used
     * here.
     */
    public static final String TESTING_ENVIRONMENT_FILE_NAME = INFO_STREAM_ENVIRONMENT_CONFIG + "/" + "Smart_InfoStream_SDK_test";

    // 以startActivity方式启动广播的Action后缀
    public static final String ACTION_VIEW_SUFFIX = ".smart.system.info.action.VIEW";

    // 广播Action后缀
    // 保活requestConfig使用
    public static final String ACTION_ALARM_REQUEST_CONFIG_SUFFIX = ".smart.system.info.action.ALARM_REQUEST_CONFIG";

    public static final int CARD_CONTAINER_TYPE_CARDCONTAINER = 1;
    public static final int CARD_CONTAINER_TYPE_MULTICHANNEL = 2;


    /**
     * 推荐app 描述是否弹框提示
     */
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD__NOT_HINT = 0;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_HINT = 1;

    /**
     * 新加app原始的添加类型字段
     */
    public static final int NEWS_BEAN_FLAG_CONTENT = 0;
    /**
     * Item type flags run from 0 to 3: plain content, ad, app-download ad, and GDT app-download
     * ad.
     */
    public static final int NEWS_BEAN_FLAG_AD = 1;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD = 2;
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT = 3;


    /**
     * net index, 通过网络情况来划分并更好的服务我们的刷新
     */
    public static final int NET_CONDITION_WIFI_ONLY = 0;
    /**
     * Network condition levels run from 0, Wi-Fi only, through 1, any available network, to 2,
     * where the network state is ignored.
     */
    public static final int NET_CONDITION_AVAILABLE = 1;
    public static final int NET_CONDITION_IGNORE = 2;

    /**
     * CUSTOMIZE - Starts
     */
    public static final int COLORE_ORANGE = Color.parseColor("#EE9647");
    /**
     * CUSTOMIZE - Ends
     */

    /**
     * @deprecated manifest.xml文件里如果填入此Key，则代表用户要独立入组件
     */
    @Deprecated
    public static final String MANIFEST_APP_ID_KEY = "APP_ID_FOR_SMART_LIBS";

    /**
     * @deprecated manifest.xml文件里如果填入此Key，则代表用户要独立入组件
     */
    @Deprecated
    public static final String MANIFEST_CHANNEL_KEY = "CHANNEL_FOR_SMART_LIBS";

    /**
     * manifest.xml文件里如果填入此Key，则代表用户要独立入组件
     */
    public static final String MANIFEST_DOMAIN_KEY = "DOMAIN_FOR_SMART_LIBS";

    /**
     * 失败时的默认重试间隔时间（5分钟）
     */
    public static final long DEFAULT_RETRY_CYCLE_WHILE_FAILED = 5 * 60 * 1000;

    /**
     * 大图的高宽比
     */
    public static final float HOLDER_HEIGHT_WIDTH_PERCENT = 0.557047f;

}
