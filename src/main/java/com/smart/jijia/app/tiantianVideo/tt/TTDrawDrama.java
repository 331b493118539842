/*
 * Hosts an SDK-built draw widget, together with its drama detail page, inside a container. It
 * forwards the widget's callbacks into SmartInfoStatsUtils and connects the widget's fragment to
 * the host's back and visibility events. The four listener fields are instance initializers, so
 * they already exist when the constructor body calls initDrawWidget. That method gives the draw
 * listener and draw ad listener to the feed, and the drama listener and drama ad listener to the
 * drama detail config. The constructor then attaches either a support or a framework fragment and
 * keeps it in mFragment1 or mFragment2. show and hide toggle that fragment's user-visible hint,
 * onBackPressed asks the widget whether it can go back, and onDestroy releases it.
 */
package com.smart.jijia.app.tiantianVideo.tt;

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
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.List;
import java.util.Map;

public class TTDrawDrama extends TTContentWrapper {

    private static final String TAG = "TTDrawDrama";
    /**
     * Created once in initDrawWidget; it supplies the attached fragment and is read by
     * onBackPressed and onDestroy.
     */
    private IDPWidget mIDPWidget;
    private long mLastBackTime = -1;
    private ChannelBean mChannel;
    /**
     * Only the draw listener's request callbacks touch this panel, and they only hide it.
     */
    NewsCardPagerErrorView mErrorView;
    /**
     * The constructor sets exactly one of mFragment1 and mFragment2, depending on the activity
     * type. The other stays null, which is why show and hide null-check both.
     */
    Fragment mFragment1;
    android.app.Fragment mFragment2;

    /**
     * Java runs the listener field initializers before this constructor body, so initDrawWidget
     * can pass them into the params right after the channel and error view are stored.
     */
    public TTDrawDrama(Activity activity, FrameLayout viewGroup, NewsCardPagerErrorView errorView, ChannelBean channel) {
        this.mChannel = channel;
        this.mErrorView = errorView;
        initDrawWidget();
        // A FragmentActivity gets the support fragment and any other Activity gets the framework
        // fragment. replace drops whatever the container held, and commitAllowingStateLoss avoids
        // the exception a plain commit throws after state is saved. The chosen fragment is kept so
        // show and hide can reach it.
        if (activity instanceof FragmentActivity) {
            mFragment1 = mIDPWidget.getFragment();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(viewGroup.getId(), mFragment1).commitAllowingStateLoss();
        } else {
            mFragment2 = mIDPWidget.getFragment2();
            activity.getFragmentManager().beginTransaction()
                    .replace(viewGroup.getId(), mFragment2).commitAllowingStateLoss();
        }
    }

    private void initDrawWidget() {
        DebugLogUtil.d(TAG, "initDrawWidget");
        // The content type is 4 only when the SDK channel id equals "only_drama", and 5 otherwise.
        // Calling equals on the literal means a null channel id falls into the 5 case instead of
        // throwing.
        int channelType = "only_drama".equals( mChannel.getSdkChannelId())?4:5;
        // The feed gets mDrawListener and mDrawAdListener, and the drama detail config gets
        // mDramaListener and mDramaAdListener. Requests and ads from both pages therefore report
        // under the same mChannel.
        mIDPWidget = DPSdk.factory().createDraw(
                DPWidgetDrawParams.obtain()
                        .adOffset(0)
                        .drawContentType(channelType)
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

        // Records one "enter" tab event with index 1 each time the widget is built, which is once
        // per instance.
        SmartInfoStatsUtils.drama_tab_changed("enter", 1);
    }

    /**
     * Only request success, request failure, video play and channel tab change send stats here;
     * most other overrides just call super, and some also log.
     */
    private IDPDrawListener mDrawListener = new IDPDrawListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> data) {
            // Success and failure both report through info_tt_news_req, with failure passing false
            // and 0; for example, a page of 8 items reports true and 8.
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
            // The error panel is hidden after both success and failure.
            mErrorView.setGone();
        }

        @Override
        public void onDPRequestFail(int errCode, String errMsg, @Nullable Map<String, Object> extraMap) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errCode + ", msg = " + errMsg + ", map = " + extraMap);
            mErrorView.setGone();
            // 请求 content 失败
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> data) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + data.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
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
        public void onDPRequestStart(@Nullable Map<String, Object> extraMap) {
            super.onDPRequestStart(extraMap);
            DebugLogUtil.d(TAG, "onDPRequestStart  map:" + extraMap);
        }

        @Override
        public void onChannelTabChange(int i) {
            super.onChannelTabChange(i);
            DebugLogUtil.d(TAG, "onChannelTabChange  i:" + i);
            // Each tab switch reports "change" together with the new tab index i.
            SmartInfoStatsUtils.drama_tab_changed("change", i);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
        }

        @Override
        public View onCreateQuizView(ViewGroup root) {
            return super.onCreateQuizView(root);
        }

        @Override
        public void onQuizBindData(View view, List<String> list, int page, int count, IDPQuizHandler handler, Map<String, Object> extraMap) {
            super.onQuizBindData(view, list, page, count, handler, extraMap);
        }


        @Override
        public void onDPClickComment(Map<String, Object> extraMap) {
            super.onDPClickComment(extraMap);
        }

        @Override
        public void onDPClickLike(boolean isLike, Map<String, Object> extraMap) {
            super.onDPClickLike(isLike, extraMap);
        }

        @Override
        public void onDPClickShare(Map<String, Object> extraMap) {
            super.onDPClickShare(extraMap);
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> extraMap) {
            super.onDPClickAvatar(extraMap);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> extraMap) {
            super.onDPClickAuthorName(extraMap);
        }

        @Override
        public void onDPReportResult(boolean success) {
            super.onDPReportResult(success);
        }

        @Override
        public View onDPOtherView(DPSecondaryPageType pageType, Map<String, Object> data) {
            return super.onDPOtherView(pageType, data);
        }

        @Override
        public void onDPListDataChange(Map<String, Object> data) {
            super.onDPListDataChange(data);
        }

        // Unlike most overrides here, this one and onDPVideoPause do not call super; they only
        // log.
        @Override
        public void onDPPageStateChanged(DPPageState dpPageState) {
            DebugLogUtil.d(TAG, "onDPPageStateChanged  dpPageState = " + dpPageState);
        }

        @Override
        public void onDPSeekTo(int index, long position) {
            super.onDPSeekTo(index, position);
        }

        @Override
        public void onDPPageChange(int index, Map<String, Object> maps) {
            super.onDPPageChange(index, maps);
            DebugLogUtil.d(TAG, "onDPPageChange i:"+index+", map:"+maps);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "onDPReportResult b:"+b+", map:"+map);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "onDPVideoContinue  map:"+map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            DebugLogUtil.d(TAG, "onDPVideoPause  map:"+map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "onDPVideoOver  map:"+map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "onDPVideoCompletion  map:"+map);
        }
    };

    /**
     * Ads in the feed: show, click and play start each map to one SmartInfoStatsUtils call for
     * this channel. Other ad callbacks keep the behavior they inherit from IDPAdListener.
     */
    private IDPAdListener mDrawAdListener = new IDPAdListener() {

        //广告展示
        @Override
        public void onDPAdShow(Map<String, Object> maps) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + maps.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        //广告点击事件
        @Override
        public void onDPAdClicked(Map<String, Object> maps) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + maps.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        //广告播放开始
        @Override
        public void onDPAdPlayStart(Map<String, Object> maps) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + maps.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };


    /**
     * Same three mappings as mDrawAdListener, applied to ads on the drama detail page. Ad stats
     * therefore do not record which page showed the ad.
     */
    private IDPAdListener mDramaAdListener = new IDPAdListener() {

        //广告展示
        @Override
        public void onDPAdShow(Map<String, Object> maps) {
            DebugLogUtil.d(TAG, "onDPAdShow map = " + maps.toString());
            SmartInfoStatsUtils.info_tt_news_ad_show(mChannel);
        }

        //广告点击事件
        @Override
        public void onDPAdClicked(Map<String, Object> maps) {
            DebugLogUtil.d(TAG, "onDPAdClicked map = " + maps.toString());
            SmartInfoStatsUtils.info_tt_news_ad_click(mChannel);
        }

        //广告播放开始
        @Override
        public void onDPAdPlayStart(Map<String, Object> maps) {
            DebugLogUtil.d(TAG, "onDPAdPlayStart map = " + maps.toString());
            SmartInfoStatsUtils.info_tt_news_ad_play(mChannel);
        }
    };

    /**
     * Drama detail requests send the same request stat as the feed but, unlike mDrawListener,
     * leave the error panel untouched.
     */
    private IDPDramaListener mDramaListener = new IDPDramaListener() {
        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> data) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, true, CommonUtils.getListSize(data));
            DebugLogUtil.d(TAG, "onDPRequestSuccess  list = " + data);
        }

        @Override
        public void onDPRequestFail(int errCode, String errMsg, @Nullable Map<String, Object> extraMap) {
            SmartInfoStatsUtils.info_tt_news_req(mChannel, false, 0);
            DebugLogUtil.d(TAG, "onDPRequestFail  code = " + errCode + ", msg = " + errMsg + ", map = " + extraMap);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> data) {
            DebugLogUtil.d(TAG, "onDPVideoPlay map = " + data.toString());
            SmartInfoStatsUtils.info_tt_news_video_play(mChannel);
        }
    };


    @Override
    public void onDestroy() {
        // The check keeps onDestroy from failing if createDraw returned no widget.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }

    /**
     * 处理穿山甲短剧返回按键的逻辑
     *
     * @return true如果一次返回按钮的调用被这个框架利用，false否则
     */
    @Override
    public boolean onBackPressed() {
        // If the widget exists and canBackPress() returns false, the result is true and the press
        // counts as handled here. If canBackPress() returns true or there is no widget, the result
        // is false and the caller handles the press.
        boolean handleBackPress = mIDPWidget != null && !mIDPWidget.canBackPress();
        DebugLogUtil.d(TAG, "onBackPressed handleBackPress[%s]", handleBackPress);
        return handleBackPress;
    }

    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        DebugLogUtil.d(TAG, "show foreground:"+foreground );
        // Only a foreground show sets the hint to true; a background show leaves the fragment's
        // hint as it was.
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
        // hide clears the hint unconditionally on whichever fragment was attached, so the fragment
        // is marked not visible even after a background show.
        if (mFragment1 != null) {
            mFragment1.setUserVisibleHint(false);
        }
        if (mFragment2 != null) {
            mFragment2.setUserVisibleHint(false);
        }
    }
}
