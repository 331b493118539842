/*
 * Embeds a grid-style video feed from the com.bytedance.sdk.dp widget into a host container and
 * reports its events to StatsAgent. The constructor stores the channel and error view, then builds
 * the widget through DPHolder with two anonymous listeners, one for content and one for ads. It
 * then places the widget's fragment into flRoot using whichever fragment manager the activity
 * offers. The listeners read mChannel and mErrorView from the enclosing instance each time a
 * callback fires, not when they are created. onDestroy releases the widget, and onBackPressed
 * never consumes the back press.
 */
package com.quatalio.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.stats.DataMap;
import com.quatalio.android.tiantianVideo.stats.StatsAgent;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * 网格视频；
 */

public class TTGridVideo extends TTContentWrapper{
    /**
     * Log tag passed to every DebugLogUtil.d call in both listeners below.
     */
    public static final String TAG = "TTGridVideo";
    /**
     * Set once by initGridWidget during construction and supplies the fragment shown in flRoot;
     * onDestroy still checks it for null before destroying it.
     */
    private IDPWidget mIDPWidget;
    /**
     * Error overlay owned by the caller; the request start, success and failure callbacks all hide
     * it, and nothing in this class shows it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Supplies the position id, cp key, SDK channel id and name attached to every stats event; the
     * listeners read these values when a callback runs rather than copying them at build time.
     */
    private ChannelBean mChannel;
    private long mLastBackTime = -1;
    /**
     * Both fields are assigned before initGridWidget, so the listener objects it creates already
     * see them when a callback fires. activity and flRoot are not stored; they are used only for
     * the single fragment transaction below.
     */
    public TTGridVideo(Activity activity, FrameLayout flRoot, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity uses the support-library manager with getFragment(); any other
        // Activity falls back to the platform manager with getFragment2(), so the widget supplies
        // a fragment for either API. replace() removes whatever fragment is already in flRoot,
        // which therefore needs a view id. commitAllowingStateLoss lets the commit proceed after
        // the activity has saved its state instead of throwing IllegalStateException, at the cost
        // that the change may be lost if the activity is restored.
        if(activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction()
                    .replace(flRoot.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        }else{
            activity.getFragmentManager().beginTransaction()
                    .replace(flRoot.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the grid widget through the DPHolder singleton from params that carry a content
     * listener and an ad listener. Many callbacks only log. Item click, video play, ad click, ad
     * play start and ad show send StatsAgent events, and the request callbacks also hide the error
     * view and report the request outcome.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildGridWidget(
                DPWidgetGridParams.obtain()
                        .listener(new IDPGridListener() {
                            // Author-name clicks are only logged. Like most callbacks here, this
                            // relies on the SDK passing a non-null map, because map.toString() is
                            // called directly.
                            @Override
                            public void onDPClickAuthorName(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                            }

                            // Avatar, comment and like taps are logged only; the like flag is
                            // printed next to the map.
                            @Override
                            public void onDPClickAvatar(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                            }

                            @Override
                            public void onDPClickLike(boolean enable, Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + enable + ", map = " + map.toString());
                            }

                            // The map is @Nullable here and is not printed, so a null argument is
                            // harmless.
                            @Override
                            public void onDPClientShow(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClientShow");
                            }

                            // Each tap on a grid item logs the map and sends
                            // smart_info_tt_news_item_click with the four channel fields; nothing
                            // from the clicked item's map goes into the event.
                            @Override
                            public void onDPGridItemClick(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_item_click", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                            // The end of a refresh is logged only; the error view is handled in
                            // the request callbacks instead.
                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            // A failed feed request is reported under the same event name as a
                            // successful one and is told apart by ret "0". reqNum is the literal
                            // "0" because no items arrived. code and msg reach only the log, not
                            // the stats event.
                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_req", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "0")
                                                .append("reqNum", "0")
                                );
                                // String concatenation prints a null map as "null", so this line
                                // tolerates the @Nullable argument.
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                            }

                            // Hides the error view as soon as a load begins, before the request
                            // either succeeds or fails.
                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                mErrorView.setGone();
                            }

                            // Success reports ret "1", and reqNum carries
                            // CommonUtils.getListSize(list) in place of the fixed "0" sent on
                            // failure, so both outcomes share one event shape.
                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_req", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "1")
                                                .append("reqNum", CommonUtils.getListSize(list))
                                );
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                            }

                            // Report results are ignored; the empty body only satisfies the
                            // interface.
                            @Override
                            public void onDPReportResult(boolean result, Map<String, Object> extraData) {
                            }

                            // Completion, continue, over and pause are logged but not sent to
                            // StatsAgent; among video events, only play is counted.
                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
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
                            public void onDPVideoPause(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                            }

                            // Sends smart_info_tt_news_video_play with the channel fields each
                            // time the SDK reports a play.
                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_video_play", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }
                        })
                        .adListener(new IDPAdListener() {//视频广告;
                            // Ad clicks send smart_info_tt_news_ad_click with the same four
                            // channel fields, so the event is attributed to the channel and
                            // carries nothing from the ad's map.
                            @Override
                            public void onDPAdClicked(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_click", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                            // Fill failures and the ad play-state changes that follow are logged
                            // only.
                            @Override
                            public void onDPAdFillFail(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayComplete(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                            }

                            // Ad playback start sends smart_info_tt_news_ad_play; pause, continue
                            // and complete send no event.
                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_play", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                            // The ad request lifecycle (request, failure, success) is logged only.
                            @Override
                            public void onDPAdRequest(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                            }

                            // code and msg are received but only the map is written to the log.
                            @Override
                            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map){
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                            }

                            // Each ad impression sends smart_info_tt_news_ad_show with the channel
                            // fields.
                            @Override
                            public void onDPAdShow(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_show", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }
                        })
        );

    }
    /**
     * Releases the widget; only this method in the class calls destroy().
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false, reporting that the grid does not consume the back press; the class
     * keeps no state to unwind on back.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
