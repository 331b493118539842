/*
 * Event-id strings that the backends record as event names; SmartInfoStatsUtils passes them to
 * StatsAgent.onEvent. Each field is a compile-time String constant, so its value is copied into
 * calling classes when they are compiled. A changed value therefore only reaches callers that are
 * recompiled. The backends see the value, not the field name, so renaming a field changes nothing
 * they record, but editing a value changes the id that is sent.
 */
package com.smart.jijia.android.tiantianVideo.stats.umeng;

/**
 * Values are sent character for character, so the info_ and smart_info_ prefixes and every
 * underscore are part of each id.
 */
public class UmEventId {
    /**
     * In this first group, SmartInfoStatsUtils sends only EVENT_START_INFO_ACTIVITY, from
     * start_news_activity, and EVENT_SLOW_BTN_CLICK, from slow_btn_click.
     */
    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";
    public static final String EVENT_START_FAVORITE = "info_start_favorite";
    public static final String EVENT_FAVORITE = "info_favorite";
    public static final String EVENT_START_HISTORY = "info_start_history";
    public static final String EVENT_START_HOT_LIST = "info_start_hot_list";
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";
    /**
     * The full-screen button ids come in pairs for the detail page and the list: a click id here
     * and a matching exposure id, such as EVENT_DETAIL_FULLBTN_EXP.
     */
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    /**
     * One id per ad form: load, feed, banner and interstitial.
     */
    public static final String EVENT_LOAD_AD = "info_load_ad";
    public static final String EVENT_FEED_AD = "info_feed_ad";
    public static final String EVENT_BANNER_AD = "info_banner_ad";
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";
    /**
     * This value and the next two have two underscores after smart_info, and they are sent exactly
     * as written.
     */
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";
    public static final String EVENT_AD_CLICK = "smart_info__ad_click";
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download";

    public static final String EVENT_SENSITIVE_WORDS = "info_sensitive_words";

    /**
     * Sent by smart_info_request_1 together with reqStatus, retCount and retryCount.
     */
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";

    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";
    public static final String EVENT_INFO_STREAM_CLICK= "smart_info_click";
    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request";
    /**
     * Sent by smart_info_refresh and smart_info_switch, which add refreshType or switchType.
     */
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";
    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";
    /**
     * Sent by smart_info_video_bottom_ad_impression together with adId and repeatCount.
     */
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";

    /**
     * Exposure, click and close ids for the same agg element.
     */
    public static final String EVENT_AGG_EXP = "info_agg_exp";
    public static final String EVENT_AGG_CLICK = "info_agg_click";
    public static final String EVENT_AGG_CLOSE = "info_agg_close";

    public static final String EVENT_REWARD_AD = "info_reward_ad";

    /**
     * 视频直接播放
     */
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";

    /**
     * 视频播放中埋点
     */
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";
    /**
     * 视频播放完成埋点
     */
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";
    /**
     * 视频播放暂停埋点
     */
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";

    /**
     * 详情页浮层广告曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";

    /**
     * 详情页中视频底部（播放结束）广告曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";

    /**
     * 详情页中视频非播放中的中部广告曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";

    /**
     * 详情页信息流广告曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";

    /**
     * 详情页视频播放按钮点击
     */
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn";

    /**
     * 详情页视频开始播放
     */
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";

    /**
     * 详情页信息流广告点击
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";


    /**
     * 插屏广告关闭后曝光
     */
    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";

    /**
     * 插屏广告点击进入落地页
     */
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";


    // 视频页异常埋点
    /**
     * 视频页异常CPU视频列表加载器异常
     */
    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";

    /**
     * cpu流广告曝光
     */
    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression";
    /**
     * Click id that pairs with EVENT_CPU_VIDEO_AD_IMPRESSION.
     */
    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click";

    /**
     * cpu流内容资讯点击曝光
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression";
    /**
     * Click id that pairs with EVENT_CPU_VIDEO_CONTENT_IMPRESSION.
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click";

    /**
     * 下拉刷新
     */
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";

    /**
     * Id for the info-stream config request.
     */
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";

    /**
     * tt自刷新入口信息流请求
     */
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";

    /**
     * tt自刷新入口点击
     */
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";
    /**
     * tt自刷新入口曝光
     */
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";

    /**
     * tt自刷新广告请求
     */
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";
    /**
     * tt自刷新广告曝光
     */
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";
    /**
     * tt自刷新广告点击
     */
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";
    /**
     * tt自刷新广告播放
     */
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";
    /**
     * tt自刷新某一个播放
     */
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";
    /**
     * tt自刷新某一个点击
     */
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";

}
