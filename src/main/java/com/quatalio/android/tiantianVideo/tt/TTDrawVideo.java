/*
 * Embeds a draw-style video feed widget, built through DPHolder, into a caller-supplied container
 * and forwards the widget's content and ad events to debug logging and channel statistics. The
 * constructor builds the widget first and then places its fragment into the container's id, using
 * the support fragment manager for a FragmentActivity and the platform one otherwise. The content
 * and ad listener callbacks share mChannel and mErrorView. Request start, success and failure each
 * call setGone on the error view, and success and failure also report a request stat. Video play,
 * ad show, ad click and ad play start each record one per-channel stat. Back handling and teardown
 * delegate to the widget and tolerate it being null.
 */
package com.quatalio.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";

    /**
     * Set once by initDrawWidget during construction; every later call in the class goes through
     * it.
     */
    private IDPWidget mIDPWidget;
    /**
     * Package-private; its setGone is called from the request-start, request-success and
     * request-fail callbacks.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Passed unchanged into every SmartInfoStatsUtils call so each stat is attributed to the
     * channel this feed was created for.
     */
    private ChannelBean mChannel;

    private long mLastBackTime = -1;

    public TTDrawVideo(Activity activity, FrameLayout fRoot, NewsCardPagerErrorView ev, ChannelBean channel) {
        mChannel = channel;
        mErrorView = ev;
        // Must run before the transaction below, which dereferences mIDPWidget to obtain its
        // fragment.
        initDrawWidget();

        // A FragmentActivity gets the support-library fragment from getFragment. Any other
        // Activity gets getFragment2 through the platform manager, because the two managers accept
        // different fragment classes.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(fRoot.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, instead of throwing. The trade-off is that the transaction may be
            // missing if that saved state is later restored.
            activity.getFragmentManager().beginTransaction()
                    .replace(fRoot.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // The params are assembled fluently, with ad offset 0 and the close control not hidden.
        // Both listeners are attached before the widget is built, so they receive events from the
        // first request onward.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(false,null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPPageChange(int position) {
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position);
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> data) {
                        // Only this overload checks its map for null; with a null map it skips
                        // logging entirely.
                        if(data == null) {
                            return;
                        }
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + data.toString());
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> reason) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // A new load calls setGone on the error view before any result arrives.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Reports a successful request together with the item count. For example,
                        // a list of 5 maps records success with 5.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int errorCode, String message, @Nullable Map<String, Object> reason) {
                        // A failed request is reported with an item count of 0, so failures can be
                        // told apart from successful loads in the stats.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errorCode + ", msg = " + message + ", map = " + reason);
                        // The fail path calls setGone on the error view just as the start and
                        // success paths do.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPReportResult(boolean success) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + success);
                    }

                    @Override
                    public void onDPReportResult(boolean success, Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + success + ", map = " + data.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + data.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + data.toString());
                        // One play stat is recorded each time the widget reports a video starting
                        // to play.
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + data.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + data.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + data.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + data.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + data.toString());
                    }

                    @Override
                    public void onDPClose() {
                        DebugLogUtil.d(TAG, "onDPClose");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + data.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + data.toString());
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + data.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + data.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int errorCode, String message, Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + data.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + data.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + data.toString());
                        // Ad impressions, clicks and play starts each record a separate
                        // per-channel stat. The other ad callbacks only log.
                        SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + data.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + data.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + data.toString());
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + data.toString());
                        SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + data.toString());
                    }


                }));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the widget exists and reports that it can handle the back press
        // itself. It returns false when the widget is null, leaving the caller to apply its own
        // back handling.
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // The guard lets onDestroy be called even if the widget was never assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
