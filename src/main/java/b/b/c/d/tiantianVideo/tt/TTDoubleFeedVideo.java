/*
 * Embeds a two-column feed widget from the ByteDance content SDK into a host container and reports
 * its events to the app's stats. The constructor stores the channel and error view, builds the
 * widget in initGridWidget, then swaps the widget's fragment into the parent view. The anonymous
 * grid and ad listeners read mChannel and mErrorView whenever the SDK fires a callback. So both
 * fields must be set before any callback can arrive. onDestroy is the only place the widget is
 * torn down.
 */
package b.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.stats.DataMap;
import b.b.c.d.tiantianVideo.stats.StatsAgent;
import b.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDoubleFeedVideo extends TTContentWrapper {

    public static final String TAG = "TTDoubleFeedVideo";

    /**
     * Error view of the host card. The request start, success and fail callbacks each hide it, and
     * nothing here ever makes it visible.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Channel whose position id, cp key, SDK channel id and name go into every stats event sent
     * from this class.
     */
    private ChannelBean mChannel;
    /**
     * Widget built in initGridWidget. Its fragment is placed in the container and its destroy is
     * called from onDestroy.
     */
    private IDPWidget mIDPWidget;

    /**
     * The error view and channel are captured before the widget is built, so the listeners created
     * in initGridWidget find them set.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout parentView, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the fragment lookups below, because it is what assigns mIDPWidget.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment through the support
        // manager, and any other Activity gets the framework fragment from getFragment2. replace
        // drops whatever fragment already sits in the container with that view id.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of losing the transaction if that state is later restored.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            android.support.v4.app.Fragment fragment = mIDPWidget.getFragment();
            fragmentActivity.getSupportFragmentManager().beginTransaction().replace(parentView.getId(), fragment).
                    commitAllowingStateLoss();
        } else {
            android.app.Fragment fragment2 = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction().replace(parentView.getId(), fragment2)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Always returns false, so the back press is left to the caller and is never routed into the
     * feed widget.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Builds the widget with grid params that carry both listeners. Only item clicks, request
     * outcomes, video play and three ad events produce stats. Every other callback just logs.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        // This handler and most of the others build their log line with
                        // map.toString(), so a null map throws a NullPointerException.
                        // onDPClientShow and onDPRequestStart do not touch the map, and
                        // onDPRequestFail logs it by string concatenation, which prints null
                        // instead.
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
                    public void onDPClickLike(boolean like, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Each feed item click sends one item-click event carrying the four
                        // channel fields, whatever the clicked item's map holds.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // A failed request hides the error view and sends the request event with
                        // ret "0" and reqNum "0". The code and message go only to the debug log.
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // The error view is hidden as soon as a request starts, so an earlier
                        // error state does not cover the feed while new content loads.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // A successful request sends the same request event as a failure, but with
                        // ret "1" and reqNum taken from CommonUtils.getListSize. For example, a
                        // list of 6 items is reported as reqNum 6.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list)));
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
                        // Playback start is the only video callback that produces a stats event.
                        // Pause, continue, completion and over are only logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    // Report results are accepted and ignored.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }
                })
                .adListener(new IDPAdListener() {
                    // Of the ad callbacks, only click, play start and show are reported, each with
                    // the four channel fields. Fill, request and playback-progress callbacks are
                    // only logged.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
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
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        // Only the map is logged here. The failure code and message passed in are
                        // dropped.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }
                }));
    }

    /**
     * Hands teardown to the widget only when one was assigned. This object is not meant to be
     * reused after this call.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
