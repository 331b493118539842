/*
 * Holds string constants only. Each one is an event key passed to StatsAgent.onEvent, which sends
 * the same key to both SDK wrappers. SmartInfoStatsUtils uses the start-activity, request_1,
 * refresh, switch, slow button, video playing/paused/complete/direct-play, bottom-ad impression
 * and tt news request/ad/video keys. Prefixes vary between smart_info_ and info_, so look keys up
 * by the exact string rather than by prefix.
 */
package a.b.c.d.tiantianVideo.stats.umeng;

public class UmEventId {
    // --------------------------------------------------------------
    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity"; // 打开资讯页
    // 初始化状态
    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader"; // 初始化异常
    // 流量穿透事件
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1"; // 聚合请求
    // 视频播放
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play"; // 直接播放
    /**
     * Sent by smart_info_video_playing with cp, cpKey, full ("1" or "2"), playDur and contentType,
     * plus the shared sv, pid, cid and mixedList.
     */
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing"; // 正在播放
    /**
     * Sent by smart_info_video_paused. The progress argument travels under the contentType
     * parameter.
     */
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused"; // 暂停时
    /**
     * Sent by smart_info_video_complete. Reports on this event read the percentage from the
     * contentType parameter.
     */
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete"; // 视频播放完成
    /**
     * Sent by smart_info_video_bottom_ad_impression together with the channel's bottom ad id and a
     * repeat count.
     */
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression"; // 视频页底部广告
    /**
     * Unlike its neighbours, this key starts with info_ rather than smart_info_, so a filter on
     * smart_info_ misses it.
     */
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp"; // 视频插屏广告
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression"; // 视频水晶球广告曝光
    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click"; // 视频水晶球广告点击
    // 刷新
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh"; // 上滑刷新
    // 频道切换
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch"; // 频道切换
    /**
     * These four keys differ only in content versus ad and impression versus click, so a new key
     * copied from one of them needs both parts of the string checked.
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression"; // 信息流单条内容曝光
    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click"; // 信息流单条内容点击
    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression"; // 信息流单条广告曝光
    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click"; // 信息流单条广告点击

    // --------------------------------------------------------------在线参数通用事件
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp"; // 列表页“去看高清版”曝光量
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click"; // 列表页“去看高清版”点击率
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp"; // 详情页“去看高清版”曝光量
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click"; // 详情页“去看高清版”点击率

    //----------------------------------------------------------------第三方CPU埋点
    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp"; // 第三方CPU详情页推荐数据项呈现
    /**
     * The constant names spell EXPOSURE, but the strings in this group use exp. Match events by
     * the string value.
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click"; // 第三方CPU详情页推荐数据项点击
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp"; // 第三方CPU详情页暂停时广告呈现
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn"; // 第三方CPU详情页视频暂停时点击全屏按钮
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp"; // 第三方CPU详情页播放完成时广告呈现
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start"; // 第三方CPU详情页开始播放视频
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp"; // 第三方CPU底部飘窗广告呈现

    // -------------------------------------------------------------- 聚合（在线参数紫色埋点）
    public static final String EVENT_AGG_EXP = "info_agg_exp";
    public static final String EVENT_AGG_CLICK = "info_agg_click";
    public static final String EVENT_AGG_CLOSE = "info_agg_close";

    // -------------------------------------------------------------- info sdk
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request"; //配置请求
    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request"; //广告请求
    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure"; // 广告曝光
    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click"; // 广告点击
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure"; // ad-exposure
    public static final String EVENT_AD_CLICK = "smart_info__ad_click"; // ad-click
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download"; // ad-download
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver"; // 上下滑动
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";
    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";

    // -------------------------------------------------------------- App 广告

    public static final String EVENT_REWARD_AD = "info_reward_ad";
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";
    public static final String EVENT_FEED_AD = "info_feed_ad";
    public static final String EVENT_BANNER_AD = "info_banner_ad";

    public static final String EVENT_LOAD_AD = "info_load_ad";
    public static final String EVENT_START_HISTORY = "info_start_history"; // 历史 列表
    public static final String EVENT_START_FAVORITE = "info_start_favorite"; // 收藏
    public static final String EVENT_START_HOT_LIST = "info_start_hot_list"; // 我的 热播榜

    //-------------------------------------------------------------- 收藏
    public static final String EVENT_FAVORITE = "info_favorite"; //收藏

    // -------------------------------------------------------------- 二级页面内容过滤
    public static final String EVENT_SENSITIVE_WORDS = "info_sensitive_words";
    // --------------------------------------------------------------
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click"; // 慢放按钮点击时统计
    // --------------------------------------------------------------
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req"; // 入口tt请求
    /**
     * The entry keys cover requests, shows and clicks at the entry point. Of this block, only the
     * news request, ad show/click/play and video play keys are sent by SmartInfoStatsUtils.
     */
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show"; // 入口tt展示
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click"; // 入口tt点击
    /**
     * Sent by info_tt_news_req, with ret 1 or 0 taken from the request flag and reqNum from the
     * size argument.
     */
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req"; // 内容tt请求
    /**
     * This shares its inline comment with EVENT_TT_NEWS_AD_CLICK, but the strings differ:
     * item_click here, ad_click there. Choose by the string.
     */
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click"; // 内容tt点击
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show"; // 内容tt展示
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click"; // 内容tt点击
    /**
     * This shares its inline comment with EVENT_TT_NEWS_VIDEO_PLAY. info_tt_news_ad_play sends
     * this key, and info_tt_news_video_play sends the other.
     */
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play"; // 内容tt播放
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play"; // 内容tt播放
}
