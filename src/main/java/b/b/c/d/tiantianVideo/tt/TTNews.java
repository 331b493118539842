/*
 * Builds a single-tab news feed widget for one channel's SDK category, places its fragment into
 * the given container, and maps the feed and ad callbacks onto debug logs and StatsAgent events.
 * The channel supplies the category requested from the SDK. It also supplies the posId, cpKey,
 * sdkChannel and chName fields sent with every event. The event names are the same ones
 * TTGridVideo sends, so both content types feed the same stats. The fragment transaction follows
 * widget creation, and onDestroy releases the widget.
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

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * Each instance owns one IDPWidget, created in its constructor and released only through
 * onDestroy.
 */
public class TTNews extends TTContentWrapper {
    /**
     * Debug output from this class appears under CsjNewsContent, not TTNews, when filtering logs.
     */
    private static final String TAG = "CsjNewsContent";

    /**
     * Assigned once by initNewsWidget; its fragment is what the constructor places in the
     * container.
     */
    private IDPWidget mIDPWidget;
    /**
     * Read while the params are built (channelCategory) and again in every reporting callback, so
     * it must be non-null before initNewsWidget runs.
     */
    private ChannelBean mChannel;
    /**
     * Package-private; the request callbacks hide it through setGone.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * mChannel must be set before initNewsWidget, since channelCategory reads
     * mChannel.getSdkChannelId() while the params chain runs. mErrorView is read only inside
     * listener methods, so it is assigned afterwards.
     */
    public TTNews(Activity ctx, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        initNewsWidget();
        mErrorView = errorView;
        // A FragmentActivity host gets the support fragment from getFragment. replace discards any
        // fragment already in the container.
        if (ctx instanceof FragmentActivity) {
            ((FragmentActivity) ctx).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // Other activities use the platform FragmentManager with getFragment2.
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved, at the risk of losing the transaction on restore.
            ctx.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Chains DPWidgetNewsParams.obtain() with the refresh animation, the channel's SDK category, a
     * news listener and an ad listener, then hands the params to DPHolder.buildNewsOneTabWidget.
     * Only item clicks, video plays, request success and failure, ad shows, ad clicks and ad play
     * starts reach StatsAgent; every other callback only logs.
     */
    private void initNewsWidget() {
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                // 显示下拉刷新动画
                .showRefreshAnim(true)
                // 设置频道ID
                .channelCategory(mChannel.getSdkChannelId())
                // 设置资讯流事件回调
                .listener(new IDPNewsListener() {
                    // 用户点击资讯item事件
                    @Override
                    public void onDPNewsItemClick(Map<String, Object> extraData) {
                        // extraData.toString() dereferences the map, so this line expects a
                        // non-null argument.
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + extraData.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // 用户点击关注事件
                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> extraData, @Nullable IDPNativeData nativeData) {
                        // Only nativeData is logged; extraData is ignored and nothing is counted.
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + nativeData);
                    }

                    // 用户点击喜欢事件
                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> extraData, @Nullable IDPNativeData nativeData) {
                        // Likes are logged from nativeData only, the same way favors are, and are
                        // not counted.
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + nativeData);
                    }

                    @Override
                    public void onDPNewsScrollTop(@Nullable Map<String, Object> extraData) {
                        // Logs only the event name; extraData is not read.
                        DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extraData.toString());
                        // Counts each video start under smart_info_tt_news_video_play; pause,
                        // continue and over below only log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + extraData.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + extraData.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + extraData.toString());
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Hides the error view as soon as a load begins.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // The error view is hidden again when content arrives. A later stats event
                        // carries ret "1", with reqNum taken from CommonUtils.getListSize on the
                        // delivered list.
                        mErrorView.setGone();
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
                    public void onDPRequestFail(int errorCode, String errorMsg, @Nullable Map<String, Object> extraData) {
                        mErrorView.setGone();
                        // Failure reports ret "0" and reqNum as the string "0" under the same
                        // event name as success. errorCode and errorMsg reach only the debug log,
                        // not the stats.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errorCode + ", msg = " + errorMsg + ", map = " + extraData);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        // Marks the end of a pull-to-refresh; nothing is reported.
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> extraData) {
                        // Opening and closing an article's detail page are only logged, not
                        // counted.
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + extraData.toString());
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + extraData.toString());
                    }
                })
                .adListener(new IDPAdListener() {
                    // 广告即将发起请求
                    @Override
                    public void onDPAdRequest(Map<String, Object> extraData) {
                        // String concatenation prints a null map as "null", so these ad logs do
                        // not dereference extraData.
                        DebugLogUtil.d(TAG, "onDPAdRequest map = " + extraData);
                    }

                    // 广告请求成功
                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> extraData) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + extraData);
                    }

                    // 广告请求失败
                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // The failure code i is logged with the map, but the message s is dropped.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);
                    }

                    // 广告填充失败
                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        // A fill failure is only logged; no stats event records an ad that could
                        // not be filled.
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
                    }

                    // 广告展示
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                        // Each ad impression is counted once per onDPAdShow call, tagged with the
                        // channel fields.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // 广告点击
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                        // Ad clicks use their own event name, so they can be set against
                        // smart_info_tt_news_ad_show for the same posId.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // 广告视频开始播放
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                        // Only the start of ad playback is counted; pause, continue and complete
                        // below just log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    // 广告视频暂停播放
                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
                    }

                    // 广告视频继续播放
                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
                    }

                    // 广告视频播放完成
                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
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
        // Always returns false, so back presses are never consumed here and the caller handles
        // them.
        return false;
    }
}
