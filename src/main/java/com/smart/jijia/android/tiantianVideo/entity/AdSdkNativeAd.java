/*
 * Pairs a channel bean with an ad SDK result and the view that shows it, and keeps an on-screen
 * flag in step with the ad data.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.smart.jijia.android.tiantianVideo.ui.ad.AbsNativeAdView;
import com.smart.system.advertisement.AdBaseData;

/** A native ad the ad SDK returned for a list place, with the view made for it (if any). */
public class AdSdkNativeAd {

    private final ChannelBean mChannelBean;
    private final AdBaseData mAdData;
    private AbsNativeAdView mNativeAdView;
    /**
     * Changed only through setShowedOnScreen, which also passes the value to the ad data so both
     * report the same state.
     */
    private boolean mShowedOnScreen;

    public AdSdkNativeAd(ChannelBean channelBean, AdBaseData adData) {
        mChannelBean = channelBean;
        mAdData = adData;
    }

    public ChannelBean getChannelBean() {
        return mChannelBean;
    }

    public AdBaseData getAdData() {
        return mAdData;
    }

    public AbsNativeAdView getNativeAdView() {
        return mNativeAdView;
    }

    public void setNativeAdView(AbsNativeAdView nativeAdView) {
        mNativeAdView = nativeAdView;
    }

    public boolean isShowedOnScreen() {
        return mShowedOnScreen;
    }

    public void setShowedOnScreen(boolean showedOnScreen) {
        mShowedOnScreen = showedOnScreen;
        // A holder without ad data still keeps the flag locally.
        if (mAdData != null) {
            mAdData.setShowedOnScreen(showedOnScreen);
        }
    }
}
