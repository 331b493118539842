/*
 * Builds analytics events for the info stream and video screens and hands each one to
 * StatsAgent.onEvent with the application context from SmartInfoStream.getAppCtx(). Each public
 * method builds a DataMap by chained append calls, reading position id, channel id and related
 * fields from a MultiChannel or ChannelBean. It sends the map under an event id from UmEventId,
 * except drama_tab_changed, which uses a literal id. The DataMap is passed where StatsAgent
 * expects a Map<String, String>, so every event takes the map overload and reaches both analytics
 * wrappers. The int slow_btn_click overload turns a detail page scene number into a SlowBtnScene
 * string and delegates to the String overload.
 */
package com.smart.jijia.app.tiantianVideo.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.smart.jijia.app.tiantianVideo.stats.umeng.UmEventId.*;

/**
 * Holds no state, so each method is a one-shot send and calls can come in any order.
 */
public class SmartInfoStatsUtils {
    /**
     * Sends scene, status and cid as given; when reached through the int overload, scene can be
     * null for unknown scene numbers.
     */
    public static void slow_btn_click(String scene, int status, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_SLOW_BTN_CLICK, DataMap.get().append("scene", scene)
                .append("status", status).append("cid", cid));
    }

    /**
     * Logs pid under the key scene, not pid, and stringifies index itself, so tab 0 is sent as
     * "0".
     */
    public static void drama_tab_changed(String pid, int index) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change", DataMap.get().append("scene", pid).append("tab", String.valueOf(index)));
    }

    /**
     * Dereferences channel for pid, cid and the mixed flag, so a null channel throws
     * NullPointerException before anything is sent. mixedList is mixedChannel when the channel's
     * mixed flag is true and regChannel otherwise; the other MultiChannel methods repeat the same
     * choice.
     */
    public static void smart_info_video_complete(MultiChannel channel, String sdkCid, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_LIST_VIDEO_COMPLETE,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId()).append("cid", channel.getId())
                        .append("cpKey", sdkCid)
                        .append("contentType", contentType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));

    }

    /**
     * full is "2" for fullscreen and "1" otherwise. playDur / 1000 is long integer division, so
     * 2500 becomes 2 and 999 becomes 0 before CommonUtils.format0 formats it with argument 1; the
     * remainder is dropped, not rounded.
     */
    public static void smart_info_video_playing(MultiChannel channel, int cp, String sdkCid, boolean isFullScreen, long playDur, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_LIST_VIDEO_PLAYING,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId()).append("cid", channel.getId())
                        .append("cp", cp)
                        .append("cpKey", sdkCid)
                        .append("full", isFullScreen ? "2" : "1")
                        .append("playDur", CommonUtils.format0(playDur / 1000, 1))
                        .append("contentType", contentType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));

    }

    /**
     * Carries exactly the keys of the complete event, so the two can be compared field by field.
     */
    public static void smart_info_video_paused(MultiChannel channel, String sdkCid, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_LIST_VIDEO_PAUSED,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId()).append("cid", channel.getId())
                        .append("cpKey", sdkCid)
                        .append("contentType", contentType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));

    }

    /**
     * Logs the provider id under sdkCid instead of the cpKey used by the playing, paused and
     * complete events, adds cp, and sends no contentType.
     */
    public static void smart_info_video_direct_play(MultiChannel channel, String sdkCid, int cp) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_VIDEO_DIRECT_PLAY,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId()).append("cid", channel.getId())
                        .append("sdkCid", sdkCid)
                        .append("cp", cp)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));

    }

    /**
     * adId is read from the channel's getVideoBottomAdId and sent next to the caller's
     * repeatCount.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel channel, int repeatCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_VIDEO_BOTTOM_AD_IMPRESSION,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId()).append("cid", channel.getId())
                        .append("adId", channel.getVideoBottomAdId())
                        .append("repeatCount", repeatCount)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));

    }

    public static void smart_info_refresh(MultiChannel channel, int refreshType) {

        // Samples the current network type at logging time and sends it as netType beside
        // refreshType.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_INFO_STREAM_REFRESH,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("refreshType", refreshType)
                        .append("netType", netType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));
    }

    /**
     * switchType is forwarded unchanged; no network or content fields are attached.
     */
    public static void smart_info_switch(MultiChannel channel, int switchType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_INFO_STREAM_SWITCH,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("switchType", switchType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel"));
    }

    /**
     * Takes a ChannelBean rather than a MultiChannel, so the mixed flag comes from the bean's
     * getter. reqStatus, retCount and retryCount are sent as given, together with the sdk channel
     * id and cpKey.
     */
    public static void smart_info_request_1(ChannelBean channel, int retCount, int retryCount, String reqStatus) {


        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_SMART_INFO_REQUEST_1,
                DataMap.get().append("sv", "1.32.1-SNAPSHOT").append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cpChannelId", channel.getSdkChannelId())
                        .append("cpKey", channel.getCpKey())
                        .append("reqStatus", reqStatus)
                        .append("retCount", retCount)
                        .append("retryCount", retryCount)
                        .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel"));

    }

    /**
     * Unlike the smart_info_ events, the info_tt_news_ methods send no sv and use posId instead of
     * pid. ret is sent as 1 for true and 0 for false, and reqMode goes under the key reqNum.
     */
    public static void info_tt_news_req(ChannelBean channelBean, boolean ret, int reqMode) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_REQ,
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
                        .append("ret", ret ? 1 : 0)
                        .append("reqNum", reqMode)
        );
    }

    /**
     * Sends only the four channel identity fields that the tt news video and ad events share.
     */
    public static void info_tt_news_video_play(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_VIDEO_PLAY,
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    /**
     * posId is sent under the key pid.
     */
    public static void start_news_activity(String scene, String posId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_START_INFO_ACTIVITY, DataMap.get().append("scene", scene).append("pid", posId));
    }

    /**
     * Same payload as info_tt_news_video_play and the ad click and ad play events; only the event
     * id differs.
     */
    public static void info_tt_news_ad_show(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_AD_SHOW,
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    public static void info_tt_news_ad_click(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_AD_CLICK,
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    public static void info_tt_news_ad_play(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_TT_NEWS_AD_PLAY,
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    @Keep
    public static void slow_btn_click(int scene, int status, String cid) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(scene), status, cid);
    }

    private static @SlowBtnScene
    String detailPageStartSceneToSlowBtnScene(int scene) {
        switch (scene) {
            case 1:
                return SlowBtnScene.listDetailPage;
            case 2:
                return SlowBtnScene.favDetailPage;
            case 3:
                return SlowBtnScene.hisDetailPage;
            default:
                return null;
        }
    }


    /**
     * SOURCE retention keeps this annotation for lint checks on String values only, with nothing
     * left at runtime. The four interface fields are implicitly public static final constants.
     */
    @StringDef({SlowBtnScene.listDetailPage,
            SlowBtnScene.favDetailPage,
            SlowBtnScene.hisDetailPage,
            SlowBtnScene.fullscreen})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        String fullscreen = "fullscreen";
    }
}
