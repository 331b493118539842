/*
 * Hosts a CpuAdView content feed inside a news card, with an error/loading overlay drawn above it.
 * The ad view is not built in the constructor. fetchCPUVideo builds it on the first foreground
 * show(true) and requests data. Later foreground shows only resume it. The view's callbacks do
 * three things: they log impressions and clicks to StatsAgent, they end the loading state on the
 * first impression, and they switch the overlay to a network or load error page when a request
 * fails. hide, destroy and back presses are passed on to the ad view once it exists.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.infostream.sdk.core.tiantianVideo.SmartInfoConfig;
import app.infostream.sdk.core.tiantianVideo.SmartInfoEventCallback;
import app.infostream.sdk.core.tiantianVideo.SmartInfoPage;
import app.infostream.sdk.core.tiantianVideo.SmartInfoStream;
import app.infostream.sdk.core.tiantianVideo.common.debug.DebugLogUtil;
import app.infostream.sdk.core.tiantianVideo.common.network.utils.NetWorkUtils;
import app.infostream.sdk.core.tiantianVideo.common.util.CommonUtils;
import app.infostream.sdk.core.tiantianVideo.entity.MultiChannel;
import c.b.c.d.tiantianVideo.newscard.view.AbsNewsCardView;
import c.b.c.d.tiantianVideo.stats.DataMap;
import c.b.c.d.tiantianVideo.stats.StatsAgent;
import app.infostream.sdk.core.tiantianVideo.widget.NewsCardPagerErrorView;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Passed to CommonUtils.parseInt as the fallback when reading the first channel's SDK channel
     * id.
     */
    private static final int CHANNEL_ID = 1085;
    private final NewsCardPagerErrorView mErrorView;
    private boolean isDarkMode = false;//是否黑夜模式

    /**
     * Null until the first show(true) calls fetchCPUVideo, which is why every use is null-checked.
     */
    private CpuAdView mCpuView;//内容

    /**
     * Retry handler for both error pages: it re-requests data on the existing ad view and shows
     * loading for up to 4 seconds, unless an impression callback hides it sooner.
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
     * Posted with a 2 s delay in fetchCPUVideo and a 4 s delay on retry; cancelled in
     * loadDataError and destroy so it doesn't run after the error page is shown or the card is
     * torn down.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };


    public CpuCardViewVideo(Context context, MultiChannel channel, SmartInfoPage page) {
        super(context, channel, page);
        // The error view is added first, and the ad view is later inserted at index 0, so the
        // error view stays last and draws on top of the content.
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Request parameters come from the global SmartInfoConfig font size, this card's dark-mode
     * flag and a per-device user id; the view is then built, attached and asked for data in that
     * order.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        postDelayed(mPendingHideLoading, 2000);

        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuUtils.toCpuLpFontSize(config.getFontSize()))//字体大小
                .setLpDarkMode(isDarkMode)
                .addExtra("locknews", CpuUtils.getLockNewsValue())//是否在锁屏新闻页进行展示
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .build();

        // A channel id string such as "1057" gives 1057; CHANNEL_ID is the fallback. The value is
        // also captured by every stats event below.
        int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(getContext(), CpuManager.getInstance().getBdCpuAppSid(), channelId, cpuWebAdRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void onAdImpression(String url) {
                DebugLogUtil.d(TAG, "onAdImpression " + url + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                // Reported as 1 only when the card is both foreground and resumed; an impression
                // arriving while the card is paused is logged with 0.
                int isVisibleToUser = (isCardForeground() && isCardResume()) ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisibleToUser)
                );
                // The first content or ad impression ends the loading state, ahead of the delayed
                // hide.
                mErrorView.hideLoadingPage();
            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Forwards landing-page status to the host's event callback, and only when the
                // host registered one.
                SmartInfoEventCallback callback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();

                if (callback != null) {
                    callback.onLpContentStatus(map);
                }
            }

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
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
            public void onContentClick() {
                DebugLogUtil.d(TAG, "onContentClick");
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_click", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                );
            }

            @Override
            public void loadDataError(String message) {
                DebugLogUtil.d(TAG, "loadDataError message:" + message);
                final Context context = getContext();
                boolean netEnable = NetWorkUtils.isNetworkAvailable(context);
                DebugLogUtil.d(TAG, "loadDataError message:" + message + ", netEnable:" + netEnable);

                // The pending hide is cancelled before an error page is shown; the network check
                // only chooses which error page appears, and both retry through
                // mErrorPageClickListener.
                removeCallbacks(mPendingHideLoading);
                if (!netEnable) {
                    mErrorView.showNetErrorPage(mErrorPageClickListener);
                } else {
                    mErrorView.showLoadErrorPage(mErrorPageClickListener);
                }
            }

            @Override
            public void onContentImpression(String url) {
                DebugLogUtil.d(TAG, "onContentImpression " + url + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                int isVisibleToUser = (isCardForeground() && isCardResume()) ? 1 : 0;
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisibleToUser)
                );
                mErrorView.hideLoadingPage();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 places the content beneath the error overlay added in the constructor.
        addView(mCpuView, 0, layoutParams);
        mCpuView.requestData();

        //设置字体大小
        {
            // Runs right after requestData, so it only reaches WebViews already present in the ad
            // view's hierarchy at this moment.
            ArrayList<WebView> list = new ArrayList<>();
            findCpuWebView(mCpuView, list);
            setWebViewTextZoom(list);
        }
    }

    /**
     * 查找baidu cpu内部的webview
     */
    private void findCpuWebView(View cpuView, ArrayList<WebView> list) {
        // Depth-first walk that collects the given view itself if it is a WebView, otherwise every
        // WebView among its descendants.
        if (cpuView instanceof WebView) {
            list.add((WebView) cpuView);
        } else if (cpuView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) cpuView;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                findCpuWebView(viewGroup.getChildAt(i), list);
            }
        }
    }

    //设置字体大小
    private void setWebViewTextZoom(ArrayList<WebView> list) {
        for (WebView wv : list) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            // 100 means no extra text scaling, whatever zoom the WebView had before (it is logged
            // first for comparison).
            wv.getSettings().setTextZoom(100);
        }
    }

    @Override
    public void destroy() {
        // Cancels the pending hide before destroying the ad view; mCpuView keeps its reference
        // afterwards.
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

    @Override
    public boolean onBackPressed(boolean akeyBack) {
        boolean isConsume = false;
        if (mCpuView != null) {
            // Returns true only when the ad view consumed the back key; before the view exists the
            // press is never consumed.
            isConsume = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + isConsume);
        return isConsume;
    }

    @Override
    public void show(boolean animation) {
        DebugLogUtil.d(TAG, "show -->foreground:" + animation);
        super.show(animation);
        // The flag, logged as "foreground", gates all work here: show(false) only calls super,
        // while show(true) either resumes the existing view or creates it.
        if (animation) {
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }
}
