/*
 * Hosts a scrolling short-video feed built by DPHolder from the ByteDance content SDK and places
 * that widget's fragment into a given container. The constructor builds the widget first, then
 * swaps its fragment in through whichever fragment manager the activity offers. Most listener
 * callbacks only log. The request callbacks hide the shared error view and report the request
 * outcome with an item count, while play, ad click, ad start and ad show events report statistics
 * for the channel. Back presses and destruction are forwarded to the widget.
 */
package b.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;
import b.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDrawVideo extends TTContentWrapper {
    private static final String TAG = "TTDrawVideo";

    /**
     * Built once in the constructor and not reassigned afterwards; the back and destroy handlers
     * still check it for null before use.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Forwarded unchanged to each statistics call, so request, play and ad events are counted
     * against this channel.
     */
    private ChannelBean mChannel;
    NewsCardPagerErrorView mErrorView;

    public TTDrawVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which reads mIDPWidget to get its fragment; the
        // listeners it registers read mChannel and mErrorView, which are assigned just above.
        initDrawWidget();
        // A FragmentActivity takes the support-library fragment from getFragment, and any other
        // activity uses the platform fragment manager with getFragment2, so the fragment type
        // matches its manager. commitAllowingStateLoss lets the swap go through even after the
        // activity has saved its state, instead of throwing.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        // adOffset(0) and hideClose(false, null) are passed straight to the SDK's draw parameters;
        // the draw listener and the ad listener are both registered on the same parameter object.
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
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
                    public void onDPClickLike(boolean isLike, Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + extraData.toString());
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
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraData) {
                        // A failed request is reported with success false and a count of 0, and
                        // the error view is still hidden.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
                        // extraData may be null here; string concatenation prints it as "null"
                        // rather than throwing.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraData);
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Each of the three request callbacks hides the error view, so it stays
                        // gone whether a request starts, succeeds or fails.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> infosList) {
                        mErrorView.setGone();
                        // The count comes from CommonUtils.getListSize; for example, a list of 5
                        // maps is reported as success true with 5.
                        SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(infosList));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + infosList);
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
                        // One play statistic is sent for each onDPVideoPlay call the SDK makes.
                        SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> extraData) {
                        // This overload returns early when the map is null, so nothing is logged
                        // for that page change.
                        if (extraData == null) return;
                        DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + extraData.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSucceed + ", map = " + extraData.toString());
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
                }));
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when no widget was built; otherwise the widget's own canBackPress answer
        // is handed back to the caller.
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // Releases the SDK widget; this is skipped when the widget was never built.
        if (mIDPWidget != null) mIDPWidget.destroy();
    }
}
