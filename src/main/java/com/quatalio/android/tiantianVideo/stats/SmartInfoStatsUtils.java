/*
 * Turns feed, video, ad and detail-page actions into analytics events. Each static method reads
 * ids from a ChannelBean or MultiChannel or takes caller values, and builds a DataMap by chained
 * append calls. It then hands that map, an event id and the app context from SmartInfoStream to
 * StatsAgent.onEvent. The smart_info_ methods all stamp the same "sv" literal and a "mixedList"
 * flag. The info_tt_news_ methods and the later ones do not. No state is kept between calls.
 */
package com.quatalio.android.tiantianVideo.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.stats.umeng.UmEventId;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {

    /**
     * Reports one channel content request. reqStatus is passed through verbatim. The channel
     * supplies both the app-side ids (pid, cid) and the SDK-side ids, and getBaiduMixed picks
     * "mixedChannel" or "regChannel".
     */
    public static void smart_info_request_1(ChannelBean channel, int retCount, int retryCount
            , String reqStatus) {
        // The "sv" value is a literal copied into every smart_info_ method, so changing the
        // reported version means editing each copy.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SMART_INFO_REQUEST_1
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cpChannelId", channel.getSdkChannelId()) // sdk side channel id
                        .append("cpKey", channel.getCpKey()) // sdk side id
                        .append("reqStatus", reqStatus)
                        .append("retCount", retCount) // 实际下载的数量
                        .append("retryCount", retryCount)
                        .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Records a switch on a MultiChannel. Here the mixed flag comes from isBaiduMixed rather than
     * the ChannelBean getter used above.
     */
    public static void smart_info_switch(MultiChannel multiChannel, int switchType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_SWITCH
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("switchType", switchType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_refresh(MultiChannel multiChannel, int refreshType) {
        // The network type is sampled at the moment the refresh is reported and sent as the
        // integer code NetWorkUtils returns.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_REFRESH
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("refreshType", refreshType)
                        .append("netType", netType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")

        );
    }

    /**
     * cpKey is the caller's item key, not a channel getter, and targetType is sent under
     * "contentType".
     */
    public static void smart_info_video_complete(MultiChannel multiChannel, String cpKey, int targetType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_COMPLETE
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", targetType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Same fields as the complete event and differs only by event id, so keep the two in step when
     * adding keys.
     */
    public static void smart_info_video_paused(MultiChannel multiChannel, String cpKey, int targetType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PAUSED
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", targetType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Unlike complete and paused, targetType goes under "cp" and target under "contentType".
     * fullscreen true sends "2", false sends "1".
     */
    public static void smart_info_video_playing(MultiChannel multiChannel, int targetType, String cpKey, boolean fullscreen, long duration, int target) {
        // duration is divided by 1000 in long arithmetic before format0, so 2500 becomes 2 and any
        // fraction of a second is dropped first.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PLAYING
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cp", targetType)
                        .append("cpKey", cpKey)
                        .append("full", fullscreen ? "2" : "1")
                        .append("playDur", CommonUtils.format0(duration / 1000L, 1))
                        .append("contentType", target)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * The ad id is read from the channel itself. repeatCount comes only from the caller.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel multiChannel, int repeatCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_BOTTOM_AD_IMPRESSION
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("adId", multiChannel.getVideoBottomAdId())
                        .append("repeatCount", repeatCount)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * The headline-news events use "posId" and "chName" keys instead of "pid" and "cid", and carry
     * no "sv" or "mixedList". A returned ad is sent as 1, none as 0, and adCount goes under
     * "reqNum".
     */
    public static void info_tt_news_req(ChannelBean channel, boolean adReturned, int adCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ
                , DataMap.get().append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId()) // sdk side channel id
                        .append("chName", channel.getName())
                        .append("ret", adReturned ? 1 : 0)
                        .append("reqNum", adCount)
        );
    }

    /**
     * The show, play, click and video-play methods send the same four channel fields. They differ
     * only in event id.
     */
    public static void info_tt_news_ad_show(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_SHOW
                , DataMap.get().append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId()) // sdk side channel id
                        .append("chName", channel.getName())
        );
    }

    public static void info_tt_news_ad_play(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_PLAY
                , DataMap.get().append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId()) // sdk side channel id
                        .append("chName", channel.getName())
        );
    }

    public static void info_tt_news_ad_click(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_CLICK
                , DataMap.get().append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId()) // sdk side channel id
                        .append("chName", channel.getName())
        );
    }

    public static void info_tt_news_video_play(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_VIDEO_PLAY
                , DataMap.get().append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey())
                        .append("sdkChannel", channel.getSdkChannelId()) // sdk side channel id
                        .append("chName", channel.getName())
        );
    }

    /**
     * The caller's list key is sent under "sdkCid", not "cpKey", and targetType goes under "cp".
     */
    public static void smart_info_video_direct_play(MultiChannel multiChannel, String cpKeyInList, int targetType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_DIRECT_PLAY
                , DataMap.get().append("sv", "1.32.1-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("sdkCid", cpKeyInList)
                        .append("cp", targetType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 进入信息流页面事件
     *
     * @param scene 引导进入信息流页面的入口即入口所在的界面
     * @param extra 入口所在界面对象的关键信息，例如界面名称等
     */
    public static void start_news_activity(String scene, String extra) {
        // The extra text is stored under the "pid" key, the same key other events use for a
        // position id.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_START_INFO_ACTIVITY
                , DataMap.get().append("scene", scene).append("pid", extra));
    }

    /**
     * 慢赚视频窗口按钮点击统计
     */
    public static void slow_btn_click(String scene, int status, String cid) {
        // status and cid are sent as given, with no lookup or mapping.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SLOW_BTN_CLICK
                , DataMap.get().append("scene", scene).append("status", status)
                        .append("cid", cid));
    }

    /**
     * 慢赚按钮点击所在的场景
     */
    @StringDef({
            // With SOURCE retention this is a lint-time check only. The strings below are the
            // literal scene values that end up in events.
            SlowBtnScene.fullscreen,
            SlowBtnScene.listDetailPage,
            SlowBtnScene.favDetailPage,
            SlowBtnScene.hisDetailPage})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {

        String fullscreen = "fullscreen"; // 全屏页面
        String listDetailPage = "listDetailPage"; // 列表文章详情页
        String favDetailPage = "favDetailPage"; // 收藏列表详情页
        String hisDetailPage = "hisDetailPage"; // 浏览历史列表详情页

    }

    @Keep
    public static void slow_btn_click(int scene, int status, String cid) {
        // For example, scene 2 becomes "favDetailPage". Any value other than 1 to 3 becomes null,
        // and that null is passed on as the scene.
        String sceneStr = detailPageStartSceneToSlowBtnScene(scene);
        slow_btn_click(sceneStr, status, cid);
    }


    // 详情页启动场景：1 列表，2 收藏列表，3 浏览历史列表
    private static String detailPageStartSceneToSlowBtnScene(int scene) {
        // No integer maps to fullscreen, so that scene can only come through the String overload.
        String slowBtnScene = null;
        switch (scene) {
            case 1:
                slowBtnScene = SlowBtnScene.listDetailPage;
                break;
            case 2:
                slowBtnScene = SlowBtnScene.favDetailPage;
                break;
            case 3:
                slowBtnScene = SlowBtnScene.hisDetailPage;
                break;
        }
        return slowBtnScene;
    }

    public static void drama_tab_changed(String scene, int pos) {
        // The event id is a literal here rather than a UmEventId constant. The tab position is
        // turned into text with String.valueOf, and no "sv" is added.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change"
                , DataMap.get().append("scene", scene)
                        .append("tab", String.valueOf(pos))
        );
    }
}
