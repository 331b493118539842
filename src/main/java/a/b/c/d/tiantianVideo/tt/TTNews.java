/*
 * Embeds a single-tab news feed from the content SDK into a host container for one channel and
 * forwards its callbacks to logging and analytics. The constructor stores the channel, builds the
 * widget through DPHolder's shared instance with that channel's SDK category, stores the error
 * view, then places the widget's fragment through the support or the platform fragment manager.
 * All listeners read mChannel for the posId, cpKey, sdkChannel and chName tags. Request callbacks
 * also read mErrorView to hide it. The event names match the grid variant, so both feeds report
 * into the same stats events.
 */
package a.b.c.d.tiantianVideo.tt;

import a.b.c.d.tiantianVideo.SmartInfoStream;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.stats.DataMap;
import a.b.c.d.tiantianVideo.stats.StatsAgent;
import a.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTNews extends TTContentWrapper
{
    /**
     * Log tag for every callback in this class; it differs from the class name.
     */
    private static final String TAG = "CsjNewsContent";
    /**
     * Read by the widget builder for channelCategory and by every stats event for its four tags.
     */
    private ChannelBean mChannel;
    /**
     * Created in initNewsWidget and used right after in the constructor to obtain the fragment;
     * released in onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Package-private; the request callbacks hide it.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * The container must already have an id, since the fragment transaction targets
     * container.getId().
     */
    public TTNews(
            Activity activity,
            FrameLayout container,
            NewsCardPagerErrorView errorView,
            ChannelBean channel)
    {
        super();
        // mChannel must be set before initNewsWidget, because the builder reads getSdkChannelId()
        // immediately while building the params.
        mChannel = channel;
        // mErrorView is assigned only after this call. The listeners read the field when the SDK
        // calls them, not when they are created.
        initNewsWidget();
        mErrorView = errorView;
        // A FragmentActivity takes the support fragment from getFragment(); other activities take
        // getFragment2() via the platform manager, keeping each fragment with a manager of its own
        // kind.
        if (activity instanceof FragmentActivity)
        {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            android.support.v4.app.FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            // replace swaps out any fragment already in the container. commitAllowingStateLoss
            // commits even after state has been saved, at the cost of the change possibly not
            // surviving a restore.
            fm.beginTransaction()
              .replace(container.getId(), mIDPWidget.getFragment())
              .commitAllowingStateLoss();
        } else
        {
            // Platform fragment path for activities that are not FragmentActivity instances.
            android.app.FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction()
              .replace(container.getId(), mIDPWidget.getFragment2())
              .commitAllowingStateLoss();
        }
    }

    /**
     * Releases only the SDK widget; the fragment stays attached until the host removes it.
     */
    @Override
    public void onDestroy()
    {
        if (mIDPWidget != null)
        {
            mIDPWidget.destroy();
        }
    }

    /**
     * Builds a one-tab news widget with the pull-to-refresh animation on and the channel's SDK id
     * as its category. It attaches a content listener and an ad listener whose reporting callbacks
     * tag events with the same four channel values.
     */
    private void initNewsWidget()
    {
        mIDPWidget = DPHolder.getInstance()
                .buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                        .showRefreshAnim(true) // 显示下拉刷新动画
                        .channelCategory(mChannel.getSdkChannelId()) //这里传 cp channel_id
                        .listener(new IDPNewsListener()
                        {

                            @Override
                            public void onDPNewsDetailEnter(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
                            }

                            @Override
                            public void onDPNewsDetailExit(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
                            }

                            // Favor and like callbacks log the nullable data object by string
                            // concatenation and send no stats.
                            @Override
                            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData data)
                            {
                                DebugLogUtil.d(TAG, "onDPNewsFavor data = " + data);
                            }

                            // Reports smart_info_tt_news_item_click, the same event name the grid
                            // variant uses for item clicks.
                            @Override
                            public void onDPNewsItemClick(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_item_click",
                                                   DataMap.get()
                                                          .append("posId", mChannel.getPositionId())
                                                          .append("cpKey", mChannel.getCpKey())
                                                          .append("sdkChannel", mChannel.getSdkChannelId())
                                                          .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData data)
                            {
                                DebugLogUtil.d(TAG, "onDPNewsLike data = " + data);
                            }

                            // Scroll-to-top and refresh finish are only logged.
                            @Override
                            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                                DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                            }

                            @Override
                            public void onDPRefreshFinish()
                            {
                                DebugLogUtil.d(TAG, "onDPRefreshFinish");
                            }

                            // Hides the error view and sends smart_info_tt_news_req with ret "0"
                            // and reqNum "0"; the success path sends the same event with ret "1".
                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map)
                            {
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_req",
                                                   DataMap.get()
                                                              .append("posId", mChannel.getPositionId())
                                                              .append("cpKey", mChannel.getCpKey())
                                                              .append("sdkChannel", mChannel.getSdkChannelId())
                                                              .append("chName", mChannel.getName())
                                                              .append("ret", "0")
                                                              .append("reqNum", "0")
                                );
                                DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                            }

                            // Clears the error view at the start of every request.
                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPRequestStart");
                                mErrorView.setGone();
                            }

                            // reqNum comes from CommonUtils.getListSize(list); for example, 10
                            // returned items give ret "1", reqNum 10.
                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list)
                            {
                                mErrorView.setGone();
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_req",
                                                   DataMap.get()
                                                            .append("posId", mChannel.getPositionId())
                                                            .append("cpKey", mChannel.getCpKey())
                                                            .append("sdkChannel", mChannel.getSdkChannelId())
                                                            .append("chName", mChannel.getName())
                                                            .append("ret", "1")
                                                            .append("reqNum",
                                                             CommonUtils.getListSize(list))
                                );
                                DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                            }

                            // Only play start is reported, as smart_info_tt_news_video_play;
                            // continue, over and pause are just logged.
                            @Override
                            public void onDPVideoPlay(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_video_play",
                                                   DataMap.get()
                                                          .append("posId", mChannel.getPositionId())
                                                          .append("cpKey", mChannel.getCpKey())
                                                          .append("sdkChannel", mChannel.getSdkChannelId())
                                                          .append("chName", mChannel.getName())
                                );
                            }
                        })
                        .adListener(new IDPAdListener()
                        {

                            // These ad callbacks concatenate map directly instead of calling
                            // toString(), so a null map prints as "null" in the log.
                            @Override
                            public void onDPAdClicked(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_ad_click",
                                                   DataMap.get()
                                                          .append("posId", mChannel.getPositionId())
                                                          .append("cpKey", mChannel.getCpKey())
                                                          .append("sdkChannel", mChannel.getSdkChannelId())
                                                          .append("chName", mChannel.getName())
                                );
                            }

                            // Ad fill failures, ad requests and their outcomes are logged without
                            // any stats event.
                            @Override
                            public void onDPAdFillFail(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map);
                            }

                            @Override
                            public void onDPAdPlayComplete(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map);
                            }

                            @Override
                            public void onDPAdPlayContinue(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map);
                            }

                            @Override
                            public void onDPAdPlayPause(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map);
                            }

                            // Reports smart_info_tt_news_ad_play with the channel tags when an ad
                            // video begins.
                            @Override
                            public void onDPAdPlayStart(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_ad_play",
                                                   DataMap.get()
                                                          .append("posId", mChannel.getPositionId())
                                                          .append("cpKey", mChannel.getCpKey())
                                                          .append("sdkChannel", mChannel.getSdkChannelId())
                                                          .append("chName", mChannel.getName())
                                );
                            }

                            @Override
                            public void onDPAdRequest(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdRequest map = " + map);
                            }

                            // Logs the failure code alongside the map; msg is not logged.
                            @Override
                            public void onDPAdRequestFail(int code, String msg, Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map+", i:"+code);
                            }

                            @Override
                            public void onDPAdRequestSuccess(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map);
                            }

                            // Reports smart_info_tt_news_ad_show for each ad impression the SDK
                            // signals.
                            @Override
                            public void onDPAdShow(Map<String, Object> map)
                            {
                                DebugLogUtil.d(TAG, "onDPAdShow map = " + map);
                                StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                                   "smart_info_tt_news_ad_show",
                                                   DataMap.get()
                                                          .append("posId", mChannel.getPositionId())
                                                          .append("cpKey", mChannel.getCpKey())
                                                          .append("sdkChannel", mChannel.getSdkChannelId())
                                                          .append("chName", mChannel.getName())
                                );
                            }
                        })
                );
    }

    /**
     * Returns false in every case; no back handling happens in this class.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
