/*
 * Builds analytics events for the info stream and sends each one through StatsAgent.onEvent, which
 * hands it to both SDK wrappers. Each sending method gets the application context from
 * SmartInfoStream, chains named parameters onto a DataMap, and fires one event keyed by a
 * UmEventId constant or, in one case, a literal string. No state is held, so the methods are
 * independent and can be called in any order. The ChannelBean request event and all MultiChannel
 * events also send the hard-coded sv string and a mixedList value chosen from the channel's mixed
 * flag.
 */
package a.b.c.d.tiantianVideo.stats;

import a.b.c.d.tiantianVideo.SmartInfoStream;
import a.b.c.d.tiantianVideo.common.network.utils.NetWorkUtils;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.MultiChannel;
import a.b.c.d.tiantianVideo.stats.umeng.UmEventId;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {
    public static void slow_btn_click(@SlowBtnScene String scene, int status, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SLOW_BTN_CLICK,
                DataMap.get()
                    .append("scene", scene)
                    .append("status", status)
                    .append("cid", cid)
        );
    }

    /**
     * This is the only event here keyed by a literal string instead of a UmEventId constant. tab
     * is turned into text with String.valueOf, so tab 2 is sent as "2".
     */
    public static void drama_tab_changed(String scene, int tab) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change",DataMap.get().append("scene", scene).append("tab", String.valueOf(tab)));
    }

    public static void start_news_activity(String scene, String pid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_START_INFO_ACTIVITY,
                DataMap.get()
                    .append("scene", scene)
                    .append("pid", pid)
        );
    }

    /**
     * channel must be non-null because pid, cid, cpChannelId, cpKey and mixedList are all read
     * from it. Note the argument order differs from the key order: netStatus is sent as reqStatus
     * and retrieveNews as retCount.
     */
    public static void smart_info_request_1(ChannelBean channel, int retrieveNews, int retryCount, String netStatus) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SMART_INFO_REQUEST_1,
                DataMap.get() // 请求结果
                    .append("sv", "1.32.5")
                    .append("pid", channel.getPositionId()) // 位置id
                    .append("cid", channel.getId()) // 频道id
                    .append("cpChannelId", channel.getSdkChannelId()) // 具体的频道id
                    .append("cpKey", channel.getCpKey()) // 媒体key
                    .append("reqStatus", netStatus) // 请求状态
                    .append("retCount", retrieveNews) // 获取到的新闻数量
                    .append("retryCount", retryCount) // 可重试次数
                    .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    @Keep
    // 供sdk外部统计
    public static void slow_btn_click(int scene, int status, String cid) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(scene), status, cid);
    }

    /**
     * Maps an int start scene to a SlowBtnScene string: 1 gives listDetailPage, 2 favDetailPage
     * and 3 hisDetailPage. Any other value, such as 0 or 4, gives null, which slow_btn_click sends
     * on as the scene. fullscreen is never produced here.
     */
    private static String detailPageStartSceneToSlowBtnScene(int scene) {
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
     * The tt news ad click, show and play events and the video play event all send the same four
     * fields from a non-null ChannelBean. The position key is posId here, not the pid used by the
     * other events.
     */
    public static void info_tt_news_ad_click(ChannelBean channel){
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_CLICK,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey()) // 媒体key
                        .append("sdkChannel", channel.getSdkChannelId()) // 频道id
                        .append("chName", channel.getName()) // 频道名
        );
    }
    public static void info_tt_news_ad_show(ChannelBean channel){
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_SHOW,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey()) // 媒体key
                        .append("sdkChannel", channel.getSdkChannelId()) // 频道id
                        .append("chName", channel.getName()) // 频道名
        );
    }
    public static void info_tt_news_ad_play(ChannelBean channel){
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_PLAY,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey()) // 媒体key
                        .append("sdkChannel", channel.getSdkChannelId()) // 频道id
                        .append("chName", channel.getName()) // 频道名
        );
    }
    /**
     * ret is 1 when request is true and 0 otherwise, and size is sent unchanged as reqNum. For
     * example, true with size 10 sends ret=1 and reqNum=10.
     */
    public static void info_tt_news_req(ChannelBean channel, boolean request, int size){
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ,
                DataMap.get() // 请求结果
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey()) // 媒体key
                        .append("sdkChannel", channel.getSdkChannelId()) // 频道id
                        .append("chName", channel.getName()) // 频道名
                        .append("ret", request ? 1 : 0)
                        .append("reqNum", size)
        );
    }
    public static void info_tt_news_video_play(ChannelBean channel){
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_VIDEO_PLAY,
                DataMap.get()
                        .append("posId", channel.getPositionId())
                        .append("cpKey", channel.getCpKey()) // 媒体key
                        .append("sdkChannel", channel.getSdkChannelId()) // 频道id
                        .append("chName", channel.getName()) // 频道名
        );
    }

    public static void smart_info_refresh(final MultiChannel channel, int refreshType) {
        // The network type is read when this method runs, just before the event is sent.
        int networkType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_REFRESH, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("refreshType", refreshType)
                .append("netType", networkType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * repeatCount and the channel's video bottom ad id are sent as given.
     */
    public static void smart_info_video_bottom_ad_impression(final MultiChannel channel, int repeatCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_BOTTOM_AD_IMPRESSION, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("adId", channel.getVideoBottomAdId())
                .append("repeatCount", repeatCount)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_switch(final MultiChannel channel, final int index) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_SWITCH, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("switchType", index)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * cpChannelId is sent as sdkCid and cpTag as cp. smart_info_video_playing fills cp from an int
     * cpChannelId instead, so the two events put different arguments under cp.
     */
    public static void smart_info_video_direct_play(final MultiChannel channel, final String cpChannelId
            , final int cpTag) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_DIRECT_PLAY, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("sdkCid", cpChannelId)
                .append("cp", cpTag)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
                );
    }

    /**
     * percentage is sent under the contentType key. The paused event fills that same key with
     * progress, and the playing event with its contentType argument.
     */
    public static void smart_info_video_complete(final MultiChannel channel
            , final String cpKey, final int percentage) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_COMPLETE, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", cpKey)
                .append("contentType", percentage)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_paused(final MultiChannel channel
            , final String cpKey, int progress) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PAUSED, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", cpKey)
                .append("contentType", progress)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * full is "1" unless isFull is true, when it becomes "2". playTime is divided by 1000 in long
     * arithmetic before CommonUtils.format0, so 2500 becomes 2 and anything under 1000 becomes 0.
     */
    public static void smart_info_video_playing(final MultiChannel channel, final int cpChannelId
            , final String cpKey, final boolean isFull, final long playTime, int contentType) {
        String full = "1"; // 小屏
        if (isFull) {
            full = "2"; // 全屏
        }
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PLAYING, DataMap.get()
                .append("sv", "1.32.5")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cp", cpChannelId)
                .append("cpKey", cpKey)
                .append("full", full)
                .append("playDur", CommonUtils.format0(playTime / 1000, 1))
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * SOURCE retention drops this annotation from class files. Lint checks callers of the String
     * slow_btn_click against these four values, but nothing checks them at run time.
     */
    @StringDef({
            SlowBtnScene.fullscreen,
            SlowBtnScene.favDetailPage,
            SlowBtnScene.hisDetailPage,
            SlowBtnScene.listDetailPage
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        // Fields of an annotation type are implicitly public static final, so these are
        // compile-time constants.
        String fullscreen = "fullscreen";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        String listDetailPage = "listDetailPage";
    }
}
