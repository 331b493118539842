/*
 * Hosts a Baidu CPU video feed inside a news card, with a loading and error overlay drawn on top
 * of it. The CpuAdView is created lazily by fetchCPUVideo the first time show is called with
 * fromSwitch true. Later such calls only resume it, hide pauses it, and destroy releases it. The
 * loading page goes away at the first content or ad impression, or when the delayed
 * mPendingHideLoading runnable fires. A load error cancels that runnable and switches the overlay
 * to a network or load error page, whose click listener requests the data again.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.info.stream.sdk.tiantianVideo.SmartInfoConfig;
import com.info.stream.sdk.tiantianVideo.SmartInfoEventCallback;
import com.info.stream.sdk.tiantianVideo.SmartInfoPage;
import com.info.stream.sdk.tiantianVideo.SmartInfoStream;
import com.info.stream.sdk.tiantianVideo.common.debug.DebugLogUtil;
import com.info.stream.sdk.tiantianVideo.common.network.utils.NetWorkUtils;
import com.info.stream.sdk.tiantianVideo.common.util.CommonUtils;
import com.info.stream.sdk.tiantianVideo.entity.MultiChannel;
import b.b.c.d.tiantianVideo.newscard.view.AbsNewsCardView;
import b.b.c.d.tiantianVideo.stats.DataMap;
import b.b.c.d.tiantianVideo.stats.StatsAgent;
import com.info.stream.sdk.tiantianVideo.widget.NewsCardPagerErrorView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Default handed to CommonUtils.parseInt together with the first channel's SDK channel id; the
     * result is the channel the CpuAdView loads.
     */
    private static final int CHANNEL_ID = 1085;
    /**
     * Null until the first foreground show; every method that touches it outside fetchCPUVideo
     * checks for null first.
     */
    private CpuAdView mCpuView;
    /**
     * Passed as the landing-page dark-mode flag when the request parameters are built.
     */
    private boolean isDarkMode = false;

    public CpuCardViewVideo(Context context, MultiChannel entry, SmartInfoPage smartInfoPage) {
        super(context, entry, smartInfoPage);

        // The error view is added before the CpuAdView exists, so it already covers the card;
        // mCpuView is later inserted beneath it.
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mErrorView, params);

    }

    /**
     * Builds the request from the global SmartInfo config, creates and inserts the CpuAdView,
     * starts loading, then fixes the text zoom of the WebViews found inside it.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        // If no impression callback ever arrives, the loading page is still dropped after 2000 ms,
        // so a silent SDK does not leave the spinner up.
        postDelayed(mPendingHideLoading, 2000);

        SmartInfoConfig conf = SmartInfoStream.getInstance().getSmartInfoConfig();
        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(conf.getFontSize()))
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();
        // Final so the anonymous listener can capture it for its stats events.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, adRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            public void loadDataError(final String message) {
                DebugLogUtil.d(TAG, "loadDataError message:" + message);
                boolean isNetEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + isNetEnable);
                // Cancels the pending timed hide, since the overlay now shows an error page
                // instead of loading.
                removeCallbacks(mPendingHideLoading);
                // No network gives the network error page, otherwise the generic load error page;
                // both retry through mErrorPageClickListener.
                if(!isNetEnable) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                }
                else{
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }

            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId));
            }

            public void onAdImpression(String adType) {
                DebugLogUtil.d(TAG, "onAdImpression " + adType + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                // 1 only when the card is both in the foreground and resumed; for example, an
                // impression that arrives while the card is paused is logged with 0.
                int isVisible = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId)
                                .append("isVisibleToUser", isVisible));
                // The first impression normally removes the loading page before the timer does.
                mErrorView.hideLoadingPage();
            }

            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId));
            }

            public void onContentImpression(String adType) {
                DebugLogUtil.d(TAG, "onContentImpression " + adType + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                int isVisible = isCardForeground() && isCardResume() ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression",
                        DataMap.get()
                                .append("posId", getPositionId())
                                .append("sdkChannelId", channelId)
                                .append("isVisibleToUser", isVisible));
                mErrorView.hideLoadingPage();
            }

            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {

                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Forwards landing-page status to the host's event callback when one is
                // registered; with none, the map is only logged.
                SmartInfoEventCallback smartInfoEventCallback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if(smartInfoEventCallback != null){
                    smartInfoEventCallback.onLpContentStatus(map);
                }

            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts the CPU view behind mErrorView in drawing order, so the loading and error
        // pages stay on top.
        addView(mCpuView, 0, params);

        mCpuView.requestData();

        ArrayList<WebView> wvlist = new ArrayList<>();
        // Runs right after requestData, so only the WebViews already in the CpuAdView's hierarchy
        // at this moment get their zoom set.
        findCpuWebView(mCpuView, wvlist);
        setWebViewTextZoom(wvlist);
    }

    // 找出CPU内部的webview并设置textZoom,避免系统字体大小影响页面展示
    @UiThread
    private void findCpuWebView(View view, ArrayList<WebView> wvlist) {
        // Depth-first walk: a WebView is collected and not descended into, any other ViewGroup is
        // searched child by child, and plain views are ignored.
        if (view instanceof WebView) {
            wvlist.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                findCpuWebView(child, wvlist);
            }
        }

    }

    @UiThread
    private void setWebViewTextZoom(ArrayList<WebView> wvlist) {
        for (WebView wv : wvlist) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            wv.getSettings().setTextZoom(100);
        }
    }

    /**
     * Retry requests data again on the existing CPU view and shows loading with a 4000 ms
     * fallback, longer than the first load's 2000 ms.
     */
    private OnClickListener mErrorPageClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 4000);
        }
    };

    /**
     * Shared by the first load and by retries; removeCallbacks clears every pending post of it at
     * once.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    @Override
    public void destroy() {
        // Cancels the timer so it cannot touch the overlay after the card is destroyed.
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
            mCpuView.onPause();
        }
    }

    /**
     * Assigned once in the constructor; it is final even though it is declared after the methods
     * that use it.
     */
    private final NewsCardPagerErrorView mErrorView;

    @Override
    public boolean onBackPressed(boolean onKeyBack) {
        boolean useBack = false;
        if (mCpuView != null) {
            // Returns the CPU view's own answer to the back key, or false when the CPU view has
            // not been created yet.
            useBack = mCpuView.onKeyBackDown(4, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + useBack);

        return useBack;

    }

    @Override
    public void show(boolean fromSwitch) {
        DebugLogUtil.d(TAG, "show -->foreground:" + fromSwitch);
        super.show(fromSwitch);
        // Only a show with fromSwitch true loads anything: the first one creates the view and
        // fetches, later ones resume the paused view.
        if (fromSwitch) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }

    }
}
