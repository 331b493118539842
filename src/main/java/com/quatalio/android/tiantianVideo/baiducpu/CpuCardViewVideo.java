/*
 * Shows a full-screen CPU SDK video feed inside a news card and reports its events. Nothing is
 * built until the card first comes to the foreground; show then creates the SDK view, and later
 * calls only resume it. A loading page covers the card while data loads. It is hidden on the first
 * ad or content impression, or by a timed runnable, whichever comes first. A load error cancels
 * the timer and swaps in a network-error or load-error page, and tapping that page retries the
 * request. hide, destroy and back presses are passed on to the same SDK view instance.
 */
package com.quatalio.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.quatalio.android.tiantianVideo.SmartInfoConfig;
import com.quatalio.android.tiantianVideo.SmartInfoEventCallback;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.view.AbsNewsCardView;
import com.quatalio.android.tiantianVideo.stats.DataMap;
import com.quatalio.android.tiantianVideo.stats.StatsAgent;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Stays null until the first foreground show; show, hide, destroy and onBackPressed all check
     * it, so calls made before then do nothing.
     */
    private CpuAdView mCpuView;
    private boolean isDarkMode = false;
    /**
     * Fallback channel id used when the channel's SDK channel id cannot be parsed.
     */
    private static final int CHANNEL_ID = 1085;
    /**
     * Loading and error overlay, created once in the constructor and reused for every load attempt
     * and retry.
     */
    private final NewsCardPagerErrorView mErrorView;

    public CpuCardViewVideo(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole card; it is added
        // before the SDK view exists.
        addView(mErrorView = new NewsCardPagerErrorView(context), new RelativeLayout.LayoutParams(-1, -1));
        mErrorView.setBackgroundColor(Color.WHITE);
    }

    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        // Safety timeout: if no impression or error callback arrives within 2000 ms, the loading
        // page is hidden anyway.
        postDelayed(mPendingHideLoading, 2000);

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(smartInfoConfig.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();
        // The first channel's SDK id is used if it parses; otherwise CHANNEL_ID is used. The
        // result is captured as final so every stats event below tags the same id.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, requestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String errMsg) {
                DebugLogUtil.d(TAG, "loadDataError message:"+errMsg);
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + errMsg + ", netEnable:" + netEnable);
                // Cancels the pending timeout so it cannot hide the error page that is about to be
                // shown.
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
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId));
            }

            @Override
            public void onAdImpression(String message) {
                DebugLogUtil.d(TAG, "onAdImpression " + message + ", isCardResume:"+isCardResume()+", isCardForeground:"+isCardForeground());
                // Reported as 1 only when the card is both foreground and resumed, so impressions
                // that happen off-screen are logged as 0.
                int isCardShowing = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId)
                                .append("isVisibleToUser", isCardShowing));
                // Either kind of impression proves content has arrived, so both callbacks drop the
                // loading page.
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId));
            }

            @Override
            public void onContentImpression(String message) {
                DebugLogUtil.d(TAG, "onContentImpression " + message + ", isCardResume:"+isCardResume()+", isCardForeground:"+isCardForeground());
                int isCardShowing = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId)
                                .append("isVisibleToUser", isCardShowing));
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

            //接入场景的内容状态埋点回调
            @Override
            public void onLpContentStatus(Map<String, Object> info) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + info);
                // The event is forwarded only when the host page has registered a callback;
                // otherwise it is just logged.
                SmartInfoEventCallback callback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if (callback != null) {
                    callback.onLpContentStatus(info);
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Inserted at index 0 so it comes before the error overlay in child order, and the overlay
        // drawn on top can still cover it.
        addView(mCpuView, 0, layoutParams);
        mCpuView.requestData();

        // Collects the WebViews that exist in the SDK view right after requestData; any added
        // later are not adjusted here.
        ArrayList<WebView> webViews = new ArrayList<>();
        findCpuWebView((View)mCpuView, webViews);
        setWebViewTextZoom(webViews);
    }

    /**
     * Depth-first walk that adds every WebView it finds without descending into it, and recurses
     * into every other ViewGroup.
     */
    private void findCpuWebView(View view, ArrayList<WebView> webViews) {
        if (view instanceof WebView) {
            webViews.add((WebView)view);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = ((ViewGroup)view);
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                findCpuWebView(child, webViews);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> webViews) {
        for (WebView wv : webViews) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv +", " + wv.getSettings().getTextZoom());
            // Pins text zoom at 100 percent so page text does not scale with the system font
            // setting.
            wv.getSettings().setTextZoom(100);
        }
    }

    @Override
    public void destroy() {
        // Cancels the pending hide first, so the runnable cannot run against a card that is being
        // torn down.
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }

    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG, "hide -->");
        if (mCpuView != null) {
            // Pauses the SDK view whenever the card is hidden; show(true) resumes it later.
            mCpuView.onPause();
        }
    }

    @Override
    public boolean onBackPressed(boolean isFromTabSwitch) {
        boolean ret = false;
        if (mCpuView != null) {
            // Returns the SDK's result, so the back press counts as handled only when the SDK view
            // handled it, for example by leaving a landing page.
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    @Override
    public void show(boolean fg) {
        DebugLogUtil.d(TAG, "show -->foreground:"+fg);
        super.show(fg);
        // A background show does nothing; the first foreground show builds and loads the view, and
        // later ones only resume it.
        if (fg) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }

    /**
     * Retry from the error page: it re-requests data if the view exists, then shows loading with a
     * longer 4000 ms fallback than the first load's 2000 ms.
     */
    private View.OnClickListener mErrorPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }

            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 4000);
        }
    };

    /**
     * Shared by the initial load and retries; posting it again before it runs leaves more than one
     * copy queued, and removeCallbacks clears them all.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

}
