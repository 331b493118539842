/*
 * Hosts a grid-style video feed widget from the content SDK inside a given container and turns the
 * widget's callbacks into debug logs and stats events. The constructor stores the channel and
 * error view, builds the widget through initGridWidget, then swaps the widget's fragment into the
 * container, choosing the support or platform fragment manager by the activity's type. The
 * anonymous listeners share mChannel and mErrorView with the enclosing instance. Every stats event
 * carries the channel's position id, cp key, SDK channel id and name, and each request callback
 * hides the error view. onDestroy releases the widget.
 */
package c.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import c.b.c.d.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.stats.DataMap;
import c.b.c.d.tiantianVideo.stats.StatsAgent;
import c.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {
    /**
     * Channel whose fields tag every stats event; it is read only when a callback fires, so it
     * must stay non-null for as long as the widget can deliver callbacks.
     */
    private ChannelBean mChannel;
    private long mLastBackTime = -1L;
    /**
     * Widget built once in initGridWidget; its fragment is what the container displays, and
     * calling destroy() on it is the only cleanup this class performs.
     */
    private IDPWidget mIDPWidget;
    /**
     * Error overlay shared with the caller; the request start, success and failure callbacks all
     * hide it, and nothing in this class makes it visible again.
     */
    NewsCardPagerErrorView mErrorView;

    public final static String TAG = "TTGridVideo";

    /**
     * Order matters: the widget must exist before its fragment can be placed, so initGridWidget
     * runs before the transaction. replace() removes whatever fragment already sits in
     * contentContainer, so the container needs an id that resolves to it in the activity's layout.
     */
    public TTGridVideo(Activity activity, FrameLayout contentContainer, NewsCardPagerErrorView errorView, ChannelBean channel){
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity gets getFragment() through the support fragment manager; any other
        // Activity gets getFragment2() through the platform FragmentManager.
        // commitAllowingStateLoss lets the transaction commit even after the activity has saved
        // its state, at the cost that the placement can be lost if the activity is later restored
        // from that saved state.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction().replace(contentContainer.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(contentContainer.getId(),mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initGridWidget() {
        // Builds the widget from a fresh DPWidgetGridParams carrying two listeners:
        // IDPGridListener for feed and playback events and IDPAdListener for ad events. Only item
        // click, video play, request success and failure, ad click, ad play start and ad show
        // produce stats; the other callbacks only log or do nothing.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
            .listener(new IDPGridListener() {
                // These callbacks, lacking @Nullable, call map.toString() directly, so they rely
                // on the SDK passing a non-null map.
                @Override
                public void onDPClickAuthorName(Map<String, Object> map) {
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
                public void onDPClickLike(boolean b, Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPClickLike isLike = " + b + ", map = " + map.toString());
                }

                @Override
                public void onDPClientShow(@Nullable Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPClientShow");
                }

                @Override
                public void onDPGridItemClick(Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                    // Item clicks are counted under the same event name the news list uses, so
                    // grid and list clicks are told apart only by the appended channel fields.
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                            DataMap.get()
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
                public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                    // A failed request also hides the overlay, so after any request outcome it is
                    // gone; the shared request event goes out with ret "0" and reqNum "0".
                    mErrorView.setGone();
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                            DataMap.get()
                                    .append("posId", mChannel.getPositionId())
                                    .append("cpKey", mChannel.getCpKey())
                                    .append("sdkChannel", mChannel.getSdkChannelId())
                                    .append("chName", mChannel.getName())
                                    .append("ret", "0")
                                    .append("reqNum", "0")
                    );
                    // map is @Nullable here, so it is concatenated directly instead of through
                    // toString(); string concatenation prints "null" rather than throwing.
                    DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i +", msg = " + s + ", map = " + map);
                }

                @Override
                public void onDPRequestStart(@Nullable Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPRequestStart");
                    // Hiding the overlay at request start clears any error state left from a
                    // previous attempt before new content arrives.
                    mErrorView.setGone();
                }

                @Override
                public void onDPRequestSuccess(List<Map<String, Object>> list) {
                    mErrorView.setGone();
                    // Success reports the same event name as failure but with ret "1" and reqNum
                    // from CommonUtils.getListSize(list), so one event covers both outcomes and
                    // ret splits them.
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                            "smart_info_tt_news_req",
                            DataMap.get().append("posId", mChannel.getPositionId())
                                    .append("cpKey", mChannel.getCpKey())
                                    .append("sdkChannel", mChannel.getSdkChannelId())
                                    .append("chName", mChannel.getName())
                                    .append("ret", "1")
                                    .append("reqNum", CommonUtils.getListSize(list)) );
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
                    // Every playback start logs a video_play event tagged with the channel;
                    // continue, pause, over and completion only write debug logs.
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                            DataMap.get()
                                    .append("posId", mChannel.getPositionId())
                                    .append("cpKey", mChannel.getCpKey())
                                    .append("sdkChannel", mChannel.getSdkChannelId())
                                    .append("chName", mChannel.getName()));
                }

                // Report results are ignored entirely, neither logged nor counted.
                @Override
                public void onDPReportResult(boolean b, Map<String, Object> map) {}
            })
            .adListener(new IDPAdListener() {
                @Override
                public void onDPAdClicked(Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                    // Ad click, ad play start and ad show are the three ad callbacks that emit
                    // stats; fill failure, request and playback-state callbacks only log.
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                            DataMap.get()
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
                public void onDPAdPlayStart(Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                            DataMap.get()
                                    .append("posId", mChannel.getPositionId())
                                    .append("cpKey", mChannel.getCpKey())
                                    .append("sdkChannel", mChannel.getSdkChannelId())
                                    .append("chName", mChannel.getName()));
                }

                @Override
                public void onDPAdRequest(Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                }

                @Override
                public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                    // Only the map is logged here; the error code i and message s are not
                    // recorded.
                    DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                }

                @Override
                public void onDPAdRequestSuccess(Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                }

                @Override
                public void onDPAdShow(Map<String, Object> map) {
                    DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                            DataMap.get()
                                    .append("posId", mChannel.getPositionId())
                                    .append("cpKey", mChannel.getCpKey())
                                    .append("sdkChannel", mChannel.getSdkChannelId())
                                    .append("chName", mChannel.getName()));
                }
            })
        );
    }

    @Override
    public void onDestroy() {
        // Null-checked so destroy is skipped if the builder returned no widget; the fragment
        // placed in the container is not removed by this method.
        if(mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unconditionally, so this wrapper never consumes a back press.
        return false;
    }
}
