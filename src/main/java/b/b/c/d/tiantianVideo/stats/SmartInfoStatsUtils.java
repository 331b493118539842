/*
 * Builds analytics events for the info stream. Each public static method reads the app context
 * from SmartInfoStream, packs its arguments and channel fields into a DataMap under fixed key
 * names, and passes the map with an event id to StatsAgent.onEvent, which forwards it to both
 * analytics wrappers. No state is kept between calls and no call order is needed. Channel
 * arguments are read at once, so a null channel throws NullPointerException before anything is
 * sent. The int overload of slow_btn_click first turns a scene number into a SlowBtnScene string
 * through the private mapper at the end.
 */
package b.b.c.d.tiantianVideo.stats;

import android.content.Context;
import android.support.annotation.Keep;

import sdk.smart.info.stream.tiantianVideo.SmartInfoStream;
import sdk.smart.info.stream.tiantianVideo.common.network.utils.NetWorkUtils;
import sdk.smart.info.stream.tiantianVideo.common.util.CommonUtils;
import sdk.smart.info.stream.tiantianVideo.entity.ChannelBean;
import sdk.smart.info.stream.tiantianVideo.entity.MultiChannel;
import b.b.c.d.tiantianVideo.stats.umeng.UmEventId;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {

    @Keep public static void slow_btn_click(int sceneType, int tab, String type) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(sceneType), tab, type);
    }

    /**
     * Sends tab under the key status and type under cid; the literal event id equals
     * UmEventId.EVENT_SLOW_BTN_CLICK but is not linked to it, so editing one leaves the other
     * unchanged.
     */
    public static void slow_btn_click(String scene, int tab, String type) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("scene", scene)
                .append("status", tab)
                .append("cid", type);
        StatsAgent.onEvent(application, "info_slowbtn_click", map);
    }

    /**
     * tabId is turned into a String before appending, unlike the int values the other methods
     * append directly; info_drama_tab_change has no matching UmEventId constant.
     */
    public static void drama_tab_changed(String scene, int tabId) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("scene", scene)
                .append("tab", String.valueOf(tabId));
        StatsAgent.onEvent(application, "info_drama_tab_change", map);
    }

    /**
     * The id argument is logged under scene and source under pid, so the key names, not the
     * parameter names, decide how the values are labelled in the event.
     */
    public static void start_news_activity(String id, String source) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("scene", id)
                .append("pid", source);
        StatsAgent.onEvent(application, "smart_info_start_activity", map);
    }

    /**
     * ret is coded as 1 when true and 0 when false, and num goes out as reqNum; the four channel
     * fields are the same ones the ad and video-play methods below send.
     */
    public static void info_tt_news_req(ChannelBean channel, boolean ret, int num) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
                .append("ret", ret ? 1 : 0)
                .append("reqNum", num);
        StatsAgent.onEvent(application, "smart_info_tt_news_req", map);
    }

    /**
     * Builds the same four-field map as the ad-play, ad-click and video-play methods below, which
     * differ only in event id, so a key change must be made in all four.
     */
    public static void info_tt_news_ad_show(ChannelBean channel) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName());
        StatsAgent.onEvent(application, "smart_info_tt_news_ad_show", map);
    }

    public static void info_tt_news_ad_play(ChannelBean channel) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName());
        StatsAgent.onEvent(application, "smart_info_tt_news_ad_play", map);
    }

    public static void info_tt_news_ad_click(ChannelBean channel) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName());
        StatsAgent.onEvent(application, "smart_info_tt_news_ad_click", map);
    }

    public static void info_tt_news_video_play(ChannelBean channel) {
        Context application = SmartInfoStream.getAppCtx();
        DataMap map = DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName());
        StatsAgent.onEvent(application, "smart_info_tt_news_video_play", map);
    }


    /**
     * netType is read from NetWorkUtils at the moment of the call, and the mixed-list field is
     * "mixedChannel" when the channel's mixed flag is set, else "regChannel".
     */
    public static void smart_info_refresh(MultiChannel channel, int type) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        int network = NetWorkUtils.getNetworkType(applicationContext);
        // sv is a string literal repeated in every method from here down, so updating it means
        // editing each copy.
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("refreshType", type)
                .append("netType", network)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_INFO_STREAM_REFRESH, attributes);
    }

    /**
     * Same fixed fields as smart_info_refresh, with switchType in place of refreshType and no
     * network type.
     */
    public static void smart_info_switch(MultiChannel curChannel, int switchType) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", curChannel.getPositionId())
                .append("cid", curChannel.getId())
                .append("switchType", switchType)
                .append("mixedList", curChannel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_INFO_STREAM_SWITCH, attributes);
    }

    /**
     * ChannelBean exposes its mixed flag through a get-style getter, unlike the MultiChannel
     * methods; retCount and times go out as retCount and retryCount, and reqType as reqStatus.
     */
    public static void smart_info_request_1(ChannelBean channelBean,
                                            int retCount, int times, String reqType) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channelBean.getPositionId())
                .append("cid", channelBean.getId())
                .append("cpChannelId", channelBean.getSdkChannelId())
                .append("cpKey", channelBean.getCpKey())
                .append("reqStatus", reqType)
                .append("retCount", retCount)
                .append("retryCount", times)
                .append("mixedList", channelBean.getBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_SMART_INFO_REQUEST_1, attributes);
    }

    public static void smart_info_video_playing(MultiChannel channel, int source, String itemId, boolean fullVideo,
                                                long playTime, int interactSource) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        // full is sent as the string "2" for a full video and "1" otherwise.
        String isFullVideo;
        if (fullVideo) {
            isFullVideo = "2";
        } else {
            isFullVideo = "1";
        }
        // playDur uses long integer division before CommonUtils.format0 sees the value, so 2500 ms
        // becomes 2 and anything under 1000 ms becomes 0; source goes under cp and itemId under
        // cpKey.
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cp", source)
                .append("cpKey", itemId)
                .append("full", isFullVideo)
                .append("playDur", CommonUtils.format0(playTime / 1000, 1))
                .append("contentType", interactSource)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_LIST_VIDEO_PLAYING, attributes);
    }

    /**
     * Sends id under cpKey and interactSource under contentType; smart_info_video_paused below
     * builds the same map and differs only in event id.
     */
    public static void smart_info_video_complete(MultiChannel channel, String id, int interactSource) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", id)
                .append("contentType", interactSource)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_LIST_VIDEO_COMPLETE, attributes);
    }

    public static void smart_info_video_paused(MultiChannel channel, String id, int interactSource) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", id)
                .append("contentType", interactSource)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_LIST_VIDEO_PAUSED, attributes);
    }

    /**
     * adId comes from the channel itself rather than from the caller, and count is sent as
     * repeatCount.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel channel, int count) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("adId", channel.getVideoBottomAdId())
                .append("repeatCount", count)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_VIDEO_BOTTOM_AD_IMPRESSION, attributes);
    }

    /**
     * id is logged as sdkCid and source as cp.
     */
    public static void smart_info_video_direct_play(MultiChannel channel, String id, int source) {
        Context applicationContext = SmartInfoStream.getAppCtx();
        DataMap attributes = DataMap.get()
                .append("sv", "1.32.5")  // 版本名称
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("sdkCid", id)
                .append("cp", source)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel");
        StatsAgent.onEvent(applicationContext, UmEventId.EVENT_VIDEO_DIRECT_PLAY, attributes);
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time; its members are implicitly
     * public static final String constants, usable as plain scene values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        /**
         * The int mapper below never produces fullscreen, so it can reach the event only through
         * the String overload of slow_btn_click.
         */
        String fullscreen = "fullscreen";
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
    }

    /**
     * Maps the detail-page start number to a scene name: 1 to listDetailPage, 2 to favDetailPage,
     * 3 to hisDetailPage.
     */
    private static String detailPageStartSceneToSlowBtnScene(int sceneType) {
        String slowScene;
        switch (sceneType) {
            case 1:
                slowScene = SlowBtnScene.listDetailPage;
                break;
            case 2:
                slowScene = SlowBtnScene.favDetailPage;
                break;
            case 3:
                slowScene = SlowBtnScene.hisDetailPage;
                break;
            // Any other number, including 0 or negatives, gives null, which the caller passes on
            // unchanged.
            default:
                slowScene = null;
                break;
        }
        return slowScene;
    }

}
