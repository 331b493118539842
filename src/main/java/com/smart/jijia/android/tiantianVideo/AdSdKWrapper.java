/*
 * Wraps JJAdManager for list (feed) ads behind an eagerly created singleton. loadListAd first asks
 * SmartInfoStream whether SDK ads are allowed. It then forwards the request and relays both shapes
 * of loaded ads to the caller's ListAdCallback; errors are only logged. resume and destroy pass a
 * single ad id to the manager's lifecycle calls.
 */
package com.smart.jijia.android.tiantianVideo;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

/**
 * The SDK's one door to the ad library for list ads.
 */
public class AdSdKWrapper {
    private static final String TAG = "AdSdKWrapper";
    private static final AdSdKWrapper sInstance = new AdSdKWrapper();

    /**
     * Callers must handle both loadAdSuccess shapes, since the manager's listener may answer with
     * either one.
     */
    public interface ListAdCallback {
        /** Ads delivered as ready views. */
        void loadAdSuccess(List<AdBaseView> adBaseViews);

        /** Ads delivered as native data (drawn by the SDK) and template views. */
        void loadAdSuccess(List<AdBaseData> adDatas, List<AdBaseView> adTemplateViews);

        void removeView(AdBaseView adBaseView);
    }

    public static AdSdKWrapper getInstance() {
        return sInstance;
    }

    /**
     * Loads count list ads of an ad place; the callback hears only of ads that came.
     */
    public void loadListAd(Context context, String posId, String adId, int count, boolean isLandscape,
                           final ListAdCallback callback, AdPosition adPosition) {
        if (!SmartInfoStream.canLoadAdFromSDK()) {
            // When ads are not allowed the callback is never called, so callers must not wait on
            // it.
            return;
        }
        JJAdManager.getInstance().loadFeedAd(context, posId, adId, count, isLandscape, new JJAdManager.LoadFeedAdListener() {
            @Override
            public void onError(String errCode, String errMsg) {
                // On error nothing reaches the caller, in keeping with the rule that only
                // delivered ads are reported.
                DebugLogUtil.d(TAG, "loadListAd " + adId + " error " + errCode + ":" + errMsg);
            }

            @Override
            public void onAdLoaded(List<AdBaseView> adViews) {
                callback.loadAdSuccess(adViews);
            }

            @Override
            public void onAdLoaded(List<AdBaseData> adDatas, List<AdBaseView> adTemplateViews) {
                callback.loadAdSuccess(adDatas, adTemplateViews);
            }
        }, adPosition);
    }

    public void resume(String adId) {
        // The manager takes a list, so the one id is wrapped with CommonUtils.asListExcludeNull.
        JJAdManager.getInstance().onResume(CommonUtils.asListExcludeNull(new String[]{adId}));
    }

    public void destroy(String adId) {
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{adId}));
    }
}
