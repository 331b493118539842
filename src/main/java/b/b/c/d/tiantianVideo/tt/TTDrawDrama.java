/*
 * Embeds a vertical draw-video feed from the ByteDance content SDK in a host container, either as
 * mixed content or, for the "only_drama" channel, as short dramas. The feed listener, feed ad
 * listener, drama listener and drama ad listener are field initializers. Java runs these before
 * the constructor body, so they already exist when initDrawWidget wires them into the widget
 * params. The constructor attaches exactly one fragment, support or framework. show and hide
 * toggle that fragment's user-visible hint, and onBackPressed asks the widget whether it will take
 * the back press. All stats go through SmartInfoStatsUtils with mChannel.
 */
package b.b.c.d.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;
import b.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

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
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1L;
    private ChannelBean mChannel;

    /**
     * Error view of the host card. Only the feed listener's request success and fail callbacks
     * hide it, and the drama listener never touches it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * mFragment1 is set only when the activity is a FragmentActivity, and mFragment2 only
     * otherwise. After construction exactly one of them is non-null, which is why show and hide
     * null-check both.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;


    /**
     * Most overrides only delegate to the base listener. Tab changes, request outcomes and video
     * play are the ones that report stats, and several others only log.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public void onChannelTabChange(int type) {
            super.onChannelTabChange(type);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + type);
            // Reports the tab switch as "change" with the new tab type. This pairs with the
            // "enter" event sent once per construction in initDrawWidget.
            SmartInfoStatsUtils.drama_tab_changed("change", type);
        }

        @Override
        public View onCreateQuizView(ViewGroup parent) {
            return super.onCreateQuizView(parent);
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
        public void onDPClickLike(boolean isLike, Map<String, Object> map) {
            super.onDPClickLike(isLike, map);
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
        public void onDPPageChange(int index) {
            super.onDPPageChange(index);
        }


        // Unlike most overrides in this listener, this one does not call the base implementation.
        // It only logs the new page state.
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
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
            // A failed feed request reports false with a count of 0, then hides the error view
            // just as a successful one does.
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
            // The success count comes from CommonUtils.getListSize. For example, 8 returned items
            // are reported as true with 8.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

        @Override
        public void onDPSeekTo(int seekType, long seekTime) {
            super.onDPSeekTo(seekType, seekTime);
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
     * Ad listener for the main feed. Only click, play start and show are reported, and every other
     * ad callback keeps the base behaviour.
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
     * Ad listener for drama detail pages. It reports the same three stats under the same channel,
     * so detail-page ads are counted together with feed ads.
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
     * Listener for drama detail pages. Its requests and plays are reported with the same stats
     * calls as the main feed, but it leaves the error view alone.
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

    /**
     * mChannel must be assigned before initDrawWidget, which reads its SDK channel id to choose
     * the content type. A null channel would throw there.
     */
    public TTDrawDrama(Activity activity, FrameLayout parentView, NewsCardPagerErrorView errorView, ChannelBean channel) {
        mChannel = channel;
        mErrorView = errorView;
        // Must run before the fragment lookups, because it assigns mIDPWidget.
        initDrawWidget();
        // The chosen fragment is kept in a field so that show and hide can later change its
        // visibility hint. replace with commitAllowingStateLoss swaps out any fragment already in
        // the container and still commits after the activity has saved its state.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;

            mFragment1 = mIDPWidget.getFragment();
            fragmentActivity.getSupportFragmentManager().beginTransaction().replace(parentView.getId(), mFragment1).
                    commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction().replace(parentView.getId(), mFragment2)
                    .commitAllowingStateLoss();
        }
    }


    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The default content type is 5, and an SDK channel id of exactly "only_drama" switches it
        // to 4. Because equals is called on the literal, a null channel id falls back to 5 rather
        // than throwing.
        int contentType = 5;
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            // 短剧
            contentType = 4;
        }
        // Numeric and flag settings are passed to the SDK unchanged. The drama detail config and
        // the main feed each get their own listener and ad listener from the fields above.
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


        // Sent once per construction, after the widget is built, as an "enter" tab event with tab
        // 1.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * After the base hide, clears the user-visible hint on whichever fragment was attached, so the
     * SDK fragment is told it is no longer visible.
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
     * Returns true (back press consumed) only when a widget exists and its canBackPress() is
     * false. A null widget, or one that allows back, returns false and leaves the back press to
     * the caller.
     */
    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        if (mIDPWidget != null && !mIDPWidget.canBackPress()) {
            ret = true;
        }
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", ret);
        return ret;
    }

    /**
     * Hands teardown to the widget only when one was assigned.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * Restores the visibility hint only when foreground is true. show(false) leaves a hint cleared
     * by an earlier hide still false.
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
}
