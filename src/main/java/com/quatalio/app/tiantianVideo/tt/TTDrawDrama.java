/*
 * Hosts an immersive vertical drama feed from the content SDK inside a given container and reports
 * its events through SmartInfoStatsUtils. The constructor stores the channel and error view,
 * builds the widget in initDrawWidget with a drama detail config, then commits the widget's
 * fragment through the support or framework fragment manager and keeps a reference to it. Four
 * listener fields (one draw listener, two ad listeners and one drama listener) feed the same
 * per-channel stats calls, so feed pages and drama detail pages are counted together. show and
 * hide toggle the kept fragment's user-visible hint, and onBackPressed asks the widget whether it
 * can go back.
 */
package com.quatalio.app.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.quatalio.app.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.app.tiantianVideo.common.util.CommonUtils;
import com.quatalio.app.tiantianVideo.entity.ChannelBean;
import com.quatalio.app.tiantianVideo.stats.SmartInfoStatsUtils;
import com.quatalio.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Describe:头条沉浸式剧场
 */
public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    private long mLastBackTime = -1;
    private IDPWidget mIDPWidget;
    private ChannelBean mChannel;
    /**
     * The draw listener's request callbacks hide this view on success and on failure; the drama
     * listener never touches it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * The constructor sets exactly one of mFragment1 and mFragment2, depending on the activity
     * type. The other stays null, which is why show and hide test both.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;

    /**
     * The listener fields declared further down are already initialized when this body runs,
     * because Java runs instance field initializers ahead of the constructor body; that is what
     * lets initDrawWidget hand them to the SDK. frameLayout must have an id, since the fragment
     * replaces by id.
     */
    public TTDrawDrama(Activity activity, FrameLayout frameLayout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // mChannel is set before initDrawWidget because that method reads its SDK channel id.
        this.mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        if (activity instanceof FragmentActivity) {
            // The fragment is kept so that show and hide can change its visibility hint later.
            mFragment1 = mIDPWidget.getFragment();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), mFragment1).commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction().replace(frameLayout.getId(), mFragment2).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");

        int contentType;
        // Only an SDK channel id exactly equal to only_drama selects content type 4. Every other
        // id selects 5, including null, since equals is called on the literal.
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            contentType = 4;
        } else {
            contentType = 5;
        }
        // The detail config gives the drama detail pages their own listener and ad listener;
        // freeSet and lockSet both receive -1.
        DPDramaDetailConfig dramaDetailConfig = DPDramaDetailConfig.obtain("common").freeSet(-1)
                .lockSet(-1).listener(mDramaListener).adListener(mDramaAdListener);
        // The draw feed's own callbacks go to mDrawListener and mDrawAdListener, while the drama
        // detail pages use the config built above; hideClose(true, null) passes no close listener.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(contentType)
                .drawChannelType(5)
                .hideChannelName(false)
                .hideDramaInfo(false)
                .hideDramaEnter(false)
                .dramaFree(1)
                .topDramaId(-1L)
                .dramaDetailConfig(dramaDetailConfig)
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener)
        );
        // Sends an enter tab event with index 1 once per widget build, and the widget is only
        // built from the constructor.
        SmartInfoStatsUtils.drama_tab_changed("enter",1);
    }

    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public void onChannelTabChange(int i) {
            // Tab switches send a change event carrying the tab index given by the SDK, so a
            // callback with i = 2 is recorded as change with 2.
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            SmartInfoStatsUtils.drama_tab_changed("change",i);
        }

        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            // The quiz, click, share, list, other-view, seek and report overrides only delegate to
            // super, so they keep the base listener's behavior.
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
        }

        @Override
        public void onDPClickLike(boolean b, Map<String, Object> map) {
            super.onDPClickLike(b, map);
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            super.onDPClickShare(map);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> map) {
            return super.onDPOtherView(dpSecondaryPageType, map);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            // Unlike its neighbours, this callback does not call super; it only logs the new page
            // state.
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            // Stats are sent first, then the error view is hidden; a failure is reported as
            // unsuccessful with a count of 0.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + map);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // The item count comes from CommonUtils.getListSize, so a success delivering 5 items
            // is reported as successful with 5.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        @Override
        public void onDPSeekTo(int i, long i1) {
            super.onDPSeekTo(i, i1);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + map);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:" + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            // Play starts in the feed and in drama detail pages both go through
            // info_tt_news_video_play with the same channel, so the two cannot be told apart in
            // stats.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int i1, IDPQuizHandler idpQuizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, list, i, i1, idpQuizHandler, map);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + i + ", map:" + map);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + b + ", map:" + map);
        }

    };
    /**
     * Ad listener for the feed itself. Only clicks, play starts and impressions are overridden,
     * and each logs and sends the matching stats call.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }


        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);

        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }


    };
    /**
     * Ad listener for the drama detail pages. Its overrides match mDrawAdListener's, so
     * detail-page ads are counted under the same channel.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }


        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

    };

    /**
     * Drama detail listener: request results and play starts go to the same stats calls as the
     * feed, but unlike the feed these callbacks leave mErrorView alone.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };

    @Override
    public void onDestroy() {
        // Releases the widget if it was built; the kept fragments are not removed here.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The result is the negation of canBackPress(), and false when no widget exists; for
        // example, canBackPress() returning true gives false here.
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG,"onBackPressed handleBackPress[%s]",handleBackPress);
        return handleBackPress;
    }

    @Override
    public void show(boolean show) {
        // The superclass runs first. The visible hint is then raised only when show is true, so
        // show(false) leaves the hint as it was; hide() is what lowers it.
        super.show(show);
        DebugLogUtil.d(TAG, "show foreground:" + show);
        if (show) {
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
        // After the superclass runs, the visible hint is lowered on whichever fragment the
        // constructor created.
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        if (mFragment1 != null) {
            mFragment1.setUserVisibleHint(false);
        }
        if (mFragment2 != null) {
            mFragment2.setUserVisibleHint(false);
        }
    }
}
