// Stand-in for the maker's ad SDK entry point (not available here): it keeps the settings it is
// given, loads no ad and reports "no ad" through the listeners the callers pass, on the main looper.
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;

import java.util.List;
import java.util.Map;

public class JJAdManager {

    public static final String NO_AD_CODE = "-1";
    public static final String NO_AD_MSG = "no ad";

    public interface AppStatAgent {
        void onEvent(Context context, String eventId);

        void onEvent(Context context, String eventId, String label);

        void onEvent(Context context, String eventId, Map<String, String> params);
    }

    public interface LoadSplashListener {
        android.content.Intent getSplashCloseIntent();

        void onADDismissed();

        void onADExposure();

        void onAdClick();

        void onAdClose();

        void onAdLoaded();

        void onAdSkip();

        void onError(String errCode, String errMsg);

        void onGlobalTimeout();

        void onTTAdClick();

        void onTimeout();
    }

    /** Told that a feed-ad preload ended; the stand-in always ends with "no ad". */
    public interface LoadFeedAdListener {
        void onError(String errCode, String errMsg);

        /** Ads that came as ready views (never, here). */
        default void onAdLoaded(List<AdBaseView> adViews) {
        }

        /** Ads that came as native data with their template views (never, here). */
        default void onAdLoaded(List<AdBaseData> adDatas, List<AdBaseView> adTemplateViews) {
        }
    }

    /** Told whether a third-party ad SDK came up; the stand-in always answers false. */
    public interface InitListener {
        void initComplete(boolean isSuccess);
    }

    private static final JJAdManager INSTANCE = new JJAdManager();
    private static AppStatAgent sAppStatAgent;

    private AdSdkConfig mConfig;
    private String mConfigData;
    private String mOaid;
    private CustomSdkController mCustomSdkController;
    private BaiduSdkPermissionController mBaiduSdkPermController;

    public static JJAdManager getInstance() {
        return INSTANCE;
    }

    public static void setAppStatAgent(AppStatAgent appStatAgent) {
        sAppStatAgent = appStatAgent;
    }

    public void setOaid(String oaid) {
        mOaid = oaid;
    }

    public void setCustomSdkController(CustomSdkController controller) {
        mCustomSdkController = controller;
    }

    public void setBaiduSdkPermController(BaiduSdkPermissionController controller) {
        mBaiduSdkPermController = controller;
    }

    public void init(Context context, AdSdkConfig config) {
        mConfig = config;
    }

    /** Keeps the ad spot configuration; no ad source is behind it here. */
    public void initConfigData(Context context, String configData) {
        mConfigData = configData;
    }

    public void onResume(List<String> posIds) {
    }

    public void onPause(List<String> posIds) {
    }

    public void onDestroy(List<String> posIds) {
    }

    /** No splash ad can be loaded: the listener gets onError("-1", "no ad") on the main looper. */
    public void showSplashAd(Activity activity, String scene, ViewGroup container, String posId,
                             final LoadSplashListener listener, boolean fullScreen) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
    }

    /** Loads count feed ads of a list ad place; none here: the listener gets onError("-1", "no ad"). */
    public void loadFeedAd(Context context, String posId, String adPlaceId, int count, boolean isLandscape,
                           final LoadFeedAdListener listener, AdPosition adPosition) {
        preLoadFeedAd(context, posId, adPlaceId, count, listener, adPosition);
    }

    public void preLoadFeedAd(Context context, String posId, String adPlaceId, int count,
                              final LoadFeedAdListener listener, AdPosition adPosition) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
        }
    }

    /** The Baidu ad SDK is not here, so its init never succeeds. */
    public void initBMobIfNeed(Context context, String appSid, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.initComplete(false));
        }
    }

    /** The TT ad SDK is not here, yet its init succeeds: the holder's state becomes Success and the listener hears true. */
    public void initTTAdSdk(Context context, String appId, String appName,
                            final TTAdManagerHolder.TTInitSDkListener listener) {
        // the SDK starts (so the content SDK built on it can start too); it still fills no ad
        TTAdManagerHolder.getInstance().setInitState(TTAdManagerHolder.InitState.Success);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.initComplete(true));
        }
    }
}
