/*
 * Hosts a single-tab news list widget from the content SDK, filtered to the channel's SDK
 * category, inside a given container, and turns its callbacks into debug logs and stats events.
 * The constructor sets mChannel, builds the widget in initNewsWidget, stores the error view, then
 * places the widget's fragment with the support or platform fragment manager depending on the
 * activity. Listener callbacks read mChannel and mErrorView from the enclosing instance when they
 * fire. Stats go out under the same event names and channel fields that TTGridVideo uses.
 * onDestroy releases the widget.
 */
package c.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import c.b.c.d.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.stats.DataMap;
import c.b.c.d.tiantianVideo.stats.StatsAgent;
import c.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTNews extends TTContentWrapper {
    /**
     * Must be set before initNewsWidget, which reads its SDK channel id immediately to choose the
     * feed category; the listeners read its fields again at callback time.
     */
    private ChannelBean mChannel;
    /**
     * The log tag differs from the class name, so filter logs by this string rather than by
     * TTNews.
     */
    private final static String TAG = "CsjNewsContent";
    private IDPWidget mIDPWidget;
    /**
     * Assigned after initNewsWidget returns; the listeners dereference it only inside callbacks,
     * not while the widget is being built.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * Three-step order: channel, widget, then fragment placement. Moving the mChannel assignment
     * after initNewsWidget would make channelCategory(mChannel.getSdkChannelId()) dereference null
     * and throw.
     */
    public TTNews(Activity activity, FrameLayout contentContainer, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        initNewsWidget();
        mErrorView = errorView;
        // Same placement rule as the grid: support manager with getFragment() for a
        // FragmentActivity, platform manager with getFragment2() otherwise, committed even after
        // state has been saved.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction().replace(contentContainer.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().replace(contentContainer.getId(),mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }
    private void initNewsWidget() {
        // buildNewsOneTabWidget receives params with the refresh animation on and the category
        // taken from the channel's SDK id. The news listener covers detail enter and exit, favor,
        // like, scroll-to-top, refresh, requests and video playback; the ad listener covers ads.
        mIDPWidget = DPHolder.getInstance().buildNewsOneTabWidget(DPWidgetNewsParams.obtain()
                .showRefreshAnim(true)
                .channelCategory(mChannel.getSdkChannelId())
                .listener(new IDPNewsListener(){
                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailEnter map = " + map.toString());
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsDetailExit map = " + map.toString());
                    }

                    @Override
                    public void onDPNewsFavor(@Nullable Map<String, Object> map,@Nullable IDPNativeData data) {
                        // Favor and like log only the native data object; their map argument is
                        // not used.
                        DebugLogUtil.d(TAG, "onDPNewsFavor data = " + data);
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsItemClick map = " + map.toString());
                        // Counted under the same item-click event as the grid, tagged with this
                        // channel's position id, cp key, SDK channel id and name.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPNewsLike(@Nullable Map<String, Object> map,@Nullable IDPNativeData data) {
                        DebugLogUtil.d(TAG, "onDPNewsLike data = " + data);
                    }

                    @Override
                    public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPNewsScrollTop");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPRequestFail(int i, String s,@Nullable Map<String, Object> map) {
                        // Failure hides the overlay as well and reports the shared request event
                        // with ret "0" and reqNum "0".
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "0")
                                        .append("reqNum", "0")
                        );
                        // map is @Nullable, so concatenation is used; a null map prints as "null"
                        // instead of throwing.
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + i +", msg = " + s + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // Clears any overlay left from an earlier attempt as soon as a new request
                        // begins.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        // Same event name as failure, distinguished by ret "1"; reqNum carries
                        // CommonUtils.getListSize(list) for the delivered list.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                "smart_info_tt_news_req",
                                DataMap.get().append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName())
                                        .append("ret", "1")
                                        .append("reqNum", CommonUtils.getListSize(list)) );

                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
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
                        // Playback start is the only video callback that emits stats; continue,
                        // over and pause just log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        // The ad callbacks in this class concatenate map directly instead of
                        // calling toString(), so a null map logs as "null".
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map);

                        // Ad clicks feed the shared ad_click event with the channel fields.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map );
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map );
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map );
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map );
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map );

                        // Ad play start feeds the shared ad_play event; pause, continue and
                        // complete only log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map = " + map );
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        // The request error code i is logged next to the map; the message s is not
                        // recorded.
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map  + ", i:" + i);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map );
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map );
                        // Ad impressions feed the shared ad_show event, the third and last ad
                        // callback here that emits stats.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show",
                                DataMap.get()
                                        .append("posId", mChannel.getPositionId())
                                        .append("cpKey", mChannel.getCpKey())
                                        .append("sdkChannel", mChannel.getSdkChannelId())
                                        .append("chName", mChannel.getName()));
                    }
                })

        );
    }
    @Override
    public boolean onBackPressed() {
        // Returns false unconditionally, so back navigation is never consumed by this wrapper.
        return false;
    }

    @Override
    public void onDestroy() {
        // Guarded against a null widget; destroy releases the widget but does not remove its
        // fragment from the container.
        if(mIDPWidget != null){
            mIDPWidget.destroy();
        }
    }
}
