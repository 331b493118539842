/*
 * Hosts a two-column video grid from the content SDK inside a given container and reports its
 * events to StatsAgent. The constructor stores the channel and error view, builds the widget in
 * initGridWidget, then places the widget's fragment into the container through whichever fragment
 * manager the activity offers. The anonymous grid and ad listeners read mChannel and mErrorView
 * whenever the SDK calls them, so both must be set before the widget is built. onDestroy releases
 * the widget, and onBackPressed never claims the back key.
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
 * Describe:头条 双列视频
 */
public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * Built once in initGridWidget from the constructor; it supplies the fragment that is
     * committed into the container and is released in onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Channel whose position id, cp key, SDK channel id and name tag every stats event sent from
     * the listeners below.
     */
    private ChannelBean mChannel;
    /**
     * Error view that the request callbacks hide on start, on success and on failure.
     */
    private NewsCardPagerErrorView mErrorView;

    /**
     * frameLayout must carry a view id, because the fragment is attached by replace on that id
     * rather than on the view object.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout frameLayout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Both fields are assigned before initGridWidget so the listeners it creates never see
        // them unset.
        this.mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which reads mIDPWidget; reversing the order would
        // dereference null.
        initGridWidget();
        // A FragmentActivity gets the support-library fragment from getFragment, and any other
        // Activity gets the framework fragment from getFragment2 through its own manager.
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state, at the cost that this transaction may be absent if that state is later restored.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(frameLayout.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    private void initGridWidget() {
        // The grid params carry two listeners. In the content listener, the item click, request
        // and video play callbacks send stats events. In the ad listener, the click, play start
        // and show callbacks do. The remaining callbacks only write debug logs.
        mIDPWidget = DPHolder.getInstance(). buildDoubleFeedWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        // The click and video callbacks call map.toString(), which needs a
                        // non-null map; the @Nullable callbacks below only concatenate the map or
                        // ignore it.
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
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());

                    }

                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Item clicks send smart_info_tt_news_item_click with the same four
                        // channel fields used by every event in this class; nothing from the SDK's
                        // map is included.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName()));
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // A failed request also hides the error view. It is reported as
                        // smart_info_tt_news_req with ret "0" and reqNum "0", the same event name
                        // a success uses with ret "1".
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                                .append("ret","0")
                                .append("reqNum","0"));
                        // map is @Nullable here; string concatenation prints null instead of
                        // throwing.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);

                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // The error view is hidden as soon as a request begins, before any result
                        // arrives.
                        mErrorView.setGone();

                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // reqNum comes from CommonUtils.getListSize(list) rather than a fixed
                        // string, so a success delivering 3 items is logged with ret "1" and
                        // reqNum 3.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName())
                                .append("ret","1")
                                .append("reqNum",CommonUtils.getListSize(list)));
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
                        // Only onDPVideoPlay sends smart_info_tt_news_video_play; continue, pause,
                        // over and completion just log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName()));
                    }

                    // Report results are accepted and ignored.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {

                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        // Ad clicks, ad play starts and ad impressions are the only ad callbacks
                        // that send stats; the fill, request and playback-state callbacks just
                        // log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName()));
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
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName()));
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());

                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // The error code and message are dropped; only the map is logged.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());

                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());

                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName",mChannel.getName()));
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // The guard lets onDestroy run when no widget exists; after destroy the field still refers
        // to the released widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false on every call, so this page never claims the back key; TTDrawDrama, by
        // contrast, asks its widget.
        return false;
    }
}
