/*
 * Places a single-tab news feed for one channel into a given container and reports the feed's
 * events to StatsAgent. The constructor stores the channel and builds the widget through DPHolder,
 * using the channel's SDK channel id as the category. It then stores the error view and places the
 * widget's fragment through the support or the platform fragment manager. The content and ad
 * listeners send the same event names and channel fields as TTGridVideo, so the stats from both
 * wrappers land under shared names. onDestroy releases the widget.
 */
package com.android.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.stats.DataMap;
import com.android.jijia.tiantianVideo.stats.StatsAgent;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * One instance holds one news widget and its fragment in one container. onDestroy must be called
 * to release the widget.
 */
public class TTNews extends TTContentWrapper {
    private static final String TAG = "CsjNewsContent";

    private IDPWidget mIDPWidget;
    NewsCardPagerErrorView mErrorView;
    /**
     * Must be set before initNewsWidget runs, because that method reads getSdkChannelId() right
     * away while building the params. A null channel therefore fails during construction, not
     * later in a callback.
     */
    private ChannelBean mChannel;

    /**
     * mChannel is assigned before initNewsWidget because the params need it. mErrorView is
     * assigned only after the widget is built, so the listeners reach it through the field once
     * this constructor has set it. The widget must exist before its fragment is fetched below.
     */
    public TTNews(Activity activity, FrameLayout mContentContainer, NewsCardPagerErrorView errorView,
                       ChannelBean channelBean) {
        mChannel = channelBean;
        initNewsWidget();
        mErrorView = errorView;
        // The support fragment from getFragment() is used for a FragmentActivity, and the platform
        // fragment from getFragment2() for any other Activity. commitAllowingStateLoss still
        // commits after state is saved, at the risk of losing this placement on restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(mContentContainer.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(mContentContainer.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Turns on the refresh animation, selects the channel category, and attaches both listeners.
     * It then asks DPHolder's shared instance for a one-tab news widget.
     */
    private void initNewsWidget() {
        //构造一个开放媒体Feed信息流Widget，只显示文章Tab
        DPWidgetNewsParams newsParams =
                DPWidgetNewsParams.obtain().showRefreshAnim(true).channelCategory(mChannel.getSdkChannelId());

        // Request callbacks hide the error view and count requests, and item click and video play
        // send stats. Favor, like, detail enter and exit, scroll top, refresh finish and video
        // over, pause and continue only log.
        newsParams.listener(new IDPNewsListener() {
            // Sends smart_info_tt_news_req with ret "1", after hiding the error view. reqNum comes
            // from CommonUtils.getListSize(list).
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list))
                );
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            }

            // Still hides the error view, then sends the same event name with ret "0" and a fixed
            // reqNum of "0".
            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0")
                );
                // A null map prints as "null" here because concatenation is used.
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                mErrorView.setGone();
            }


            // Only the native data is logged; the map argument is not used.
            @Override
            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData iDPNativeData) {
                DebugLogUtil.d(TAG, "onDPNewsFavor data = " + iDPNativeData);
            }

            @Override
            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData iDPNativeData) {
                DebugLogUtil.d(TAG, "onDPNewsLike data = " + iDPNativeData);
            }

            // The click map is logged only. The stats event holds just the channel fields.
            @Override
            public void onDPNewsItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPNewsDetailEnter(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
            }

            @Override
            public void onDPNewsDetailExit(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
            }

            @Override
            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsScrollTop");
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            // Counts playback starts; the other video callbacks below only log.
            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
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
            public void onDPVideoContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
            }

        }).adListener(new IDPAdListener() {
            // Ad show, click and play start send stats. Every ad callback here logs the map
            // through concatenation rather than toString(), so a null map prints as "null".
            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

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
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
            }

            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
            }

            @Override
            public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);
            }
        });

        // A one-tab widget is built here, unlike the grid widget that TTGridVideo builds from its
        // own params.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(newsParams);
    }

    /**
     * The null check skips destroy when the widget was never assigned.
     */
    @Override
    public void onDestroy() {
        if (null != mIDPWidget) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false; no back-press handling happens in this class.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
