/*
 * Embeds a two-column video grid widget from the SDK into a host FrameLayout and reports its
 * events to StatsAgent. The constructor builds the widget through DPHolder with a grid listener
 * and an ad listener. It then swaps the widget's fragment into the container, using the support
 * FragmentManager for a FragmentActivity and the framework one otherwise. Both listeners share the
 * channel, which tags every stats event with position id, cp key, sdk channel and name. They also
 * share the error view, which is hidden on request start, success and failure. onDestroy releases
 * the widget, and back presses are never consumed here.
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
 * 双列沉浸视频
 */

public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";
    /**
     * Built once in initGridWidget; its fragment is the content shown in the container, and
     * destroy() in onDestroy releases it.
     */
    private IDPWidget mIDPWidget;
    /**
     * The listener callbacks read this channel each time they fire rather than copying its values,
     * so each stats event uses the channel's current ids.
     */
    private ChannelBean mChannel;
    /**
     * Hidden on every request outcome, so after any load attempt the grid's own content is what
     * the user sees.
     */
    private NewsCardPagerErrorView mErrorView;

    /**
     * Order matters: the fields are set and the widget is built before the transaction, because
     * the transaction reads mIDPWidget's fragment. commitAllowingStateLoss lets the swap go ahead
     * even after the activity has saved its state, but then the change is not kept in that saved
     * state.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout fl, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // getFragment() goes to the support manager and getFragment2() to the framework manager,
        // so each manager gets the Fragment type it works with.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(fl.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(fl.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the grid with default params and two listeners. Most callbacks only log. Item click,
     * video play, both request outcomes, and ad show, click and play start also send a StatsAgent
     * event with the four channel tags.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams.obtain().listener(
                new IDPGridListener() {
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

                    // The map here may be null, so it is not dereferenced for logging.
                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Counts an item click for this channel; the clicked item's map is only
                        // logged, not sent with the event.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId()).append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // A failed request is sent as the same event name as a success,
                    // smart_info_tt_news_req, with ret "0" and reqNum "0". The two outcomes are
                    // told apart only by ret.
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
                        // map may be null here; string concatenation logs it as "null" instead of
                        // throwing.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hiding the error view at request start clears any earlier error before
                        // new content loads.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Example: a success with a 12-item list sends ret "1" and reqNum 12.
                        // reqNum is the value CommonUtils.getListSize returns, whereas the failure
                        // path passes the string "0".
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
                        // Each play start counts once. Pause, continue, completion and over events
                        // are only logged.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId()).append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
                    }

                    // Report results are received but not handled.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {
                    }
                }
        ).adListener(new IDPAdListener() {
            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                // Ad clicks, plays and shows are the only ad callbacks that send stats; each
                // carries the same channel tags as the grid events.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId()).append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
            }

            // Fill failures, ad playback progress and ad request outcomes are only logged, never
            // counted.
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
                // Counts an ad play start for this channel.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId()).append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
            }

            @Override
            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                // Counts an ad impression for this channel.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId()).append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId()).append("chName", mChannel.getName()));
            }
        }));
    }

    /**
     * Destroys the widget if one was built; no other state is cleared.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Always returns false, so this wrapper never claims the back press itself.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
