/*
 * Collects the event id strings sent to the analytics SDKs. The string values, not the constant
 * names, are what gets recorded, so renaming a constant is harmless but editing a value changes
 * the reported event. These are compile-time constants inlined into callers, so callers must be
 * recompiled after a value changes. Values use either a "smart_info_" or an "info_" prefix, and
 * both are kept as written.
 */
package com.quatalio.android.tiantianVideo.stats.umeng;

/**
 * 集中定义统计数据的事件id，方便外部维护
 */
public class UmEventId {

    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";

    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request";
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";

    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";

    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click";

    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";

    /**
     * The value matches the name of the SmartInfoStatsUtils method that sends it.
     */
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";

    /**
     * Sent by smart_info_switch with the position id, channel id, switch type and mixed flag.
     */
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";

    /**
     * Sent by smart_info_refresh, which also adds the network type sampled at reporting time.
     */
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";



    /**
     * 信息流视频直接播放事件
     */
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";

    /**
     * The playing, paused and complete events all come from SmartInfoStatsUtils and share pid,
     * cid, cpKey and contentType keys. Playing also adds "cp", "full" and "playDur".
     */
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";

    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";

    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";

    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";


    /**
     * Sent by smart_info_video_bottom_ad_impression with the channel's bottom ad id and a
     * caller-supplied repeat count.
     */
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";

    /*===========================================================今日头条 start ===============================================*/

    /**
     * 头条广告加载调用个数
     */
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";

    /**
     * Each of these headline-news ids that SmartInfoStatsUtils sends carries the same posId,
     * cpKey, sdkChannel and chName fields.
     */
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";

    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";

    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";

    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";

    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";

    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";

    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";

    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";

    /*===========================================================今日头条 end ===================================================*/


    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression";

    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click";


    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression";

    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click";




    // 插屏广告
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";

    //banner广告
    public static final String EVENT_BANNER_AD = "info_banner_ad";

    //feed
    public static final String EVENT_FEED_AD = "info_feed_ad";

    // 广告加载
    public static final String EVENT_LOAD_AD = "info_load_ad";


    // 激励视频广告
    public static final String EVENT_REWARD_AD = "info_reward_ad";


    //全屏2.0广告曝光
    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";

    /**
     * Carries the "smart_info_" prefix even though the ids around it use "info_".
     */
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";


    // 全屏2.0落地页点击
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";


    // 列表全屏按钮曝光与点击
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";

    // 详情页全屏按钮曝光与点击
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";


    // 收藏
    public static final String EVENT_FAVORITE = "info_favorite";

    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";

    // 详情页悬浮广告曝光
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";
    // 详情页视频按钮
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn";
    // 详情页视频底部广告曝光
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";
    // 详情页视频中间广告曝光
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";
    // 详情页视频开始播放
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";

    public static final String EVENT_AGG_CLICK = "info_agg_click";

    public static final String EVENT_AGG_EXP = "info_agg_exp";

    public static final String EVENT_AGG_CLOSE = "info_agg_close";


    // 视频插屏广告曝光
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";

    /**
     * Sent by both slow_btn_click overloads. The int overload first maps a detail-page start code
     * to a scene string.
     */
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";

    // 广告曝光、点击与应用下载
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";
    /**
     * These three values contain a double underscore after "smart_info". Any change here changes
     * the recorded id.
     */
    public static final String EVENT_AD_CLICK = "smart_info__ad_click";
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download";

    // 进入浏览历史、收藏与热榜
    public static final String EVENT_START_HISTORY = "info_start_history";
    public static final String EVENT_START_FAVORITE = "info_start_favorite";
    public static final String EVENT_START_HOT_LIST = "info_start_hot_list";


    /**
     * Has no comment of its own. The value is sent exactly as written.
     */
    public static final String EVENT_SENSITIVE_WORDS = "info_sensitive_words";
}
