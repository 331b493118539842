/*
 * Records one handed-out ad and the item it belongs to. AdViewCache finds entries through
 * equals(channelId, adId, key) and sets canRecycle from each place's answer.
 */
package com.smart.jijia.android.tiantianVideo.newscard.cache;

import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.system.advertisement.AdBaseView;

/**
 * One ad handed out for a list item (key): its view or native data, and whether it may be
 * recycled (no item shows it).
 */
public class AdViewCacheEntry {
    public final String posId;
    public final String channelId;
    public final String adId;
    public final Object key;
    @Nullable
    public final AdBaseView adView;
    @Nullable
    public final AdSdkNativeAd adData;
    public final String keyword;
    /**
     * Starts false; AdViewCache sets it from whether the place refused the view.
     */
    public boolean canRecycle;

    public AdViewCacheEntry(String posId, String channelId, String adId, Object key,
                            @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String keyword) {
        this.posId = posId;
        this.channelId = channelId;
        this.adId = adId;
        this.key = key;
        this.adView = adView;
        this.adData = adData;
        this.keyword = keyword;
    }

    /**
     * Channel and ad ids compare by value, with null matching null, but the key compares by
     * identity, so only the very same item object matches.
     */
    public boolean equals(String channelId, String adId, Object key) {
        return eq(this.channelId, channelId) && eq(this.adId, adId) && this.key == key;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
