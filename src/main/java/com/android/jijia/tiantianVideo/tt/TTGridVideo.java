/*
 * Places a grid of short videos from the SDK's IDPWidget into a given container and reports the
 * widget's events to StatsAgent. The constructor stores the channel and error view, then builds
 * the widget through DPHolder with a content listener and an ad listener. It then swaps the
 * widget's fragment into the container through the support or the platform fragment manager,
 * depending on the activity type. The listeners read the shared mChannel at the moment they fire,
 * so every stats event carries that channel's position id, cp key, SDK channel id and name.
 * Request start, success and failure all hide the error view, and onDestroy releases the widget.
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
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * Each instance owns one widget and one fragment placement in one container. Call onDestroy when
 * the page goes away so the widget is released.
 */
public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";
    /**
     * Assigned once in initGridWidget during construction. The fragment lookup in the constructor
     * and the destroy call both depend on it being set there.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    /**
     * Read inside every stats callback when that callback fires, not when the listener is built.
     * It is assigned first in the constructor, before the widget exists.
     */
    private ChannelBean mChannel;
    /**
     * This class only ever hides this view: on request start, success and failure.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * Order matters here. mChannel and mErrorView are set before initGridWidget so the listeners
     * it registers can use them. The widget must exist before its fragment is fetched for the
     * transaction below.
     */
    public TTGridVideo(Activity activity, FrameLayout contentContainer, NewsCardPagerErrorView errorView,
                       ChannelBean channelBean) {
        mChannel = channelBean;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity gets the support-library fragment from getFragment(); any other
        // Activity gets the platform fragment from getFragment2(), because each fragment manager
        // takes only its own fragment type. replace removes whatever fragment already sits in the
        // container. commitAllowingStateLoss lets the commit run even after the activity has saved
        // its state, but this placement can then be lost on restore.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(contentContainer.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction()
                    .replace(contentContainer.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Builds the grid params with both listeners attached, then asks DPHolder's shared instance to
     * create mIDPWidget. Stats are sent from these callbacks only: item click, video play, request
     * success and failure, and ad show, click and play start. All other callbacks only log or do
     * nothing.
     */
    private void initGridWidget() {
        DPWidgetGridParams params = DPWidgetGridParams.obtain()
                .listener(
                        new IDPGridListener() {
                            @Override
                            public void onDPClientShow(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClientShow");
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            // The SDK's click map is only logged. The stats event carries just the
                            // four channel fields, so clicks can be grouped by channel but not by
                            // item.
                            @Override
                            public void onDPGridItemClick(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                        DataMap.get().append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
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
                            public void onDPClickLike(boolean like, Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + like + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPClickComment(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                            }

                            // Counts only the start of playback. Over, pause, continue and
                            // completion are logged and nothing more.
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

                            @Override
                            public void onDPVideoCompletion(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                            }

                            // Report results are ignored.
                            @Override
                            public void onDPReportResult(boolean succ, Map<String, Object> map) {

                            }

                            // Success and failure send the same event name,
                            // smart_info_tt_news_req, and are told apart by ret. Success sends "1"
                            // with reqNum taken from CommonUtils.getListSize(list).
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

                            // Hides the error view as soon as a request begins, so an earlier
                            // error page is cleared before the result is known.
                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                mErrorView.setGone();
                            }

                            // A failed request also hides the error view. Its event sends ret "0"
                            // and reqNum as the fixed string "0", not a computed count.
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
                                // The code, message and map are only logged. String concatenation
                                // prints a null map as "null".
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
                            }

                        })
                .adListener(new IDPAdListener() {
                    // Ad show, click and play start are the only ad callbacks that send stats.
                    // Requests, request results, fill failures, pause, continue and completion are
                    // only logged.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }
                });

        // The listeners travel inside params, so they have to be attached before this call.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(params);


    }

    /**
     * Releases the widget. The null check skips the call when mIDPWidget was never assigned.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false; this class does no back-press handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
