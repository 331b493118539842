/*
 * Builds analytics events for the information stream and video screens and hands each to
 * StatsAgent. Every public method collects fields from a ChannelBean, a MultiChannel or plain
 * arguments into a DataMap built by chained append calls, and sends it with an event ID from
 * UmEventId. No state is kept between calls. Most stream and video events also carry the constant
 * SV under "sv" and a mixed-list label picked from the channel's flag. Each method passes the
 * context returned by SmartInfoStream.getAppCtx(), and the int-scene slow-button call is first
 * mapped to a SlowBtnScene string.
 */
package com.android.jijia.tiantianVideo.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.network.utils.NetWorkUtils;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.android.jijia.tiantianVideo.stats.umeng.UmEventId.*;

/**
 * Smart Information 统计.
 */
public class SmartInfoStatsUtils {

    /**
     * succ becomes 1 or 0 under "ret", and retCount is sent as "reqNum", so succ=true with
     * retCount=10 sends ret=1 and reqNum=10.
     */
    public static void info_tt_news_req(ChannelBean channel, boolean succ, int retCount) {
        int statusCode = succ ? 1 : 0;
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_TT_NEWS_REQ,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId())
                        .append("chName", channel.getName())
                        .append("ret", statusCode)
                        .append("reqNum", retCount));
    }

    /**
     * Sends only the four channel identity fields: position, cp key, SDK channel ID and name. The
     * video-play, ad-show and ad-click methods below build the same map and differ only in the
     * event ID.
     */
    public static void info_tt_news_ad_play(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_TT_NEWS_AD_PLAY,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId())
                        .append("chName", channel.getName()));
    }

    public static void info_tt_news_video_play(ChannelBean channel){
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_TT_NEWS_VIDEO_PLAY,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId())
                        .append("chName", channel.getName()));
    }

    public static void info_tt_news_ad_show(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_TT_NEWS_AD_SHOW,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId())
                        .append("chName", channel.getName()));
    }

    public static void info_tt_news_ad_click(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_TT_NEWS_AD_CLICK,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId())
                        .append("chName", channel.getName()));
    }

    /**
     * The argument names and keys do not line up. num is sent under "retCount", retryCount under
     * "retryCount", and status unchanged as "reqStatus". The mixed label uses ChannelBean's getter
     * here, where the MultiChannel methods use isBaiduMixed().
     */
    public static void smart_info_request_1(ChannelBean channel, int num, int retryCount,
                                            String status) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_SMART_INFO_REQUEST_1,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cpChannelId", channel.getSdkChannelId())
                        .append("cpKey", channel.getCpKey())
                        .append("reqStatus", status)
                        .append("retCount", num)
                        .append("retryCount", retryCount)
                        .append("mixedList", channel.getBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));

    }

    /**
     * Records which scene opened the news screen and for which position. Both strings are sent
     * exactly as given.
     */
    public static void start_news_activity(String scene, String pid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_START_INFO_ACTIVITY,
                DataMap.get()
                        .append("scene", scene)
                        .append("pid", pid));
    }

    /**
     * indexOfVideoInList is sent under the key "contentType". The mixed label is "mixedChannel"
     * when the channel's flag is true and "regChannel" otherwise, and the playing and complete
     * events use the same keys.
     */
    public static void smart_info_video_paused(MultiChannel multiChannel, String cpKey,
                                               int indexOfVideoInList) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_LIST_VIDEO_PAUSED,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", indexOfVideoInList)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * The full-screen flag becomes "2" when true and "1" otherwise, and duration is sent under
     * "cp". playDuration is divided by 1000 with long integer division before CommonUtils.format0,
     * so 2500 becomes 2 and any value under 1000 becomes 0.
     */
    public static void smart_info_video_playing(MultiChannel multiChannel,
                                                int duration,
                                                String cpKey,
                                                boolean isFullScreen,
                                                long playDuration,
                                                int indexOfVideoInList) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_LIST_VIDEO_PLAYING,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cp", duration)
                        .append("cpKey", cpKey)
                        .append("full", isFullScreen ? "2" : "1")
                        .append("playDur", CommonUtils.format0(playDuration / 1000L, 1))
                        .append("contentType", indexOfVideoInList)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * The videoID argument is sent under "cpKey", the key the paused and playing events use for
     * their cpKey argument.
     */
    public static void smart_info_video_complete(MultiChannel multiChannel, String videoID,
                                                 int indexOfVideoInList) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_LIST_VIDEO_COMPLETE,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", videoID)
                        .append("contentType", indexOfVideoInList)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * Sends videoId under "sdkCid" and duration under "cp". Unlike the paused, playing and
     * complete events, it has no "contentType" field.
     */
    public static void smart_info_video_direct_play(MultiChannel multiChannel, String videoId,
                                                    int duration
    ) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_VIDEO_DIRECT_PLAY,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("sdkCid", videoId)
                        .append("cp", duration)
                        .append("mixedList",
                                multiChannel.isBaiduMixed() ? BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * The network type is read at the moment of the call, before the map is built, so it reflects
     * the connection when the refresh is reported. refreshWay is sent unchanged as "refreshType".
     */
    public static void smart_info_refresh(MultiChannel multiChannel, int refreshWay) {
        int networkType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_INFO_STREAM_REFRESH,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("refreshType", refreshWay)
                        .append("netType", networkType)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * The int i is sent as "switchType" without any range check.
     */
    public static void smart_info_switch(MultiChannel multiChannel, int i) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_INFO_STREAM_SWITCH,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("switchType", i)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * The ad ID is read from the channel itself, and count is sent as "repeatCount".
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel multiChannel, int count) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_VIDEO_BOTTOM_AD_IMPRESSION,
                DataMap.get()
                        .append("sv", SV)
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("adId", multiChannel.getVideoBottomAdId())
                        .append("repeatCount", count)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                BAIDU_MIXED_LABEL : NO_BAIDU_MIXED_LABEL));
    }

    /**
     * Sent as "sv" by every stream and video method above. These three are compile-time constants
     * inlined where used, so placing them after the methods has no effect on the values those
     * methods see.
     */
    private static final String SV = "1.32.5";
    /**
     * The first label is used when the channel's mixed flag is true, the second otherwise.
     */
    private static final String BAIDU_MIXED_LABEL = "mixedChannel";
    private static final String NO_BAIDU_MIXED_LABEL = "regChannel";

    /**
     * Maps the int detail-page scene to a SlowBtnScene string: 1 gives listDetailPage, 2
     * favDetailPage and 3 hisDetailPage. Any other value, such as 0, leaves s null, and fullscreen
     * is never produced here. The annotation on the method lets lint check the returned string
     * against the allowed set.
     */
    @SlowBtnScene
    private static String detailPageStartSceneToSlowBtnScene(int scene) {
        String s = null;
        switch (scene) {
            case 1:
                s = SlowBtnScene.listDetailPage;
                break;
            case 2:
                s = SlowBtnScene.favDetailPage;
                break;
            case 3:
                s = SlowBtnScene.hisDetailPage;
                break;
        }
        return s;
    }

    @Keep
    public static void slow_btn_click(int scene, int status, String cid) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(scene), status, cid);
    }

    /**
     * Builds the slow-button event directly from a scene string, the int status and cid. Callers
     * that already hold a SlowBtnScene value, such as fullscreen, come in here.
     */
    public static void slow_btn_click(@SlowBtnScene String scene, int status, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                EVENT_SLOW_BTN_CLICK,
                DataMap.get()
                        .append("scene", scene)
                        .append("status", status)
                        .append("cid", cid));
    }

    @StringDef({SlowBtnScene.listDetailPage,
            SlowBtnScene.favDetailPage,
            SlowBtnScene.hisDetailPage,
            SlowBtnScene.fullscreen
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        String fullscreen = "fullscreen";
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
    }

    /**
     * Uses a literal event ID rather than a UmEventId constant. firstName is sent as "scene", and
     * index is turned into a string first, so tab 3 is sent as "3".
     */
    public static void drama_tab_changed(String firstName, int index) {

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "info_drama_tab_change",
                DataMap.get()
                        .append("scene", firstName)
                        .append("tab", String.valueOf(index)));
    }
}
