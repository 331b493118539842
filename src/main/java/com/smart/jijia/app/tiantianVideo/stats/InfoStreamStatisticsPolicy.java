/*
 * Gathers the info-stream analytics into static methods. Each method builds a key/value payload
 * with a DataMap.get().append(...) chain and passes it, with a fixed event name, to
 * StatsAgent.onEvent. Int constants and source-retained @IntDef/@StringDef annotations fix the
 * codes callers may pass for content types, ad events, scenes and positions, so lint can flag
 * literals outside the lists. Most methods take the application context from
 * SmartInfoStream.getAppCtx(), while the deprecated and custom_detail ones take a Context from the
 * caller. getStatsContentType and networkTypeForStatistic derive codes that go into payloads, and
 * the class holds no mutable fields, so calls need no order.
 */
package com.smart.jijia.app.tiantianVideo.stats;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.app.tiantianVideo.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 内容流页面相关数据统计策略
 */
public class InfoStreamStatisticsPolicy {

    /**
     * Log tag passed to DebugLogUtil.d by the config-request and page-scroll methods.
     */
    public static final String TAG = "InfoStreamStatisticsPolicy";

    /** 切换频道 -- 频道触发的类型*/
    public static final int NONE = -1;
    /** 滑动 */
    public static final int SWICTH_CHANNEL_SLIDE = 1;
    /** 点击 */
    public static final int SWICTH_CHANNEL_CLICK = 2;
    /** 默认进入 */
    public static final int SWICTH_CHANNEL_DEFAULT_ENTER = 3;

    /* 请求配置结果 * */
    /** 成功 */
    public static final int REQUEST_SUCCESS = 1;
    /** 配置请求失败 */
    public static final int REQUEST_FAIL = REQUEST_SUCCESS + 1;

    /** 应用下载开始 */
    public static final int TYPE_APP_DOWNLOAD_START =1;
    /** 应用程序下载 */
    public static final int TYPE_APP_DOWNLOAD_SUCCESS =2;
    /** 应用安装*/
    public static final int TYPE_APP_INSTALL_SUCCESS =3;
    /** 应用程序打开 */
    public static final int TYPE_APP_OPEN =4;

    /** 统计用网络类型：移动网络 */
    public static final int TYPE_MOBILE_DATA = 2;

    /* 刷新 -- 触发类型 **/
    /** 自动刷新 */
    public static final int VALUE_REFRESH_AUTO = 1;
    /** 点击顶部 */
    public static final int VALUE_REFRESH_CLICK_TOP = VALUE_REFRESH_AUTO + 1;
    /** 点击刷新提示 */
    public static final int VALUE_REFRESH_CLICK_TIP = VALUE_REFRESH_AUTO + 2;
    /** 顶部刷新 */
    public static final int VALUE_REFRESH_TOP = VALUE_REFRESH_AUTO + 3;
    /** 底部刷新 */
    public static final int VALUE_REFRESH_BOTTOM = VALUE_REFRESH_AUTO + 4;

    /** 切换频道 */
    public static final int VALUE_REFRESH_SWITCH_CHANNEL = VALUE_REFRESH_AUTO + 5;

    /** 返回键触发刷新 */
    public static final int VALUE_REFRESH_CLICK_BACK = VALUE_REFRESH_AUTO + 6;

    /** 广告 */
    public static final int TYPE_AD = 1;
    /** 内容 */
    public static final int TYPE_CONTENT = 2;
    /** 广告SDK视图 */
    public static final int TYPE_AD_SDK_VIEW = 3;
    /** 快手 条目 */
    public static final int TYPE_KS_ENTRY = 4;
    /** 头条 条目 */
    public static final int TYPE_TT_ENTRY = 5;

    /**
     * Content type for ads whose getNativeAdType() is 3. getStatsContentType checks for it before
     * falling back to the plain TYPE_AD.
     */
    public static final int TYPE_AD_SDK_NATIVE_AD = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_AD, TYPE_CONTENT, TYPE_AD_SDK_VIEW, TYPE_KS_ENTRY, TYPE_TT_ENTRY, TYPE_AD_SDK_NATIVE_AD})
    public @interface ContentType{
        // These members repeat the outer TYPE_* constants value for value, 1 to 6. Changing one
        // copy without the other lets the two sets disagree while both still compile.
        int TYPE_AD = 1;
        int TYPE_AD_SDK_NATIVE_AD = 6;
        int TYPE_AD_SDK_VIEW = 3;
        int TYPE_CONTENT = 2;
        int TYPE_KS_ENTRY = 4;
        int TYPE_TT_ENTRY = 5;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ViewType.ViewTypeBdHot, ViewType.ViewTypeBdTopic})
    public @interface ViewType{

        /**
         * 百度热点
         */
        String ViewTypeBdHot = "bdhot";
        /**
         * 百度话题
         */
        String ViewTypeBdTopic = "bdtopic";
    }

    /** 收藏场景 */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FavScene.detailPage, FavScene.favList})
    public @interface FavScene{
        // FavScene values become the "scene" key sent by favorite.
        String detailPage = "detailPage";
        String favList = "favList";
    }

    /** 容器收藏场景 */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({StartFavScene.detailPage, StartFavScene.homePage})
    public @interface StartFavScene{
        // StartFavScene is shared by start_hot_list, start_favorite and start_history, so one
        // scene string serves all three entry events.
        String detailPage = "detailPage";
        String homePage = "homePage";
    }

    /** 广告行为 */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdEvent.loadSuccess, AdEvent.loadSuccessExp, AdEvent.loadFailure
    , AdEvent.exposure, AdEvent.click, AdEvent.removeByUser, AdEvent.load, AdEvent.preload})
    public @interface AdEvent{
        String loadSuccess = "loadSuccess";
        String loadFailure = "loadFailure";
        String exposure = "exposure";
        // Marked deprecated but still listed in the @StringDef, so lint keeps accepting it as an
        // AdEvent.
        @Deprecated
        String loadSuccessExp = "loadSuccessExp";
        String click = "click";
        String removeByUser = "removeByUser";
        String preload = "preload";
        String load = "load";
    }

    /** 广告类型 */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
        AdType.Feed,
         AdType.Banner,
    })
    public @interface AdType {
        // AdType strings. preload_ad and info_load_ad take adType as an unannotated String, so
        // lint does not check them against this set.
        String Feed = "feed";
        String Banner = "banner";
    }

    /** 广告场景 */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {AdScene.BarrageAd, AdScene.FullscreenCornerAd, AdScene.fullscreenBottom, AdScene.fullscreenTop})
    public @interface AdScene {
        // AdScene strings. info_load_ad takes adScene as an unannotated String, so this set is not
        // enforced there.
        String BarrageAd = "barrageAd";
        String FullscreenCornerAd = "fullscreenCornerAd";
        String fullscreenBottom = "fullscreenBottom";
        String fullscreenTop = "fullscreenTop";
    }

    /** 全屏展示广告 位置 */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {Full2AdPos.Top, Full2AdPos.Bottom, Full2AdPos.fullTiny, Full2AdPos.VInner})
    public @interface Full2AdPos {
        // Full2AdPos values are the "adPos" key sent by full2_ad_exp.
        String VInner = "vInner";
        String Top = "top";
        String Bottom = "bottom";
        String fullTiny = "fullTiny";
    }

    /**
     *  列表播放触发人 (播放触发类型 列表play、用户点击等)
     *      自动播放 （default）、 列表播放（List）、 继续播放（next）、 重播（replay）
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {CustomDetailVPlayScene.Default
            ,CustomDetailVPlayScene.ListClick, CustomDetailVPlayScene.Next, CustomDetailVPlayScene.Replay})
    public @interface CustomDetailVPlayScene {
        // Values for the playScene argument of custom_detail_v_play_start. Per the block comment
        // above, "default" stands for automatic play.
        String Default = "default";
        String ListClick = "listClick";
        String Next = "next";
        String Replay = "replay";

    }

    /**
     * 激励广告事件
     */
    public static void reward_ad(String scene, @AdEvent String event, String adid) {
        // Reward, interstitial, feed and banner ad events all send the same three keys: scene,
        // event and adId. Only the event name tells them apart.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adid)
        );
    }

    /**
     * 插屏广告事件
     */
    public static void interstitial_ad(String scene, @AdEvent String event, String adid) {
        // Same payload shape as reward_ad, sent under the interstitial event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adid)
        );
    }

    /**
     * feed流广告统计事件
     */
    public static void feed_ad(String scene, @AdEvent String event, String adid) {
        // Feed ad report, with the same three keys as reward_ad.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adid)
        );
    }

    /**
     * banner广告统计事件 -- 与feed流广告共用事件名
     */
    public static void banner_ad(String scene, @AdEvent String event, String adid) {
        // The event name and keys are identical to feed_ad's, so only the caller-supplied scene
        // distinguishes a banner report from a feed one.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adid)
        );
    }

    /**
     * 预加载广告统计事件
     */
    public static void preload_ad(String scene, @AdEvent String event, String adid, String adType) {
        // Sent under the interstitial event name. The extra adType key is the only payload
        // difference from interstitial_ad.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adid)
                .append("adType", adType)
        );
    }

    /**
     *  吸顶场景下内容点击
     * @param pid 资源位ID
     * @param cid 频道ID
     * @param type 内容提供方 (cp)
     * @param extra 内容类型
     */
    public static void custom_detail_item_click(Context context, String pid, String cid, int type, int extra) {
        // cpAppId and bdSubChannelId are read from the CpuManager singleton at call time, so they
        // reflect its current settings, not the arguments. The type argument goes out as "cp" and
        // extra as "contentType".
        StatsAgent.onEvent(context, "info_custom_detail_item_click", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", type)
                .append("contentType",extra)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId())
        );
    }

    /**
     *  吸顶场景下内容曝光
     * @param pid 资源位ID
     * @param cid 频道ID
     * @param type 内容提供方 (cp)
     * @param extra 内容类型
     */
    public static void custom_detail_item_exposure(Context context, String pid, String cid, int type, int extra) {
        // Same payload as custom_detail_item_click; only the event name marks this as an exposure.
        StatsAgent.onEvent(context, "info_custom_detail_item_exp", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", type)
                .append("contentType",extra)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId())
        );
    }

    /**
     *  吸顶场景下视频开始播放
     */
    public static void custom_detail_v_play_start(Context context, String pid, String cid, @CustomDetailVPlayScene String playScene) {
        // sv is a fixed literal in all the custom_detail methods, unlike the deprecated methods,
        // where the caller passes sv.
        StatsAgent.onEvent(context, "info_custom_detail_v_play_start", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("playScene", playScene)
        );
    }

    /**
     *  吸顶场景下视频按钮点击
     */
    public static void custom_detail_v_btn(Context context, String pid, String cid, String button) {
        // button is sent as free text, with no annotated set of allowed values.
        StatsAgent.onEvent(context, "info_custom_detail_v_btn", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("button", button)
        );
    }

    /**
     * 广告加载统计
     */
    public static void info_load_ad(String adScene, String adId, String adType, String adEvent) {
        // The payload is built into a local first and then sent. adEvent here is a plain String
        // rather than @AdEvent.
        DataMap data = DataMap
            .get()
            .append("adScene", adScene)
            .append("adId", adId)
            .append("adType", adType)
            .append("adEvent", adEvent)
            .append("adId", adId)
        ;

        // Uses the application context, so callers need no Context of their own.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", data);

    }

    /**
     *  吸顶场景下播放器内部广告曝光
     * @param pid 资源位ID
     * @param cid 频道ID
     * @param adId 广告 ID
     * @param adScene 广告场景
     */
    public static void custom_detail_v_middle_ad_exposure(Context context, String pid, String cid, String adId, int adScene) {
        // adScene is an int here and is appended as a number, unlike the string AdScene constants.
        StatsAgent.onEvent(context, "info_custom_detail_v_middle_ad_exp", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("adScene",adScene)
                .append("adId", adId)
        );
    }

    /**
     * Reports an exposure of a full-screen-mode ad at position adPos. The repeatCount argument is
     * optional.
     */
    public static void full2_ad_exp(String pid, String cid, @Full2AdPos String adPos, String adId, String adType, @Nullable Integer repeatCount) {

        DataMap dataMap = DataMap
                .get()
                .append("adPos", adPos)
                .append("pid", pid)
                .append("cid", cid)
                .append("adType", adType)
                .append("adId", adId);

        // repeatCount is appended only when present, so a null leaves the key out of the payload
        // instead of sending a null value. For example, passing 3 adds "repeatCount"=3, and
        // passing null adds nothing.
        if(repeatCount != null){
            dataMap.append("repeatCount", repeatCount);
        }

        // Unlike the custom_detail methods, this report carries no sv key.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_ad_exp", dataMap);
    }

    /**
     *  吸顶场景下 底部 静态广告的曝光统计
     * @param pid 资源位ID
     * @param cid 频道ID
     * @param adId 广告 ID
     */
    public static void custom_detail_v_bottom_ad_exposure(Context context, String pid, String cid, String adId) {
        // Exposure of the bottom static ad, sent with a fixed sv, pid, cid and adId.
        StatsAgent.onEvent(context, "info_custom_detail_v_bottom_ad_exp", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("adId", adId)
        );
    }

    /**
     *  吸顶场景下 浮层广告的曝光统计
     * @param pid 资源位ID
     * @param cid 频道ID
     * @param adId 广告 ID
     */
    public static void custom_detail_float_ad_exposure(Context context, String pid, String cid, String adId) {
        // Exposure of the floating ad, with the same keys as the bottom-ad method above.
        StatsAgent.onEvent(context, "info_custom_detail_float_ad_exp", DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("adId", adId)
        );
    }

    /**
     * 根据条目类型得到统计用的内容类型
     */
    @ContentType
    public static int getStatsContentType(IBaseNews data) {
        // The order of checks matters. NewsCardItemAd and NewsEntry are classified by type before
        // isAd() is consulted, so an ad card item yields TYPE_AD_SDK_VIEW (3) whatever isAd()
        // would say. data must be non-null: a null fails both instanceof tests and then throws
        // NullPointerException at isAd().
        if (data instanceof NewsCardItemAd) {
            return TYPE_AD_SDK_VIEW;
        } else if (data instanceof NewsEntry) {
            return TYPE_TT_ENTRY;
        } else {
            //是否是广告
            if (data.isAd()) {
                // Among ads, getNativeAdType() of 3 gives TYPE_AD_SDK_NATIVE_AD (6), and any other
                // value gives TYPE_AD (1). For example, an ad bean with native type 3 yields 6,
                // and one with native type 1 yields 1.
                if (data.getNativeAdType() == 3) {
                    return TYPE_AD_SDK_NATIVE_AD;
                }

                return TYPE_AD;
            } else {
                // Any item that is not an ad, and not one of the two classes above, counts as
                // TYPE_CONTENT (2).
                return TYPE_CONTENT;
            }
        }
    }

    /**
     *  信息流请求配置函数统计
     */
    public static void infosRequestConfigSstatistics(Context context, String sv, int reqStatus){
        // Logs before the support check, so the debug line appears even when the event is not
        // sent.
        DebugLogUtil.d(TAG, "信息流信息配置请求统计" + " " + sv +" " + reqStatus);
        // The only method in this class that checks StatsAgent.support() before reporting; every
        // other method calls onEvent directly.
        if (StatsAgent.support()) {
            StatsAgent.onEvent(context, "smart_info_config_request", DataMap.get()
                    .append("sv", sv)
                    .append("reqStatus", reqStatus)
            );
        }
    }


    /**
     *  信息流页面滑动统计
     */
    public static void infosPageScrollStatistics(Context context, String sv, String pid, String cid) {
        // Logs, then sends the vertical-scroll event with the sv and pid keys.
        DebugLogUtil.d(TAG, "信息流页面滑动统计");
        StatsAgent.onEvent(context, "smart_info_scroll_ver", DataMap.get()
                .append("sv", sv)
                .append("pid", pid)
        );
    }

    /**
     * @param type 内容类型 {@link ContentType}
     * @param useScene 使用场景，以后扩展
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context ctx, @Nullable MultiChannel channel, final String sv, final String pid, final String cid, final Integer cp,
                                                    final String cpKey, final String cpSrc, final int type,
                                                    final String adCh, final String viewType, final int useScene){
        // The network code is computed fresh on each call; see networkTypeForStatistic for how raw
        // codes are folded.
        int netType = networkTypeForStatistic(ctx);
        // channel may be null. In that case "location" is sent as null and "mixedList" falls back
        // to "regChannel". cp is a boxed Integer and is appended as given, even when null.
        StatsAgent.onEvent(ctx, "smart_info_click", DataMap.get()
                .append("sv", sv)
                .append("pid",pid)
                .append("cid",cid)
                .append("cp",cp)
                .append("cpKey",cpKey)
                .append("cpSrc",cpSrc)
                .append("contentType",type)
                .append("netType", netType)
                .append("adCh",adCh)
                .append("viewType",viewType)
                .append("useScene", useScene)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId())
                .append("location", channel != null ? channel.getCity() : null)
                .append("mixedList", channel != null && channel.isBaiduMixed() ? "mixedChannel" :"regChannel")
        );
    }

    /**
     * 无广告位参数的版本，adCh 以空串上报
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context ctx, MultiChannel channel, final String sv, final String pid, final String cid, final Integer cp,
                                                    final String cpKey, final String cpSrc, final int type,
                                                    final String viewType, final int useScene) {
        // channel is forwarded unchanged, so the full overload's null handling applies here as
        // well.
        infosCardItemClickStatistics(ctx, channel, sv, pid, cid, cp, cpKey, cpSrc, type, "", viewType, useScene);
    }

    /**
     * Click report that reads pid, cid, name, ad place id, city and the mixed flag from the
     * channel. It takes cp, cpKey, cpSrc, view type and use scene from the bean, and sv is fixed.
     */
    public static void info_click(MultiChannel channel, InfoStreamNewsBean beanWrap, int type) {
        // A null channel or bean returns before anything is sent, so the click is not reported.
        if (channel == null || beanWrap == null) {
            return;
        }
        // Uses the same event name as the deprecated click overloads. This payload adds cName and
        // has no netType or bdSubChannelId keys.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click", DataMap.get()
            .append("sv", "1.32.1-SNAPSHOT")
            .append("pid", channel.getPositionId())
            .append("cid", channel.getId())
            .append("cName", channel.getName())
            .append("cp", beanWrap.getAccessCp())
            .append("cpKey", beanWrap.getCpKey())
            .append("cpSrc", beanWrap.getCpSrc())
            .append("contentType", type)
            .append("adCh", channel.getListADPlaceId())
            .append("viewType", beanWrap.getItemViewType())
            .append("useScene", beanWrap.getUseScene())
            .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
            .append("location", channel.getCity())
            .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" :"regChannel")
        );
    }

    /**
     * @param channel
     * @param beanWrap
     * @param contentType     类型  1: 广告，2 ：内容
     * @param isVisibleToUser true:可见，false:不可见
     */
    public static void info_exp(MultiChannel channel, InfoStreamNewsBean beanWrap, int contentType, boolean isVisibleToUser) {
        // Same guard as info_click: a null channel or bean means no exposure event is sent.
        if (channel == null || beanWrap == null) {
            return;
        }
        int visible = isVisibleToUser ? 1 : 0;  //0：false 不可见 , 1 true 可见
        // Shares the event name with infosCardItemExposureStatistics. This payload adds cName and
        // has no bdSubChannelId key.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_exposure", DataMap.get()
            .append("sv", "1.32.1-SNAPSHOT")
            .append("pid", channel.getPositionId())
            .append("cid", channel.getId())
            .append("cName", channel.getName())
            .append("cp", beanWrap.getAccessCp())
            .append("cpKey", beanWrap.getCpKey())
            .append("cpSrc", beanWrap.getCpSrc())
            .append("contentType", contentType)
            .append("adCh", channel.getListADPlaceId())
            .append("viewType", beanWrap.getItemViewType())
            .append("isVisibleToUser", visible)
            .append("useScene", beanWrap.getUseScene())
            .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
            .append("location", channel.getCity())
            .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" :"regChannel")
        );
    }

    /**
     *  信息内容曝光结构化统计信息
     * @param channel
     * @param type 内容类型 {@link ContentType}
     * @param isVisibleToUser true:可见，false:不可见
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context ctx, @Nullable MultiChannel channel, final String sv, final String pid, final String cid, final Integer cp,
                                                       final String cpKey, final String cpSrc, final int type, final String adCh, final String viewType, final boolean isVisibleToUser, final int useScene) {
        int visible = isVisibleToUser ? 1 : 0;  //0：false 不可见 , 1 true 可见
        // With a null channel, "location" is sent as null and "mixedList" as "regChannel". sv, pid
        // and cid come from the arguments rather than the channel.
        StatsAgent.onEvent(ctx, "smart_info_exposure",
                DataMap.get()
                        .append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType",type)
                        .append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("isVisibleToUser", visible)
                        .append("useScene", useScene)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId())
                        .append("location", channel == null ? null : channel.getCity())
                        .append("mixedList", channel != null && channel.isBaiduMixed() ? "mixedChannel" :"regChannel")
        );
    }

    /**
     * Landing-page click in full-screen mode, with only pid and cid.
     */
    public static void full2_land_click(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_land_click", DataMap
                .get()
                .append("pid", pid)
                .append("cid", cid));
    }

    /**
     * beanWrap must be non-null, because getCpKey() is called on it without a check. isFav is sent
     * as favStatus 1 or 0.
     */
    public static void favorite(InfoStreamNewsBean beanWrap, @FavScene String scene, boolean isFav) {

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_favorite", DataMap.get()
            .append("scene", scene)
            .append("cpKey", beanWrap.getCpKey())
            .append("favStatus", isFav ? 1 : 0)
        );

    }

    /**
     * Opening the hot list from the given scene.
     */
    public static void start_hot_list(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_hot_list", DataMap.get()
            .append("scene", scene)
        );
    }

    /**
     * Opening favorites, using the same StartFavScene values as start_hot_list.
     */
    public static void start_favorite(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_favorite", DataMap.get()
            .append("scene", scene)
        );
    }

    /**
     * Opening history, again keyed only by scene.
     */
    public static void start_history(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_history", DataMap.get()
            .append("scene", scene)
        );
    }

    /**
     * Reports the outcome of one feed request. Several keys pack two counts into one "a,b" string.
     */
    public static void smart_info_request(ChannelBean channel, long startTime, String reqStatus,
                                          int normalCount, int retCountExtra, int base,
                                          int videoToImg, int mixedImgTxtCount, int mixedVideoCount,
                                          int mixedExtra) {
        // channel must be non-null, since its getters are called unguarded. Example: normalCount
        // 10, retCountExtra 2, base 3, videoToImg 4, mixedImgTxtCount 5, mixedVideoCount 6 and
        // mixedExtra 1 give retCount "10,2", insertApi "3,13", mixedImgTxtToVideo "4,6",
        // mixedImgTxt "5,4" and mixedVideo "1,6". startTime goes through CommonUtils.format0 with
        // 2 as its second argument.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request", DataMap.get()
            .append("sv", "1.32.1-SNAPSHOT")
            .append("pid", channel.getPositionId())
            .append("cid", channel.getId())
            .append("cp", channel.getAccessCp())
            .append("cpKey", channel.getCpKey())
            .append("startTime", CommonUtils.format0(startTime, 2)) //两位小数
            .append("reqStatus", reqStatus)
            .append("retCount", normalCount + "," + retCountExtra)
            .append("insertApi", base + "," + (normalCount + base))
            .append("mixedImgTxtToVideo", videoToImg + "," + mixedVideoCount)
            .append("mixedImgTxt", mixedImgTxtCount + "," + videoToImg)
            .append("mixedVideo", mixedExtra + "," + mixedVideoCount)
            .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Sends the channel id together with the sensitive word that was matched.
     */
    public static void sensitive_words(String cid, String word) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_sensitive_words", DataMap.get()
            .append("cid", cid)
            .append("word", word)
        );
    }

    /**
     * Exposure of the list full-screen button; fullStyle is sent as an int.
     */
    public static void list_full_btn_exp(int fullStyle,String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp", DataMap.get()
            .append("fullStyle", fullStyle)
            .append("pid", pid)
            .append("cid", cid)
        );
    }

    /**
     * Click counterpart of list_full_btn_exp, with the same three keys.
     */
    public static void list_full_btn_click(int fullStyle, String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click", DataMap.get()
            .append("fullStyle", fullStyle)
            .append("pid", pid)
            .append("cid", cid)
        );
    }

    /**
     * Click on the detail page's full-screen button, keyed by pid and cid.
     */
    public static void detail_full_btn_click(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click", DataMap.get()
            .append("pid", pid)
            .append("cid", cid)
        );
    }

    /**
     * Exposure counterpart of detail_full_btn_click.
     */
    public static void detail_full_btn_exp(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp", DataMap.get()
            .append("pid", pid)
            .append("cid", cid)
        );
    }

    /**
     * 网络类型 -1、0、1 原样上报，其余归为移动网络
     */
    private static int networkTypeForStatistic(Context ctx) {
        // The raw code comes from NetWorkUtils.getNetworkType and is folded on the next line.
        int netType = NetWorkUtils.getNetworkType(ctx);
        // Example: a raw 1 stays 1, and a raw 5 becomes TYPE_MOBILE_DATA (2). A raw 2 also ends as
        // 2, so no code above 1 can be told apart after mapping.
        netType =
                (netType == -1 ||
                        netType == 0 ||
                        netType == 1) ? netType : TYPE_MOBILE_DATA;
        return netType;
    }

    /**
     * status takes the TYPE_APP_* codes: 1 download start, 2 download success, 3 install success,
     * 4 app open.
     */
    public static void downloadAppStatistis(Context context, String sv, String pid, String cid, int cp, String cpKey, int status /* 参考 TYPE_APP_* 定义 */, String pkgName) {

        // The event name is spelled with a double underscore, so anything that filters reports by
        // name must match this exact string.
        StatsAgent.onEvent(context, "smart_info__app_download"
                , DataMap.get()
                .append("sv", sv)
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("status", status)
                .append("pkgName", pkgName)
        );

    }
}
