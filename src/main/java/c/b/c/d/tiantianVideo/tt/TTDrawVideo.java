/*
 * Builds a draw-style video feed widget through DPHolder and mounts its fragment into the given
 * layout, using the support or the framework fragment manager depending on the activity type. The
 * widget's listeners mostly log. Request results, video plays, ad clicks, ad play starts and ad
 * shows are also reported to SmartInfoStatsUtils against the channel. Request start, success and
 * failure hide the error view. Back handling and destruction go to the same widget instance that
 * the constructor created.
 */
package c.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;
import c.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * 穿山甲视频流
 */
public class TTDrawVideo extends TTContentWrapper {

    private static final String TAG = "TTDrawVideo";

    /**
     * Passed to every stats call; the listeners read this field when they fire, so it must be set
     * before any callback can arrive.
     */
    private ChannelBean mChannel;

    /**
     * Hidden by the request start, success and failure callbacks; this class never makes it
     * visible.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * 上一次点击返回键时间
     */
    private long mLastBackTime = -1;
    /**
     * Created in initDrawWidget; its fragment is what the constructor mounts, and onBackPressed
     * and onDestroy delegate to it.
     */
    private IDPWidget mIDPWidget;

    public TTDrawVideo(Activity activity, FrameLayout layout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which reads mIDPWidget to get the fragment; with
        // the calls reversed the widget would still be null there.
        initDrawWidget();
        // A FragmentActivity gets the support fragment from getFragment(); any other activity gets
        // getFragment2() through the framework manager, so the fragment type matches its manager.
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(layout.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(layout.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the widget with ad offset 0 and the close button shown, and attaches a content
     * listener and an ad listener that use this instance's channel and error view.
     */
    private void initDrawWidget() {
        // 构造 IDPWidget 实例
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                // 广告位偏移为0
                .adOffset(0)
                // 不隐藏关闭按钮
                .hideClose(false, null).listener(new IDPDrawListener() {
            @Override
            public void onDPClickAuthorName(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + data.toString());
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + data.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + data.toString());
            }

            @Override
            public void onDPClickLike(boolean isLike, Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + data.toString());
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
            public void onDPReportResult(boolean isSuccess) {
                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuccess);
            }

            @Override
            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> data) {
                // A failed request is reported with success false and a count of 0.
                SmartInfoStatsUtils.info_tt_news_req(mChannel,false,0);

                // data may be null here, so it is concatenated directly instead of through
                // toString(), which would throw on null.
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + data);
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                mErrorView.setGone();
                // The reported count is the size of the loaded list, e.g. 8 items gives (channel,
                // true, 8).
                SmartInfoStatsUtils.info_tt_news_req(mChannel,true, CommonUtils.getListSize(data));
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + data.toString());
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + data.toString());
            }

            @Override
            public void onDPVideoOver(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + data.toString());
            }

            @Override
            public void onDPVideoPause(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPVideoPause map = " + data.toString());
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // Each play callback counts as one video play for the channel.
                SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
            }

            @Override
            public void onDPPageChange(int position, Map<String, Object> data) {
                // Null data skips the log line, because data.toString() would throw.
                if (data == null) {
                    return;
                }
                DebugLogUtil.d(TAG, "onDPPageChange: " + position + ", map = " + data.toString());
            }

            @Override
            public void onDPReportResult(boolean isSuccess, Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPReportResult isSucceed = " + isSuccess + ", map = " + data.toString());
            }
        }).adListener(new IDPAdListener() {
            @Override
            public void onDPAdClicked(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + data.toString());
                // Each ad click is reported once for the channel.
                SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + data.toString());
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + data.toString());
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
                // Ad playback start is reported separately from the video play statistic.
                SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
            }

            @Override
            public void onDPAdRequest(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + data.toString());
            }

            @Override
            public void onDPAdRequestFail(int code, String msg, Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + data.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + data.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> data) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + data.toString());
                // An ad becoming visible is reported as an ad show for the channel.
                SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
            }
        }));
    }



    @Override
    public boolean onBackPressed() {
        // True only when the widget exists and says it can handle back itself; a missing widget
        // gives false.
        return mIDPWidget != null && mIDPWidget.canBackPress();
    }

    @Override
    public void onDestroy() {
        // The null check avoids a crash if onDestroy runs when no widget was built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
