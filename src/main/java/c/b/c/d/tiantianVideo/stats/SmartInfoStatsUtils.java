/*
 * Builds analytics events for channel refresh, switch and request, video playback, ad impressions,
 * slow-button clicks and tt news placements, and hands each one to StatsAgent with the app context
 * from SmartInfoStream. Each method is a one-shot static call: it chains key/value pairs into a
 * DataMap from the passed channel object and arguments, then fires one named event, and nothing is
 * stored between calls. The MultiChannel-based methods share the same shape of sv, pid, cid and a
 * mixedList tag derived from the channel's mixed flag, while the tt news methods send posId,
 * cpKey, sdkChannel and chName instead. Event names are string literals here whose values equal
 * constants in UmEventId.
 */
package c.b.c.d.tiantianVideo.stats;

import android.support.annotation.Keep;

import com.smart.info.sdk.tiantianVideo.SmartInfoStream;
import com.smart.info.sdk.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.info.sdk.tiantianVideo.common.util.CommonUtils;
import com.smart.info.sdk.tiantianVideo.entity.ChannelBean;
import com.smart.info.sdk.tiantianVideo.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {
    @Keep
    public static void slow_btn_click(
            int allowBtnShowPos,
            int statusType,
            String cid
    ) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(allowBtnShowPos), statusType, cid);
    }

    // Maps a detail page start scene (1 list, 2 favorite, 3 history) to a SlowBtnScene, null otherwise
    private static String detailPageStartSceneToSlowBtnScene(int detailPageStartScene) {
        // Codes outside 1 to 3 hit default and return null, so the delegated event is still sent
        // but with a null scene. The fullscreen scene can only be reported through the String
        // overload.
        switch (detailPageStartScene) {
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
     * The scene is annotated as a SlowBtnScene value, but that annotation has source retention, so
     * nothing checks the string at run time.
     */
    public static void slow_btn_click(
            @SlowBtnScene String allowBtnShowPos,
            int statusType,
            String cid
    ) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_slowbtn_click",
                DataMap.get()
                        .append("scene", allowBtnShowPos)
                        .append("status", statusType)
                        .append("cid", cid));
    }

    /**
     * The tab index is turned into its decimal string before it is appended, so switchTab 1 is
     * sent as "1".
     */
    public static void drama_tab_changed(@SlowBtnScene String scene, int switchTab) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change",
                DataMap.get()
                        .append("scene", scene)
                        .append("tab", String.valueOf(switchTab)));
    }

    /**
     * Sends only a scene and an id pair, without the sv and mixedList fields that the
     * channel-based events below carry.
     */
    public static void start_news_activity(String scene, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_start_activity",
                DataMap.get()
                        .append("scene", scene)
                        .append("pid", cid));
    }

    /**
     * multiChannel is dereferenced directly, so it must not be null. mixedList is mixedChannel
     * when the channel's mixed check returns true and regChannel otherwise.
     */
    public static void smart_info_refresh(MultiChannel multiChannel, int refreshType) {
        // The network type is read from the app context at call time.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_refresh",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("refreshType", refreshType)
                        .append("netType", netType)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    /**
     * Same fields as the refresh event except netType, with switchType in the place of
     * refreshType.
     */
    public static void smart_info_switch(MultiChannel multiChannel, int switchType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_switch",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("switchType", switchType)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    /**
     * Reads its ids, sdk channel id, cpKey and mixed flag from a ChannelBean rather than a
     * MultiChannel. retCount, retryCount and the caller's reqStatus string are passed through
     * unchanged.
     */
    public static void smart_info_request_1(
            ChannelBean channelBean, int retCount,
            int retryCount, String reqStatus
    ) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request_1",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", channelBean.getPositionId())
                        .append("cid", channelBean.getId())
                        .append("cpChannelId", channelBean.getSdkChannelId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("reqStatus", reqStatus)
                        .append("retCount",retCount)
                        .append("retryCount",retryCount)
                        .append("mixedList", channelBean.getBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    public static void smart_info_video_bottom_ad_impression(
            MultiChannel multiChannel, int repeatCount
    ) {
        // adId comes from the channel's video-bottom ad id, and repeatCount is sent as given.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_bottom_ad_impression",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("adId", multiChannel.getVideoBottomAdId())
                        .append("repeatCount", repeatCount)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    public static void smart_info_video_complete(
            MultiChannel multiChannel, String cpKey, int cp
    ) {
        // Uses the same field layout and argument order as smart_info_video_paused below.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_complete",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", cp)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    /**
     * 视频播放
     */
    public static void smart_info_video_playing(
            MultiChannel multiChannel, int cp, String cpKey, boolean isFull,
            long playDuration, int contentType
    ) {
        // full is "2" in full screen and "1" otherwise. playDur divides playDuration by 1000 with
        // long integer division before formatting, so the remainder is dropped: 12345 becomes 12,
        // and anything under 1000 becomes 0.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_playing",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("full", isFull ? "2" : "1")
                        .append("playDur", CommonUtils.format0(playDuration / 1000, 1))
                        .append("contentType", contentType)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    /**
     * 视频播放暂停
     */
    public static void smart_info_video_paused(
            MultiChannel multiChannel, String cpKey, int cp
    ) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_paused",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", cp)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    /**
     * 视频直接播放
     */
    public static void smart_info_video_direct_play(
            MultiChannel multiChannel, String cpKey, int directPlayCount
    ) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_direct_play",
                DataMap.get()
                        .append("sv", "1.32.5")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("sdkCid", cpKey)
                        .append("cp", directPlayCount)
                        .append("mixedList", multiChannel.isBaiduMixed() ?
                                "mixedChannel" : "regChannel"));
    }

    // 天天快报新闻广告位请求
    public static void info_tt_news_req(ChannelBean channelBean, boolean result, int count) {
        // ret is 1 for a true result and 0 for false, and reqNum carries the count unchanged. The
        // tt news events send no sv or mixedList field.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
                        .append("ret", result ? 1 : 0)
                        .append("reqNum", count)
        );
    }

    // 天天快报新闻广告位展示
    public static void info_tt_news_ad_show(ChannelBean channelBean) {
        // Sends the same four ChannelBean fields as the other tt news events; among show, click,
        // ad play and video play, only the event name differs.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    // 天天快报新闻广告位点击
    public static void info_tt_news_ad_click(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    // 天天快报新闻广告位播放
    public static void info_tt_news_ad_play(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    // 天天快报新闻视频播放
    public static void info_tt_news_video_play(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    /**
     * Source retention means the compiler discards this annotation, so it only documents which
     * scene strings are allowed. Its fields are implicitly public static final String constants,
     * and they supply the values for slow_btn_click and drama_tab_changed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        String fullscreen = "fullscreen";
    }

}
