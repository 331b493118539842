/*
 * Embeds a single-tab news feed widget from the com.bytedance.sdk.dp content SDK for one channel,
 * and forwards its request, video, news-item and ad callbacks to debug logging and StatsAgent
 * analytics. The constructor stores the channel, builds the widget through the DPHolder singleton
 * using the channel's SDK channel id as the feed category, then stores the error view and places
 * the widget's fragment into the container. The listeners read mChannel and mErrorView when a
 * callback fires. onDestroy releases the widget, and onBackPressed never consumes the event.
 */
package com.smart.jijia.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.stats.DataMap;
import com.smart.jijia.android.tiantianVideo.stats.StatsAgent;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Follows the same construction, lifecycle and stats-event scheme as TTGridVideo, but builds a
 * one-tab news widget whose feed is limited to the channel's category.
 */
public class TTNews extends TTContentWrapper {


    /**
     * This log tag differs from the class name, so log filters for this class must use this
     * string.
     */
    private static final String TAG = "CsjNewsContent";
    private IDPWidget mIDPWidget;
    /**
     * Read once at build time for the feed category, and again in every stats callback for posId,
     * cpKey, sdkChannel and chName.
     */
    private ChannelBean mChannel;
    NewsCardPagerErrorView mErrorView;

    /**
     * mChannel must be assigned before initNewsWidget, because building the widget calls
     * mChannel.getSdkChannelId() immediately, and a null channel throws there. mErrorView is
     * assigned after the build and is read only inside listener callbacks.
     */
    public TTNews(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        initNewsWidget();
        mErrorView = errorView;
        // The split is the same as in TTGridVideo: getFragment() for a FragmentActivity and
        // getFragment2() for the platform manager. Both are committed with
        // commitAllowingStateLoss, so a commit after the state has been saved does not throw.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }


    private void initNewsWidget() {
        // showRefreshAnim(true) enables the SDK's refresh animation, and channelCategory scopes
        // the feed to mChannel's SDK channel id, so two instances with different channels load
        // different feeds.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                .showRefreshAnim(true)
                .channelCategory(mChannel.getSdkChannelId())
                .listener(new IDPNewsListener() {
                    // The error view is hidden on start, success and failure. No code in this
                    // class shows it.
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> clientExtra) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();

                    }

                    // Sends smart_info_tt_news_req with ret "1" and reqNum from
                    // CommonUtils.getListSize(dataList). For example, 10 returned items yield
                    // reqNum 10.
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(dataList)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + dataList);
                    }

                    // Uses the same event name as success, but with ret "0" and a literal reqNum
                    // "0", so analytics can split the outcomes on ret alone.
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> clientExtra) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + clientExtra);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + data.toString());
                    }

                    // Only playback start sends a stats event. Pause, continue and over are only
                    // logged.
                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + data.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + data.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + data.toString());
                    }

                    // Scroll-to-top is logged without its data map, which is nullable.
                    @Override
                    public void onDPNewsScrollTop(@Nullable Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                    }

                    // Item clicks send smart_info_tt_news_item_click with the channel fields.
                    // Likes, favorites, detail enter/exit and scroll-to-top are only logged.
                    @Override
                    public void onDPNewsItemClick(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + data.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // Both parameters are nullable. String concatenation writes a null data as the
                    // text null instead of throwing.
                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> clientExtra, @Nullable IDPNativeData data) {
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + data);
                    }

                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> clientExtra, @Nullable IDPNativeData data) {
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + data);
                    }

                    // Entering and leaving an article's detail view are logged with their data
                    // maps but are not counted in stats.
                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + data.toString());
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + data.toString());
                    }
                }).adListener(new IDPAdListener() {
                    // These ad callbacks concatenate adExtra directly, so a null map is logged as
                    // null. Show, click and play start also send their own stats events.
                    @Override
                    public void onDPAdRequest(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map = " + adExtra);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + adExtra);

                    }

                    // Logs adExtra and the numeric code, but not msg.
                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + adExtra + ", i:" + code);

                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + adExtra);
                    }

                    // Sends smart_info_tt_news_ad_show, the same event name the grid widget uses,
                    // so only the tags set the two sources apart.
                    @Override
                    public void onDPAdShow(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + adExtra);
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // Sends smart_info_tt_news_ad_click, tagged only with channel fields and not
                    // with anything from adExtra.
                    @Override
                    public void onDPAdClicked(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + adExtra);
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));

                    }

                    // Sends smart_info_tt_news_ad_play at ad playback start. Continue, pause and
                    // complete are only logged.
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + adExtra);
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + adExtra);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + adExtra);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + adExtra);
                    }
                }));
    }

    /**
     * Releases the widget built in initNewsWidget. No code in this class rebuilds it, so the
     * instance is finished after this call.
     */
    @Override
    public void onDestroy() {
        if (null != mIDPWidget) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Returns false on every call, so this class never intercepts a back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
