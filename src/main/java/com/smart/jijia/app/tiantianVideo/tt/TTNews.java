/*
 * Embeds a single-tab news feed from the com.bytedance.sdk.dp content SDK in a given FrameLayout,
 * with its category set by the channel's SDK channel id. The constructor builds the widget, stores
 * the error view, then places the widget's fragment in the root layout through the support or
 * platform fragment manager. A news listener and an ad listener log their callbacks through
 * DebugLogUtil. Request results, video play, item clicks, and ad show, click and play start also
 * send StatsAgent events under the same keys as the grid variant. onDestroy destroys the widget.
 */
package com.smart.jijia.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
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
 * News-feed variant of TTContentWrapper. Its channel, error view and widget are set during
 * construction and then shared by every listener callback.
 */
public class TTNews extends TTContentWrapper {

    /**
     * Log tag for every DebugLogUtil call in this class.
     */
    private static final String TAG = "CsjNewsContent";

    /**
     * Read by the listeners when callbacks fire, both for the news category and for the stats
     * event fields.
     */
    private ChannelBean mChannel;
    /**
     * Hidden through setGone at request start and after each request result.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Built in initNewsWidget. It supplies the fragment attached in the constructor and is
     * destroyed in onDestroy.
     */
    private IDPWidget mIDPWidget;

    /**
     * rootLayout must have a view id, since the transaction replaces whatever fragment sits in the
     * container with that id.
     */
    public TTNews(Activity activity, FrameLayout rootLayout, NewsCardPagerErrorView r, ChannelBean channel) {
        mChannel = channel;
        // Runs before mErrorView is assigned. This works because the listeners only read
        // mErrorView when a callback fires, so the field has to be set before the SDK's first
        // callback, and it is assigned before the fragment transaction below.
        initNewsWidget();
        mErrorView = r;
        // The support manager takes the support fragment from getFragment, and a plain Activity
        // takes getFragment2 through the platform manager. commitAllowingStateLoss permits the
        // commit after state is saved, at the risk of losing the change on restore.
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
     * Called once from the constructor. It wires both listeners into the news params and assigns
     * mIDPWidget.
     */
    private void initNewsWidget() {
        IDPNewsListener dpNewsListener = new IDPNewsListener() {
            //请求数据开始回调
            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPRequestStart");
                // Hides the error view when a load begins.
                mErrorView.setGone();
            }

            //请求数据结果回调
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                // Records ret "1" and a reqNum from CommonUtils.getListSize of the returned list.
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

            //请求数据结果回调
            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                // Also hides the error view, then records the same event with ret "0" and reqNum
                // given as the string "0".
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

            //刷新完成回调
            @Override
            public void onDPRefreshFinish() {
                DebugLogUtil.d(TAG, "onDPRefreshFinish");
            }


            //视频开始播放回调
            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                // Play is the only video callback counted; pause, continue and over just log.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            //视频暂停播放回调
            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
            }

            //视频继续播放回调
            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
            }

            //视频播放结束回调
            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
            }


            @Override
            public void onDPNewsItemClick(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                // Counts news item taps under smart_info_tt_news_item_click.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            @Override
            public void onDPNewsDetailEnter(Map<String, Object> map) {
                // Entering and leaving a detail page is logged but not counted.
                DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
            }

            @Override
            public void onDPNewsDetailExit(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
            }

            @Override
            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData iDPNativeData) {
                // Favor and like log the native data object rather than the map.
                DebugLogUtil.d(TAG, "onDPNewsFavor data = " + iDPNativeData);
            }

            @Override
            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData iDPNativeData) {
                DebugLogUtil.d(TAG, "onDPNewsLike data = " + iDPNativeData);
            }

            @Override
            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPNewsScrollTop");
            }
        };

        // These ad callbacks concatenate map directly instead of calling toString(), so a null map
        // is logged as "null".
        IDPAdListener dpAdListener = new IDPAdListener() {

            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
            }

            //广告请求成功的回调
            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
            }

            //广告请求失败的回调
            @Override
            public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                // Logs the map and the code; the message argument is not written out.
                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map + ", i:" + i);

            }

            //广告填充失败的回调
            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
            }

            //广告展示的回调
            @Override
            public void onDPAdShow(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                // Ad impressions are counted under smart_info_tt_news_ad_show.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            //广告被点击的回调
            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                // Ad clicks are counted under smart_info_tt_news_ad_click.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            //广告视频播放开始
            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                // The start of ad video playback is counted under smart_info_tt_news_ad_play;
                // pause, continue and complete only log.
                StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                        DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
            }

            //广告视频播放暂停
            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
            }


            //广告视频播放继续
            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
            }

            //广告视频播放完毕
            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
            }
        };

        // Built as a single-tab news widget whose category is the channel's SDK channel id, with
        // the refresh animation on. The same id is sent as sdkChannel in each stats event.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                .channelCategory(mChannel.getSdkChannelId()).showRefreshAnim(true)
                .listener(dpNewsListener).adListener(dpAdListener));
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case, so the feed never claims a back press.
        return false;
    }

    @Override
    public void onDestroy() {
        // Skips destroy when mIDPWidget was never assigned.
        if (mIDPWidget != null) mIDPWidget.destroy();
    }
}
