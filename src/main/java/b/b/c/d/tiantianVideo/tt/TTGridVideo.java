/*
 * Builds a grid-style video widget through DPHolder, mounts its fragment into a caller-supplied
 * container, and turns the widget's feed and ad callbacks into debug logs and StatsAgent events
 * for one channel. The constructor stores the channel and error view, builds the widget, then runs
 * the fragment transaction. That transaction needs the built widget, because it asks it for its
 * fragment. Every reported event carries the same four channel fields: posId, cpKey, sdkChannel
 * and chName. The listeners read those fields each time a callback arrives, not when they are
 * built.
 */
package b.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.stats.DataMap;
import b.b.c.d.tiantianVideo.stats.StatsAgent;
import b.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * Each instance owns one IDPWidget, created in its constructor and released only through
 * onDestroy.
 */
public class TTGridVideo extends TTContentWrapper {
    public static final String TAG = "TTGridVideo";
    /**
     * Assigned once by initGridWidget; its fragment is what the constructor places in the
     * container.
     */
    private IDPWidget mIDPWidget;
    /**
     * Supplies the posId, cpKey, sdkChannel and chName values for every stats event, and is
     * dereferenced in each reporting callback, so it must be non-null.
     */
    private ChannelBean mChannel;
    /**
     * Package-private; the three request callbacks hide it through setGone.
     */
    NewsCardPagerErrorView mErrorView;
    private long mLastBackTime = -1L;

    /**
     * initGridWidget must run before the transaction below, since getFragment and getFragment2 are
     * called on mIDPWidget.
     */
    public TTGridVideo(Activity ctx, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity host gets the support-library fragment from getFragment and its
        // support fragment manager. replace removes any fragment already in the container, so a
        // new instance built for the same container swaps the grid in.
        if (ctx instanceof FragmentActivity) {
            ((FragmentActivity) ctx).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // Any other Activity uses the platform FragmentManager with getFragment2. In both
            // branches, commitAllowingStateLoss lets the commit go through after the activity has
            // saved its state, where a plain commit would throw, at the risk of the transaction
            // being lost if state is restored.
            ctx.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Obtains DPWidgetGridParams, attaches a content listener and an ad listener, and asks the
     * DPHolder singleton to build the grid widget from them. Only item clicks, request success and
     * failure, video plays, ad shows, ad clicks and ad play starts reach StatsAgent; every other
     * callback only writes a debug log.
     */
    private void initGridWidget() {
       mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain().listener(new IDPGridListener() {
            @Override
            public void onDPGridItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                // Uses the same event name, smart_info_tt_news_item_click, that TTNews reports for
                // its items, so the two content types are told apart only by the channel fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Hides the error view as soon as a load begins.
                mErrorView.setGone();
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                mErrorView.setGone();
                // Success and failure both emit smart_info_tt_news_req and are told apart by ret.
                // Here ret is "1", and reqNum is whatever CommonUtils.getListSize returns for the
                // delivered list.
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
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                mErrorView.setGone();
                // Failure sends ret "0" and reqNum as the string "0". The error code and message
                // go only to the debug log below, never into the stats event.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
            }

            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }

            // Left empty, so report results are neither logged nor counted.
            @Override
            public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {

            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // Counts each video start under smart_info_tt_news_video_play; pause, continue,
                // over and completion below only log.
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
            public void onDPVideoOver(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
            }

            @Override
            public void onDPClientShow(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClientShow");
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
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
            }
        }).adListener(new IDPAdListener() {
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
                // Each ad impression is counted once per onDPAdShow call, tagged with the channel
                // fields.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                // Ad clicks get their own event name, so they can be compared against
                // smart_info_tt_news_ad_show for the same posId.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get().append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
                // Only the start of ad playback is counted; pause, continue and complete below
                // just log.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get().append("posId", mChannel.getPositionId())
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
        }));
    }


    @Override
    public void onDestroy() {
        // The null check lets onDestroy run without failing whenever mIDPWidget holds no widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this content never consumes a back press and the caller handles
        // it.
        return false;
    }
}
