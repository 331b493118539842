/*
 * Embeds a double-column video feed widget from the content SDK in com.bytedance.sdk.dp into a
 * host container and sends its events to the app's statistics. The constructor stores the channel
 * and error view, builds the widget through initGridWidget, then swaps the widget's fragment into
 * the container using whichever fragment manager the host activity offers. After that, all work
 * happens in the SDK callbacks. Request callbacks hide the error view, and request results, video
 * plays, grid item clicks and ad show, play and click events go to StatsAgent. Each event is
 * tagged with the channel's position id, cp key, SDK channel id and name. onDestroy releases the
 * widget.
 */
package com.quatalio.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.stats.DataMap;
import com.quatalio.android.tiantianVideo.stats.StatsAgent;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * A content wrapper whose only lifecycle work beyond setup is destroying the widget; it never
 * consumes a back press.
 */
public class TTDoubleFeedVideo extends TTContentWrapper {

    public static final String TAG = "TTDoubleFeedVideo";

    /**
     * Assigned once in initGridWidget and never replaced; the constructor reads its fragment, so
     * it must be set before the fragment transaction runs.
     */
    private IDPWidget mIDPWidget;

    /**
     * Hidden by each request callback (start, success and fail); nothing in this class ever makes
     * it visible.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Supplies the four fields (position id, cp key, SDK channel id, name) attached to every
     * statistics event sent from the listeners.
     */
    private ChannelBean mChannel;

    /**
     * The container must carry a view id, because the fragment transaction targets it by that id
     * rather than by reference.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        // Must run after both fields are assigned and before the transaction below, which reads
        // mIDPWidget and would hit a null widget otherwise.
        initGridWidget();
        // A FragmentActivity gets the widget's support-library fragment from getFragment; any
        // other Activity gets the platform fragment from getFragment2, so exactly one kind is
        // attached.
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but then this replacement may not be restored when the activity is recreated.
            supportFragmentManager.beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Releases the SDK widget built in initGridWidget; no other cleanup is done here.
     */
    @Override public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Returns false in every case, so each back press is reported as not handled by this wrapper.
     */
    @Override public boolean onBackPressed() {
        return false;
    }

    /**
     * Builds the grid parameters with a content listener and an ad listener, then passes them to
     * DPHolder to create the widget. The anonymous listeners capture this instance, so their
     * callbacks read mChannel and mErrorView as the constructor set them.
     */
    private void initGridWidget() {
        DPWidgetGridParams mGridParams = DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hiding the view as soon as a load begins keeps an earlier error view
                        // from staying over the feed while the new request runs.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Reports a successful request with ret "1". reqNum is the size from
                        // CommonUtils.getListSize, for example 8 for a list of eight items.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The error view is hidden on failure as well, so this class never shows
                        // it after a failed load.
                        mErrorView.setGone();
                        // Uses the same event name as the success case, told apart by ret "0".
                        // Here reqNum is the fixed string "0", whereas success passes a number.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // 视频事件监听
                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Counted once per play callback; pause, continue, over and completion are
                        // only logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    // 点击事件监听
                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Grid item clicks are the only click callback that reaches statistics;
                        // like, comment, avatar and author-name clicks are only logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    // Report results are ignored entirely, not even logged.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }
                })
                .adListener(new IDPAdListener() {
                    // Of the ad callbacks, only show, play start and click send statistics;
                    // request, request-fail, fill-fail and playback-state callbacks are only
                    // logged.
                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    /**
                     * 广告展示
                     */
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Uses its own event name with the same four channel fields as the other
                        // events, so ad shows can be counted per channel.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        // Counts ad play starts; later continue, pause and complete callbacks are
                        // only logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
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

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        // Ad clicks are the third and last ad callback that sends an event.
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }
                });

        // Created through the DPHolder singleton, while the draw wrapper below creates its widget
        // through DPSdk.factory() directly.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(mGridParams);
    }
}
