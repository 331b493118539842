/*
 * Holds analytics event ID strings grouped by feature: buttons, ad placements, detail-page items,
 * aggregation actions, favorites and history, stream and video playback, and the tt news and entry
 * events. The values are sent verbatim as event IDs, so editing one reports under a new ID.
 * Several values equal literals in SmartInfoStatsUtils, and those methods pass the literals
 * directly rather than these constants, so both places must be changed together.
 */
package c.b.c.d.tiantianVideo.stats.umeng;

public class UmEventId {
    /**
     * Same string as the event sent by both slow_btn_click overloads.
     */
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";
    /**
     * The fullbtn constants come in click and exp pairs for the list view and the detail view.
     */
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";

    /**
     * 横幅广告
     */
    public static final String EVENT_BANNER_AD = "info_banner_ad";
    /**
     * 全屏2插页广告曝光
     */
    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";
    /**
     * 全屏2插页广告转横屏
     */
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";
    /**
     * 视频插页广告曝光
     */
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";
    /**
     * 视频详情页底部Banner曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";
    /**
     * 视频详情页中部插屏曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";
    /**
     * 详情页漂浮广告曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";
    /**
     * 详情页点击Item
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";
    /**
     * 详情页Item曝光
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";
    /**
     * 视频详情页播放开始
     */
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";
    /**
     * 视频详情页按钮
     */
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn";
    /**
     * 信息流广告
     */
    public static final String EVENT_FEED_AD = "info_feed_ad";
    /**
     * 敏感词处理
     */
    public static final String EVENT_SENSITIVE_WORDS = "info_sensitive_words";
    /**
     * 聚合流广告动作
     */
    public static final String EVENT_AGG_EXP = "info_agg_exp";
    /**
     * Click and close belong to the agg group that is documented on EVENT_AGG_EXP.
     */
    public static final String EVENT_AGG_CLICK = "info_agg_click";
    public static final String EVENT_AGG_CLOSE = "info_agg_close";
    /**
     * 加载广告
     */
    public static final String EVENT_LOAD_AD = "info_load_ad";
    /**
     * These three values have a double underscore after smart_info. Keep them exactly as written,
     * because any change produces a different event ID.
     */
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download";
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";
    public static final String EVENT_AD_CLICK = "smart_info__ad_click";
    /**
     * 插页广告
     */
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";
    /**
     * 激励视频广告
     */
    public static final String EVENT_REWARD_AD = "info_reward_ad";
    /**
     * 收藏的历史统计
     */
    public static final String EVENT_START_FAVORITE = "info_start_favorite";
    /**
     * History and hot-list starts sit with EVENT_START_FAVORITE under the favorites-and-history
     * comment. EVENT_FAVORITE is a separate ID from these start events.
     */
    public static final String EVENT_START_HISTORY = "info_start_history";
    public static final String EVENT_START_HOT_LIST = "info_start_hot_list";
    public static final String EVENT_FAVORITE = "info_favorite";

    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click";
    /**
     * Matches the literal used by SmartInfoStatsUtils.smart_info_refresh.
     */
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";
    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";
    /**
     * This ID is separate from EVENT_SMART_INFO_REQUEST_1. smart_info_request_1 sends the _1
     * value, not this one.
     */
    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request";
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";
    /**
     * Matches the literal in smart_info_switch.
     */
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";
    /**
     * Matches the literal in start_news_activity.
     */
    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";

    /**
     * 视频播放
     */
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";
    /**
     * These playback values match the literals in smart_info_video_playing,
     * smart_info_video_paused and smart_info_video_direct_play. The complete value above matches
     * smart_info_video_complete.
     */
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";
    /**
     * Matches the literal in smart_info_video_bottom_ad_impression, which also sends adId and
     * repeatCount.
     */
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";

    /**
     * 水晶球广告曝光
     */
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";
    /**
     * 水晶球广告被点击次数
     */
    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";

    /**
     * exception in cpu data load
     */
    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";


    // 天天快报新闻广告位请求
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";
    // 天天快报新闻广告位展示
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";
    // 天天快报新闻广告位点击
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";
    // 天天快报新闻视频广告位播放
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";
    // 天天快报新闻列表item点击
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";
    // 天天快报新闻视频播放
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";

    // 天天快报入口视频请求
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";
    // 天天快报入口视频展示
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";
    // 天天快报入口视频点击
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";
}
