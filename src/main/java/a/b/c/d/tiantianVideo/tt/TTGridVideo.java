/*
 * Embeds a video grid from the content SDK into a host container and turns its callbacks into log
 * lines and analytics events. The constructor assigns the channel and error view, builds the
 * widget through DPHolder's shared instance, then places the widget's fragment into the container.
 * It uses the support or the platform fragment manager, depending on the activity type. The
 * anonymous listeners share mChannel, which supplies the same four tags to every stats event, and
 * mErrorView, which request callbacks hide. onDestroy releases the widget.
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

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTGridVideo extends TTContentWrapper
{
    /**
     * Public log tag passed to DebugLogUtil by every callback in this class.
     */
    public static final String TAG = "TTGridVideo";
    private long mLastBackTime = -1;
    /**
     * Built by initGridWidget before the fragment transaction, which reads its fragment; released
     * in onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Source of the posId, cpKey, sdkChannel and chName values attached to each StatsAgent event
     * sent below.
     */
    private ChannelBean mChannel;
    /**
     * Package-private error view that the request-start, success and fail callbacks hide.
     */
    NewsCardPagerErrorView mErrorView;

    /**
     * The container must already carry an id, because the fragment is placed by container.getId().
     */
    public TTGridVideo(
            Activity activity,
            FrameLayout container,
            NewsCardPagerErrorView mErrorView,
            ChannelBean channel)
    {
        super();
        // Both fields are set before the widget is built, so the listeners created in
        // initGridWidget find them set whenever the SDK calls back.
        mChannel = channel;
        this.mErrorView = mErrorView;
        // Has to run before the branch below, since both transactions read a fragment from
        // mIDPWidget.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment(); any other Activity gets
        // getFragment2() through the platform manager, so the fragment type matches the manager it
        // is handed to.
        if (activity instanceof FragmentActivity)
        {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            android.support.v4.app.FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            // replace removes whatever fragment the container held and adds the widget's fragment.
            // commitAllowingStateLoss also commits after the activity has saved its state, in
            // which case the change may be lost on restore.
            fm.beginTransaction()
              .replace(container.getId(), mIDPWidget.getFragment())
              .commitAllowingStateLoss();
        } else
        {
            // Platform path for activities that are not FragmentActivity instances.
            android.app.FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction()
              .replace(container.getId(), mIDPWidget.getFragment2())
              .commitAllowingStateLoss();
        }
    }

    /**
     * Only destroys the SDK widget; the fragment added in the constructor is not removed here. The
     * null check covers an instance whose widget was never assigned.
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
     * Configures grid parameters with a content listener and an ad listener. Each callback either
     * just logs or logs and reports one StatsAgent event tagged with the channel fields.
     */
    private void initGridWidget()
    {
        mIDPWidget = DPHolder.getInstance().buildGridWidget(DPWidgetGridParams.obtain()
                .listener(new IDPGridListener()
                {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    // The map may be null here, so only the event name is logged.
                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPClientShow");

                    }

                    // Counts a grid item click as smart_info_tt_news_item_click, tagged with the
                    // channel's four identifiers.
                    @Override
                    public void onDPGridItemClick(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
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
                    public void onDPRefreshFinish() {
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // Hides the error view and reports the shared request event with ret "0" and
                    // reqNum "0". Success reports the same event name with ret "1", so the two
                    // outcomes share one event and differ only in ret.
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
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
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg+", map = "+map);
                    }

                    // Hides the error view as soon as a request begins.
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    // reqNum is the item count from CommonUtils.getListSize; a page of 8 items
                    // reports ret "1", reqNum 8.
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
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
                    public void onDPVideoCompletion(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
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

                    // Counts each play start as smart_info_tt_news_video_play; pause, continue,
                    // over and completion are only logged.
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

                    // Report results are ignored; nothing is logged or sent.
                    @Override
                    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {
                    }
                })
                .adListener(new IDPAdListener()
                {
                    // Ad click is one of two ad callbacks that send stats, the other being ad
                    // show; play start sends a third.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                           "smart_info_tt_news_ad_click",
                                           DataMap.get()
                                                  .append("posId", mChannel.getPositionId())
                                                  .append("cpKey", mChannel.getCpKey())
                                                  .append("sdkChannel", mChannel.getSdkChannelId())
                                                  .append("chName", mChannel.getName())
                                          );
                    }

                    // Fill failures, requests and request outcomes for ads are only logged, not
                    // reported.
                    @Override
                    public void onDPAdFillFail(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdPlayComplete map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdPlayPause map = " + map.toString());
                    }

                    // Reports smart_info_tt_news_ad_play with the channel tags when an ad video
                    // starts.
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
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
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    // Only the map is logged; code and msg are not written out.
                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    // Reports smart_info_tt_news_ad_show each time the SDK signals an ad was
                    // shown.
                    @Override
                    public void onDPAdShow(Map<String, Object> map)
                    {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                                           "smart_info_tt_news_ad_show",
                                           DataMap.get()
                                                  .append("posId", mChannel.getPositionId())
                                                  .append("cpKey", mChannel.getCpKey())
                                                  .append("sdkChannel", mChannel.getSdkChannelId())
                                                  .append("chName", mChannel.getName())
                                          );
                    }
                }));
    }

    /**
     * Returns false in every case; nothing in this class reacts to the back key.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


}
