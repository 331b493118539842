/*
 * Hosts an immersive drama-and-video stream from the content SDK in a FrameLayout and reports its
 * requests, plays, channel-tab changes and ads through SmartInfoStatsUtils. The constructor builds
 * the draw widget in initDrawWidget, which attaches four listener fields: one for the stream, one
 * for stream ads, and a data-and-ads pair nested in the drama detail config. The widget's fragment
 * is placed with either the support or the platform fragment manager. Whichever fragment was used
 * is kept so that show and hide can toggle its user-visible hint. Back presses defer to the
 * widget's canBackPress, and onDestroy releases the widget.
 */
package a.b.c.d.tiantianVideo.tt;

import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;
import a.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSecondaryPageType;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPQuizHandler;
import com.bytedance.sdk.dp.IDPWidget;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    /**
     * Created in initDrawWidget through DPSdk.factory().createDraw and used for the fragment,
     * back-press checks and destroy.
     */
    private IDPWidget mIDPWidget;
    NewsCardPagerErrorView mErrorView;
    /**
     * The constructor sets only one of mFragment1 and mFragment2, depending on the activity type.
     * The other stays null, which is why show and hide check both.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;

    private long mLastBackTime = -1;
    private ChannelBean mChannel;

    /**
     * The listener fields at the end of the class are instance initializers, so they already hold
     * their objects when initDrawWidget runs here. mChannel is assigned before that call because
     * those listeners read it when callbacks arrive.
     */
    public TTDrawDrama(Activity activity, FrameLayout frame, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is captured inside the replace call so that show and hide can later set
            // its visibility hint.
            transaction.replace(frame.getId(), mFragment1 = mIDPWidget.getFragment()).commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(frame.getId(), mFragment2 = mIDPWidget.getFragment2()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the drama detail config, then the draw params that embed it, then the widget. The
     * content type depends on the channel id: 4 for "only_drama" and 5 for any other id, including
     * null, because equals is called on the literal.
     */
    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // 短剧详情配置项
        DPDramaDetailConfig dramaDetailConfig = DPDramaDetailConfig.obtain("common").freeSet(-1).lockSet(-1).listener(mDramaListener).adListener(mDramaAdListener);

        // 沉浸式视频页面配置项，"only_drama" 频道只展示短剧+视频混合内容
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType("only_drama".equals(mChannel.getSdkChannelId()) ? 4 : 5)
                .drawChannelType(5)
                .hideChannelName(false)
                .hideDramaInfo(false)
                .hideDramaEnter(false)
                .dramaFree(1)
                .topDramaId(-1)
                .dramaDetailConfig(dramaDetailConfig)
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener);

        mIDPWidget = DPSdk.factory().createDraw(drawParams);
        // Sends one "enter" tab event with channel 1 for each widget built; later tab switches
        // send "change" from onChannelTabChange.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Returns true only when a widget exists and its canBackPress reports false. With no widget,
     * or when the widget reports that it can back press, the result is false.
     */
    @Override
    public boolean onBackPressed() {
        boolean handle = mIDPWidget != null && !mIDPWidget.canBackPress();

        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handle);
        return handle;
    }

    /**
     * The null check covers a wrapper whose widget was never created.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * show(true) marks the attached fragment visible to the user; show(false) calls super but
     * leaves the hint unchanged, whereas hide always clears it.
     */
    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        DebugLogUtil.d(TAG, "show foreground:" + foreground);
        if (foreground) {
            if (mFragment1 != null) {
                mFragment1.setUserVisibleHint(true);
            }

            if (mFragment2 != null) {
                mFragment2.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        if (mFragment1 != null) {
            mFragment1.setUserVisibleHint(false);
        }

        if (mFragment2 != null) {
            mFragment2.setUserVisibleHint(false);
        }
    }

    /**
     * Stream listener: request success and failure feed info_tt_news_req and call setGone on the
     * error view, video plays and tab changes are counted, and the other callbacks only log or
     * defer to the default implementations.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {

        @Override
        public void onDPClose() {
            //点击关闭按钮回调
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPRefreshFinish() {
            //视频流刷新数据回调
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG,"onDPPageStateChanged " + " dpPageState = " + dpPageState);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            //视频流请求
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG,"onDPRequestStart " + " map:" + map);

        }

        @Override
        public void onChannelTabChange(int i) {
            //视频流频道切换回调，i 表示频道id
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG,"onChannelTabChange " + " i:" + i);
            // Records a "change" event carrying the channel id the SDK passes in.
            SmartInfoStatsUtils.drama_tab_changed("change", i);
        }

        @Override
        public void onDPSeekTo(int i, long l) {
            //视频播放从某一个点位开始
            super.onDPSeekTo(i, l);
        }

        @Override
        public void onDPPageChange(int i) {
            //视频流页面切换回调
            super.onDPPageChange(i);

        }

        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            //获取自定义视图对象（用于答题）
            return super.onCreateQuizView(viewGroup);

        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int i1, final IDPQuizHandler dpQuizHandler, Map<String, Object> map) {
            //用于答题
            super.onQuizBindData(view, list, i, i1, dpQuizHandler, map);

        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            //信息流列表数据变更
            super.onDPListDataChange(map);

        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            //点击账号名称
            super.onDPClickAuthorName(map);

        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            //视频播放继续后回调
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG,"onDPVideoContinue " + " map:" + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            //视频播放暂停后回调
            DebugLogUtil.d(TAG,"onDPVideoPause " + " map:" + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            //上下滑动动作后，滑动前的视频作为over参数的回调
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG,"onDPVideoOver " + " map:" + map);

        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            //视频播放完成后回调
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG,"onDPVideoCompletion " + " map:" + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            //视频播放开始后回调
            DebugLogUtil.d(TAG,"onDPVideoPlay map = " + map.toString());
            // A play is counted from this stream listener and also from the drama listener, both
            // under the same channel.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            //点击头像
            super.onDPClickAvatar(map);
        }

        @Override
        public void onDPClickLike(boolean isLike, Map<String, Object> map) {
            //点击喜欢
            super.onDPClickLike(isLike, map);

        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            //点击评论
            super.onDPClickComment(map);

        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            //点击分享
            super.onDPClickShare(map);

        }

        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> map) {
            //进入其他页面
            return super.onDPOtherView(dpSecondaryPageType, map);
        }

        @Override
        public void onDPReportResult(boolean isSuccess) {
            //举报
            super.onDPReportResult(isSuccess);
        }

        @Override
        public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {
            //举报
            super.onDPReportResult(isSuccess, map);
            DebugLogUtil.d(TAG,"onDPReportResult " + " b:" + isSuccess + ", map:" + map);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            //视频信息流数据失败
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG,"onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            // Failure reports false with a count of 0, and the error view gets the same setGone
            // call as on success.
            mErrorView.setGone();
        }

        // On success the stat records true with the size from CommonUtils.getListSize; a page of 5
        // entries records true, 5.
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            //视频信息流数据成功
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG,"onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG,"onDPPageChange " + " i:" + i + ", map:" + map);
        }
    };

    /**
     * Stream ad listener. Only show, click and play start are overridden, and each logs and sends
     * the matching ad stat for mChannel.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            //广告开始展示
            DebugLogUtil.d(TAG,"onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            //广告点击
            DebugLogUtil.d(TAG,"onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            //视频广告开始播放回调
            DebugLogUtil.d(TAG,"onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };

    //沉浸式短剧广告监听
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        // Detail-page ads report to the same three stats as stream ads, so ad events from the
        // stream and from the detail page are counted together per channel.
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            //广告开始展示
            DebugLogUtil.d(TAG,"onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            //广告点击
            DebugLogUtil.d(TAG,"onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            //视频广告开始播放回调
            DebugLogUtil.d(TAG,"onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };

    //沉浸式短剧数据监听
    private IDPDramaListener mDramaListener = new IDPDramaListener() {

        // Unlike the stream listener, this listener's request callbacks never touch the error
        // view; they only send info_tt_news_req and log.
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            //视频信息流数据成功
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG,"onDPRequestSuccess  list = " + list);
        }

        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            //视频信息流数据失败
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG,"onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG,"onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };
}
