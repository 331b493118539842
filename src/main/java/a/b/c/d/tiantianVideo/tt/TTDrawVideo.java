/*
 * Embeds a scrolling video feed widget into a host screen and reports what happens in it. The
 * constructor stores the channel and the error view, builds the widget through DPHolder with a
 * content listener and an ad listener, then swaps the widget's fragment into the given container.
 * Both listeners run on the widget's callbacks. Most callbacks only write debug logs, while
 * request, play and ad events also feed SmartInfoStatsUtils with the channel, and request events
 * hide the error view. Back presses and teardown are forwarded to the same widget, so onDestroy
 * should follow construction to release it.
 */
package a.b.c.d.tiantianVideo.tt;

import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;
import a.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * Keeps one widget per instance for its whole life, and the base-class hooks onBackPressed and
 * onDestroy both act on it.
 */
public class TTDrawVideo extends TTContentWrapper {

    private static final String TAG = "TTDrawVideo";
    /**
     * Built once in initDrawWidget, yet the later methods still check it for null before use.
     */
    private IDPWidget mIDPWidget;
    /**
     * Passed unchanged to every stats call, so each report is tied to the channel this feed shows.
     */
    private ChannelBean mChannel;
    /**
     * Package-visible; every request callback (start, success and failure) hides it rather than
     * showing it.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * The fields are assigned before initDrawWidget, so the listeners it creates already see the
     * channel and error view. The container must carry a view id, since the fragment is placed by
     * that id.
     */
    public TTDrawVideo(Activity activity, FrameLayout drawVideoContainer, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        // Support activities take the widget's support fragment via getFragment, and others take
        // the platform fragment via getFragment2, because each manager hosts only its own fragment
        // type. commitAllowingStateLoss lets the replace go through even after the activity has
        // saved its state, at the risk of that change being lost on restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(drawVideoContainer.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(drawVideoContainer.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Builds the widget with ad offset 0 and hideClose(false, null), attaching the two listeners
     * below; DPHolder performs the actual build.
     */
    private void initDrawWidget() {
        mIDPWidget =
                DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                        .adOffset(0)
                        .hideClose(false, null)
                        .listener(new IDPDrawListener() {
                            // Author, avatar, comment and like clicks are only logged, with the
                            // event map included.
                            @Override
                            public void onDPClickAuthorName(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPClickAuthorName map = " + map.toString());
                            }

                            @Override
                            public void onDPClickAvatar(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPClickAvatar map = " + map.toString());
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPClickComment map = " + map.toString());
                            }

                            @Override
                            public void onDPClickLike(final boolean isLike, Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPClose() {
                                DebugLogUtil.d("TTDrawVideo", "onDPClose");
                            }

                            @Override
                            public void onDPPageChange(int position) {
                                DebugLogUtil.d("TTDrawVideo", "onDPPageChange: " + position);
                            }

                            @Override
                            public void onDPPageChange(int position, Map<String, Object> map) {
                                // Unlike the position-only overload above, this one skips logging
                                // when no map arrives.
                                if (map == null) return;
                                DebugLogUtil.d("TTDrawVideo", "onDPPageChange: " + position + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d("TTDrawVideo", "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPReportResult(final boolean isSucceed) {
                                DebugLogUtil.d("TTDrawVideo", "onDPReportResult isSucceed = " + isSucceed);
                            }

                            @Override
                            public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                            }

                            // A failure is counted as an unsuccessful request with 0 items. The
                            // map is concatenated directly, so a null map prints as null instead
                            // of throwing.
                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                                DebugLogUtil.d("TTDrawVideo", "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPRequestStart");
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPRequestSuccess(final List<Map<String, Object>> list) {
                                // Reports success with the item count from
                                // CommonUtils.getListSize; for a list of 8 entries the stats call
                                // receives true and 8.
                                mErrorView.setGone();
                                SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                                DebugLogUtil.d("TTDrawVideo", "onDPRequestSuccess  list = " + list);
                            }

                            // Completion, continue, over and pause events are only logged; among
                            // video events only play feeds stats.
                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPVideoCompletion map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPVideoContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPVideoOver map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPVideoPause map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                // Each play callback sends one play event for the channel.
                                DebugLogUtil.d("TTDrawVideo", "onDPVideoPlay map = " + map.toString());
                                SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                            }
                        })
                        .adListener(new IDPAdListener() {
                            // Of the ad callbacks, only click, play start and show send stats;
                            // fill failures, request results and playback pauses are only logged.
                            @Override
                            public void onDPAdClicked(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdClicked map = " + map.toString());
                                SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                            }

                            @Override
                            public void onDPAdFillFail(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdFillFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayComplete(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdPlayComplete map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdPlayContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdPlayPause map = " + map.toString());
                            }

                            // Together with onDPAdShow below, this gives separate ad play and ad
                            // show counts per channel.
                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdPlayStart map = " + map.toString());
                                SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                            }

                            @Override
                            public void onDPAdRequest(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdRequest map =  " + map.toString());
                            }

                            // The error code and message are not written to the log; only the map
                            // is.
                            @Override
                            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdRequestFail map = " + map.toString());
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdRequestSuccess map = " + map.toString());
                            }

                            @Override
                            public void onDPAdShow(Map<String, Object> map) {
                                DebugLogUtil.d("TTDrawVideo", "onDPAdShow map = " + map.toString());
                                SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                            }
                        }));
    }

    private long mLastBackTime = -1;

    @Override
    public boolean onBackPressed() {
        // Returns false when no widget exists. Otherwise back is claimed only when the widget's
        // canBackPress is false.
        return mIDPWidget != null && !mIDPWidget.canBackPress();
    }

    /**
     * Hands teardown to the widget, and does nothing if it was never built.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
