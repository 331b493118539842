/*
 * Embeds a short-video grid from the com.bytedance.sdk.dp content SDK in a host container and
 * reports its request, play, click and ad events to StatsAgent. The constructor first builds the
 * widget in initGridWidget and then puts the widget's fragment into the container with a fragment
 * transaction. The order matters because the transaction reads the widget. The anonymous listeners
 * share the channel and error view captured at construction. Every stats event carries the same
 * four ChannelBean fields. onDestroy releases the widget when the host is torn down.
 */
package com.quatalio.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quatalio.app.tiantianVideo.SmartInfoStream;
import com.quatalio.app.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.app.tiantianVideo.common.util.CommonUtils;
import com.quatalio.app.tiantianVideo.entity.ChannelBean;
import com.quatalio.app.tiantianVideo.stats.DataMap;
import com.quatalio.app.tiantianVideo.stats.StatsAgent;
import com.quatalio.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Holds exactly one grid widget per instance, tied for its whole life to the channel passed to the
 * constructor.
 */
public class TTGridVideo extends TTContentWrapper {

    public static final String TAG = "TTGridVideo";

    /**
     * Hidden on request start, success and failure alike, so after any request finishes the view
     * is left gone.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Built once in initGridWidget; its fragment is shown in the container and the widget is
     * released in onDestroy.
     */
    private IDPWidget mIDPWidget;//gridWidget

    private long mLastBackTime = -1;

    /**
     * Supplies posId, cpKey, sdkChannel and chName to every stats event; the callbacks dereference
     * it without a null check, so it must be non-null.
     */
    private ChannelBean mChannel;

    /**
     * The container needs a view id, because the transaction replaces whatever fragment currently
     * sits under that id.
     */
    public TTGridVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView,
                       ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which calls getFragment or getFragment2 on
        // mIDPWidget; before this call the field is still null.
        initGridWidget();
        // A FragmentActivity exposes the support FragmentManager, which only takes support
        // fragments, so getFragment is used there. commitAllowingStateLoss commits even after the
        // activity has saved its state instead of throwing IllegalStateException, but then the
        // change is not part of that saved state.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity)
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // Plain activities only have the platform FragmentManager, so the platform fragment
            // from getFragment2 is used instead.
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initGridWidget() {
        // One params object carries both the content listener and the ad listener and is passed to
        // buildGridWidget at the end of this method.
        DPWidgetGridParams authorParams = DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {

                    // Request outcomes all go to the smart_info_tt_news_req event, and the ret
                    // field tells them apart: 1 here, 0 in onDPRequestFail.
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // reqNum is whatever CommonUtils.getListSize reports for the delivered
                        // list, so each successful page is counted by its item total.
                        StatsAgent.onEvent(
                                SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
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
                        // The failure path also hides the error view. It logs reqNum as the string
                        // 0, and code and msg reach only the debug log, not the stats event.
                        mErrorView.setGone();
                        StatsAgent.onEvent(
                                SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        // map is concatenated rather than passed to toString, so a null map (it is
                        // @Nullable) prints as null instead of throwing.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hiding the error view when a request starts clears any earlier error
                        // before new content loads.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        // toString is called on map directly, so these callbacks need the SDK to
                        // pass a non-null map; a null one would throw NullPointerException.
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        // Only play start is counted in stats; pause, continue, over and
                        // completion are written to the debug log only.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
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
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Grid item clicks share the smart_info_tt_news_item_click event name with
                        // the TTNews feed, so sdkChannel and chName are what separate the two
                        // sources.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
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
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    // Report results are neither logged nor counted.
                    @Override
                    public void onDPReportResult(boolean success, Map<String, Object> map) {

                    }
                }).adListener(new IDPAdListener() {
                    // Of the ad callbacks, only play start, click and show send stats events; the
                    // rest write to the debug log only.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  "+ map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = "+ map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // The error code i and message s are left out of the log; only the map is
                        // written.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = "+ map.toString());
                        // Counts an ad play under the same event name that TTNews uses, tagged
                        // with this grid's channel fields.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = "+ map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = "+ map.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = "+ map.toString());
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = "+ map.toString());
                        // Counts an ad click under smart_info_tt_news_ad_click with the channel
                        // fields.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        // Counts an ad impression under smart_info_tt_news_ad_show with the
                        // channel fields.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }
                });
                // Creates the widget from the fully configured params; the constructor reads
                // mIDPWidget right after this returns.
                mIDPWidget = DPHolder.getInstance().buildGridWidget(authorParams);
    }

    @Override
    public void onDestroy() {
        // The null check skips destroy if no widget was ever assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is reported as not handled by this content.
        return false;
    }
}
