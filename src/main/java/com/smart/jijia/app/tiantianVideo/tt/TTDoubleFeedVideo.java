/*
 * Embeds an SDK-built two-column video feed into a host container and turns the widget's callbacks
 * into stats events and debug logs. The constructor stores the channel and error view, builds the
 * widget through initGridWidget, then puts the widget's fragment into the container. It picks the
 * support or the framework fragment by activity type. The listener callbacks run later: they read
 * mChannel for stats tags and hide mErrorView when a content request starts, succeeds or fails.
 * onDestroy releases the widget, and onBackPressed leaves every back press to the caller.
 */
package com.smart.jijia.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.stats.DataMap;
import com.smart.jijia.app.tiantianVideo.stats.StatsAgent;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDoubleFeedVideo extends TTContentWrapper {

    /**
     * Log tag used by every DebugLogUtil call in this class.
     */
    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * Built once in initGridWidget; its fragment fills the container and onDestroy releases it.
     */
    private IDPWidget mIDPWidget;
    /**
     * Error panel passed in by the host; the callbacks here only ever hide it, never show it.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Channel whose position id, cp key, SDK channel id and name tag every stats event sent from
     * this class.
     */
    private ChannelBean mChannel;

    /**
     * The fields are assigned before initGridWidget, so they are in place before the widget can
     * deliver any callback. initGridWidget must run before the transaction, because the fragment
     * comes from mIDPWidget.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout viewGroup, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity gets the support-library fragment from getFragment and any other
        // Activity gets the framework fragment from getFragment2. replace drops whatever fragment
        // the container held. commitAllowingStateLoss avoids the exception a plain commit throws
        // after state is saved, at the cost that the change may be lost on restore. The container
        // needs a view id inside this activity's layout.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(viewGroup.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(viewGroup.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }


    /**
     * Builds the widget from grid params that carry a content listener and an ad listener. Both
     * are anonymous classes holding this instance, so every callback reads the current mChannel
     * and mErrorView.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams.obtain().listener(new IDPGridListener() {
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                // Hiding the panel on success clears any error left visible from an earlier load.
                mErrorView.setGone();
                // Request stat with ret "1" and reqNum set to the list size from
                // CommonUtils.getListSize; for example, a page of 6 items sends reqNum 6.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(data)));
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
            }

            @Override
            public void onDPRequestFail(int errCode, String errMsg, @Nullable Map<String, Object> extraMap) {
                // A failed request also only hides the error panel.
                mErrorView.setGone();
                // Same event name as on success, but with ret "0"; here reqNum is the string "0",
                // while success sends the computed list size.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errCode + ", msg = " + errMsg + ", map = " + extraMap);
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> extraMap) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Hidden when a request starts, so an old error panel does not cover the feed
                // while it loads.
                mErrorView.setGone();
            }

            // Of the remaining content callbacks, only item click and video play send stats; the
            // others just write a debug log, and onDPReportResult does nothing.
            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                // The click event carries only the four channel tags; none of the item data in the
                // map is sent.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
            }

            @Override
            public void onDPClickLike(boolean like, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + map.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // One play event for each onDPVideoPlay call; pause, continue, over and completion
                // are logged but not counted.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_video_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));

            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClientShow");
            }

            // Left empty: report results are neither logged nor sent as stats.
            @Override
            public void onDPReportResult(boolean b, Map<String, Object> map) {

            }
        }).adListener(new IDPAdListener() {
            // In the ad listener, request, request success, request failure, pause, continue,
            // completion and fill failure only log. Show, click and play start each send one stats
            // event tagged with the channel.
            @Override
            public void onDPAdRequest(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + maps.toString());
            }

            @Override
            public void onDPAdRequestFail(int errCode, String errMsg, Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + maps.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + maps.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + maps.toString());
                // Ad impression event, sent once per onDPAdShow call.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdClicked(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + maps.toString());
                // Ad click event with the same four channel tags as the show event.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + maps.toString());
                // Counts ad playback starts; later ad play states below are only logged.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                        "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + maps.toString());
            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + maps.toString());
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + maps.toString());
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> maps) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + maps.toString());
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The check keeps onDestroy from failing if the builder returned no widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always false: this feed never consumes a back press and leaves it to the caller.
        return false;
    }

}
