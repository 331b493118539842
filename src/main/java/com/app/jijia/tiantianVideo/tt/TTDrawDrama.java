/*
 * Embeds a drama video widget made by the SDK's createDraw factory in a host container and sends
 * stats for its requests, plays, ads and channel tabs. Four listener fields, set by field
 * initializers before the constructor body runs, are handed to the widget in initDrawWidget. They
 * cover the feed, ads in the feed, and the drama detail page and its ads. The constructor keeps
 * whichever fragment it placed, support or framework, so that show and hide can toggle that
 * fragment's user-visible hint later. onBackPressed defers to the widget's canBackPress, and
 * onDestroy releases the widget.
 */
package com.app.jijia.tiantianVideo.tt;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.app.jijia.tiantianVideo.common.util.CommonUtils;
import com.app.jijia.tiantianVideo.entity.ChannelBean;
import com.app.jijia.tiantianVideo.stats.SmartInfoStatsUtils;
import com.app.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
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

    private long mLastBackTime = -1;

    private IDPWidget mIDPWidget;

    private ChannelBean mChannel;
    /**
     * Hidden when a feed request succeeds or fails; nothing here shows it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * The constructor sets exactly one of mFragment1 and mFragment2, depending on the activity
     * type. The other stays null, and the null checks in show and hide rely on that.
     */
    Fragment   mFragment1;
    android.app.Fragment   mFragment2;
    public TTDrawDrama(Activity activity, FrameLayout container, NewsCardPagerErrorView errorView,
                       ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        // Runs after mChannel is assigned, because it reads mChannel directly. The listener fields
        // it passes in are already non-null, since Java runs field initializers before the
        // constructor body.
        initDrawWidget();
        // A FragmentActivity gets the support fragment and any other activity gets the framework
        // fragment. Each one is saved so its visibility hint can be set later, and replace() puts
        // it in place of anything already in the container.
        if (activity instanceof FragmentActivity){
            mFragment1 =mIDPWidget.getFragment() ;
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mFragment1)
                    .commitAllowingStateLoss();
        }else {
            mFragment2=  mIDPWidget.getFragment2();
            activity.getFragmentManager()
                    .beginTransaction()
                    .replace(container.getId(), mFragment2)
                    .commitAllowingStateLoss();
        }



    }


    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // Content type 5 is the default, and a channel whose SDK channel id is exactly
        // "only_drama" uses 4 instead. Calling equals on the literal means a null id keeps 5
        // instead of throwing.
        int drawContentType = 5;
        if ("only_drama".equals(mChannel.getSdkChannelId())) {
            drawContentType = 4;
        }
        // The widget comes straight from DPSdk.factory(), not through DPHolder. The drama detail
        // config carries its own listener and ad listener, so requests, plays and ad events on the
        // detail page go through the same stats calls as the feed.
        mIDPWidget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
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
                                .adListener(mDramaAdListener))

                        .hideClose(true, null)
                        .listener(mDrawListener)
                        .adListener(mDrawAdListener)
        );
        // Reports entering the drama tab with index 1, once per construction. Later tab switches
        // are reported from onChannelTabChange.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Feed listener. Most overrides only call super; request results, video plays and tab changes
     * are the only ones that send stats.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public void onDPSeekTo(int seekTo, long duration) {
            super.onDPSeekTo(seekTo, duration);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "onDPClose");

        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
            super.onDPRequestStart(extraInfo);
            DebugLogUtil.d(TAG, "onDPRequestStart " + " map:" + extraInfo);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> extraInfo) {
            super.onDPClickAvatar(extraInfo);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> extraInfo) {
            super.onDPClickAuthorName(extraInfo);
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            // Request results go to info_tt_news_req with a success flag and the item count, and
            // the failure path below passes 0 items. Unlike the detail-page listener, both paths
            // here also hide the error view.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess " + " list = " + list);
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail " + " code = " + code
                    + ", msg = " + msg + ", map = " + extraInfo);
            mErrorView.setGone();
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "onDPRefreshFinish");
        }

        @Override
        public View onCreateQuizView(ViewGroup viewGroup) {
            return super.onCreateQuizView(viewGroup);
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int i, int i1, IDPQuizHandler idpQuizHandler, Map<String, Object> map) {
            super.onQuizBindData(view, list, i, i1, idpQuizHandler, map);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType dpSecondaryPageType, Map<String, Object> extraInfo) {
            return super.onDPOtherView(dpSecondaryPageType, extraInfo);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> extraInfo) {
            DebugLogUtil.d(TAG, "onDPVideoPause " + " map:" + extraInfo);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> extraInfo) {
            super.onDPVideoContinue(extraInfo);
            DebugLogUtil.d(TAG, "onDPVideoContinue " + " map:" + extraInfo);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> extraInfo) {
            super.onDPVideoCompletion(extraInfo);
            DebugLogUtil.d(TAG, "onDPVideoCompletion " + " map:" + extraInfo);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> extraInfo) {
            super.onDPVideoOver(extraInfo);
            DebugLogUtil.d(TAG, "onDPVideoOver " + " map:" + extraInfo);
        }


        @Override
        public void onDPPageChange(int position) {
            super.onDPPageChange(position);
        }

        @Override
        public void onDPClickComment(Map<String, Object> extraInfo) {
            super.onDPClickComment(extraInfo);
        }

        @Override
        public void onDPClickLike(boolean like, Map<String, Object> extraInfo) {
            super.onDPClickLike(like, extraInfo);
        }

        @Override
        public void onDPClickShare(Map<String, Object> extraInfo) {
            super.onDPClickShare(extraInfo);
        }

        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            // Sends the new tab index with action "change", pairing with the "enter" event sent
            // when the widget is built.
            SmartInfoStatsUtils.drama_tab_changed("change", i);
        }

        @Override
        public void onDPPageChange(int i, Map<String, Object> map) {
            super.onDPPageChange(i, map);
            DebugLogUtil.d(TAG, "onDPPageChange i:" + i + ", map:" + map);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> map) {
            super.onDPListDataChange(map);
        }

        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:" + b + ", map:" + map);
        }
    };

    /**
     * Ad listener for the feed. It overrides only ad shows, clicks and play starts, and each one
     * logs and sends one stat.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked " + "map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart " + "map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow " + "map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }
    };

    /**
     * Ad listener for the drama detail page. It behaves exactly like mDrawAdListener, so ads on
     * both surfaces are counted under the same events.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdClicked " + "map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart " + "map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPAdShow " + "map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }
    };


    /**
     * Detail-page listener. Unlike the feed listener, it leaves the error view untouched on
     * success or failure.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(list));
            DebugLogUtil.d(TAG, "onDPRequestSuccess " + " list = " + list);
        }

        @Override
        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail " + " code = " + code
                    + ", msg = " + msg + ", map = " + extraInfo);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + map.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };

    @Override
    public void onDestroy() {
        // Only the widget is released here; the fragment placed in the container is not removed.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only when the widget exists and its canBackPress() returns false. With no widget
        // the result is false.
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }
    @Override
    public void show(boolean show) {
        super.show(show);
        DebugLogUtil.d(TAG, "show foreground:" + show);
        //从后台切换到前台
        if (show) {
            // Only the fragment the constructor created is non-null, so exactly one hint is set.
            // show(false) changes no hint and leaves that to hide().
            if (mFragment1!=null)
                mFragment1.setUserVisibleHint(true);
            if (mFragment2!=null)
                mFragment2.setUserVisibleHint(true);
        }
    }
    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide");
        // Clears the user-visible hint on whichever fragment exists, as the counterpart of
        // show(true).
        if (mFragment1!=null)
            mFragment1.setUserVisibleHint(false);
        if (mFragment2!=null)
            mFragment2.setUserVisibleHint(false);
    }
}
