/*
 * Builds a draw-video widget through DPHolder and places its fragment into the given container. It
 * then passes back-press and destroy events on to that widget. The constructor stores the channel
 * and error view, builds the widget, and only then swaps the widget's fragment into flContent.
 * Most feed and ad callbacks only log. The request callbacks also hide the error view and report
 * the request outcome. Video play, ad click, ad play start and ad show are reported to
 * SmartInfoStatsUtils, tagged with the channel.
 */
package com.app.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.app.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.app.jijia.tiantianVideo.common.util.CommonUtils;
import com.app.jijia.tiantianVideo.entity.ChannelBean;
import com.app.jijia.tiantianVideo.stats.SmartInfoStatsUtils;
import com.app.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    private long       mLastBackTime = -1;
    /**
     * Channel attached to every stats report made from the listeners. It is set in the constructor
     * before the listeners are built.
     */
    private ChannelBean mChannel;

    /**
     * Assigned by initDrawWidget during construction. The null checks in onBackPressed and
     * onDestroy guard against a widget that was never built.
     */
    private IDPWidget                 mIDPWidget;
    /**
     * Hidden on request start, success and failure. Nothing in this class makes it visible.
     */
    NewsCardPagerErrorView            mErrorView;

    public TTDrawVideo(Activity mActivity, FrameLayout flContent, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        this.mErrorView = errorView;
        // Must run before the fragment transaction below, which reads mIDPWidget to get the
        // fragment it adds.
        initDrawWidget();
        // A FragmentActivity gets the support fragment from getFragment(). Any other Activity uses
        // the platform fragment manager with getFragment2(), so the fragment type always matches
        // its manager.
        if (mActivity instanceof FragmentActivity) {
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().replace(
                    flContent.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost of the change being lost if that saved state is
            // restored.
            mActivity.getFragmentManager().beginTransaction().replace(
                    flContent.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }


    private void initDrawWidget() {
        // The listeners passed here read mChannel and mErrorView, which the constructor assigns
        // before calling this method.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(
                DPWidgetDrawParams.obtain().adOffset(0)
                        .hideClose(false, null)
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPClickAuthorName(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + extraData.toString());
                            }

                            @Override
                            public void onDPClickAvatar(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + extraData.toString());
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPClickComment map = " + extraData.toString());
                            }

                            @Override
                            public void onDPClickLike(boolean like, Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + extraData.toString());

                            }

                            @Override
                            public void onDPClose() {
                                DebugLogUtil.d(TAG, "onDPClose");
                            }

                            @Override
                            public void onDPPageChange(int position) {
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                            }

                            @Override
                            public void onDPPageChange(int position, Map<String, Object> extraData) {
                                // A null map skips the log line entirely for this overload.
                                if (extraData == null) {
                                    return;
                                }
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + extraData.toString());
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
                            public void onDPReportResult(boolean isSucceed, Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + extraData.toString());
                            }

                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraData) {
                                // A failed request is counted with zero items, while a successful
                                // one reports the size of the returned list.
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                                // String concatenation prints a null map as "null", so the
                                // nullable map needs no check here.
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraData);
                                // The error view is hidden even when the request fails.
                                mErrorView.setGone();

                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                                mErrorView.setGone();
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);

                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + extraData.toString());
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + extraData.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + extraData.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + extraData.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> extraData) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraData.toString());
                                // Only play start is reported to stats. Completion, pause,
                                // continue and over events only log.
                                SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                            }
                        })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdClicked(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + extraData.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }
                    @Override
                    public void onDPAdFillFail(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + extraData.toString());
                    }
                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + extraData.toString());
                    }
                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + extraData.toString());
                    }
                    @Override
                    public void onDPAdPlayPause(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + extraData.toString());
                    }
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extraData.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                    }
                    @Override
                    public void onDPAdRequest(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + extraData.toString());
                    }
                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + extraData.toString());
                    }
                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extraData.toString());
                    }
                    @Override
                    public void onDPAdShow(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + extraData.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }
                })
        );
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a widget exists and its canBackPress returns true. Otherwise
        // false leaves back handling to the caller.
        if (mIDPWidget != null && mIDPWidget.canBackPress()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the widget whose fragment the constructor added. This is skipped when no widget
        // was built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
