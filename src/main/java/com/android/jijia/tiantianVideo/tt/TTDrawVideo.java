/*
 * Embeds a draw-style video feed widget from the bytedance dp SDK into a host layout and reports
 * its events to stats. The constructor stores the channel and error view, builds the widget
 * through the shared DPHolder with a draw listener and an ad listener, then places the widget's
 * fragment into the given container. The listeners log callbacks, hide the error view on every
 * request start, success or failure, and send request results, video plays and ad clicks, plays
 * and shows to SmartInfoStatsUtils tagged with the channel. Back presses and destruction are
 * passed on to the widget.
 */
package com.android.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.stats.SmartInfoStatsUtils;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {

    private static final String TAG = "TTDrawVideo";
    /**
     * Built once in initDrawWidget; the constructor attaches its fragment, and onBackPressed and
     * onDestroy forward to it.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Passed to every stats call so each reported event is tied to this channel.
     */
    private ChannelBean mChannel;
    /**
     * Hidden from the request start, success and failure callbacks.
     */
    NewsCardPagerErrorView mErrorView;

    public TTDrawVideo(Activity activity, FrameLayout layout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Both fields are set before the widget is built, so the listeners, which read them
        // whenever a callback fires, find them assigned.
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which asks mIDPWidget for its fragment.
        initDrawWidget();
        // A support-library activity gets the fragment from getFragment through its support
        // manager; any other activity uses the platform manager with getFragment2. replace removes
        // whatever fragment already sits in the container with the layout's id.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(layout.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss commits even after the activity has saved its state, instead
            // of throwing, but the change is not kept if that saved state is later restored.
            activity.getFragmentManager().beginTransaction().replace(layout.getId(),
                    mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // Ad offset 0 and hideClose false are fixed settings; the draw listener and ad listener
        // passed here are the only routes by which the widget's events reach this class.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    @Override
                    public void onDPPageChange(int i) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + i);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // Failure is reported with an item count of 0; the nullable map is
                        // concatenated rather than passed to toString, so a null map logs as
                        // "null".
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // The success stat carries the item count that CommonUtils.getListSize
                        // returns for the delivered list.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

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

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Each play callback is logged, then counted as one video play for the
                        // channel.
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    @Override
                    public void onDPPageChange(int index, Map<String, Object> map) {
                        // With a null map this page change is not logged at all.
                        if (map == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + index + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        // Of the ad callbacks, only click, play start and show send stats; the
                        // rest only log.
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }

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

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }
                }));
    }

    @Override
    public boolean onBackPressed() {
        if (mIDPWidget != null) {
            // Returns the widget's own canBackPress answer; false when no widget exists.
            return mIDPWidget.canBackPress();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            // Guarded so destroy is only sent to a widget that was built.
            mIDPWidget.destroy();
        }
    }
}
