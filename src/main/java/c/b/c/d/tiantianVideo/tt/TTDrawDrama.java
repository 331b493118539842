/*
 * Creates an immersive drama widget directly through DPSdk's draw factory, mounts its fragment,
 * and mirrors show and hide into the fragment's user-visible hint. Four listener fields feed the
 * widget: a draw listener, an ad listener for the draw feed, a listener for the drama detail page,
 * and an ad listener for that page. All four report to SmartInfoStatsUtils. Java runs instance
 * field initializers before the constructor body, so these listeners already exist when
 * initDrawWidget passes them in. Back presses are consumed whenever the widget reports that it
 * cannot handle them itself.
 */
package c.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;
import c.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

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
 * 沉浸式短剧
 */
public class TTDrawDrama extends TTContentWrapper {
    private static final String TAG = "TTDrawDrama";
    private long mLastBackTime = -1L;
    /**
     * Created once in initDrawWidget and destroyed in onDestroy; onBackPressed also asks it
     * whether it can go back.
     */
    private IDPWidget mIDPWidget;
    private ChannelBean mChannel;
    /**
     * Hidden only by the draw listener's request callbacks; the drama listener leaves it alone.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * f1 holds the support fragment and f2 the platform fragment. The constructor's branch sets
     * exactly one of them, and show and hide toggle the visible hint on whichever is non-null.
     */
    Fragment f1;
    android.app.Fragment f2;

    /**
     * The container needs a view id, because replace swaps out whatever fragment it holds. The
     * fragment reference is saved inline inside replace, so it is available to show and hide
     * later.
     */
    public TTDrawDrama(Activity activity, FrameLayout parent, NewsCardPagerErrorView errView, ChannelBean channelBean) {
        mChannel = channelBean;
        mErrorView = errView;
        initDrawWidget();
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            fragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(parent.getId(), f1 = mIDPWidget.getFragment())
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(parent.getId(), f2 = mIDPWidget.getFragment2())
                    .commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The content type defaults to 5 and becomes 4 only when the SDK channel id is exactly
        // "only_drama". Because equals is called on the literal, a null channel id safely yields
        // 5.
        int drawContentType = 5;
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        }
        // Builds the draw widget. The drama detail config uses the "common" key with freeSet and
        // lockSet of -1, and carries the detail-page listener and ad listener. The draw feed
        // itself gets mDrawListener and mDrawAdListener, and the close button is hidden.
        mIDPWidget = DPSdk
                .factory()
                .createDraw(DPWidgetDrawParams
                        .obtain()
                        .adOffset(0)
                        .drawContentType(drawContentType)
                        .drawChannelType(5)
                        .hideChannelName(false)
                        .hideDramaInfo(false)
                        .hideDramaEnter(false)
                        .dramaFree(1)
                        .topDramaId(-1)
                        .dramaDetailConfig(DPDramaDetailConfig.obtain("common").freeSet(-1).lockSet(-1).listener(mDramaListener).adListener(mDramaAdListener))
                        .hideClose(true, null)
                        .listener(mDrawListener)
                        .adListener(mDrawAdListener));
        // Reports the tab event "enter" with 1, once per widget construction.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        if (f1 != null) {
            f1.setUserVisibleHint(false);
        }
        if (f2 != null) {
            f2.setUserVisibleHint(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handleBackPress = false;

        if (mIDPWidget != null) {
            handleBackPress = !mIDPWidget.canBackPress();
        }
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public void show(boolean show) {
        super.show(show);
        DebugLogUtil.d(TAG, "show foreground:" + show);
        if (show) {
            if (f1 != null) {
                f1.setUserVisibleHint(true);
            }
            if (f2 != null) {
                f2.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Most overrides just delegate to the base behavior, some with added logging. Only play,
     * request, and tab-change callbacks send stats.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int i1, IDPQuizHandler idpQuizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, list, i, i1, idpQuizHandler, map);
        }


        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> map) {
            return super.onDPOtherView(dpSecondaryPageType, map);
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
            // Sends the play event for every video start in the draw feed.
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + i + ", map:" + map);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
        }

        @Override
        public void onDPReportResult(boolean isSuc, Map<String, Object> extra) {
            super.onDPReportResult(isSuc, extra);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + isSuc + ", map:" + extra);
        }

        @Override
        public void onDPReportResult(boolean isSuc) {
            super.onDPReportResult(isSuc);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
        }

        @Override
        public void onDPClickLike(boolean isLike, Map<String, Object> map) {
            super.onDPClickLike(isLike, map);
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            super.onDPClickShare(map);
        }

        // Sends a failed request stat with a count of 0, then hides the error view, without
        // delegating to super.
        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + map);
        }

        // Sends a successful request stat with the list size from CommonUtils.getListSize, then
        // hides the error view.
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        @Override
        public void onDPSeekTo(int i, long l) {
            super.onDPSeekTo(i, l);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);

        }

        // Reports "change" with the new tab index i. For example, switching to tab 2 sends
        // ("change", 2), alongside the ("enter", 1) sent at construction.
        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            SmartInfoStatsUtils.drama_tab_changed("change", i);
        }
    };

    /**
     * Ad listener for the draw feed: click, play start and show each send a stat tagged with
     * mChannel, and other ad callbacks keep the base behavior.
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
     * Same three ad stats as mDrawAdListener, but attached to the drama detail config, so ads on
     * the detail page are counted too.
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
     * Drama detail-page listener: reports request results and video plays with the same stats
     * calls as the draw listener, but never touches mErrorView.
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
}
