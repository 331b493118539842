/*
 * Embeds the SDK's draw widget, set up for drama content, into a host FrameLayout and forwards its
 * request, playback, tab and ad events to SmartInfoStatsUtils. The constructor sets the channel,
 * builds the widget in initDrawWidget and places the widget's fragment in the container. It keeps
 * that fragment in mFragment1 (support) or mFragment2 (framework) so show and hide can switch its
 * user-visible hint. Four listener fields feed the widget: a draw listener and an ad listener for
 * the feed, and a drama listener and an ad listener for the drama detail page, set through the
 * detail config. Back presses are checked against the widget's canBackPress, and onDestroy
 * releases the widget.
 */
package com.android.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.stats.SmartInfoStatsUtils;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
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

/**
 * 短剧
 */
public class TTDrawDrama extends TTContentWrapper {
    /**
     * Created in initDrawWidget before any fragment transaction, and null only if creation never
     * ran.
     */
    private IDPWidget mIDPWidget;
    private ChannelBean mChannel;
    private static final String TAG = "TTDrawDrama";
    /**
     * Only one of mFragment1 and mFragment2 is set, chosen by the activity type in the
     * constructor. show and hide act on whichever one is non-null.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;
    /**
     * Hidden only by the feed listener's request callbacks; drama-page requests leave it
     * unchanged.
     */
    NewsCardPagerErrorView mErrorView;
    private long mLastBackTime = -1;

    /**
     * mChannel must be assigned before initDrawWidget, which reads its sdk channel id right away.
     * The four listener fields it passes in are already set, because field initializers run before
     * the constructor body.
     */
    public TTDrawDrama(Activity activity, FrameLayout fl, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        // A support fragment goes to the support manager and a framework fragment to the framework
        // manager. commitAllowingStateLoss still commits if the activity state was already saved.
        if (activity instanceof FragmentActivity) {
            mFragment1 = mIDPWidget.getFragment();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(fl.getId(), mFragment1).commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction().replace(fl.getId(), mFragment2).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // "only_drama" channels show drama content only, others mix drama with draw videos
        int contentType = "only_drama".equals(mChannel.getSdkChannelId()) ? 4 : 5;
        // The detail config sends drama-page events to mDramaListener and mDramaAdListener. Feed
        // events go to mDrawListener and mDrawAdListener. The remaining options are fixed values.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(contentType)
                .drawChannelType(5)
                .hideChannelName(false)
                .hideDramaInfo(false)
                .hideDramaEnter(false)
                .dramaFree(1)
                .topDramaId(-1)
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common")
                        .freeSet(-1)
                        .lockSet(-1)
                        .listener(mDramaListener)
                        .adListener(mDramaAdListener))
                .hideClose(true, null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener));
        // Records the first tab entry as ("enter", 1) each time a widget is built. Later switches
        // report ("change", index) from onChannelTabChange.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Most overrides only call the base implementation, which keeps its default behaviour. The
     * others add logging, stats or error-view hiding.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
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
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + map);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // Both request outcomes hide the error view. Success reports the item count, so a
            // 6-item list reports true with 6; failure reports false with 0.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            // map may be null; concatenation logs it as "null".
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            mErrorView.setGone();
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            // Counts a feed video play for this channel. Pause, continue, over and completion only
            // log.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + map);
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
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + map);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType secondaryPageType, Map<String, Object> map) {
            // Returns the base implementation's view, so no custom secondary page is supplied.
            return super.onDPOtherView(secondaryPageType, map);
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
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
        public View onCreateQuizView(ViewGroup viewGroup) {
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int i1, IDPQuizHandler iDPQuizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, list, i, i1, iDPQuizHandler, map);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public void onDPSeekTo(int i, long l) {
            super.onDPSeekTo(i, l);
        }

        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            // Reports the new tab index that the widget passes in, next to the initial "enter"
            // event sent at build time.
            SmartInfoStatsUtils.drama_tab_changed("change", i);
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
     * Returns true only when the widget exists and canBackPress() is false. With no widget it
     * returns false.
     */
    @Override
    public boolean onBackPressed() {
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    @Override
    public void onDestroy() {
        // Releases the widget if it was built; the stored fragment references are left as they
        // are.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Runs the base hide first, then clears the user-visible hint on whichever fragment was
     * stored.
     */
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
     * Only show(true) sets the visible hint again. show(false) runs the base logic but leaves the
     * hint as it was.
     */
    @Override
    public void show(boolean b) {
        super.show(b);
        DebugLogUtil.d(TAG, "show foreground:" + b);
        if (b) {
            if (mFragment1 != null) {
                mFragment1.setUserVisibleHint(true);
            }
            if (mFragment2 != null) {
                mFragment2.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Feed ads report show, click and play start with the channel tags; other ad callbacks keep
     * the base behaviour.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel );
        }
    };

    /**
     * Detail-page ads report the same three events as feed ads, so both sources add to the same
     * counters.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel );
        }
    };

    /**
     * Unlike mDrawListener, detail-page request results are counted in stats but do not hide the
     * error view.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // Success reports the list size from CommonUtils.getListSize; failure below always
            // reports 0.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            // Detail-page plays use the same play event as feed plays, so the two are not told
            // apart in stats.
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };
}
