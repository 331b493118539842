/*
 * Reports information-stream analytics events. Each public static method packs its arguments, and
 * sometimes channel, item or CpuManager values, into a DataMap built by chained append calls. It
 * then passes that DataMap to StatsAgent.onEvent under a fixed event name. Methods that take a
 * Context send with it; the rest use SmartInfoStream.getAppCtx(), so they can be called from code
 * that holds no Context. No state is kept between calls, and only infosRequestConfigSstatistics
 * asks StatsAgent.support() before sending. The int constants and the source-retained annotation
 * interfaces list the codes and strings callers are expected to pass for content types, scenes, ad
 * events and positions.
 */
package com.quatalio.android.tiantianVideo.stats;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.baiducpu.CpuManager;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.IBaseNews;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItemAd;
import com.quatalio.android.tiantianVideo.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 信息流统计Policy
 */
public class InfoStreamStatisticsPolicy {
    public static final String TAG = "InfoStreamStatisticsPolicy";

    public static final int SWICTH_CHANNEL_SLIDE = 1;//滑动切换
    public static final int SWICTH_CHANNEL_CLICK = 2;//点击切换
    public static final int SWICTH_CHANNEL_DEFAULT_ENTER = 3;//默认进入

    public static final int REQUEST_SUCCESS = 1;//请求成功
    public static final int REQUEST_FAIL = 2;//请求失败

    public static final int NONE = -1;

    /**
     * 信息流刷新类型：自动刷新
     */
    public static final int VALUE_REFRESH_AUTO = 1;

    /**
     * 信息流刷新类型：点击刷新bar刷新
     */
    public static final int VALUE_REFRESH_CLICK_TOP = 2;

    /**
     * 信息流刷新类型：点击刷新顶部新闻更新条刷新
     */
    public static final int VALUE_REFRESH_CLICK_TIP = 3;

    /**
     * 信息流刷新类型：刷新所有内容刷新
     */
    public static final int VALUE_REFRESH_TOP = 4;

    /**
     * 信息流刷新类型：底部刷新
     */
    public static final int VALUE_REFRESH_BOTTOM = 5;

    /**
     * 信息流刷新类型：切换频道刷新
     */
    public static final int VALUE_REFRESH_SWITCH_CHANNEL = 6;


    /**
     * 信息流刷新类型：点击返回刷新
     */
    public static final int VALUE_REFRESH_CLICK_BACK = 7;

    /**
     * 不是广告
     */
    public static final int TYPE_CONTENT = 2;

    /**
     * 是广告
     */
    public static final int TYPE_AD = 1;


    /**
     * 信息流--广告调用SDK展现接口的次数
     */
    public static final int TYPE_AD_SDK_VIEW = 3;

    /**
     * 广告类型--百青藤原生广告
     */
    public static final int TYPE_AD_SDK_NATIVE_AD = 6;

    /**
     * 快手入口广告标注为4
     */
    public static final int TYPE_KS_ENTRY = 4;

    /**
     * 头条固定入口广告标注为5
     */
    public static final int TYPE_TT_ENTRY = 5;

    /**
     * 移动网络
     */
    public static final int TYPE_MOBILE_DATA = 2;

    public static final int TYPE_APP_OPEN = 4;//应用打开
    public static final int TYPE_APP_INSTALL_SUCCESS = 3;//应用安装成功
    public static final int TYPE_APP_DOWNLOAD_SUCCESS = 2;//应用下载成功
    public static final int TYPE_APP_DOWNLOAD_START = 1;//应用开始下载

    /**
     * 卡片点击统计，adCh 为空
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context, MultiChannel mChannel, String sv, String pid, String cid,Integer cp,String cpKey,String cpSrc,
                                          int contentType,String viewType,int useScene){
        // Passes an empty string for adChannel, so the adCh value handed to the payload is ""
        // instead of a caller-chosen ad channel.
        infosCardItemClickStatistics(context, mChannel, sv, pid, cid, cp, cpKey, cpSrc, contentType, "", viewType, useScene);
    }

    /**
     * 卡片点击统计
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context, @Nullable  MultiChannel mChannel, String sv, String pid, String cid,Integer cp,String cpKey,String cpSrc,
                                          int contentType,String adChannel,String viewType,int useScene){
        // Only this click report carries netType; the exposure report and the info_* methods do
        // not compute a network type at all.
        int netType = networkTypeForStatistic(context);

        // When mChannel is null the location value is null and mixedList falls back to
        // "regChannel", the same label a non-mixed channel gets; cpAppId and bdSubChannelId are
        // read from the CpuManager singleton at the moment of the call.
        DataMap dataMap = DataMap.get()
                .append("sv", sv)
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", contentType)
                .append("netType", netType)
                .append("adCh", adChannel)
                .append("viewType", viewType)
                .append("useScene", useScene)
                .append("cpAppId",CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId())
                .append("location", mChannel != null ? mChannel.getCity() : null)
                .append("mixedList", (mChannel != null && mChannel.isBaiduMixed()) ? "mixedChannel" : "regChannel");
        // Uses the same event name as info_click, so both paths land in one event and differ only
        // in the keys they fill: this one adds netType and bdSubChannelId, while info_click adds
        // cName.
        StatsAgent.onEvent(context, "smart_info_click", dataMap);
    }



    /**
     * 信息流--app下载点击---起筛选作用
     * @param pid
     * @param cid
     * @param cp
     * @param cpKey
     */
    public static void downloadAppStatistis(Context context, String sv, String pid, String cid, int cp, String cpKey, int status, String packageName){
        // The status code and package name are sent exactly as given; unlike the card reports this
        // one reads nothing from CpuManager or a channel.
        DataMap dataMap = DataMap.get()
                .append("sv", sv)
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("status", status)
                .append("pkgName", packageName);
        StatsAgent.onEvent(context, "smart_info__app_download", dataMap);
    }

    /**
     * 卡片曝光统计
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context context, @Nullable MultiChannel mChannel, String sv, String pid, String cid, Integer cp, String cpKey, String cpSrc, int contentType,String adChannel,
                                              String viewType,boolean isVisibleToUser,int useScene){

        // Applies the same null-channel fallbacks as the click report but has no netType, and
        // turns isVisibleToUser into 1 or 0 so the value is numeric.
        DataMap dataMap = DataMap.get()
                .append("sv", sv)
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", contentType)
                .append("adCh", adChannel)
                .append("viewType", viewType)
                .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                .append("useScene", useScene)
                .append("cpAppId",CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId())
                .append("location", mChannel != null ? mChannel.getCity() : null)
                .append("mixedList", (mChannel != null && mChannel.isBaiduMixed()) ? "mixedChannel" : "regChannel");
        // Shares the smart_info_exposure event with info_exp; this one also sends bdSubChannelId,
        // while info_exp sends cName instead.
        StatsAgent.onEvent(context, "smart_info_exposure", dataMap);
    }



    /**
     * Reports a scroll of the feed page, keyed by sv and pid only.
     */
    public static void infosPageScrollStatistics(Context context, String sv, String pid, String cid) {
           DebugLogUtil.d(TAG, "信息流页面滑动统计");
           DataMap dataMap = DataMap.get()
                   .append("sv", sv)
                   .append("pid", pid);
           StatsAgent.onEvent(context, "smart_info_scroll_ver", dataMap);
    }

    /**
     * Reports the outcome of the feed configuration request; reqStatus is an int here, whereas
     * smart_info_request takes its reqStatus as a String.
     */
    public static void infosRequestConfigSstatistics(Context context,String sv, int reqStatus) {
        DebugLogUtil.d(TAG, "信息流信息配置请求统计 "+sv+" "+reqStatus);
        // When StatsAgent.support() is false nothing is built or sent, although the debug log
        // above has already been written.
        if(StatsAgent.support()) {
            DataMap dataMap = DataMap.get()
                    .append("sv", sv)
                    .append("reqStatus", reqStatus);
            StatsAgent.onEvent(context, "smart_info_config_request", dataMap);
        }
    }



    /**
     * Reduces the raw code from NetWorkUtils.getNetworkType to the set used in reports.
     */
    private static int networkTypeForStatistic(Context context) {

        int networkType= NetWorkUtils.getNetworkType(context);

        // For example a raw code of 4 fails all three comparisons and is reported as 2, while a
        // raw 0 is returned as 0; a raw 2 also comes out as 2, since it too is replaced by
        // TYPE_MOBILE_DATA.
        if(networkType !=-1 && networkType != 0 && networkType != 1 ){
            //-1、0、1 原样上报，其余类型均按移动网络上报
            networkType= TYPE_MOBILE_DATA;
        }
        return networkType;
    }


    /**
     * 频道请求统计
     */
    public static void smart_info_request(ChannelBean channel,
                                          long startTime,
                                          String reqStatus,
                                          int channelBackCount,
                                          int afterBackCount,
                                          int insertApi,
                                          int mixedImgTxtToImg,
                                          int mixedImgTxt,
                                          int mixedVideo,
                                          int mixedVideoCount){
        // channel must be non-null because every field after sv is read from it; the count
        // arguments are joined into comma-separated pairs instead of being sent one per key.
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cp", channel.getAccessCp())
                .append("cpKey", channel.getCpKey())
                .append("startTime", CommonUtils.format0(startTime,  2))
                .append("reqStatus", reqStatus)
                .append("retCount", ""+channelBackCount+","+afterBackCount)
                .append("insertApi", ""+insertApi+","+(channelBackCount+insertApi))
                .append("mixedImgTxtToVideo", ""+mixedImgTxtToImg+","+mixedVideo)
                .append("mixedImgTxt", ""+ mixedImgTxt+","+mixedImgTxtToImg)
                .append("mixedVideo", ""+mixedVideoCount+","+mixedVideo)
                .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request", dataMap);
    }

    /**
     * 用户收藏新闻
     * @param scene See {@link FavScene}
     */
    public static void favorite(InfoStreamNewsBean bean, @FavScene  String scene, boolean fav) {
        // bean must be non-null; favStatus is 1 when fav is true and 0 otherwise, so adding and
        // removing a favourite are one event told apart by this field.
        DataMap dataMap = DataMap.get()
                .append("scene", scene)
                .append("cpKey", bean.getCpKey())
                .append("favStatus", fav ? 1 : 0);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_favorite", dataMap);
    }

    /**
     * 进入收藏夹
     * @param scene See {@link StartFavScene}
     */
    public static void start_favorite(@StartFavScene String scene) {
        // The scene string is the only field; start_history builds the same one-field payload
        // under its own event name.
        DataMap dataMap = DataMap.get()
                .append("scene", scene);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_favorite", dataMap);
    }

    /**
     * 进入浏览记录表
     * @param scene See {@link StartFavScene}
     */
    public static void start_history(@StartFavScene String scene) {
        DataMap dataMap = DataMap.get()
                .append("scene", scene);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_history", dataMap);
    }

    public static void start_hot_list(String pid) {
        DataMap dataMap = DataMap.get()
                .append("scene", pid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_hot_list", dataMap);
    }

    /**
     * playScene should be one of the CustomDetailVPlayScene strings; that annotation is kept only
     * in source, so nothing checks the value at runtime.
     */
    public static void custom_detail_v_play_start(Context context, String pid, String cid, @CustomDetailVPlayScene String playScene) {
        // sv is a fixed string here and in the other custom_detail_* methods and
        // info_exp/info_click, whereas the older card methods take sv from the caller.
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("playScene", playScene);
        StatsAgent.onEvent(context, "info_custom_detail_v_play_start", dataMap);
    }

    public static void custom_detail_v_middle_ad_exposure(Context context, String pid, String cid, String adId, int adScene) {
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("adScene", adScene)
                .append("adId", adId);
        StatsAgent.onEvent(context, "info_custom_detail_v_middle_ad_exp", dataMap);
    }

    public static void custom_detail_float_ad_exposure(Context context, String pid, String cid, String adId) {
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("adId", adId);
        StatsAgent.onEvent(context, "info_custom_detail_float_ad_exp", dataMap);
    }

    /**
     * Builds the same payload as the float ad report; only the event name tells the two placements
     * apart.
     */
    public static void custom_detail_v_bottom_ad_exposure(Context context, String pid, String cid, String adId) {
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("adId", adId);
        StatsAgent.onEvent(context, "info_custom_detail_v_bottom_ad_exp", dataMap);
    }


    /**
     * btn is sent under the key button exactly as passed.
     */
    public static void custom_detail_v_btn(Context context, String pid, String cid, String btn) {
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("button", btn);
        StatsAgent.onEvent(context, "info_custom_detail_v_btn", dataMap);
    }

    /**
     * Pairs with custom_detail_item_click, which sends identical fields under its click event;
     * contentType should be one of the ContentType codes, such as the value getStatsContentType
     * returns.
     */
    public static void custom_detail_item_exposure(Context context, String pid, String cid, int cp, @ContentType int contentType) {
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", cp)
                .append("contentType", contentType)
                .append("cpAppId",CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId());
        StatsAgent.onEvent(context, "info_custom_detail_item_exp", dataMap);
    }

    public static void custom_detail_item_click(Context context, String pid, String cid, int cp, @ContentType int contentType) {
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", pid)
                .append("cid", cid)
                .append("cp", cp)
                .append("contentType", contentType)
                .append("cpAppId",CpuManager.getInstance().getBdCpuAppSid())
                .append("bdSubChannelId",CpuManager.getInstance().getBdSubChannelId());
        StatsAgent.onEvent(context, "info_custom_detail_item_click", dataMap);
    }

    public static void info_exp(MultiChannel channel, InfoStreamNewsBean bean, @ContentType int contentType, boolean isVisibleToUser) {
        // A null channel or bean makes the call a silent no-op, so no exposure is recorded for
        // that item.
        if(channel == null || bean == null)
            return;

        // Channel-level fields (pid, cid, cName, adCh, location, mixedList) come from channel and
        // item-level fields (cp, cpKey, cpSrc, viewType, useScene) from bean.
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cName", channel.getName())
                .append("cp", bean.getAccessCp())
                .append("cpKey", bean.getCpKey())
                .append("cpSrc", bean.getCpSrc())
                .append("contentType", contentType)
                .append("adCh", channel.getListADPlaceId())
                .append("viewType", bean.getItemViewType())
                .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                .append("useScene", bean.getUseScene())
                .append("cpAppId",CpuManager.getInstance().getBdCpuAppSid())
                .append("location", channel.getCity())
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_exposure", dataMap);
    }


    public static void info_click(MultiChannel channel, InfoStreamNewsBean bean, @ContentType int contentType) {
        // Same null guard as info_exp: nothing is sent if either argument is null.
        if(channel == null || bean == null)
            return;

        // The payload matches info_exp except that isVisibleToUser is not included.
        DataMap dataMap = DataMap.get()
                .append("sv", "1.32.1-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cName", channel.getName())
                .append("cp", bean.getAccessCp())
                .append("cpKey", bean.getCpKey())
                .append("cpSrc", bean.getCpSrc())
                .append("contentType", contentType)
                .append("adCh", channel.getListADPlaceId())
                .append("viewType", bean.getItemViewType())
                .append("useScene", bean.getUseScene())
                .append("cpAppId",CpuManager.getInstance().getBdCpuAppSid())
                .append("location", channel.getCity())
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click", dataMap);
    }

    /**
     * adType and adEvent are expected to be AdType and AdEvent strings; adScene is a free string
     * here.
     */
    public static void info_load_ad(String adScene, String adId, @AdType String adType, @AdEvent String adEvent) {
        DataMap dataMap = DataMap.get()
                .append("adScene", adScene)
                .append("adId", adId)
                .append("adType", adType)
                .append("adEvent", adEvent)
                .append("adId", adId);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", dataMap);
    }

    /**
     * Classifies a news item by checking, in order, for NewsCardItemAd, then NewsEntry, then the
     * item's own isAd flag; an item that matches none of these stays TYPE_CONTENT (2).
     */
    public static @ContentType int getStatsContentType(IBaseNews newsEntry) {
        @ContentType int result = InfoStreamStatisticsPolicy.TYPE_CONTENT;
        // newsEntry must be non-null, because instanceof is false for null and the isAd call would
        // then throw. The instanceof checks run first, so a NewsCardItemAd or NewsEntry gets 3 or
        // 5 whatever isAd returns.
        if(newsEntry instanceof NewsCardItemAd) {
            result = InfoStreamStatisticsPolicy.TYPE_AD_SDK_VIEW;
        } else if(newsEntry instanceof NewsEntry) {
            result = InfoStreamStatisticsPolicy.TYPE_TT_ENTRY;
        } else if(newsEntry.isAd()) {
            // Native ad type 3 maps to TYPE_AD_SDK_NATIVE_AD (6); any other value, for example 2,
            // maps to TYPE_AD (1).
            if(newsEntry.getNativeAdType() == 3)//百青藤
                result = InfoStreamStatisticsPolicy.TYPE_AD_SDK_NATIVE_AD;
            else//广点通
                result = InfoStreamStatisticsPolicy.TYPE_AD;
        }
        return result;
    }

    /**
     * 敏感词
     * @param word 敏感词
     */
    public static void sensitive_words(String cid, String word) {
        // Sends the channel id together with the matched word, using the app context so callers
        // need no Context.
        DataMap dataMap = DataMap.get()
                .append("cid", cid)
                .append("word", word);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_sensitive_words", dataMap);
    }

    /**
     * scene, event and adId are sent as given; reward_ad and interstitial_ad build the same
     * three-field payload under their own event names.
     */
    public static void feed_ad(@AdScene String scene, @AdEvent String event, String adId) {
        DataMap dataMap = DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad", dataMap);
    }

    /**
     * Adds adType to the three fields that the other scene-based ad methods send.
     */
    public static void preload_ad(@AdScene String scene, @AdEvent String event, String adId, @AdType String adType) {
        DataMap dataMap = DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId)
                .append("adType", adType);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", dataMap);
    }

    public static void reward_ad(@AdScene String scene, @AdEvent String event, String adId) {
        DataMap dataMap = DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad", dataMap);
    }


    public static void interstitial_ad(@AdScene String scene, @AdEvent String event, String adId) {
        DataMap dataMap = DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", dataMap);
    }

    public static void banner_ad(@AdScene String scene, @AdEvent String event, String adId) {
        DataMap dataMap = DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad", dataMap);
    }

    /**
     * fullStyle is passed through as an int; list_full_btn_click sends the same three fields under
     * its click event.
     */
    public static void list_full_btn_exp(int fullStyle, String pid, String cid) {
        DataMap dataMap = DataMap.get()
                .append("fullStyle", fullStyle)
                .append("pid", pid)
                .append("cid", cid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp", dataMap);
    }

    public static void list_full_btn_click(int fullStyle, String pid, String cid) {
        DataMap dataMap = DataMap.get()
                .append("fullStyle", fullStyle)
                .append("pid", pid)
                .append("cid", cid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click", dataMap);
    }

    /**
     * The detail-page full button reports carry only pid and cid, with no fullStyle.
     */
    public static void detail_full_btn_click(String pid, String cid) {
        DataMap dataMap = DataMap.get()
                .append("pid", pid)
                .append("cid", cid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click", dataMap);
    }

    public static void detail_full_btn_exp(String pid, String cid) {
        DataMap dataMap = DataMap.get()
                .append("pid", pid)
                .append("cid", cid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp", dataMap);
    }

    public static void full2_land_click(String pid, String cid) {
        DataMap dataMap = DataMap.get()
                .append("pid", pid)
                .append("cid", cid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_land_click", dataMap);
    }

    /**
     * Reports an ad exposure in the full2 view; pos should be a Full2AdPos string and type an
     * AdType string.
     */
    public static void full2_ad_exp(String pid, String cid, @Full2AdPos String pos, String adId, @AdType String type,
                                    @Nullable Integer repeatCount) {
        DataMap dataMap = DataMap.get()
                .append("adPos", pos)
                .append("pid", pid)
                .append("cid", cid)
                .append("adType", type)
                .append("adId", adId);
        // repeatCount is optional: when it is null the key is never appended, so the payload then
        // has five fields instead of six.
        if(repeatCount != null) {
            dataMap.append("repeatCount", repeatCount);
        }
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_ad_exp", dataMap);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        /**
         * 不是广告
         */
        int TYPE_CONTENT = 2;

        /**
         * 广点通广告
         */
        int TYPE_AD = 1;

        /**
         * 信息流--广告调用SDK展现接口的次数
         */
        int TYPE_AD_SDK_VIEW = 3;

        /**
         * 广告类型--百青藤原生广告
         */
        int TYPE_AD_SDK_NATIVE_AD = 6;

        /**
         * 快手入口广告标注为4
         */
        int TYPE_KS_ENTRY = 4;

        /**
         * 头条固定入口广告标注为5
         */
        int TYPE_TT_ENTRY = 5;
    }

    /**
     * String values for the playScene argument of custom_detail_v_play_start.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomDetailVPlayScene {
        String Default = "default";
        String Next = "next";
        String Replay = "replay";
        String ListClick = "listClick";
    }

    /**
     * String view-type markers for inserted hot and topic items.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        //热文插位
        String ViewTypeBdHot = "bdhot";
        //话题插位
        String ViewTypeBdTopic = "bdtopic";
    }

    /**
     * Scene strings taken by feed_ad, preload_ad, reward_ad, interstitial_ad and banner_ad.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdScene {
        //Banner下方广告位
        String fullscreenBottom = "fullscreenBottom";
        //Banner上方广告位
        String fullscreenTop = "fullscreenTop";
        //新闻播放中弹幕广告
        String BarrageAd = "barrageAd";
        String FullscreenCornerAd = "fullscreenCornerAd";
    }

    /**
     * Ad format strings accepted by info_load_ad, preload_ad and full2_ad_exp.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        String Banner = "banner";
        String Feed = "feed";
    }

    /**
     * Scene strings for favorite, telling a toggle on the detail page apart from one in the
     * favourites list.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavScene {
        String detailPage = "detailPage";
        String favList = "favList";
    }

    /**
     * Ad lifecycle event strings passed as the event or adEvent field of the ad reports.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdEvent {
        /**
         * 加载
         */
        String load = "load";

        /**
         * 成功加载
         */
        String loadSuccess = "loadSuccess";

        /**
         * 曝光
         */
        String exposure = "exposure";

        /**
         * 加载成功并曝光
         */
        @Deprecated
        String loadSuccessExp = "loadSuccessExp";

        /**
         * 加载失败
         */
        String loadFailure = "loadFailure";

        /**
         * 点击
         */
        String click = "click";

        /**
         * 被用户移除
         */
        String removeByUser = "removeByUser";

        /**
         * preload
         */
        String preload = "preload";
    }

    /**
     * Entry-point scenes shared by start_favorite and start_history.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFavScene {
        String detailPage = "detailPage";
        String homePage = "homePage";
    }

    /**
     * Ad position strings for full2_ad_exp, sent under the adPos key.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Full2AdPos {
        String Top = "top";
        String Bottom = "bottom";
        String VInner = "vInner";
        String fullTiny = "fullTiny";
    }
}
