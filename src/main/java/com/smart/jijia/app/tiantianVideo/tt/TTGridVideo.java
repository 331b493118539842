/*
 * Shows a grid of short videos from the com.bytedance.sdk.dp content SDK inside a given
 * FrameLayout and reports what happens in it to StatsAgent. The constructor stores the channel and
 * error view, builds the widget through initGridWidget, then places the widget's fragment in the
 * root layout using whichever fragment manager the activity offers. Two anonymous listeners handed
 * to the SDK log their callbacks through DebugLogUtil. Request results, video play, grid item
 * clicks, and ad show, click and play start also send stats events tagged with the channel's
 * position id, cp key, SDK channel id and name. onDestroy releases the widget.
 */
package com.smart.jijia.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.stats.DataMap;
import com.smart.jijia.app.tiantianVideo.stats.StatsAgent;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Grid variant of TTContentWrapper. Its channel, error view and widget are set during construction
 * and then shared by every listener callback.
 */
public class TTGridVideo extends TTContentWrapper {

    public static final String TAG = "TTGridVideo";

    /**
     * Supplies the position id, cp key, SDK channel id and name for every stats event. Callbacks
     * read it when they fire, so it must be non-null by then.
     */
    private ChannelBean mChannel;
    /**
     * Hidden through setGone when a request starts and again after each request result, whether it
     * succeeded or failed.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Built once in initGridWidget. It provides the fragment placed in the layout and is destroyed
     * in onDestroy.
     */
    private IDPWidget mIDPWidget;

    private long mLastBackTime = -1;

    /**
     * rootLayout needs a view id, because the transaction targets the container by
     * rootLayout.getId(). Any fragment already in that container is replaced.
     */
    public TTGridVideo(Activity activity, FrameLayout rootLayout, NewsCardPagerErrorView r, ChannelBean channel) {
        mChannel = channel;
        mErrorView = r;

        // Must run before the transaction below, which reads mIDPWidget to get the fragment; in
        // the other order that field would still be null.
        initGridWidget();

        // A FragmentActivity gets the support manager and the support fragment from getFragment.
        // Any other Activity falls back to the platform manager with getFragment2, since each
        // manager only accepts its own Fragment type. commitAllowingStateLoss lets the commit run
        // even after the activity has saved its state, though the change can then be lost if the
        // activity is restored.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .replace(rootLayout.getId(), mIDPWidget.getFragment())
                .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                .beginTransaction()
                .replace(rootLayout.getId(), mIDPWidget.getFragment2())
                .commitAllowingStateLoss();
        }

    }

    /**
     * Called once from the constructor. It creates the grid and ad listeners, builds the widget
     * from them, and its only effect on fields is assigning mIDPWidget.
     */
    private void initGridWidget() {
        // Every grid callback logs under TAG. Only request success and failure, video play and
        // item click also record stats events, each built by chaining DataMap appends.
        IDPGridListener dpListener = new IDPGridListener() {
            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Hides the error view as soon as a new load begins.
                mErrorView.setGone();
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClientShow");
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                // Sends ret "1" with a reqNum from CommonUtils.getListSize of the returned items.
                // The failure path uses the same event name with ret "0", so one event key counts
                // both outcomes.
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

            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                // The error view is hidden on failure as well. Here reqNum is the string "0",
                // whereas the success path passes the value from getListSize.
                mErrorView.setGone();
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                    DataMap.get().append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName())
                        .append("ret", "0")
                        .append("reqNum", "0")
                );
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }


            // Report results are neither logged nor counted.
            @Override
            public void onDPReportResult(boolean b, Map<String, Object> map) {
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                // Play is the only video callback that records a stats event; pause, continue,
                // over and completion only log.
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                    DataMap.get()
                        .append("posId", mChannel.getPositionId())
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
            public void onDPVideoOver(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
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
            public void onDPClickAvatar(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
            }


            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                // Counts grid item clicks under smart_info_tt_news_item_click, with the same four
                // channel fields as the other events.
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                    DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName()));
            }
        };

        // Ad request, request failure, fill failure, pause, continue and complete only log. Show,
        // click and play start each send their own stats event.
        IDPAdListener dpAdListener = new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
            }

            @Override
            public void onDPAdRequestFail(int code, String message, Map<String, Object> map) {
                // Logs the map only; the code and message arguments are not written out.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                // Ad impressions are counted under smart_info_tt_news_ad_show with the channel's
                // four fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                    DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName()));

            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                    DataMap.get()
                        .append("posId", mChannel.getPositionId())
                        .append("cpKey", mChannel.getCpKey())
                        .append("sdkChannel", mChannel.getSdkChannelId())
                        .append("chName", mChannel.getName()));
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
        };
        // The widget comes from the DPHolder singleton with only the two listeners set. All other
        // grid options keep whatever DPWidgetGridParams.obtain() starts with.
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
            .listener(dpListener)
            .adListener(dpAdListener));
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case, so the grid never claims a back press.
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check keeps onDestroy from calling destroy when no widget was assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
