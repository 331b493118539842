/*
 * Embeds a double-column video feed from the com.bytedance.sdk.dp content SDK in a host
 * FrameLayout, and turns the SDK's feed and ad callbacks into debug logs and stats events tagged
 * with the current channel. The constructor stores the channel and error view, builds the widget
 * through initGridWidget, then swaps the widget's fragment into the frame using whichever fragment
 * manager the activity offers. Every stats event carries the same four channel fields, read from
 * mChannel when the callback fires. onDestroy releases the widget, and onBackPressed never
 * consumes the back key.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPGridListener;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDoubleFeedVideo extends TTContentWrapper {
    public static final String TAG = "TTDoubleFeedVideo";

    /**
     * SDK widget created in initGridWidget; the constructor takes its fragment from it and
     * onDestroy releases it.
     */
    private IDPWidget mIDPWidget;
    /**
     * Source of posId, cpKey, sdkChannel and chName for every stats event below; the listeners
     * read this field when each callback fires, not when the params are built.
     */
    private ChannelBean mChannel;
    /**
     * Error view that the request callbacks call setGone on; nothing in this class makes any other
     * call on it.
     */
    private NewsCardPagerErrorView mErrorView;

    /**
     * Order matters: the fields are assigned and the widget is built before any fragment
     * transaction, because the transaction reads mIDPWidget. The frame must have a view id, since
     * the fragment is attached by that id.
     */
    public TTDoubleFeedVideo(Activity activity, FrameLayout frame, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initGridWidget();
        // A FragmentActivity gets the support-library manager and the widget's getFragment; any
        // other Activity falls back to the platform android.app manager and getFragment2.
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace drops whatever fragment already sits in the frame. commitAllowingStateLoss
            // lets the commit go through even after the activity has saved its state, at the cost
            // that this transaction may not be restored.
            transaction.replace(frame.getId(), mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(frame.getId(), mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the grid params with two listeners, a content listener for requests, clicks and
     * playback and an ad listener for ad events, then hands them to DPHolder to create the
     * double-feed widget. Most callbacks only log; item clicks, video plays, request results, ad
     * clicks, ad play starts and ad shows also send a stats event.
     */
    private void initGridWidget() {
        DPWidgetGridParams gridParams = DPWidgetGridParams.obtain()
                .listener(new IDPGridListener() {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        //点击账号名称
                        DebugLogUtil.d(TAG, "onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        //点击头像
                        DebugLogUtil.d(TAG, "onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        //点击评论
                        DebugLogUtil.d(TAG, "onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        //点击喜欢，isLike：喜欢or取消喜欢
                        DebugLogUtil.d(TAG, "onDPClickLike isLike = " + isLike + ", map = " + map.toString());
                    }

                    // The map may be null here, so it is left out of the log.
                    @Override
                    public void onDPClientShow(@Nullable Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPClientShow");
                    }

                    @Override
                    public void onDPGridItemClick(Map<String, Object> map) {
                        //列表单个条目被点击
                        DebugLogUtil.d(TAG, "onDPGridItemClick map = " + map.toString());
                        // Reports an item click with the same four channel fields used by every
                        // event in this class.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_item_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        //刷新数据回调
                        DebugLogUtil.d(TAG, "onDPRefreshFinish");
                    }

                    // The map is nullable here; it is logged by string concatenation rather than
                    // toString, so a null map prints as "null".
                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        //列表数据失败
                        mErrorView.setGone();
                        // Failure shares its event name with success and is told apart by ret "0".
                        // reqNum is the string "0" here, while success reports the list size.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "0")
                                .append("reqNum", "0"));
                        DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        //请求开始
                        DebugLogUtil.d(TAG, "onDPRequestStart");
                        // setGone runs at request start as well as on success and on failure, so
                        // the error view gets the same call whatever the outcome.
                        mErrorView.setGone();
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        //列表数据成功
                        mErrorView.setGone();
                        // Success sends ret "1" with reqNum from CommonUtils.getListSize; for
                        // example, a page of 8 items logs ret "1" and reqNum 8.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName())
                                .append("ret", "1")
                                .append("reqNum", CommonUtils.getListSize(list)));
                        DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
                    }

                    // Report results are accepted but neither logged nor counted.
                    @Override
                    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {
                        //举报
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        //视频播放完成后回调
                        DebugLogUtil.d(TAG, "onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        //视频播放继续后回调
                        DebugLogUtil.d(TAG, "onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        //上下滑动动作后，滑动前的视频作为over参数的回调
                        DebugLogUtil.d(TAG, "onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        //视频播放暂停后回调
                        DebugLogUtil.d(TAG, "onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        //视频播放开始后回调
                        DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
                        // Ad click, ad play start and ad show are the three ad callbacks that emit
                        // stats; the other ad callbacks only log.
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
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
                                .append("chName", mChannel.getName()));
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
                        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                                .append("posId", mChannel.getPositionId())
                                .append("cpKey", mChannel.getCpKey())
                                .append("sdkChannel", mChannel.getSdkChannelId())
                                .append("chName", mChannel.getName()));
                    }
                });
        // DPHolder creates the widget; the constructor uses the result to get its fragment, and
        // onDestroy uses it to destroy the widget.
        mIDPWidget = DPHolder.getInstance().buildDoubleFeedWidget(gridParams);
    }

    /**
     * Always false, so the host keeps its own back handling while this feed is shown.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The null check covers a wrapper whose widget was never assigned.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
