/*
 * Hosts an SDK video content view (CpuAdView) inside a news card, with a full-size loading and
 * error overlay above it. The content view is built lazily: the first show(true) calls
 * fetchCPUVideo, which shows the loading page, builds the request from the configured font size,
 * user id and lock-news extra, adds the view and requests data. Later show(true), hide, back
 * presses and destroy are forwarded to the same view as resume, pause, back-key and destroy calls.
 * Listener callbacks send click and impression stats, hide the loading page on the first
 * impression, and show an error page with a retry action when loading fails. One shared runnable
 * hides the loading page after a delay, and error handling and destroy cancel it.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.smart.jijia.app.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.app.tiantianVideo.SmartInfoEventCallback;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.view.AbsNewsCardView;
import com.smart.jijia.app.tiantianVideo.stats.DataMap;
import com.smart.jijia.app.tiantianVideo.stats.StatsAgent;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Passed to parseInt as the fallback when the first channel's SDK channel id can't be parsed.
     */
    private static final int CHANNEL_ID = 1085;
    /**
     * Null until the first refreshing show, so every lifecycle method null-checks it before
     * forwarding.
     */
    private CpuAdView mCpuView;
    /**
     * Only ever false in this class, so the landing page is always requested in day mode.
     */
    private boolean isDarkMode = false;

    /**
     * Added in the constructor before the content view exists, so it starts on top of the card.
     */
    private final NewsCardPagerErrorView mErrorView;

    /**
     * Retry action for both error pages: it re-requests data on the existing view and then hides
     * the loading page after 4 s, longer than the 2 s used on the first fetch.
     */
    private View.OnClickListener mErrorPageClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCpuView != null) {
                mCpuView.requestData();
            }
            mErrorView.showLoadingPage();
            postDelayed(mPendingHideLoading, 4000);
        }
    };

    public CpuCardViewVideo(Context context, final MultiChannel multiChannel, final SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mErrorView = new NewsCardPagerErrorView(context);
        // Opaque white so the overlay fully covers the content view beneath it.
        mErrorView.setBackgroundColor(0xffffffff);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mErrorView, lp);
    }

    @Override
    public void destroy() {
        // Cancels the delayed hide so it can't run against the overlay after the card is
        // destroyed.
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
     * Returns true only when the SDK view consumed the back key, so the caller handles back itself
     * before the content view exists.
     */
    @Override
    public boolean onBackPressed(boolean atTop) {
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress" + " ret:" + ret);
        return ret;
    }

    /**
     * Shared delayed hide, posted by fetchCPUVideo and the retry listener and removed by
     * loadDataError and destroy.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    /**
     * Only refresh=true resumes or first builds the content view. With refresh=false only the base
     * class is told.
     */
    @Override
    public void show(boolean refresh) {
        DebugLogUtil.d(TAG, "show -->" + "foreground:" + refresh);
        super.show(refresh);
        if (refresh) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }

    /**
     * Order matters here: the overlay is shown first, the view is added beneath it, data is
     * requested, and only then is the tree searched for WebViews. The search runs synchronously,
     * so it finds only WebViews already present at that moment.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        // Fallback hide, in case neither an impression nor an error callback arrives within 2 s.
        postDelayed(mPendingHideLoading, 2000L);
        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(config.getFontSize())) //设置落地页字体大小
                .setLpDarkMode(isDarkMode) //设置落地页夜间模式
                .addExtra("locknews", CpuUtils.getLockNewsValue()) //锚定用户
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();
        // For example, an SDK channel id of "1057" gives 1057, while an unparseable id falls back
        // to 1085.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        // The app sid comes from CpuManager, which returns null when the SDK class isn't found on
        // the classpath.
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, param, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_click", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                );
            }

            @Override
            public void onAdImpression(String s) {
                DebugLogUtil.d(TAG, "onAdImpression " + s
                        + ", isCardResume:" + isCardResume()
                        + ", isCardForeground:" + isCardForeground()
                );
                // Reported as 1 only when the card is both in the foreground and resumed, and 0
                // otherwise.
                final boolean visibleToUser = isCardForeground() && isCardResume();
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", visibleToUser ? 1 : 0)
                );
                // The first impression ends the loading overlay early instead of waiting for the
                // delayed hide.
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                );
            }

            @Override
            public void onContentImpression(String s) {
                DebugLogUtil.d(TAG, "onContentImpression " + s
                        + ", isCardResume:" + isCardResume()
                        + ", isCardForeground:" + isCardForeground()
                );
                final boolean visibleToUser = isCardForeground() && isCardResume();
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", visibleToUser ? 1 : 0)
                );
                mErrorView.hideLoadingPage();
            }

            @Override
            public void loadDataError(String message) {
                DebugLogUtil.d(TAG, "loadDataError message:" + message);
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + netEnable);
                // Removes the pending hide so it doesn't fire after the error page is shown.
                removeCallbacks(mPendingHideLoading);
                // Network availability picks the network-error page or the generic load-error
                // page. Both retry through mErrorPageClickListener.
                if (!netEnable) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                } else {
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Forwards landing-page status to the host's event callback, if one is registered.
                SmartInfoEventCallback callback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if (callback != null) {
                    callback.onLpContentStatus(map);
                }
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 places the content view below the overlay that the constructor added.
        addView(mCpuView, 0, lp);
        mCpuView.requestData();
        ArrayList<WebView> webViews = new ArrayList<>();
        findCpuWebView(mCpuView, webViews);
        setWebViewTextZoom(webViews);
    }

    /**
     * Collects WebViews depth-first. WebView is itself a ViewGroup, so it is tested first, which
     * adds it without descending into its children.
     */
    private void findCpuWebView(View view, ArrayList<WebView> wvs) {
        if (view instanceof WebView) {
            wvs.add(((WebView) view));
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findCpuWebView(viewGroup.getChildAt(i), wvs);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> wvs) {
        for (WebView wv : wvs) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // Pins text zoom to 100 percent. Landing-page font size is set separately through
            // setLpFontSize in the request.
            wv.getSettings().setTextZoom(100);
        }
    }
}
