/*
 * Hosts a video-feed card that builds a CpuAdView the first time the card is resumed and places it
 * under a loading/error overlay. It reports the SDK's click and impression callbacks to
 * StatsAgent. A delayed runnable hides the loading page after a timeout, unless an impression
 * hides it sooner or a load error cancels it and shows an error page whose click retries the
 * request. The container's show, hide, destroy and back-press calls are forwarded to the ad view
 * once it exists.
 */
package com.android.jijia.tiantianVideo.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.android.jijia.tiantianVideo.SmartInfoConfig;
import com.android.jijia.tiantianVideo.SmartInfoEventCallback;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.utils.NetWorkUtils;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.view.AbsNewsCardView;
import com.android.jijia.tiantianVideo.stats.DataMap;
import com.android.jijia.tiantianVideo.stats.StatsAgent;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {

    private static final String TAG = "CpuCardViewVideo";
    private CpuAdView mCpuView;
    private boolean isDarkMode = false;
    /**
     * Fallback SDK channel id, passed to CommonUtils.parseInt for when the first channel's
     * configured id cannot be parsed.
     */
    private static final int CHANNEL_ID = 1085;
    /**
     * Overlay added in the constructor; since the ad view is later inserted at index 0, this page
     * stays on top and shows loading or error states over it.
     */
    private final NewsCardPagerErrorView mErrorView;

    public CpuCardViewVideo(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);

        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        addView(mErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from show() only while mCpuView is null; in the code shown nothing resets that field,
     * so this runs once per card. Loading ends after 2 seconds through mPendingHideLoading, or
     * earlier on the first impression callback.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading, 2 * 1000);
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        // Font size comes from the shared SmartInfoConfig, and dark mode from isDarkMode, which
        // this class never changes from false.
        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(smartInfoConfig.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();

        // Resolved once and captured by the listener below, so every stats event carries the same
        // sdkChannelId as the request.
        int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(this.getContext(),
                CpuManager.getInstance().getBdCpuAppSid(),
                channelId,
                requestParam,
                new CpuAdView.CpuAdViewInternalStatusListener(){

            // The pending hide is cancelled so the timer no longer acts on the overlay once it
            // shows an error page. Which page appears depends on whether the network is reachable
            // at this moment; both pages retry through mErrorPageClickListener.
            @Override
            public void loadDataError(String message) {
                DebugLogUtil.d(TAG, "loadDataError message:" + message);
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + netEnable);
                removeCallbacks(mPendingHideLoading);
                if (!netEnable) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                } else {
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId));
            }

            // isVisibleToUser is 1 only when the card is both foreground and resumed, so an
            // impression while the card is paused logs 0. Ad and content impressions both end the
            // loading state before the timer does.
            @Override
            public void onAdImpression(String message) {
                DebugLogUtil.d(TAG, "onAdImpression " + message + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                int isVisible = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisible));
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId));
            }

            @Override
            public void onContentImpression(String message) {
                DebugLogUtil.d(TAG, "onContentImpression " + message + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                int isVisible = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisible));
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

            // Landing-page status goes to the host's SmartInfoEventCallback when the page's widget
            // params supply one; otherwise it is only logged.
            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                SmartInfoEventCallback smartInfoEventCallback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if (smartInfoEventCallback != null)  {
                    smartInfoEventCallback.onLpContentStatus(map);
                }
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts the ad view beneath the overlay added in the constructor.
        addView(mCpuView, 0, lp);
        mCpuView.requestData();

        // The search runs once, right after requestData, so it reaches only the WebViews already
        // in the ad view's tree at that moment.
        ArrayList<WebView> wvs = new ArrayList<>();
        findCpuWebView(mCpuView, wvs);
        setWebViewTextZoom(wvs);
    }

    /**
     * Depth-first walk that appends every WebView under v in child order; a WebView's own children
     * are not searched.
     */
    private void findCpuWebView(View v, ArrayList<WebView> wvs) {
        if (v instanceof WebView) {
            wvs.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                findCpuWebView(vp.getChildAt(i), wvs);
            }
        }
    }

    /**
     * Forces text zoom to 100 percent on each collected WebView; the earlier value is only logged.
     */
    private void setWebViewTextZoom(ArrayList<WebView> wvs) {
        for (WebView wv : wvs) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            wv.getSettings().setTextZoom(100);
        }
    }

    /**
     * Fallback that ends the loading state when no impression arrives in time; it is posted for 2
     * seconds on the first load and for 4 seconds on a retry.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    /**
     * Retry for both error pages: requests data again on the existing ad view, if there is one,
     * and restarts loading with a 4-second fallback hide.
     */
    private View.OnClickListener mErrorPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 4 * 1000);
        }
    };

    /**
     * Removes the pending hide so it cannot run after teardown, then releases the ad view if one
     * was built.
     */
    @Override
    public void destroy() {
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    /**
     * Pauses the ad view; a card hidden before its first resume has none, so only the base hide
     * runs.
     */
    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide -->");
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }

    /**
     * Returns whether the ad view consumed the back key, and false while no ad view exists.
     */
    @Override
    public boolean onBackPressed(boolean isKeyBack) {
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    /**
     * Only a resume does work here: the first one creates and loads the ad view, and later ones
     * resume it.
     */
    @Override
    public void show(boolean isResume) {
        DebugLogUtil.d(TAG, "show -->" + "foreground:" + isResume);
        super.show(isResume);
        if (isResume) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }
}
