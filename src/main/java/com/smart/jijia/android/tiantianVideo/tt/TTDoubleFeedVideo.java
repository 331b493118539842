/*
 * Builds a two-column grid feed widget through DPHolder's buildDoubleFeedWidget, mounts that
 * widget's fragment into the caller's FrameLayout, and turns the SDK's grid and ad callbacks into
 * debug logs and stats events. The constructor stores the channel and error view, builds the
 * widget, then replaces the container's content with either the support or the framework fragment,
 * depending on the activity type. Item clicks, video plays, feed request results, ad shows, ad
 * clicks and ad play starts each send a StatsAgent event tagged with the channel's position id, cp
 * key, SDK channel id and name; every other callback only logs. The error view is hidden on
 * request start, success and failure and is never shown here. onDestroy releases the widget, and
 * onBackPressed never consumes the back key.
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

/**
 * Each instance builds and mounts one widget in its constructor and releases it in onDestroy;
 * nothing here rebuilds the widget or swaps the channel afterwards.
 */
public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * Set once by initGridWidget during construction. The constructor uses it right away to get a
     * fragment, and onDestroy null-checks it before destroying.
     */
    private IDPWidget mIDPWidget;
    /**
     * Hidden from the request start, success and failure callbacks; this class never makes it
     * visible.
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Source of the posId, cpKey, sdkChannel and chName values attached to every stats event sent
     * from the listeners below. It is read each time a callback fires, not captured when the
     * listeners are built.
     */
    private ChannelBean mChannel;

    public  TTDoubleFeedVideo(Activity act, FrameLayout frameLayout, NewsCardPagerErrorView errorView,
                              ChannelBean channel){
        // Both fields are assigned before initGridWidget runs, because the anonymous listeners it
        // registers read mChannel and mErrorView, so they are already set whenever one of those
        // listeners fires.
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which reads mIDPWidget to get the fragment to
        // mount.
        initGridWidget();
        // A FragmentActivity goes through the support FragmentManager with getFragment(); any
        // other Activity uses the framework FragmentManager with getFragment2(), since the two
        // fragment types are not interchangeable. replace removes whatever fragment was already in
        // the container. commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state, instead of throwing.
        if (act instanceof FragmentActivity) {
            ((FragmentActivity) act).getSupportFragmentManager().beginTransaction()
                    .replace(frameLayout.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            act.getFragmentManager().beginTransaction().replace(frameLayout.getId(),
                    mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    @Override
    public  void onDestroy(){
        // Guard keeps onDestroy from dereferencing a widget that was never assigned.
        if (mIDPWidget!=null){
            mIDPWidget.destroy();
        }
    }

    @Override
    public  boolean onBackPressed(){
        // Always false, so back presses are never claimed here, whatever the grid widget is
        // showing; TTDrawDrama instead asks its widget through canBackPress.
        return false;
    }

    /**
     * Builds the grid params with one grid listener and one ad listener and stores the resulting
     * widget in mIDPWidget. The listener methods run only when the SDK calls them, so each
     * reference to mChannel inside them reads the field at that moment.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(
                DPWidgetGridParams.obtain()
                        .listener(new IDPGridListener() {
                            @Override
                            public void onDPGridItemClick(Map<String, Object> data) {
                                // Logs the raw payload, then reports an item-click event carrying
                                // the same four channel fields as the other events.
                                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + data.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                        DataMap.get().append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName()));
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
                            public void onDPClickAvatar(Map<String, Object> data) {
                                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + data.toString());
                            }

                            @Override
                            public void onDPClickAuthorName(Map<String, Object> data) {
                                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + data.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> data) {
                                // Video play is the only playback callback that is reported;
                                // continue, pause, completion and over below only log.
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + data.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                        DataMap.get().append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName()));
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> data) {
                                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + data.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> data) {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + data.toString());
                            }

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> data) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + data.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> data) {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + data.toString());
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> data) {
                                // A successful load first hides the error view, then reports the
                                // request event with ret set to "1" and reqNum taken from
                                // CommonUtils.getListSize over the returned items.
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                        DataMap.get()
                                                .append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName())
                                                .append("ret","1")
                                                .append("reqNum",CommonUtils.getListSize(data)));
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
                            }

                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extra) {
                                // Failure also hides the error view rather than showing it. It
                                // reports the same request event with ret "0" and reqNum "0", so
                                // success and failure share one event name and are told apart by
                                // ret.
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                        DataMap.get()
                                                .append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName())
                                                .append("ret","0")
                                                .append("reqNum","0"));
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extra);
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                // Hiding the view at request start clears any error view left over
                                // from earlier before new content loads.
                                mErrorView.setGone();
                            }

                            @Override
                            public void onDPClientShow(@Nullable Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPClientShow");
                            }

                            // Report results are ignored entirely, not even logged.
                            @Override
                            public void onDPReportResult(boolean success, Map<String, Object> extra) {
                            }
                        }).adListener(new IDPAdListener() {
                            // Of the ad callbacks, only show, click and play start send stats
                            // events; request, request failure, fill failure, pause, continue and
                            // complete only log their payload.
                            @Override
                            public void onDPAdRequest(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + extra.toString());
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extra.toString());
                            }

                            @Override
                            public void onDPAdRequestFail(int code, String msg, Map<String, Object> extra) {
                                // Only the payload map is logged; the code and msg arguments are
                                // dropped.
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + extra.toString());
                            }

                            @Override
                            public void onDPAdShow(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + extra.toString());
                                // Ad impression event, tagged with the same channel fields as the
                                // feed events.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                        DataMap.get().append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName()));
                            }

                            @Override
                            public void onDPAdFillFail(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + extra.toString());
                            }

                            @Override
                            public void onDPAdClicked(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + extra.toString());
                                // Ad click event with the same four channel fields.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                        DataMap.get().append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName()));
                            }

                            @Override
                            public void onDPAdPlayStart(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extra.toString());
                                // Reported once per ad play start; the later pause, continue and
                                // complete callbacks add no stats.
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                        DataMap.get().append("posId",mChannel.getPositionId())
                                                .append("cpKey",mChannel.getCpKey())
                                                .append("sdkChannel",mChannel.getSdkChannelId())
                                                .append("chName",mChannel.getName()));
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + extra.toString());
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + extra.toString());
                            }

                            @Override
                            public void onDPAdPlayComplete(Map<String, Object> extra) {
                                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + extra.toString());
                            }
                        }));
    }
}
