/*
 * Builds analytics events for the info stream, its video player and related screens. Each static
 * method puts a fixed set of key/value pairs into a new DataMap and passes it to
 * StatsAgent.onEvent with one event id and the application Context from SmartInfoStream. Methods
 * that take a MultiChannel or ChannelBean read their ids from it, so a null channel throws a
 * NullPointerException before StatsAgent is reached. The int overload of slow_btn_click turns a
 * detail-page start scene into a SlowBtnScene string and then calls the String overload. The class
 * holds no state, and each call makes exactly one StatsAgent.onEvent call.
 */
package com.smart.jijia.android.tiantianVideo.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_INFO_STREAM_REFRESH;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_INFO_STREAM_SWITCH;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_LIST_VIDEO_COMPLETE;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_LIST_VIDEO_PAUSED;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_LIST_VIDEO_PLAYING;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_SLOW_BTN_CLICK;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_SMART_INFO_REQUEST_1;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_START_INFO_ACTIVITY;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_TT_NEWS_AD_CLICK;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_TT_NEWS_AD_PLAY;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_TT_NEWS_AD_SHOW;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_TT_NEWS_REQ;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_TT_NEWS_VIDEO_PLAY;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_VIDEO_BOTTOM_AD_IMPRESSION;
import static com.smart.jijia.android.tiantianVideo.stats.umeng.UmEventId.EVENT_VIDEO_DIRECT_PLAY;

/**
 * The key names differ between method families: the info-stream and video methods send pid and
 * cid, while the info_tt_news methods send posId, sdkChannel and chName. Any query over these
 * events has to use the key set of its own family.
 */
public class SmartInfoStatsUtils {
    /**
     * 全屏按钮/慢速按钮的所在场景
     */
    @StringDef({SlowBtnScene.favDetailPage, SlowBtnScene.hisDetailPage,
            SlowBtnScene.listDetailPage, SlowBtnScene.fullscreen})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        // These strings are sent unchanged as the scene value. The annotation has SOURCE
        // retention, so it only lets tools check callers at compile time and has no effect at run
        // time.
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        String listDetailPage = "listDetailPage";
        // The int mapping below never returns fullscreen, so this value can only arrive through
        // the String overload of slow_btn_click.
        String fullscreen = "fullscreen";
    }

    @Keep
    public static void slow_btn_click(int scene,
                                      int status,
                                      String cid) {
        // Any scene other than 1, 2 or 3 maps to null, and the event is still sent with that null
        // scene. For example, scene 4 gives null, and scene 2 gives "favDetailPage".
        String uScene = detailPageStartSceneToSlowBtnScene(scene);
        slow_btn_click(uScene, status, cid);
    }

    // 详情页启动场景：1 列表，2 收藏，3 历史
    private static String detailPageStartSceneToSlowBtnScene(
            int scene) {
        // The variable starts as null and the switch has no default, so unmatched scene values
        // fall through and come back as null.
        String uScene = null;
        switch (scene) {
            case 2:
                uScene = SlowBtnScene.favDetailPage;
                break;
            case 3:
                uScene = SlowBtnScene.hisDetailPage;
                break;
            case 1:
                uScene = SlowBtnScene.listDetailPage;
                break;
        }
        return uScene;
    }

    public static void slow_btn_click(String scene, int status, String cid) {
        // A new DataMap is made for each event. DataMap must be a Map<String, String> for the
        // three-argument StatsAgent.onEvent overload to accept it. status and cid are added
        // exactly as the caller passes them.
        DataMap argMap = DataMap.get();
        argMap.append("scene", scene);
        argMap.append("status", status);
        argMap.append("cid", cid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_SLOW_BTN_CLICK, argMap);
    }

    public static void start_news_activity(String scene, String pid) {
        // Both values come straight from the caller with no check; no channel object is read here.
        DataMap argMap = DataMap.get();
        argMap.append("scene", scene);
        argMap.append("pid", pid);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_START_INFO_ACTIVITY, argMap);
    }

    /**
     * 请求
     *
     * @param channel
     * @param retCount
     * @param retry
     */
    public static void smart_info_request_1(ChannelBean channel, int retCount, int retry, String status) {
        // Five fields are read from channel, so it must not be null. The same hard-coded sv string
        // appears in every info-stream and video method below, so changing it means editing each
        // copy.
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("cpChannelId", channel.getSdkChannelId());
        argMap.append("cpKey", channel.getCpKey());
        argMap.append("reqStatus", status);
        argMap.append("retCount", retCount);
        argMap.append("retryCount", retry);// 重试次数
        // The boolean from getBaiduMixed picks the label: true sends "mixedChannel" and false
        // sends "regChannel". The MultiChannel methods below do the same with isBaiduMixed.
        argMap.append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_SMART_INFO_REQUEST_1, argMap);
    }

    /**
     * 换一换
     *
     * @param channel
     */
    public static void smart_info_refresh(MultiChannel channel, int type) {
        // The network type is looked up when the refresh is reported, not passed in by the caller,
        // so it reflects the connection at that moment.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("refreshType", type);
        argMap.append("netType", netType);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_INFO_STREAM_REFRESH, argMap);
    }

    /**
     * 频道切换
     *
     * @param channel
     */
    public static void smart_info_switch(MultiChannel channel, int type) {
        // Sends the same keys as smart_info_refresh, except that switchType replaces refreshType
        // and netType is not sent.
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("switchType", type);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_INFO_STREAM_SWITCH, argMap);
    }

    /**
     * 视频播放列表页底部广告位曝光
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel channel, int repeatCount) {
        // adId is read from the channel's own bottom-ad id, while repeatCount comes unchanged from
        // the caller.
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("adId", channel.getVideoBottomAdId());
        argMap.append("repeatCount", repeatCount);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_VIDEO_BOTTOM_AD_IMPRESSION, argMap);
    }

    /**
     * 视频播放完成
     */
    public static void smart_info_video_complete(MultiChannel channel, String cpKey, int contentType) {
        // Builds the same map from the same arguments as smart_info_video_paused; the two differ
        // only in the event id.
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("cpKey", cpKey);
        argMap.append("contentType", contentType);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_LIST_VIDEO_COMPLETE, argMap);
    }

    /**
     * 视频暂停
     */
    public static void smart_info_video_paused(MultiChannel channel, String cpKey, int contentType) {
        // Same keys as smart_info_video_complete, sent under the paused event id.
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("cpKey", cpKey);
        argMap.append("contentType", contentType);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_LIST_VIDEO_PAUSED, argMap);
    }

    /**
     * 视频直接播放
     */
    public static void smart_info_video_direct_play(MultiChannel channel, String sdk, int cp) {
        // The sdk argument is sent under the key sdkCid. Unlike the other video events, this one
        // sends no cpKey and no contentType.
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("sdkCid", sdk);
        argMap.append("cp", cp);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_VIDEO_DIRECT_PLAY, argMap);
    }

    /**
     * 视频播放中
     */
    public static void smart_info_video_playing(MultiChannel channel, int cp, String cpKey,
                                                boolean isFullscreen, long playDur, int contentType) {
        DataMap argMap = DataMap.get();
        argMap.append("sv", "1.32.1-SNAPSHOT");
        argMap.append("pid", channel.getPositionId());
        argMap.append("cid", channel.getId());
        argMap.append("cp", cp);
        argMap.append("cpKey", cpKey);
        argMap.append("full", isFullscreen ? "2" : "1");// 视频播放是否为全屏，2：是，1：否
        // playDur is in milliseconds, and long division drops the remainder before
        // CommonUtils.format0 is applied. For example, 12999 becomes 12.
        argMap.append("playDur", CommonUtils.format0(playDur / 1000, 1));// 播放时长（秒）
        argMap.append("contentType", contentType);
        argMap.append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_LIST_VIDEO_PLAYING, argMap);
    }

    /**
     * The info_tt_news methods send only the four channel keys (plus extras here) and never sv or
     * mixedList. This one also sends ret as 1 or 0 and the caller's count as reqNum.
     */
    public static void info_tt_news_req(ChannelBean channel, boolean ret, int count) {
        DataMap get = DataMap.get();
        get.append("posId", channel.getPositionId());
        get.append("cpKey", channel.getCpKey());
        get.append("sdkChannel", channel.getSdkChannelId());
        get.append("chName", channel.getName());
        get.append("ret", ret ? 1: 0);
        get.append("reqNum", count);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_REQ, get);
    }

    /**
     * The show, click, ad-play and video-play methods build the same four-key map from channel and
     * differ only in the event id they send.
     */
    public static void info_tt_news_ad_show(ChannelBean channel) {
        DataMap get = DataMap.get();
        get.append("posId", channel.getPositionId());
        get.append("cpKey", channel.getCpKey());
        get.append("sdkChannel", channel.getSdkChannelId());
        get.append("chName", channel.getName());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_AD_SHOW, get);
    }

    public static void info_tt_news_ad_click(ChannelBean channel) {
        DataMap get = DataMap.get();
        get.append("posId", channel.getPositionId());
        get.append("cpKey", channel.getCpKey());
        get.append("sdkChannel", channel.getSdkChannelId());
        get.append("chName", channel.getName());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_AD_CLICK, get);
    }

    public static void info_tt_news_ad_play(ChannelBean channel) {
        DataMap get = DataMap.get();
        get.append("posId", channel.getPositionId());
        get.append("cpKey", channel.getCpKey());
        get.append("sdkChannel", channel.getSdkChannelId());
        get.append("chName", channel.getName());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_AD_PLAY, get);
    }

    public static void info_tt_news_video_play(ChannelBean channel) {
        DataMap get = DataMap.get();
        get.append("posId", channel.getPositionId());
        get.append("cpKey", channel.getCpKey());
        get.append("sdkChannel", channel.getSdkChannelId());
        get.append("chName", channel.getName());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_VIDEO_PLAY, get);
    }

    public static void drama_tab_changed(String posId, int tab){
        // The event id is a string literal rather than a UmEventId constant. posId is sent under
        // the key scene, and tab is turned into a decimal string, so 3 becomes "3".
        DataMap get = DataMap.get();
        get.append("scene", posId);
        get.append("tab", String.valueOf(tab));
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change", get);
    }
}
