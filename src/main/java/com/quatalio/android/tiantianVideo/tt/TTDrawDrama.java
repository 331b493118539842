/*
 * Embeds the content SDK's draw-feed widget, with a drama-detail configuration, into a host
 * container and keeps it in step with the wrapper's visibility. Construction picks the content
 * type from the channel and creates the widget with listener objects for the feed and the drama
 * detail page. It then records a drama-tab "enter" event and attaches the widget's fragment
 * through the host's fragment manager. The attached fragment is kept so hide and show can flip its
 * user-visible hint. Request outcomes, video plays, tab changes, and ad show, play and click
 * events from both the feed and drama detail go to SmartInfoStatsUtils with the channel.
 */
package com.quatalio.android.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {

    private static final String TAG = "TTDrawDrama";

    /**
     * Assigned once in initDrawWidget; read by the constructor, onBackPressed and onDestroy.
     */
    private IDPWidget mIDPWidget;
    /**
     * Only one of mFragment1 and mFragment2 is non-null, depending on whether the host is a
     * FragmentActivity; hide and show null-check both so they work for either host.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;
    /**
     * Hidden by the feed listener's request success and fail callbacks; the drama listener leaves
     * it alone.
     */
    NewsCardPagerErrorView mErrorView;
    private ChannelBean mChannel;


    public TTDrawDrama(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        // The three listener fields below are instance initializers, which Java runs before this
        // constructor body. They are therefore non-null when initDrawWidget hands them to the SDK,
        // even though they are declared later in the file.
        initDrawWidget();
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // The fragment is stored, unlike in the grid wrapper, because hide and show need it
            // later.
            mFragment1 = mIDPWidget.getFragment();
            supportFragmentManager.beginTransaction().replace(container.getId(), mFragment1).commitAllowingStateLoss();
        } else {
            android.app.FragmentManager fragmentManager = activity.getFragmentManager();
            mFragment2 = mIDPWidget.getFragment2();
            fragmentManager.beginTransaction().replace(container.getId(), mFragment2).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // only_drama 频道只展示短剧内容
        int drawContentType = 5;
        // equals is called on the literal, so a null SDK channel id falls through to the default
        // 5; only the exact id "only_drama" switches to 4.
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        }
        // The feed and the drama detail page get separate listener and ad-listener objects, but
        // both ad listeners report the same statistics.
        mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                /***********************标准配置*****************************/
                .adOffset(0)
                .drawContentType(drawContentType)
                .drawChannelType(5)
                /***********************个性化配置****************************/
                .hideChannelName(false)
                .hideDramaInfo(false)
                .hideDramaEnter(false)
                .dramaFree(1) // 初始剧集为免费
                .topDramaId(-1) // 置顶剧id
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common")
                        .freeSet(-1)
                        .lockSet(-1)
                        .listener(mDramaListener)
                        .adListener(mDramaAdListener))
                .hideClose(true, null)
                /*******************视频监听事件**********/
                .listener(mDrawListener)
                .adListener(mDrawAdListener));

        // Records entering the drama tab with position 1 on every construction, whichever content
        // type was chosen above.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Runs the base hide first, then clears the user-visible hint on whichever fragment was
     * attached.
     */
    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        if (null != mFragment1) {
            mFragment1.setUserVisibleHint(false);
        }

        if (null != mFragment2) {
            mFragment2.setUserVisibleHint(false);
        }
    }

    private long mLastBackTime = -1;

    @Override
    public boolean onBackPressed() {
        // True only when a widget exists and canBackPress() returns false. For example, a null
        // widget or canBackPress() returning true both give false, leaving the back press
        // unhandled here.
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    /**
     * Releases the SDK widget; the stored fragment references are kept.
     */
    @Override
    public void onDestroy() {
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public void show(boolean visible) {
        super.show(visible);

        DebugLogUtil.d(TAG, "show foreground:" + visible);
        // Only visible=true updates the fragment hint. show(false) leaves the hint unchanged, so
        // clearing it goes through hide().
        if (visible) {
            if (null != mFragment1) {
                mFragment1.setUserVisibleHint(true);
            }

            if (null != mFragment2) {
                mFragment2.setUserVisibleHint(true);
            }
        }
    }

    /**
     * The feed listener's request callbacks report statistics and hide the error view, play
     * reports a play event, and tab changes report the new position. The remaining overrides only
     * log or defer to the base implementation.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // Success reports true with the item count, e.g. 10 for a list of ten; the failure
            // callback below reports false with a count of 0.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + list);
            mErrorView.setGone();
        }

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

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> map) {
            return super.onDPOtherView(dpSecondaryPageType, map);
        }

        @Override
        public View onCreateQuizView(ViewGroup parent) {
            return super.onCreateQuizView(parent);
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int b, IDPQuizHandler idpQuizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, list, i, b, idpQuizHandler, map);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:" + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:" + map);
        }

        @Override
        public void onDPSeekTo(int i, long l) {
            super.onDPSeekTo(i, l);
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
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
        }

        @Override
        public void onDPClickLike(boolean isLiked, Map<String, Object> map) {
            super.onDPClickLike(isLiked, map);
        }

        @Override
        public void onDPClickShare(Map<String, Object> map) {
            super.onDPClickShare(map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
        }

        @Override
        public void onChannelTabChange(int position) {
            super.onChannelTabChange(position);

            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + position);
            // Sends the position the SDK passes as a "change" event, alongside the one "enter"
            // event sent during setup.
            SmartInfoStatsUtils.drama_tab_changed("change", position);
        }

        @Override
        public void onDPPageChange(int position) {
            super.onDPPageChange(position);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> map) {
            super.onDPPageChange(position, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + position + ", map:" + map);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            // Only logged; unlike most overrides here it does not call the base implementation,
            // and neither do onDPVideoPlay and onDPVideoPause.
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + b + ", map:" + map);
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }
    };

    /**
     * 视频广告监听
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {
        /**
         * 广告展示
         */
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            // Sends the same call as the drama ad listener, so feed ads and drama-detail ads are
            // counted together with no field telling them apart.
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            // Play starts of feed ads share the statistics event used for drama-detail ads.
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);

        }

        /**
         * 广告点击
         */
        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);

        }

    };


    /**
     * 短剧广告监听
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {
        /**
         * 广告展示
         */
        @Override
        public void onDPAdShow(Map<String, Object> map) {
            // Mirrors the feed ad listener one for one, so ad shows inside the drama detail page
            // land in the same statistics.
            DebugLogUtil.d(TAG, "onDPAdShow map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);

        }

        /**
         * 广告点击
         */
        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);

        }

    };


    /**
     * The drama detail listener sends the same request and play statistics as the feed listener
     * but never touches the error view. A failed drama request therefore leaves the error view in
     * whatever state the feed left it.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // Reports true with the list size, e.g. 3 for three entries, through the same call the
            // feed listener uses.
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
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);

        }
    };

}
