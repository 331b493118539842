/*
 * Builds a vertical draw feed widget with an attached drama detail page through
 * DPSdk.factory().createDraw, mounts its fragment into the caller's FrameLayout, and reports SDK
 * callbacks through SmartInfoStatsUtils. Two listener pairs are registered: mDrawListener and
 * mDrawAdListener for the feed, and mDramaListener and mDramaAdListener for the drama detail
 * config. Both pairs report the same request, video play and ad events for mChannel, but only the
 * feed listener hides the error view. show and hide forward visibility to whichever fragment was
 * mounted, onBackPressed consults the widget's canBackPress, and onDestroy releases the widget.
 */
package com.smart.jijia.android.tiantianVideo.tt;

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
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

/**
 * Holds exactly one mounted fragment: mFragment1 when the activity is a FragmentActivity,
 * mFragment2 otherwise, never both.
 */
public class TTDrawDrama extends TTContentWrapper {

    private static final String TAG = "TTDrawDrama";
    /**
     * Created in initDrawWidget during construction, then read by the constructor, onBackPressed
     * and onDestroy.
     */
    private IDPWidget mIDPWidget;
    private ChannelBean mChannel;
    private long mLastBackTime = -1;
    /**
     * Support fragment, set only when the activity is a FragmentActivity; otherwise it stays null,
     * which show and hide check for.
     */
    Fragment mFragment1;
    /**
     * Framework fragment, set only for a plain Activity; show and hide skip it when it is null.
     */
    android.app.Fragment mFragment2;
    NewsCardPagerErrorView mErrorView;
    
    /**
     * Listener fields are initialized before the constructor body runs, so they are already
     * non-null when initDrawWidget hands them to the SDK params. Overrides that only call super
     * add nothing beyond the base listener's behavior.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {

        @Override
        public View onDPOtherView(DPSecondaryPageType type, Map<String, Object> extra) {
            return super.onDPOtherView(type, extra);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> data) {
            // Reports a successful feed request with the item count from CommonUtils.getListSize,
            // then hides the error view.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extra) {
            // A failed request reports zero items and still hides the error view; this class never
            // shows it.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extra);
            mErrorView.setGone();
        }

        @Override
        public void onDPReportResult(boolean success) {
            super.onDPReportResult(success);
        }

        @Override
        public void onDPPageChange(int position) {
            super.onDPPageChange(position);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            // Only logs; unlike most overrides here, it does not call super.
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);

        }

        @Override
        public void onDPClickComment(Map<String, Object> extra) {
            super.onDPClickComment(extra);
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> extra) {
            super.onDPClickAvatar(extra);
        }

        @Override
        public void onDPReportResult(boolean success, Map<String, Object> map) {
            super.onDPReportResult(success, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + success + ", map:" + map);
        }

        @Override
        public void onDPClickLike(boolean isLike, Map<String, Object> extra) {
            super.onDPClickLike(isLike, extra);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> extra) {
            super.onDPClickAuthorName(extra);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> extra) {
            // Does not call super; after logging, it reports a video play for the channel.
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> extra) {
            super.onDPVideoCompletion(extra);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:" + extra);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> extra) {
            super.onDPPageChange(i, extra);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + i + ", map:" + extra);
        }

        @Override
        public void onDPSeekTo(int videoDur, long position) {
            super.onDPSeekTo(videoDur, position);
        }

        @Override
        public void onDPClickShare(Map<String, Object> extra) {
            super.onDPClickShare(extra);

        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> extra) {
            super.onDPRequestStart(extra);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + extra);

        }

        @Override
        public void onDPVideoOver(Map<String, Object> extra) {
            super.onDPVideoOver(extra);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:" + extra);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + extra);

        }

        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            // Reports the new tab index under "change". initDrawWidget sends the same stat as
            // "enter" with index 1 when the widget is built.
            SmartInfoStatsUtils.drama_tab_changed("change", i);
        }

        @Override
        public View onCreateQuizView(ViewGroup parent) {
            return super.onCreateQuizView(parent);
        }

        @Override
        public void onQuizBindData(View view, List<String> options, int rightIndex, int selectIndex, IDPQuizHandler handler, Map<String, Object> extra) {
            super.onQuizBindData(view, options, rightIndex, selectIndex, handler, extra);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> extra) {
            super.onDPVideoContinue(extra);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + extra);

        }

        @Override
        public void onDPListDataChange(Map<String, Object> extra) {
            super.onDPListDataChange(extra);
        }
    };

    /**
     * Ad listener for the draw feed. Only show, click and play start are overridden, and each one
     * logs and then reports the matching ad stat for mChannel.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);

        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }

    };
    /**
     * Ad listener for the drama detail config. It reports the same three ad stats as
     * mDrawAdListener with the same channel, so these calls alone do not tell feed ads from drama
     * ads.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        @Override
        public void onDPAdShow(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdClicked(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);

        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };

    /**
     * Listener for the drama detail config: it reports request results and video plays exactly
     * like mDrawListener but does not touch the error view.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> data) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extra) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extra);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> extra) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + extra.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };

    public TTDrawDrama(Activity act, FrameLayout frameLayout, NewsCardPagerErrorView errorView, ChannelBean channel) {
        // Fields are set before initDrawWidget because it reads mChannel to pick the content type,
        // and the listeners read both fields.
        mChannel = channel;
        mErrorView = errorView;
        initDrawWidget();
        // Only one of mFragment1 and mFragment2 gets a value: the support manager takes
        // getFragment() and the framework manager takes getFragment2(). commitAllowingStateLoss
        // avoids the exception a plain commit throws after the activity's state is saved.
        if (act instanceof FragmentActivity) {
            mFragment1 = mIDPWidget.getFragment();
            ((FragmentActivity) act).getSupportFragmentManager().beginTransaction()
                    .replace(frameLayout.getId(), mFragment1).commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            act.getFragmentManager().beginTransaction().replace(frameLayout.getId(),
                    mFragment2).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the widget from a fixed set of draw params. The drama detail config carries its own
     * listener pair, separate from the feed's pair.
     */
    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // the drama-only channel uses content type 4, every other channel type 5
        int drawContentType = 5;
        // Putting the constant first in equals keeps a null SDK channel id on the default type 5
        // instead of throwing.
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        }

        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(drawContentType)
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
                        .adListener(mDramaAdListener)
                )
                .hideClose(true,null)
                .listener(mDrawListener)
                .adListener(mDrawAdListener)
        );
        // Sends the initial "enter" tab stat with index 1, once for each widget built.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    @Override
    public void show(boolean fg) {
        super.show(fg);
        DebugLogUtil.d(TAG, "show foreground:" + fg);
        // Only a foreground show marks the fragment visible; show(false) leaves the visibility
        // hint as it was, so an earlier hide stays in effect.
        if (fg) {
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
        // Marks whichever fragment was mounted as not visible to the user; the null checks skip
        // the one that was never set.
        if (mFragment1 != null) {
            mFragment1.setUserVisibleHint(false);
        }
        if (mFragment2 != null) {
            mFragment2.setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroy() {
        // Guard keeps onDestroy from dereferencing a widget that was never assigned.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only when the widget exists and its canBackPress() returns false; for example, with
        // the widget present and canBackPress() false the result is true, and with no widget the
        // result is false.
        boolean handleback = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleback);
        return handleback;
    }
}
