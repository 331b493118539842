/*
 * Hosts a Baidu CpuAdView content feed inside a news card. The feed view is created the first time
 * the card is shown with ignoreCache true, and is then paused, resumed, destroyed and given
 * back-key events along with the card. While data loads, a white overlay covers the card showing a
 * loading page. That page is hidden by a delayed runnable or when the SDK reports an ad or content
 * impression, and is replaced by a network-error or load-error page with a retry listener when
 * loading fails. SDK callbacks also send click and impression stats tagged with the channel id,
 * and landing-page status goes to the host's event callback.
 */
package a.b.c.d.tiantianVideo.baiducpu;

import a.b.c.d.tiantianVideo.SmartInfoConfig;
import a.b.c.d.tiantianVideo.SmartInfoEventCallback;
import a.b.c.d.tiantianVideo.SmartInfoPage;
import a.b.c.d.tiantianVideo.SmartInfoStream;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.network.utils.NetWorkUtils;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.MultiChannel;
import a.b.c.d.tiantianVideo.newscard.view.AbsNewsCardView;
import a.b.c.d.tiantianVideo.stats.DataMap;
import a.b.c.d.tiantianVideo.stats.StatsAgent;
import a.b.c.d.tiantianVideo.widget.NewsCardPagerErrorView;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;

import java.util.ArrayList;
import java.util.Map;

public class CpuCardViewVideo extends AbsNewsCardView {
    /**
     * Passed as the default to CommonUtils.parseInt when reading the first channel's SDK channel
     * id.
     */
    private static final int CHANNEL_ID = 1085;
    private static final String TAG = "CpuCardViewVideo";
    /**
     * Sent as the landing-page dark-mode flag in the request that fetchCPUVideo builds.
     */
    private boolean isDarkMode = false;
    private CpuAdView mCpuView;
    /**
     * Retry handler shared by both error pages: it asks the existing feed view for data again,
     * shows the loading page, and schedules its hide after 4000 ms rather than the 2000 ms used on
     * the first load.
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
     * Shared by the first load, the retry handler, the load-error callback and destroy; the last
     * two remove it so a queued hide does not run after those points.
     */
    private Runnable mPendingHideLoading = new Runnable() {
        @Override
        public void run() {
            mErrorView.hideLoadingPage();
        }
    };
    /**
     * Added in the constructor at full size on a white background; the feed view is later inserted
     * at index 0, beneath it, so this overlay stays on top.
     */
    private final NewsCardPagerErrorView mErrorView;
    public CpuCardViewVideo(Context context, MultiChannel multiChannel, SmartInfoPage page) {
        super(context, multiChannel, page);
        mErrorView = new NewsCardPagerErrorView(context);
        mErrorView.setBackgroundColor(Color.WHITE);
        addView(mErrorView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    /**
     * Builds the request from the configured font size, the dark-mode flag, the lock-news extra
     * and the user id, creates the feed view with the stored app sid and channel id, adds it under
     * the overlay and requests data. It then walks the new view's tree for WebViews and sets their
     * text zoom to 100%. mCpuView is null until this runs, which is why the lifecycle overrides
     * check it.
     */
    private void fetchCPUVideo() {
        mErrorView.showLoadingPage();
        // The loading page is hidden after 2000 ms even if no impression callback has arrived.
        postDelayed(mPendingHideLoading, 2000);
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        String userId = CpuNativeDataLoader.getUserId(getContext());
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder().setLpFontSize(CpuUtils.toCpuLpFontSize(smartInfoConfig.getFontSize())).setLpDarkMode(isDarkMode).addExtra("locknews", CpuUtils.getLockNewsValue()).setCustomUserId(userId).build();
        String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        // Declared final so the anonymous listener can put it in every stats event; a value that
        // cannot be parsed falls back to 1085.
        final int channelId = CommonUtils.parseInt(getMultiChannel().getFirstChannel().getSdkChannelId(), CHANNEL_ID);
        mCpuView = new CpuAdView(getContext(), bdCpuAppSid, channelId, cpuWebAdRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String s) {
                DebugLogUtil.d(TAG, "loadDataError message:" + s);
                boolean netEnable = NetWorkUtils.isNetworkAvailable(getContext());
                DebugLogUtil.d(TAG, "loadDataError message:"+ s + ", netEnable:" + netEnable);
                // Cancel the pending hide before the loading page is swapped for an error page.
                removeCallbacks(mPendingHideLoading);
                // The error page depends on connectivity at the moment of failure: with no network
                // the net-error page is shown, otherwise the generic load-error page; both retry
                // through mErrorPageClickListener.
                if (!netEnable){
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
            @Override
            public void onAdImpression(String s) {
                DebugLogUtil.d(TAG, "onAdImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                // An impression counts as visible only when the card is both in the foreground and
                // resumed; it is sent as 1 or 0.
                boolean isVisibleToUser = isCardForeground() && isCardResume();
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_ad_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));
                // The first impression ends the loading state before the delayed hide fires.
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
            public void onContentImpression(String s) {
                DebugLogUtil.d(TAG, "onContentImpression " + s + ", isCardResume:" + isCardResume() + ", isCardForeground:" + isCardForeground());
                boolean isVisibleToUser = isCardForeground() && isCardResume();
                StatsAgent.onEvent(getContext(), "smart_info_cpu_video_content_impression", DataMap.get()
                        .append("posId", getPositionId())
                        .append("sdkChannelId", channelId)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0));
                mErrorView.hideLoadingPage();
            }
            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp ");
            }
            @Override
            public void onLpContentStatus(Map<String, Object> map) {
                DebugLogUtil.d(TAG, "onLpContentStatus " + map);
                // Landing-page status is passed on only when the host has registered an event
                // callback.
                SmartInfoEventCallback smartInfoEventCallback = mSmartInfoPage.getSmartInfoWidgetParams().getSmartInfoEventCallback();
                if (smartInfoEventCallback != null) {
                    smartInfoEventCallback.onLpContentStatus(map);
                }
            }
        });
        RelativeLayout.LayoutParams cpuLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cpuLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 draws the feed beneath the error overlay added in the constructor.
        addView(mCpuView, 0, cpuLp);
        mCpuView.requestData();
        // WebViews are collected from the hierarchy as it stands right after requestData.
        ArrayList<WebView> wvList = new ArrayList<>();
        findCpuWebView(mCpuView, wvList);
        setWebViewTextZoom(wvList);
    }
    /**
     * Depth-first search: a WebView is added and not searched further, each child of any other
     * ViewGroup is searched, and every other view is ignored.
     */
    private void findCpuWebView(View v, ArrayList<WebView> wvList) {
        if (v instanceof WebView){
            wvList.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findCpuWebView(viewGroup.getChildAt(i), wvList);
            }
        }
    }
    private void setWebViewTextZoom(ArrayList<WebView> wvList) {
        for (WebView wv : wvList) {
            DebugLogUtil.d(TAG, "setWebViewTextZoom wv:" + wv + ", " + wv.getSettings().getTextZoom());
            wv.getSettings().setTextZoom(100);
        }
    }
    @Override
    public void destroy() {
        // Stops the queued hide from touching the overlay after the card is destroyed.
        removeCallbacks(mPendingHideLoading);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
    }
    @Override
    public void hide() {
        super.hide();
        DebugLogUtil.d(TAG,"hide -->");
        if (mCpuView != null) {
            mCpuView.onPause();
        }
    }
    @Override
    public boolean onBackPressed(boolean fromKey) {
        boolean ret = false;
        if (mCpuView != null) {
            ret = mCpuView.onKeyBackDown(KeyEvent.KEYCODE_BACK,null);
        }
        DebugLogUtil.d(TAG, "onBackPress ret:" + ret);
        return ret;
    }
    @Override
    public void show(boolean ignoreCache) {
        DebugLogUtil.d(TAG,"show -->" + "foreground:" + ignoreCache);
        super.show(ignoreCache);
        // Only a true ignoreCache resumes the feed, or creates it on the first such call; with
        // false, only the base show runs.
        if (ignoreCache){
            if (mCpuView != null) {
                mCpuView.onResume();
            } else {
                fetchCPUVideo();
            }
        }
    }
}
