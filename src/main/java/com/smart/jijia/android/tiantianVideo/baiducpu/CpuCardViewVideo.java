/*
 * Hosts a full-page CpuAdView content feed inside a news-card pager and covers it with a loading
 * or error overlay until the feed reports content. The ad view is built lazily by fetchCPUVideo
 * the first time show(true) runs; later show(true) calls only resume it, and hide and destroy
 * pause and tear it down. The SDK listener drives the overlay: impressions hide the loading page,
 * and load errors swap it for a network or load error page whose retry click requests data again.
 * Clicks and impressions are reported to StatsAgent with the position id and the resolved channel
 * id.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoEventCallback;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.view.AbsNewsCardView;
import com.smart.jijia.android.tiantianVideo.stats.DataMap;
import com.smart.jijia.android.tiantianVideo.stats.StatsAgent;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {

    /**
     * Fallback channel id, used when the channel's SDK channel id cannot be parsed.
     */
    private static final int CHANNEL_ID = 1085;
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Stays null until the card is first scrolled into the foreground, so every use is
     * null-checked.
     */
    private CpuAdView mCpuView;
    private boolean isDarkMode = false;
    /**
     * Added in the constructor before the ad view exists, so it stays drawn above the ad view
     * inserted later at index 0.
     */
    private final NewsCardPagerErrorView mErrorView;
    /**
     * Retry handler for both error pages: it requests data again and shows loading, with a longer
     * 4000 ms fallback hide than the 2000 ms used on the first load.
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
     * Fallback that clears the loading page if no impression or error callback arrives in time;
     * error callbacks cancel it so the error page is not hidden.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };

    public CpuCardViewVideo(Context context, MultiChannel cardChannel, SmartInfoPage smartInfoPage) {
        super(context, cardChannel, smartInfoPage);
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        // The overlay fills the whole card.
        addView(mErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows loading, builds the request from the current font size, dark-mode flag, lock-news
     * extra and user id, creates the ad view for the resolved channel and starts the first
     * request.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading, 2000);
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();

        CPUWebAdRequestParam lpSlotParam = new CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuUtils.toCpuLpFontSize(smartInfoConfig.getFontSize()))
            .setLpDarkMode(isDarkMode)
            .addExtra("locknews", CpuUtils.getLockNewsValue())
            .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
            .build();
        // Falls back to CHANNEL_ID (1085) when the first channel's SDK channel id does not parse
        // as an int.
        final int channelId = com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);

        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, lpSlotParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                DebugLogUtil.d(TAG, "loadDataError message:" + s);
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:" + s + ", netEnable:" + netEnable);
                // Cancels the fallback hide so the error page chosen below stays visible.
                removeCallbacks(mPendingHideLoading);
                // With no network the net error page is shown; otherwise the load error page is
                // shown, and both retry through mErrorPageClickListener.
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
                        .append("sdkChannelId", channelId)
                );
            }

            @Override
            public void onAdImpression(String s) {
                DebugLogUtil.d(TAG, "onAdImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                // Reported as 1 only when the card is both foreground and resumed, else 0.
                boolean isVisibleToUser = isCardForeground() && isCardResume();
                StatsAgent.onEvent(getContext(),
                        "smart_info_cpu_video_ad_impression",
                        DataMap.get()
                            .append("posId", getPositionId())
                            .append("sdkChannelId", channelId)
                            .append("isVisibleToUser", isVisibleToUser?1:0)
                );

                mErrorView.hideLoadingPage();

            }

            @Override
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click",
                        DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                );
            }

            @Override
            public void onContentImpression(String s) {
                DebugLogUtil.d(TAG, "onContentImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                boolean isVisibleToUser = isCardForeground() && isCardResume();
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression",
                    DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisibleToUser?1:0)
                );

                mErrorView.hideLoadingPage();
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Forwards landing-page status to the host's event callback when one is
                // registered.
                SmartInfoEventCallback smartInfoEventCallback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if(smartInfoEventCallback != null) smartInfoEventCallback.onLpContentStatus(map);
            }
        });

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts the ad view under the error overlay, which therefore shows whenever it is
        // visible.
        addView(mCpuView, 0, rlp);
        mCpuView.requestData();

        // Walks the ad view's hierarchy right after requestData, so only WebViews already attached
        // at this moment get the zoom applied.
        ArrayList<WebView> webViews = new ArrayList<>();
        findCpuWebView(mCpuView, webViews);
        setWebViewTextZoom(webViews);
    }

    /**
     * Depth-first search that appends every WebView under v, including v itself, to webViews.
     */
    private void findCpuWebView(View v, ArrayList<WebView> webViews) {
        if(v instanceof WebView) {
            webViews.add((WebView) v);
        } else if(v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View subV = viewGroup.getChildAt(i);
                findCpuWebView(subV, webViews);
            }
        }
    }

    private void setWebViewTextZoom(ArrayList<WebView> wvList) {
        for (WebView wv : wvList) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv +", " + wv.getSettings().getTextZoom());
            // Forces 100 percent text zoom.
            wv.getSettings().setTextZoom(100);
        }
    }

    /**
     * Cancels the pending loading hide before destroying the ad view so the runnable cannot fire
     * after teardown.
     */
    @Override
    public void destroy() {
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
     * Lets the ad view consume the back key first; returns false when the view was never created
     * or did not handle it.
     */
    @Override
    public boolean onBackPressed(boolean isBackKey) {
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }

    @Override
    public void show(boolean isScrollIntoPage) {
        DebugLogUtil.d(TAG,"show -->" + "foreground:" + isScrollIntoPage);
        super.show(isScrollIntoPage);
        // Only a scroll into the page creates or resumes the feed; show(false) leaves the ad view
        // untouched.
        if(isScrollIntoPage) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }
}
