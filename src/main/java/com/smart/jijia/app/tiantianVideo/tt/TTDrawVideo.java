/*
 * Embeds a vertical video feed from the bytedance content SDK into a given container view and
 * reports its request, playback and ad events to stats for one channel. The constructor builds the
 * widget through DPHolder and then swaps the widget's fragment into the container. The draw
 * listener hides the error view whenever a request starts, succeeds or fails, and the other
 * callbacks mostly log. Back presses are passed to the widget, and onDestroy releases it; both
 * check for a null widget first.
 */
package com.smart.jijia.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Channel passed to every stats call, so that request, play and ad counts are attributed to
     * it.
     */
    private ChannelBean mChannel;
    /**
     * The listeners below only ever hide this view; nothing in this class shows it.
     */
    NewsCardPagerErrorView mErrorView;

    public TTDrawVideo(Activity activity, FrameLayout contentView, NewsCardPagerErrorView errorView,
                       ChannelBean channelBean) {

        mChannel = channelBean;
        mErrorView = errorView;
        // Must run before the transaction below, because it assigns mIDPWidget, whose fragment is
        // inserted there. The channel and error view are set first so that listener callbacks can
        // use them.
        initDrawWidget();
        // A FragmentActivity gets the support fragment through its support manager, and any other
        // activity gets getFragment2() through the platform manager. In both cases replace drops
        // whatever fragment the container already holds, so contentView needs a valid id.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(contentView.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(contentView.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // The widget comes from the shared DPHolder. Its params set an ad offset of 0 and pass
        // false with no listener to hideClose.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0).hideClose(false, null).listener(new IDPDrawListener() {
                            @Override
                            public void onDPPageChange(int position, Map<String, Object> map) {
                                // This overload ignores a null map and returns before calling
                                // toString, which the other map callbacks call without checking.
                                if (map == null) {
                                    return;
                                }
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPPageChange(int position) {
                                DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                // The error view is cleared as soon as a load begins, so an
                                // earlier error does not cover the feed.
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                                mErrorView.setGone();
                                // Success is reported with the item count, so a list of 8 entries
                                // records a successful request with 8.
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                            }

                            @Override
                            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                                // A failure records a request with zero items, and the error view
                                // is still hidden rather than shown.
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> map) {
                                // This callback and the other click and video callbacks rely on a
                                // non-null map, because they call toString on it directly.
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
                                // Each play start the SDK reports counts one video play for the
                                // channel.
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
                            public void onDPReportResult(boolean b) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b);
                            }

                            @Override
                            public void onDPReportResult(boolean b, Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + b + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");

                            }
                        }).adListener(new IDPAdListener() {
                            // Only show, click and play-start ad events feed stats; the rest only
                            // log.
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
                                // Only the map is logged here; the error code and message are
                                // dropped.
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdShow(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                                // Counts one ad impression for the channel.
                                SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                            }

                            @Override
                            public void onDPAdClicked(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                                // Counts one ad click for the channel.
                                SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                            }

                            @Override
                            public void onDPAdFillFail(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                                // Counts one ad play start for the channel, separately from video
                                // plays.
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
                        }));
    }

    @Override
    public boolean onBackPressed() {
        // The widget decides whether it handles the back press. The result is false when no widget
        // exists.
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // The widget is released only if one was built, so a second call still calls destroy on
        // the same widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
