/*
 * Embeds a grid video widget from the com.bytedance.sdk.dp content SDK into a host container, and
 * forwards the widget's user, request and ad callbacks to debug logging and StatsAgent analytics.
 * The constructor stores the channel and error view, builds the widget through the DPHolder
 * singleton with one grid listener and one ad listener, and then swaps the widget's fragment into
 * the container. The anonymous listeners read mChannel and mErrorView only when a callback fires,
 * so those fields link construction to every later callback. onDestroy releases the widget, and
 * onBackPressed never consumes the event.
 */
package com.smart.jijia.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.stats.DataMap;
import com.smart.jijia.android.tiantianVideo.stats.StatsAgent;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";
    /**
     * Widget created in initGridWidget. The constructor places its fragment into the container,
     * and onDestroy destroys it.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Supplies posId, cpKey, sdkChannel and chName for every stats event sent from the listeners
     * below. It is dereferenced inside the callbacks, not at build time, so a null channel fails
     * only when one of those events fires.
     */
    private ChannelBean mChannel;
    /**
     * Hidden on request start, success and failure alike. No code in this class makes it visible.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * Both fields are assigned before initGridWidget, so the listeners it registers see them
     * populated. The fragment is placed by container.getId(), so the container needs an id that
     * the activity's fragment manager can resolve.
     */
    public TTGridVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity receives the support-library fragment from getFragment(). Any other
        // Activity falls back to the platform FragmentManager with getFragment2(), so each manager
        // gets the fragment type it accepts.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // commitAllowingStateLoss lets either transaction go through even after the activity
            // has saved its state, instead of throwing. The cost is that the fragment swap may be
            // missing if that saved state is restored.
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initGridWidget() {
        // Built from default DPWidgetGridParams.obtain() plus the two listeners. Unlike the news
        // widget, no channel category is passed, so mChannel affects only the stats tags and not
        // which content is loaded.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPClickAvatar(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + data.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + data.toString());

                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    // Among the user-interaction callbacks in this listener, only item clicks
                    // reach StatsAgent. Avatar, author-name, like and comment clicks are only
                    // logged.
                    @Override
                    public void onDPGridItemClick(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + data.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // A failure still hides the error view rather than showing it. It records
                    // smart_info_tt_news_req with ret "0" and a literal reqNum "0", the same event
                    // name the success path uses, so the two outcomes differ only by ret and
                    // reqNum.
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> clientExtra) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + clientExtra);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> clientExtra) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    // Success reports ret "1" with reqNum taken from
                    // CommonUtils.getListSize(dataList). For example, a page of 8 items sends
                    // reqNum 8, while the failure path always sends "0".
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(dataList)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + dataList);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // Report results are neither logged nor sent to stats.
                    @Override
                    public void onDPReportResult(boolean isSuccess, Map<String, Object> data) {
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + data.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + data.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + data.toString());
                    }

                    // Among the video-lifecycle callbacks, only playback start sends a stats event
                    // (smart_info_tt_news_video_play). Pause, continue, over and completion are
                    // only logged.
                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + data.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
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
                    public void onDPVideoCompletion(Map<String, Object> data) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + data.toString());
                    }
                }).adListener(new IDPAdListener() {
                    // Ad request, success, fill-failure and play-continue/pause/complete callbacks
                    // are only logged. Show, click and play start each send their own stats event,
                    // tagged with the same four channel fields as the content events.
                    @Override
                    public void onDPAdRequest(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + adExtra.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + adExtra.toString());

                    }

                    // Only adExtra is written to the log. The error code and message are not.
                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + adExtra.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + adExtra.toString());
                    }

                    // Sends smart_info_tt_news_ad_show each time the SDK reports an ad impression.
                    @Override
                    public void onDPAdShow(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + adExtra.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // Sends smart_info_tt_news_ad_click with the channel fields. Nothing about the
                    // clicked ad itself from adExtra is recorded.
                    @Override
                    public void onDPAdClicked(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + adExtra.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));

                    }

                    // Sends smart_info_tt_news_ad_play when ad playback starts. Later resume and
                    // completion callbacks add no further events.
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + adExtra.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play"
                                , DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + adExtra.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + adExtra.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> adExtra) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + adExtra.toString());
                    }
                })
        );
    }

    /**
     * Releases the widget built in initGridWidget. No code in this class rebuilds it, so the
     * instance cannot show content again after this call.
     */
    @Override
    public void onDestroy() {
        if (null != mIDPWidget) {
            mIDPWidget.destroy();
        }
    }


    /**
     * Returns false on every call, so back presses are never intercepted here and the widget is
     * not asked to handle them.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


}
