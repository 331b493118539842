/*
 * Builds a two-column video feed widget through DPHolder, mounts its fragment into the given
 * container, and turns the widget's callbacks into debug logs and stats events. Every stats event
 * carries the channel's position id, cp key, SDK channel id and name. The constructor stores the
 * channel and error view, builds the widget, then attaches the widget's fragment through a support
 * or platform fragment transaction, depending on the activity type. Feed request callbacks hide
 * the error view and send a request event with a result flag and item count. onDestroy releases
 * the widget, and back presses are never consumed here.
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

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

/**
 * Wraps one grid widget per instance; the widget is built once in the constructor and is never
 * rebuilt afterwards.
 */
public class TTDoubleFeedVideo extends TTContentWrapper {

    public static final String TAG = "TTDoubleFeedVideo";


    /**
     * Built in initGridWidget; supplies the fragment that is mounted in the container and is
     * released in onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Read each time a stats event fires, so its current getter values tag every event rather than
     * a snapshot taken at build time.
     */
    private ChannelBean mChannel;
    /**
     * Hidden when a feed request starts, succeeds or fails; this class never makes it visible.
     */
    private NewsCardPagerErrorView mErrorView;

    /**
     * The container must have a view id, because the fragment is placed with
     * replace(parent.getId(), ...), which also removes any fragment already in that container.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state, at the cost of the transaction possibly not being restored.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout parent, NewsCardPagerErrorView errView, ChannelBean channelBean) {
        mChannel = channelBean;
        mErrorView = errView;
        // Runs before the fragment transaction because both branches below read mIDPWidget.
        initGridWidget();
        // A FragmentActivity gets the support fragment from getFragment(); any other Activity
        // falls through to the platform FragmentManager.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            fragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(parent.getId(), mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            // Platform path: the platform fragment manager needs an android.app.Fragment, which
            // getFragment2() supplies.
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(parent.getId(), mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Assembles grid params carrying two anonymous listeners: a feed listener and an ad listener.
     * Both read mChannel and mErrorView only when a callback runs.
     */
    private void initGridWidget() {
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(DPWidgetGridParams
                .obtain()
                .listener(new IDPGridListener() {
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

                    // Logs without the map, which the signature marks @Nullable.
                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    // Tapping a grid item sends the item-click event tagged with the channel
                    // fields.
                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click", DataMap.get()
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

                    // A failed request still hides the error view. It then sends the same request
                    // event as success, but ret is "0" and reqNum is the string "0". The map is
                    // logged by string concatenation, so a null map prints as "null".
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0")
                        );
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        mErrorView.setGone();
                    }

                    // Sends the request event with ret "1" and reqNum set to the list size from
                    // CommonUtils.getListSize. For example, a page of 6 items sends ret "1" and
                    // reqNum 6.
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        mErrorView.setGone();
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list))
                        );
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

                    // Every start of video playback sends a play event; pause, continue,
                    // completion and over are only logged.
                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                        );
                    }

                    // The report result is deliberately ignored.
                    @Override
                    public void onDPReportResult(boolean isSuc, Map<String, Object> extra) {

                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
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
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                        );
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequest map =  " + map.toString());
                    }

                    // The error code and message are not logged here; only the map is.
                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                        );
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        // Guards destroy with a null check so a repeated or early call does not dereference a
        // missing widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        //双列流不拦截返回键
        return false;
    }

}
