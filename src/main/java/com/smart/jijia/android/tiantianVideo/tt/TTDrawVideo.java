/*
 * Builds a content widget through DPHolder, puts its fragment into a caller-supplied container,
 * and routes the widget's callbacks to logging, an error view and statistics tagged with the
 * channel. The constructor does all the setup: it stores the channel and error view, builds the
 * widget with draw and ad listeners, then commits the fragment transaction that shows it. The
 * listener callbacks read mChannel and mErrorView when they fire, so every callback shares both
 * fields. Back presses and teardown go to the same widget through the TTContentWrapper overrides,
 * and onDestroy is where the widget is released.
 */
package com.smart.jijia.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";

    /**
     * The request start, success and failure callbacks hide this view, and nothing in this class
     * makes it visible.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * Built once in initDrawWidget during construction. The container shows this widget's
     * fragment, and back and destroy calls are passed to it.
     */
    private IDPWidget mIDPWidget;
    /**
     * Passed to every statistics call so that each event counts toward the feed that produced it.
     */
    private ChannelBean mChannel;

    private long mLastBackTime = -1;

    /**
     * The container fl needs a view id, because the transaction replaces whatever fragment
     * currently sits at fl.getId().
     */
    public TTDrawVideo(Activity activity, FrameLayout fl, NewsCardPagerErrorView errorView, ChannelBean channel) {
        super();
        mChannel = channel;

        mErrorView = errorView;
        // Must run before the transaction below, which reads mIDPWidget's fragment; calling it
        // later would throw a NullPointerException there.
        initDrawWidget();

        // Support-library activities get getFragment() on the support manager, and any other
        // activity gets getFragment2() on the platform FragmentManager, so each fragment goes to a
        // manager of the matching type. commitAllowingStateLoss commits even after the activity
        // has saved its state instead of throwing, but the change may then be missing when that
        // state is restored.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(fl.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(fl.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Builds the widget from fresh DPWidgetDrawParams.obtain() parameters: an ad offset of 0,
     * hideClose false with no listener, a draw listener for feed events and an ad listener. Most
     * callbacks only log. The ones that also do work are request start, success and failure, video
     * play, ad show, ad click and ad play start.
     */
    private void initDrawWidget() {
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(
                DPWidgetDrawParams.obtain()
                        .adOffset(0)
                        .hideClose(false, null)
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPPageChange(int position) {
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                            }
                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                                mErrorView.setGone();

                                // Reports success with the item count of this batch from
                                // CommonUtils.getListSize. For example, a response of 3 maps is
                                // reported as true with 3.
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
                            }

                            @Override
                            public void onDPRequestFail(int errCode, String errMsg, @Nullable Map<String, Object> extraInfo) {
                                // A failure is reported with a count of 0. The error view is
                                // hidden here, as in the other request callbacks, and is not
                                // shown.
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errCode + ", msg = " + errMsg + ", map = " + extraInfo);
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPClose() {
                                DebugLogUtil.d(TAG, "onDPClose");
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                                // Only this video callback feeds statistics; pause, continue, over
                                // and completion are only logged.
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
                            public void onDPPageChange(int i, Map<String, Object> map) {
                                // This overload skips logging when the map is null, while the
                                // single-argument onDPPageChange logs the position alone.
                                if (map == null) return;
                                DebugLogUtil.d(TAG, "onDPPageChange: " + i + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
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
                            public void onDPReportResult(boolean b, Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPReportResult(boolean b) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b);
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                // A new request hides the error view before any result arrives, so
                                // the view stays gone while the request is in flight.
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                            }

                        }).adListener(new IDPAdListener() {
                    // Ad requests, fill failures, pauses, continues and completions are only
                    // logged. Statistics are sent only for ad show, ad click and ad play start,
                    // each tagged with mChannel.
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
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }
                })
        );
    }

    @Override
    public boolean onBackPressed() {
        // Back is claimed only while the widget's canBackPress() is false, and false is returned
        // when there is no widget.
        if (mIDPWidget != null) {
            return !mIDPWidget.canBackPress();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the widget built in the constructor. mIDPWidget is not set to null here, so the
        // null check in onBackPressed does not detect a destroyed widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
