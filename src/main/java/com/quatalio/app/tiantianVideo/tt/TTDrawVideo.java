/*
 * Embeds a vertical-swipe short-video feed, built through DPHolder, into a host container and
 * reports its playback, request and ad events to stats. The constructor stores the channel and
 * error view, builds the widget, and only then attaches the widget's fragment. It uses the support
 * fragment manager when the activity offers one and the platform manager otherwise. The callbacks
 * read mChannel and mErrorView each time they fire. Back handling and teardown are passed to the
 * widget, so onDestroy is what releases it.
 */
package com.quatalio.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quatalio.app.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.app.tiantianVideo.common.util.CommonUtils;
import com.quatalio.app.tiantianVideo.entity.ChannelBean;
import com.quatalio.app.tiantianVideo.stats.SmartInfoStatsUtils;
import com.quatalio.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * 竖屏视频播放页
 *
 */
public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    /**
     * Assigned once by initDrawWidget during construction; later reads still null-check it before
     * use.
     */
    private IDPWidget mIDPWidget;
    /**
     * Passed to every stats call, so each reported play, request and ad event is tied to this
     * channel.
     */
    private ChannelBean mChannel;
    private long mLastBackTime = -1;
    /**
     * Hidden on request start, success and failure; nothing in this class makes it visible.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * containerView must carry a view id, because the fragment is placed by that id. replace
     * removes any fragment already in that container. commitAllowingStateLoss lets the commit go
     * through even after the activity has saved its state, but the change may not survive a state
     * restore.
     */
    public TTDrawVideo(Activity activity, FrameLayout containerView, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        // A FragmentActivity needs the support Fragment from getFragment(); any other Activity
        // gets the platform Fragment from getFragment2(), which matches
        // android.app.FragmentManager.
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            fm.beginTransaction().replace(containerView.getId(),mIDPWidget.getFragment()).commitAllowingStateLoss();
        }else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().replace(containerView.getId(),mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Sets ad offset 0 and keeps the close control visible with no close callback
     * (hideClose(false, null)). It also attaches one draw listener and one ad listener, both of
     * which capture this instance.
     */
    private void initDrawWidget() {
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Each play start sends one play event for the channel, so replays and
                        // page swipes each count again.
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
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

                    @Override
                    public void onDPPageChange(int i, Map<String, Object> map) {
                        // This overload also receives the page index; when no map comes with it,
                        // the change is not logged at all.
                        if (map == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + i + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hiding the view as soon as a request starts clears any error left over
                        // from an earlier attempt before the new result arrives.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Records a successful request, with the number of returned items taken
                        // from CommonUtils.getListSize(list).
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // A failed request is recorded with an item count of 0, so stats can tell
                        // it apart from a success.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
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
                    public void onDPReportResult(boolean b, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    // The single-argument page-change overload only logs the index and sends
                    // nothing to stats.
                    @Override
                    public void onDPPageChange(int i) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + i);
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }
                })
                .adListener(new IDPAdListener() {
                    // Only three ad events go to stats: show, click and play start. Every other ad
                    // callback is only logged.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Counted once for each time the widget reports an ad as shown.
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        // Counted on each reported click, separately from the show count.
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        // Fires at the start of ad playback; continue, pause and complete are only
                        // logged.
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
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
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }
                }));

    }

    /**
     * Returns true only when the widget exists and reports that it can handle the back press
     * itself (canBackPress). It returns false before the widget exists and whenever the widget
     * declines.
     */
    @Override
    public boolean onBackPressed() {
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // Destroying the widget releases its resources; the null check keeps a second call, or a
        // call before the widget exists, from failing.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
