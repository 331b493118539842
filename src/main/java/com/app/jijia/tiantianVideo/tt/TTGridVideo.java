/*
 * Embeds a video grid feed, built by a content SDK widget, into a host container and reports feed
 * activity to the stats agent. The constructor builds the widget through DPHolder with one grid
 * listener and one ad listener. It then places the widget's fragment into the given container,
 * choosing the support or the framework fragment manager by activity type. The listeners share the
 * channel and error view held in fields. Request callbacks hide the error view and send a request
 * event, while item clicks, video plays, ad clicks, ad plays and ad shows each send their own
 * event tagged with the channel's fields; onDestroy releases the widget.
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
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper {

    public static final String TAG = "TTGridVideo";
    /**
     * Widget built in initGridWidget; the constructor needs it set before it can ask for the
     * fragment, and onDestroy releases it.
     */
    private IDPWidget mIDPWidget;

    /**
     * Channel whose position id, cp key, SDK channel id and name are attached to every stats event
     * the listeners send.
     */
    private ChannelBean mChannel;
    /**
     * Error view owned by the host page; request callbacks only ever hide it here.
     */
    NewsCardPagerErrorView mErrorView;

    private long mLastBackTime = -1l;


    /**
     * Builds the widget first, then swaps its fragment into the container, so the SDK's own list
     * replaces whatever the container showed before.
     */
    public TTGridVideo(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the transaction below, which dereferences mIDPWidget.
        initGridWidget();
        // Support-library activities take the support fragment from getFragment; any other
        // activity falls back to the framework fragment from getFragment2. commitAllowingStateLoss
        // lets the swap go through even after the activity has saved its state, at the cost of the
        // change not being restored.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(container.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Chains the grid listener and ad listener onto one params object and hands it to DPHolder,
     * which returns the widget stored in mIDPWidget.
     */
    private void initGridWidget() {
        DPWidgetGridParams listener = DPWidgetGridParams.obtain().listener(new IDPGridListener() {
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
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                // The map here is marked nullable, so only the event name is logged.
                DebugLogUtil.d(TAG, "onDPClientShow");

            }

            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                // Each grid item click sends one click event tagged with this channel's four
                // fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");

            }

            // A failed load also hides the error view and is still counted under the same request
            // event as a success.
            @Override
            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
                // ret "0" with reqNum "0" marks the failure; a success sends ret "1" instead, so
                // both outcomes share one event name and are told apart by ret.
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
                // Hides the error view as soon as a load begins, so an earlier error does not stay
                // over the feed.
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                // reqNum comes from CommonUtils.getListSize on the returned item list, so the
                // event carries how many items this request delivered.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list)));
                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            }

            // Left empty; report results are neither logged nor counted.
            @Override
            public void onDPReportResult(boolean isSuccess, Map<String, Object> extra) {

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
                // Counts each video play in the grid as one play event for this channel.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        }).adListener(new IDPAdListener() {
            // Ad callbacks: only clicks, play starts and shows send stats events; the other ad
            // callbacks just log.
            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                // One ad click event per click, tagged like the feed events so ad and feed stats
                // can be joined by channel.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())

                );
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
                // Fires once per ad play start, not on continue or complete.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())

                );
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
                // Ad impressions are counted here, separate from ad plays above.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                );
            }
        });
        // The widget is created only after both listeners are attached to the params.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(listener);
    }

    @Override
    public void onDestroy() {
        // Guards against a widget that was never built before destroying it.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this content never handles the back key itself and leaves it to the
        // caller.
        return false;
    }
}
