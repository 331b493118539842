/*
 * Shows a single-channel news feed from the com.bytedance.sdk.dp widget in a host container and
 * forwards its events to StatsAgent. initNewsWidget builds the widget through DPHolder with the
 * refresh animation on, the channel's SDK id as its category, and both a news listener and an ad
 * listener. The constructor then places the widget's fragment into flRoot through either the
 * support or the platform fragment manager. Listener callbacks read mChannel and mErrorView when
 * they fire. onDestroy releases the widget, and onBackPressed leaves back handling to the caller.
 */
package com.quatalio.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.stats.DataMap;
import com.quatalio.android.tiantianVideo.stats.StatsAgent;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * 主页 1个新闻tab
 */

public class TTNews extends TTContentWrapper {
    /**
     * Log tag for this class's DebugLogUtil calls; its value differs from the class name, so log
     * lines appear under this tag.
     */
    private static final String TAG = "CsjNewsContent";
    /**
     * Built in initNewsWidget during construction; supplies the fragment placed in flRoot and is
     * destroyed in onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Error overlay owned by the caller; only the request callbacks touch it, and only to hide it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Source of the four channel fields on every stats event and of the feed category passed to
     * the SDK.
     */
    private ChannelBean mChannel;

    /**
     * mChannel must be assigned before initNewsWidget, because that method reads
     * mChannel.getSdkChannelId() while building the params; calling it first would throw
     * NullPointerException.
     */
    public TTNews(Activity activity, FrameLayout flRoot, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        initNewsWidget();
        mErrorView = errorView;
        // The activity type picks the fragment API: a FragmentActivity takes getFragment() through
        // the support manager, and a plain Activity takes getFragment2() through the platform
        // manager. replace() swaps out any fragment already in flRoot. commitAllowingStateLoss
        // avoids IllegalStateException if the activity's state has already been saved.
        if(activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction()
                    .replace(flRoot.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        }else{
            activity.getFragmentManager().beginTransaction()
                    .replace(flRoot.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds a one-tab news widget: showRefreshAnim(true) turns on the refresh animation, and
     * channelCategory takes the channel's SDK id. The category is read once here, whereas the
     * listeners read mChannel again on every callback.
     */
    private void initNewsWidget() {
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                .showRefreshAnim(true)
                .channelCategory(mChannel.getSdkChannelId())
                .listener(
                        new IDPNewsListener() {
                            // Entering and leaving an article detail page is logged only.
                            @Override
                            public void onDPNewsDetailEnter(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
                            }

                            @Override
                            public void onDPNewsDetailExit(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
                            }

                            // Both arguments are @Nullable; only the native data object is logged,
                            // and concatenation prints a null as "null".
                            @Override
                            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData idpNativeData) {
                                DebugLogUtil.d(TAG, "onDPNewsFavor data = " + idpNativeData);
                            }

                            // An article tap sends smart_info_tt_news_item_click, the same event
                            // name the grid feed uses, carrying only the channel fields.
                            @Override
                            public void onDPNewsItemClick(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_item_click", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                            // Likes and scroll-to-top are logged only; the like handler prints the
                            // native data, not the map.
                            @Override
                            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData data) {
                                DebugLogUtil.d(TAG, "onDPNewsLike data = " + data);
                            }

                            @Override
                            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                            }

                            // The end of a refresh is logged only.
                            @Override
                            public void onDPRefreshFinish() {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            // A failure sends smart_info_tt_news_req with ret "0" and reqNum "0";
                            // code and msg go to the log, not to the event.
                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_req", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "0")
                                                .append("reqNum", "0")
                                );
                                // The @Nullable map is concatenated rather than passed to
                                // toString(), so a null map does not break this line.
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                            }

                            // Hides the error view when a request starts, ahead of its success or
                            // failure callback.
                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                mErrorView.setGone();
                            }

                            // Success sends the same event with ret "1" and reqNum taken from
                            // CommonUtils.getListSize(list), so the two outcomes differ only in
                            // those two fields.
                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_req", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                                .append("ret", "1")
                                                .append("reqNum", CommonUtils.getListSize(list))
                                );
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                            }

                            // Video continue, over and pause are logged only; among video events,
                            // only play is counted.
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

                            // Sends smart_info_tt_news_video_play with the channel fields for
                            // every play callback.
                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_video_play", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                        }
                )
                .adListener(
                        new IDPAdListener() {
                            // Callbacks in this ad listener concatenate the map instead of calling
                            // toString(), so a null map is logged as "null" rather than throwing.
                            // Ad clicks send smart_info_tt_news_ad_click.
                            @Override
                            public void onDPAdClicked(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_click", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                            // Fill failures and the pause, continue and complete states that
                            // follow are logged only.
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

                            // Ad playback start sends smart_info_tt_news_ad_play with the channel
                            // fields.
                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_play", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }

                            // Ad requests and their success are logged only.
                            @Override
                            public void onDPAdRequest(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
                            }

                            // The code i is logged next to the map; the message s is dropped.
                            @Override
                            public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
                            }

                            // Each ad impression sends smart_info_tt_news_ad_show with the channel
                            // fields.
                            @Override
                            public void onDPAdShow(Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                        "smart_info_tt_news_ad_show", DataMap.get()
                                                .append("posId", mChannel.getPositionId())
                                                .append("cpKey", mChannel.getCpKey())
                                                .append("sdkChannel", mChannel.getSdkChannelId())
                                                .append("chName", mChannel.getName())
                                );
                            }
                        }
                )
        );

    }

    /**
     * Releases the widget; no other method in this class calls destroy().
     */
    @Override
    public void onDestroy() {
        if(mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * The result is constant, because the class tracks no state that a back press could unwind.
     */
    @Override
    public boolean onBackPressed() {//在新闻tab页物理back则返回false；
        return false;
    }

}
