/*
 * Embeds a one-tab news list, built by a content SDK widget, into a host container and reports
 * feed and ad activity to the stats agent. The constructor stores the channel and builds the
 * widget with a news listener and an ad listener. The news list uses the channel's SDK channel id
 * as its category and shows a refresh animation. It then stores the error view and swaps the
 * widget's fragment into the container, picking the support or framework fragment manager by
 * activity type. Request callbacks hide the error view and log a request event, and item clicks,
 * video plays, ad clicks, ad plays and ad shows each log their own event.
 */
package com.app.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.app.jijia.tiantianVideo.SmartInfoStream;
import com.app.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.app.jijia.tiantianVideo.common.util.CommonUtils;
import com.app.jijia.tiantianVideo.entity.ChannelBean;
import com.app.jijia.tiantianVideo.stats.DataMap;
import com.app.jijia.tiantianVideo.stats.StatsAgent;
import com.app.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTNews extends TTContentWrapper {

    private static final String TAG = "CsjNewsContent";
    /**
     * News widget from DPHolder; set in initNewsWidget and released in onDestroy.
     */
    private IDPWidget mIDPWidget;

    /**
     * Channel read both when building the params (its SDK channel id picks the category) and later
     * by every stats event.
     */
    private ChannelBean mChannel;
    /**
     * Error view that the request callbacks hide; it is read only inside those callbacks.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * Sets up the channel, the widget, the error view and then the fragment swap, in that order.
     */
    public TTNews(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        // mChannel must already be set, since building the params reads its SDK channel id;
        // mErrorView is set afterwards because only the listeners use it.
        initNewsWidget();
        mErrorView = errorView;
        // Support-library activities take getFragment, others take the framework getFragment2;
        // commitAllowingStateLoss still commits after state is saved, so the swap may not survive
        // a restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds news params with refresh animation on and category taken from the channel, attaches
     * both listeners, and asks DPHolder for a single-tab news widget.
     */
    private void initNewsWidget() {
        DPWidgetNewsParams listener = DPWidgetNewsParams.obtain().showRefreshAnim(true).channelCategory(mChannel.getSdkChannelId()).listener(new IDPNewsListener() {

            @Override
            public void onDPNewsDetailEnter(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
            }

            @Override
            public void onDPNewsDetailExit(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
            }

            @Override
            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData data) {
                // Favor and like callbacks log only the native data object; the nullable map is
                // not printed.
                DebugLogUtil.d(TAG, "onDPNewsFavor data = " + data);
            }

            @Override
            public void onDPNewsItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                // Each news item click sends one click event tagged with the channel's position,
                // cp key, SDK channel and name.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData data) {
                DebugLogUtil.d(TAG, "onDPNewsLike data = " + data);
            }

            @Override
            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsScrollTop");
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            // Failures hide the error view too and are counted under the request event with ret
            // "0" and reqNum "0".
            @Override
            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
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
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Hides any earlier error as soon as a new load starts.
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                // A success sends ret "1" and reqNum from CommonUtils.getListSize on the returned
                // list, so success and failure share one event name and differ by ret.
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
                // Counts each video play inside the news list as one play event for the channel.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        }).adListener(new IDPAdListener() {
            // Ad callbacks here log the map without calling toString on it; of them only clicks,
            // play starts and shows send stats events.
            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())

                );
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);

            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                // Sent once per ad play start; continue, pause and complete only log.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())

                );
            }

            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
            }

            @Override
            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                // Logs the failure code alongside the map; no stats event is sent for ad request
                // failures.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + code);
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                // Ad impressions are counted apart from ad plays.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        });
        // The widget exists only after this line, so the constructor must call initNewsWidget
        // before touching mIDPWidget.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(listener);
    }

    @Override
    public void onDestroy() {
        // Skips the release if the widget was never built.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, leaving back-key handling to the caller.
        return false;
    }
}
