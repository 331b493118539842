/*
 * Builds analytics events for the info stream and hands them to StatsAgent.onEvent, each under a
 * fixed event name. Every method starts a new key-value payload with DataMap.get(), chains append
 * calls and sends it in one step. The class keeps no state of its own. Older methods take a
 * Context from the caller, while most newer ones take it from SmartInfoStream.getAppCtx(). Several
 * payloads also read ids from the CpuManager singleton. The int constants are codes that callers
 * pass through, and the nested @StringDef annotations limit String arguments to listed values at
 * lint time only.
 */
package com.smart.jijia.android.tiantianVideo.stats;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.android.tiantianVideo.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 信息流统计埋点策略
 */
public class InfoStreamStatisticsPolicy {

    // 数据统计参数 请求结果类型
    public static final int REQUEST_SUCCESS = 1;     //请求成功
    /**
     * The reqStatus codes for infosRequestConfigSstatistics, which appends the int unchanged.
     * smart_info_request takes reqStatus as a String, so these ints do not apply there.
     */
    public static final int REQUEST_FAIL = 2;        //请求失败

    // 数据统计参数 onRefreshListener类型
    public static final int VALUE_REFRESH_SWITCH_CHANNEL = 6;        //切换频道

    /**
     * @desc 模块名
     */
    public static final String TAG = "InfoStreamStatisticsPolicy";

    //数据埋点栏位类型值 切换频道参数
    public static final int SWICTH_CHANNEL_SLIDE = 1;
    public static final int SWICTH_CHANNEL_CLICK = 2;
    public static final int SWICTH_CHANNEL_DEFAULT_ENTER = 3;

    //contentType_数据埋点栏位类型值
    public static final int TYPE_AD = 1;
    /**
     * The contentType codes. getStatsContentType returns 1, 2, 3, 5 or 6 from this set, and the
     * nested ContentType annotation repeats the same numbers.
     */
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_AD_SDK_VIEW = 3;
    public static final int TYPE_KS_ENTRY = 4;
    public static final int TYPE_TT_ENTRY = 5;
    public static final int TYPE_AD_SDK_NATIVE_AD = 6;

    /**
     * 用于标识 app下载相关统计的状态{@link #downloadAppStatistis}
     */
    public static final int TYPE_APP_DOWNLOAD_START = 1;// 开始下载
    /**
     * The status values for downloadAppStatistis, appended as given under the key "status".
     */
    public static final int TYPE_APP_DOWNLOAD_SUCCESS = 2;// 下载成功
    public static final int TYPE_APP_INSTALL_SUCCESS = 3;// 安装成功
    public static final int TYPE_APP_OPEN = 4;  //app打开

    //信息流自刷新 value_refresh_类型
    public static final int VALUE_REFRESH_AUTO = 1; //自动刷新
    public static final int VALUE_REFRESH_CLICK_TOP = 2;
    public static final int VALUE_REFRESH_CLICK_TIP = 3;
    public static final int VALUE_REFRESH_TOP = 4;
    public static final int VALUE_REFRESH_BOTTOM = 5;
    /**
     * The refresh codes skip 6 because that value is VALUE_REFRESH_SWITCH_CHANNEL, which is
     * declared with the request-result codes above. A new refresh code has to avoid 1 through 7.
     */
    public static final int VALUE_REFRESH_CLICK_BACK = 7;

    /**
     * 默认值
     */
    public static final int NONE = -1;
    // 统计上报的移动数据网络类型
    public static final int TYPE_MOBILE_DATA = 2;

    /**
     * 信息流卡片点击埋点上报，viewType 为空
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context c, MultiChannel multiChannel, final String sv, final String pid,
                                                    final String cid, final Integer cp, final String cpKey, final String cpSrc, final int contentType,
                                                    String viewType, int useScenInt) {
        // Passes an empty adCh and hands every other argument to the full overload unchanged, so
        // both overloads report under the same event name.
        infosCardItemClickStatistics(c, multiChannel, sv, pid, cid, cp, cpKey, cpSrc, contentType, "", viewType, useScenInt);
    }

    /**
     * 信息流卡片点击埋点上报
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context c, @Nullable final MultiChannel multiChannel, final String sv, final String pid,
                                                    final String cid, final Integer cp, final String cpKey, final String cpSrc, final int contentType,
                                                    String adCh, final String viewType, int useScenInt) {
        // The raw network type is collapsed before sending. Only this click event carries netType;
        // the deprecated exposure method below does not.
        final int netType = networkTypeForStatistic(c);
        // multiChannel may be null. In that case location is null and mixedList falls back to
        // "regChannel", the same value a non-mixed channel gives, so the payload cannot tell a
        // missing channel from a regular one.
        StatsAgent.onEvent(c, "smart_info_click",
                DataMap.get().append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType", contentType)
                        .append("netType", netType)
                        .append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("useScene", useScenInt)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())//百度cpu统一appId
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())//百度cpu 二级渠道id
                        .append("location", multiChannel != null ? multiChannel.getCity() : null)//百度cpu 地理位置参数
                        .append("mixedList", (multiChannel != null && multiChannel.isBaiduMixed()) ? "mixedChannel" : "regChannel")//百度cpu混合列表控制参数
        );
    }


    /**
     * @desc 信息流卡片曝光埋点上报
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context c, @Nullable final MultiChannel multiChannel, final String sv, final String pid,
                                                       final String cid, final Integer cp, final String cpKey,
                                                       final String cpSrc, final int contentType, final String adCh, final String viewType,
                                                       final boolean isVisibleToUser, int useScenInt) {
        // Same keys as the click overload except netType, plus isVisibleToUser, which is sent as 1
        // or 0 so the value stays numeric.
        StatsAgent.onEvent(c, "smart_info_exposure",
                DataMap.get().append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType", contentType)
                        .append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", useScenInt)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
                        .append("location", multiChannel != null ? multiChannel.getCity() : null)//百度cpu 地理位置参数
                        .append("mixedList", (multiChannel != null && multiChannel.isBaiduMixed()) ? "mixedChannel" : "regChannel")//百度cpu混合列表控制参数
        );
    }

    /**
     * @desc 信息流页面滑动统计
     */
    public static void infosPageScrollStatistics(Context c, final String sv, final String pid,
                                                 final String cid) {
        DebugLogUtil.d(TAG, "信息流页面滑动统计");
        // Sends only sv and pid, and does not check StatsAgent.support() first.
        StatsAgent.onEvent(c, "smart_info_scroll_ver",
                DataMap.get().append("sv", sv)
                        .append("pid", pid));
    }

    /**
     * @desc 信息流配置请求结果统计
     */
    public static void infosRequestConfigSstatistics(Context context, final String sv,
                                                     final int reqStatus) {
        DebugLogUtil.d(TAG, "信息流信息配置请求统计 " + sv + " " + reqStatus);
        // The only method in this class that checks StatsAgent.support() before sending. When it
        // returns false, the debug log above still runs but no event is sent.
        if (StatsAgent.support()) {
            StatsAgent.onEvent(context, "smart_info_config_request",
                    DataMap.get().append("sv", sv)
                            .append("reqStatus", reqStatus)
            );
        }
    }

    /**
     * Maps NetWorkUtils.getNetworkType results to the values reported as netType. -1, 0 and 1 pass
     * through unchanged, and any other value becomes TYPE_MOBILE_DATA; for example, a raw 4 is
     * reported as 2, and a raw 2 also comes out as 2.
     */
    private static int networkTypeForStatistic(Context context) {
        int netType = NetWorkUtils.getNetworkType(context);
        if (netType == -1 || netType == 0 || netType == 1) {
            return netType;
        }
        // 其余网络类型均按移动数据上报
        return TYPE_MOBILE_DATA;
    }

    /**
     * 根据新闻条目类型获取统计用的 contentType
     */
    public static int getStatsContentType(IBaseNews news) {
        // Checks run from most specific to least: both instanceof tests come before isAd(), so a
        // NewsCardItemAd reports 3 even if its isAd() would return true. A null news fails both
        // instanceof tests and then throws NullPointerException at isAd().
        if (news instanceof NewsCardItemAd) {
            return TYPE_AD_SDK_VIEW;
        }
        if (news instanceof NewsEntry) {
            return TYPE_TT_ENTRY;
        }
        // Among plain ads, only native ad type 3 maps to TYPE_AD_SDK_NATIVE_AD (6), and any other
        // native type, e.g. 1, gives TYPE_AD (1). This method never returns TYPE_KS_ENTRY (4).
        if (news.isAd()) {
            if (news.getNativeAdType() == 3) {
                return TYPE_AD_SDK_NATIVE_AD;
            }
            return TYPE_AD;
        }
        return TYPE_CONTENT;
    }

    /**
     * 信息流点击上报
     */
    public static void info_click(MultiChannel channel, InfoStreamNewsBean infoStreamNewsBean, int contentType) {
        // If either argument is null, no event is sent at all. The deprecated overloads, by
        // contrast, still send and fill in null or default fields.
        if (channel == null || infoStreamNewsBean == null) {
            return;
        }
        // Takes every field from the channel and the bean instead of loose arguments. It adds
        // cName and leaves out netType and bdSubChannelId, so events from this method and the
        // deprecated overload carry different keys under the same event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cName", channel.getName())
                        .append("cp", infoStreamNewsBean.getAccessCp())
                        .append("cpKey", infoStreamNewsBean.getCpKey())
                        .append("cpSrc", infoStreamNewsBean.getCpSrc())
                        .append("contentType", contentType)
                        .append("adCh", channel.getListADPlaceId())
                        .append("viewType", infoStreamNewsBean.getItemViewType())
                        .append("useScene", infoStreamNewsBean.getUseScene())//使用场景
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())//百度cpu统一appId
                        .append("location", channel.getCity())//百度cpu 地理位置参数
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")//百度cpu混合列表控制参数
        );
    }

    /**
     * 信息流曝光上报
     *
     * @param channel
     * @param infoStreamNewsBean
     * @param contentType
     * @param isVisibleToUser
     */
    public static void info_exp(MultiChannel channel, InfoStreamNewsBean infoStreamNewsBean, int contentType, boolean isVisibleToUser) {
        // Same null guard as info_click: a missing channel or bean means no exposure event.
        if (channel == null || infoStreamNewsBean == null) {
            return;
        }

        // Exposure counterpart of info_click, with identical keys plus isVisibleToUser sent as 1
        // or 0.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_exposure",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cName", channel.getName())
                        .append("cp", infoStreamNewsBean.getAccessCp())
                        .append("cpKey", infoStreamNewsBean.getCpKey())
                        .append("cpSrc", infoStreamNewsBean.getCpSrc())
                        .append("contentType", contentType)
                        .append("adCh", channel.getListADPlaceId())
                        .append("viewType", infoStreamNewsBean.getItemViewType())
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", infoStreamNewsBean.getUseScene())//使用场景
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())//百度cpu统一appId
                        .append("location", channel.getCity())//百度cpu 地理位置参数
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")//百度cpu混合列表控制参数
        );
    }

    /**
     * 信息流请求 标准
     *
     * @param channelBean
     * @param startTime
     * @param reqStatus
     * @param imgTxtCount
     * @param videoCount
     * @param insertCount
     * @param mixedImgTxtCount
     * @param mixedImgTxtSource
     * @param mixedVideoCount
     * @param mixedVideoSource
     */
    public static void smart_info_request(ChannelBean channelBean, long startTime, String reqStatus, int imgTxtCount, int videoCount, int insertCount, int mixedImgTxtCount, int mixedImgTxtSource, int mixedVideoCount, int mixedVideoSource) {
        // channelBean is dereferenced with no null check, so callers must pass one. Count pairs
        // are joined into "a,b" strings: imgTxtCount 8, videoCount 3 and insertCount 2 give
        // retCount "8,3" and insertApi "2,10", where the second number is imgTxtCount plus
        // insertCount. startTime goes through CommonUtils.format0 with 2 before it is appended.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", channelBean.getPositionId())
                        .append("cid", channelBean.getId())
                        .append("cp", channelBean.getAccessCp())
                        .append("cpKey", channelBean.getCpKey())
                        .append("startTime", CommonUtils.format0(startTime, 2))
                        .append("reqStatus", reqStatus)
                        .append("retCount", imgTxtCount + "," + videoCount)
                        .append("insertApi", insertCount + "," + (imgTxtCount + insertCount))
                        .append("mixedImgTxtToVideo", mixedImgTxtCount + "," + mixedVideoCount)
                        .append("mixedImgTxt", mixedImgTxtSource + "," + mixedImgTxtCount)
                        .append("mixedVideo", mixedVideoSource + "," + mixedVideoCount)
                        .append("mixedList", channelBean.getBaiduMixed() ? "mixedChannel" : "regChannel")//百度cpu混合列表控制参数
        );
    }

    /**
     * 信息流 feed ad打点
     *
     * @param scene
     * @param event
     * @param adId
     */
    public static void feed_ad(@AdScene String scene, @AdEvent String event, String adId) {
        // scene and event are limited to the AdScene and AdEvent strings only by lint, since those
        // annotations have SOURCE retention. At run time any String, including null, is appended.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad",
                DataMap.get().append("scene", scene)
                        .append("event", event)
                        .append("adId", adId)
        );
    }


    /**
     * SOURCE retention means the annotation exists only for compile-time checks. Its member
     * strings are the exact values that end up in the payload.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdScene.fullscreenBottom, AdScene.fullscreenTop, AdScene.BarrageAd, AdScene.FullscreenCornerAd})
    public @interface AdScene {
        String fullscreenBottom = "fullscreenBottom";
        String fullscreenTop = "fullscreenTop";
        String BarrageAd = "barrageAd"; //弹幕广告
        String FullscreenCornerAd = "fullscreenCornerAd"; //角标广告
    }

    /**
     * The adType values used by preload_ad and full2_ad_exp. info_load_ad takes adType as a plain
     * String without this check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdType.Feed, AdType.Banner})
    public @interface AdType {
        String Feed = "feed";
        String Banner = "banner";
    }

    /**
     * The StringDef list includes the deprecated loadSuccessExp, so lint still accepts it as an
     * event argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AdEvent.preload, AdEvent.load, AdEvent.loadSuccessExp, AdEvent.loadSuccess, AdEvent.loadFailure, AdEvent.click, AdEvent.exposure, AdEvent.removeByUser})
    public @interface AdEvent {
        /**
         * 预加载
         */
        String preload = "preload";

        /**
         * 加载
         */
        String load = "load";

        /**
         * 可用缓存存在 未等待 立即展示
         */
        @Deprecated
        String loadSuccessExp = "loadSuccessExp";

        /**
         * 广告请求成功
         */
        String loadSuccess = "loadSuccess";

        /**
         * 广告请求失败
         */
        String loadFailure = "loadFailure";

        String click = "click";

        String exposure = "exposure";

        //手动关闭广告
        String removeByUser = "removeByUser";
    }


    /**
     * 开始收藏
     */
    public static void start_favorite(@StartFavScene String scene) {
        // start_favorite, start_history and start_hot_list each send a single scene key and differ
        // only in their event names.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_favorite"
                , DataMap.get().append("scene", scene)
        );
    }

    /**
     * 开始历史
     */
    public static void start_history(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_history"
                , DataMap.get().append("scene", scene)
        );
    }

    /**
     * 开始热榜
     */
    public static void start_hot_list(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_hot_list"
                , DataMap.get().append("scene", scene)
        );
    }

    /**
     * FavScene below also defines detailPage with the identical string, so both annotations accept
     * and send the same value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({StartFavScene.homePage, StartFavScene.detailPage})
    public @interface StartFavScene {
        String homePage = "homePage";
        String detailPage = "detailPage";
    }

    /**
     * 收藏或者取消
     *
     * @param scene
     * @param favStatus 收藏或者取消
     */
    public static void favorite(InfoStreamNewsBean newsBean, @FavScene String scene, boolean favStatus) {
        // newsBean is dereferenced for getCpKey with no null check. favStatus is sent as 1 for
        // true and 0 for false.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_favorite",
                DataMap.get().append("scene", scene)
                        .append("cpKey", newsBean.getCpKey())
                        .append("favStatus", favStatus ? 1 : 0)
        );
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FavScene.detailPage, FavScene.favList})
    public @interface FavScene {
        String detailPage = "detailPage";
        String favList = "favList";
    }

    /**
     * No parameter in this class is annotated with ViewType; the viewType arguments above are
     * plain Strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ViewType.ViewTypeBdHot, ViewType.ViewTypeBdTopic})
    public @interface ViewType {
        String ViewTypeBdHot = "bdhot";
        String ViewTypeBdTopic = "bdtopic";
    }

    /**
     * No IntDef is attached, so this annotation gives no lint check. Its values must stay equal to
     * the top-level TYPE_ constants, because getStatsContentType returns those.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        int TYPE_AD = 1;
        int TYPE_CONTENT = 2;
        int TYPE_AD_SDK_VIEW = 3;
        int TYPE_KS_ENTRY = 4;
        int TYPE_TT_ENTRY = 5;
        int TYPE_AD_SDK_NATIVE_AD = 6;
    }


    /**
     * interstitial ad打点
     *
     * @param scene
     * @param event
     * @param adId
     */
    public static void interstitial_ad(@AdScene String scene, @AdEvent String event, String adId) {
        // Same three keys as feed_ad, sent under its own event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad",
                DataMap.get().append("scene", scene)
                        .append("event", event)
                        .append("adId", adId)
        );
    }

    /**
     * banner ad打点
     */
    public static void banner_ad(@AdScene String scene, @AdEvent String event, String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad",
                DataMap.get().append("scene", scene)
                        .append("event", event)
                        .append("adId", adId)
        );
    }

    /**
     * 预加载 ad打点
     *
     * @param scene
     * @param event
     * @param adId
     * @param adType
     */
    public static void preload_ad(@AdScene String scene, @AdEvent String event, String adId, @AdType String adType) {
        // Sent under the interstitial event name. The extra adType key is what sets these payloads
        // apart from interstitial_ad's.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad",
                DataMap.get().append("scene", scene)
                        .append("event", event)
                        .append("adId", adId)
                        .append("adType", adType)
        );
    }

    /**
     * @param scene
     * @param event
     * @param adId
     */
    public static void reward_ad(@AdScene String scene, @AdEvent String event, String adId) {
        // Reward ads get their own event name, with the same scene, event and adId keys.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad",
                DataMap.get().append("scene", scene)
                        .append("event", event)
                        .append("adId", adId)
        );
    }

    /**
     * ad载入打点
     *
     * @param adScene
     * @param adId
     * @param adType
     * @param adEvent
     */
    public static void info_load_ad(String adScene, String adId, String adType, String adEvent) {
        // Unlike the other ad methods, the keys here are named adScene, adType and adEvent, and no
        // parameter is annotated, so lint does not restrict the values.
        DataMap map = DataMap.get().append("adScene", adScene)
                .append("adId", adId)
                .append("adType", adType)
                .append("adEvent", adEvent)
                .append("adId", adId)
                ;
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", map);
    }

    /**
     * 信息流app下载相关统计
     *
     * @param status {@link #TYPE_APP_DOWNLOAD_START} 等
     */
    public static void downloadAppStatistis(Context context, String sv,
                                            String pid,
                                            String cid, int cp,
                                            String cpKey,
                                            int status, String pkgName) {
        // cp is a primitive int here, so it cannot be null, unlike the Integer cp taken by the
        // deprecated card methods.
        StatsAgent.onEvent(context, "smart_info__app_download",
                DataMap.get().append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("status", status)
                        .append("pkgName", pkgName));
    }

    /**
     * 【信息流之detail】 竖版自定义显示全屏按钮点击
     *
     * @param pid
     * @param cid
     */
    public static void detail_full_btn_click(String pid, String cid) {
        // The detail full-screen button click and exposure methods send pid and cid only, with no
        // sv key.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click",
                DataMap.get()
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    /**
     * 【信息流之detail】 竖版自定义显示出现全屏按钮
     *
     * @param pid
     * @param cid
     */
    public static void detail_full_btn_exp(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp",
                DataMap.get()
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    /**
     * 【信息流之all】 列表全屏按钮点击
     *
     * @param fullStyle 全屏按钮样式
     * @param pid
     * @param cid
     */
    public static void list_full_btn_click(int fullStyle, String pid, String cid) {
        // fullStyle is appended as given; no range is checked.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click",
                DataMap.get()
                        .append("fullStyle", fullStyle)
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    /**
     * 【信息流之all】 列表全屏按钮曝光
     *
     * @param fullStyle
     * @param pid
     * @param cid
     */
    public static void list_full_btn_exp(int fullStyle, String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp",
                DataMap.get()
                        .append("fullStyle", fullStyle)
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    /*******************************横版专属***************************/

    /**
     * 【信息流之全屏横版落地页点击】
     *
     * @param pid
     * @param cid
     */
    public static void full2_land_click(String pid, String cid) {
        // Landscape landing-page click, carrying only pid and cid.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_land_click",
                DataMap.get()
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }


    /**
     * Ad positions for full2_ad_exp, sent under the key adPos.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Full2AdPos.Top, Full2AdPos.Bottom, Full2AdPos.VInner, Full2AdPos.fullTiny})
    public @interface Full2AdPos {
        String Top = "top";
        String Bottom = "bottom";
        String VInner = "vInner";
        String fullTiny = "fullTiny";
    }

    /**
     * 【信息流之全屏横版落地页相关广告曝光】
     *
     * @param pid
     * @param cid
     * @param adPos
     * @param adId
     * @param adType
     */
    public static void full2_ad_exp(String pid, String cid, @Full2AdPos String adPos, String adId,
                                    @AdType String adType, @Nullable Integer repeatCount) {

        // Built into a local because one key is optional; the other five keys are always present.
        DataMap map = DataMap.get()
                .append("adPos", adPos)
                .append("pid", pid)
                .append("cid", cid)
                .append("adType", adType)
                .append("adId", adId);
        // repeatCount is added only when non-null, so otherwise the key is absent rather than
        // null. The return value of append is dropped here, so this step relies on append adding
        // to map itself.
        if (repeatCount != null) {
            map.append("repeatCount", repeatCount);
        }
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_ad_exp",
                map
        );
    }


    /*******************************横版专属结束***************************/

    /******************************
     * 【竖版自定义项目】相关统计： 【数据开始】 *
     ***************************/

    /**
     * 【信息流之详情】 竖版自定义按钮点击
     *
     * @param cid
     * @param tabName
     */
    public static void custom_detail_v_btn(Context context, String pid, String cid, String tabName) {
        // tabName is sent under the key "button".
        StatsAgent.onEvent(context, "info_custom_detail_v_btn",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("button", tabName)
        );
    }


    /**
     * The play causes accepted by custom_detail_v_play_start, which sends them under the key
     * playScene.
     */
    @Retention(RetentionPolicy.SOURCE)
    // 视频播放操作
    @StringDef({CustomDetailVPlayScene.Default, CustomDetailVPlayScene.Replay, CustomDetailVPlayScene.Next, CustomDetailVPlayScene.ListClick})
    public @interface CustomDetailVPlayScene {
        String Default = "default";
        // 重播
        String Replay = "replay";
        // 下一集
        String Next = "next";
        // 列表播放
        String ListClick = "listClick";
    }

    /**
     * 【信息流之详情】 竖版自定义视频播放
     *
     * @param cid
     * @param scene
     */
    public static void custom_detail_v_play_start(Context mContext, String pid, String cid,
                                                  @CustomDetailVPlayScene String scene) {
        // scene is appended as playScene. The @CustomDetailVPlayScene check on it happens only at
        // lint time.
        StatsAgent.onEvent(mContext, "info_custom_detail_v_play_start",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("playScene", scene)
        );
    }

    /**
     * 【信息流之详情】 竖版详情底部广告曝光
     *
     * @param cid
     * @param adId
     */
    public static void custom_detail_v_bottom_ad_exposure(Context mContext, String pid, String cid, String adId) {
        // Bottom and float ad exposures in the detail screen send the same sv, pid, cid and adId
        // keys and differ only in event name.
        StatsAgent.onEvent(mContext, "info_custom_detail_v_bottom_ad_exp",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("adId", adId)
        );
    }

    /**
     * 【信息流之详情】 竖版详情浮层广告曝光
     *
     * @param cid
     * @param adId
     */
    public static void custom_detail_float_ad_exposure(Context mContext, String pid, String cid, String adId) {
        StatsAgent.onEvent(mContext, "info_custom_detail_float_ad_exp",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("adId", adId)
        );
    }

    /**
     * 【信息流之详情】 竖版详情播放中的广告曝光
     *
     * @param cid
     * @param adId
     * @param adScene
     */
    public static void custom_detail_v_middle_ad_exposure(Context mContext,
                                                          String pid, String cid, String adId, int adScene) {
        // adScene here is an int, not one of the AdScene strings used by the ad methods above.
        StatsAgent.onEvent(mContext, "info_custom_detail_v_middle_ad_exp",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("adScene", adScene)
                        .append("adId", adId)
        );
    }

    /**
     * 输入敏感词
     */
    public static void sensitive_words(String cid, String words) {
        // words is sent under the singular key "word", together with cid.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "info_sensitive_words",
                DataMap.get().append("cid", cid)
                        .append("word", words)
        );
    }

    /******************************
     * 【竖版自定义项目】相关统计： 【数据结束】 *
     ****************************/

    /**
     * 【信息流之CustomDetailVideoActivity】 竖版自定义列表item曝光
     *
     * @param pid
     * @param cid
     */
    public static void custom_detail_item_exposure(Context c, final String pid, final String cid, final int cp, final int contentType) {
        // Sends cp and contentType as ints along with the CpuManager app id and sub-channel id,
        // both read from the singleton on every call.
        StatsAgent.onEvent(c, "info_custom_detail_item_exp",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
        );
    }


    /**
     * 【信息流之CustomDetailVideoActivity】 竖版自定义列表item点击，
     *
     * @param pid
     * @param cid
     */
    public static void custom_detail_item_click(Context c, String pid, final String cid, final int cp, final int contentType) {
        // Sends exactly the same keys as custom_detail_item_exposure under the click event name,
        // so the two differ only by event.
        StatsAgent.onEvent(c, "info_custom_detail_item_click",
                DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
        );
    }
}
