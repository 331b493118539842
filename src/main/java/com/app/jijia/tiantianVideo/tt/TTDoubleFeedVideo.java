/*
 * Embeds a two-column video feed widget in a host container and sends stats for its requests, item
 * clicks, plays and ads. The constructor stores the channel and error view and builds the widget
 * through DPHolder with one grid listener and one ad listener. It then swaps the widget's fragment
 * into the container, choosing the support or framework fragment manager by activity type. Both
 * anonymous listeners read the shared mChannel for every stats event, and all three request
 * callbacks hide mErrorView. onDestroy releases the widget, and onBackPressed never takes the back
 * key.
 */
package com.app.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.app.jijia.tiantianVideo.SmartInfoStream;
import com.app.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.app.jijia.tiantianVideo.common.util.CommonUtils;
import com.app.jijia.tiantianVideo.entity.ChannelBean;
import com.app.jijia.tiantianVideo.stats.DataMap;
import com.app.jijia.tiantianVideo.stats.StatsAgent;
import com.app.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * Channel whose position id, cp key, SDK channel id and name tag every stats event the
     * listeners send. The listeners read it when they are called back, not when they are built, so
     * it must be set before the widget can call back.
     */
    private ChannelBean mChannel;
    /**
     * Error view that this class only ever hides: at request start, on success and on failure.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Built once in the constructor by initGridWidget. It supplies the fragment placed in the
     * container and is destroyed in onDestroy.
     */
    private IDPWidget mIDPWidget;

    public TTDoubleFeedVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView,
                             ChannelBean channel) {
        // Both fields are assigned before initGridWidget, so the listeners it registers find them
        // set if the widget calls back while it is still being built.
        this.mChannel = channel;
        this.mErrorView = errorView;
        // The widget must exist before the branch below asks it for a fragment. Calling this any
        // later would dereference a null mIDPWidget.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment(), and any other activity
        // gets the framework fragment from getFragment2(), because each fragment manager accepts
        // only its own fragment type. replace() removes whatever fragment already sits in the
        // container, so the container needs a view id. commitAllowingStateLoss() lets the commit
        // run even after the activity has saved its state, but then the change can be lost when
        // that state is restored.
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


    /**
     * Builds the feed widget through DPHolder from grid params that carry two listeners. The grid
     * listener covers content requests, item and author clicks, and video playback; the ad
     * listener covers ad requests, impressions, clicks and ad playback. Only request results, item
     * clicks, video starts, ad shows, ad clicks and ad play starts send stats; every other
     * callback just logs.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance()
                .buildDoubleFeedWidget(
                        DPWidgetGridParams.obtain()
                                .listener(new IDPGridListener() {
                                    @Override
                                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPRequestStart");
                                        // Hides the error view when a request starts. Success and
                                        // failure hide it as well, so nothing in this class ever
                                        // shows it.
                                        mErrorView.setGone();
                                    }

                                    @Override
                                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                                        mErrorView.setGone();
                                        // Records a request event with ret "1" and reqNum set to
                                        // the size of the returned list as given by
                                        // CommonUtils.getListSize. For example, a page of 8 items
                                        // is sent as reqNum 8.
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "1")
                                                .append("reqNum", CommonUtils.getListSize(list))
                                        );
                                        DebugLogUtil.d(TAG, "onDPRequestSuccess " + " list = " + list);
                                    }

                                    @Override
                                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                                        mErrorView.setGone();
                                        // Uses the same event name as the success path, so both
                                        // outcomes fall under one metric and are told apart by ret
                                        // "0". reqNum is the fixed string "0" because no items
                                        // came back.
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "0")
                                                .append("reqNum", "0")
                                        );
                                        // The failure code and message are only logged; nothing
                                        // here retries or shows the error.
                                        DebugLogUtil.d(TAG, "onDPRequestFail " + " code = " + code
                                                + ", msg = " + msg + ", map = " + map);
                                    }

                                    @Override
                                    public void onDPRefreshFinish() {
                                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                                    }

                                    @Override
                                    public void onDPGridItemClick(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                                        // Sends one event per item click, tagged with the channel
                                        // fields alone. The clicked item's map is logged but left
                                        // out of the stats.
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                "smart_info_tt_news_item_click", DataMap.get()
                                                        .append("posId", mChannel.getPositionId())
                                                        .append("cpKey", mChannel.getCpKey())
                                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                                        .append("chName", mChannel.getName())
                                        );
                                    }

                                    @Override
                                    public void onDPClickAuthorName(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPClickAvatar(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPClickComment(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPVideoPlay(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                                        // Counts each video start. Pause, continue, completion and
                                        // over below only log, so playback progress is not tracked
                                        // in stats.
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                "smart_info_tt_news_video_play", DataMap.get()
                                                        .append("posId", mChannel.getPositionId())
                                                        .append("cpKey", mChannel.getCpKey())
                                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                                        .append("chName", mChannel.getName())
                                        );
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
                                    public void onDPVideoCompletion(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPVideoOver(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                                    }

                                    // Report results are ignored.
                                    @Override
                                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                                    }

                                    @Override
                                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPClientShow");
                                    }
                                })
                                .adListener(new IDPAdListener() {
                                    @Override
                                    public void onDPAdRequest(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdRequest " + "map =  " + map.toString());
                                    }

                                    @Override
                                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess " + "map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                                        // Only the map is logged; the failure code and message
                                        // passed in are not used.
                                        DebugLogUtil.d(TAG, "onDPAdRequestFail " + "map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPAdFillFail(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdFillFail " + "map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPAdShow(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdShow " + "map = " + map.toString());
                                        // Ad impressions, ad clicks and ad play starts each send
                                        // their own event with the same four channel fields. The
                                        // remaining ad callbacks only log.
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                "smart_info_tt_news_ad_show", DataMap.get()
                                                        .append("posId", mChannel.getPositionId())
                                                        .append("cpKey", mChannel.getCpKey())
                                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                                        .append("chName", mChannel.getName())
                                        );
                                    }

                                    @Override
                                    public void onDPAdClicked(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdClicked " + "map = " + map.toString());
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                "smart_info_tt_news_ad_click", DataMap.get()
                                                        .append("posId", mChannel.getPositionId())
                                                        .append("cpKey", mChannel.getCpKey())
                                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                                        .append("chName", mChannel.getName())
                                        );
                                    }

                                    @Override
                                    public void onDPAdPlayStart(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdPlayStart " + "map = " + map.toString());
                                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                "smart_info_tt_news_ad_play", DataMap.get()
                                                        .append("posId", mChannel.getPositionId())
                                                        .append("cpKey", mChannel.getCpKey())
                                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                                        .append("chName", mChannel.getName())
                                        );
                                    }

                                    @Override
                                    public void onDPAdPlayPause(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdPlayPause " + "map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPAdPlayContinue(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdPlayContinue " + "map = " + map.toString());
                                    }

                                    @Override
                                    public void onDPAdPlayComplete(Map<String, Object> map) {
                                        DebugLogUtil.d(TAG, "onDPAdPlayComplete " + "map = " + map.toString());
                                    }
                                })
                );
    }


    /**
     * Releases the widget built in the constructor. The null check matters only if DPHolder
     * returned no widget.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this feed never claims the back key.
        return false;
    }
}
