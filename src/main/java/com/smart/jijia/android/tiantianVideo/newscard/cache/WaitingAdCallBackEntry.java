/*
 * Holds what AdViewCache needs to match a waiting ad place: deliver compares adPlaceId and, when
 * the place accepts, caches the view under channelId and newsCardItemAd.
 */
package com.smart.jijia.android.tiantianVideo.newscard.cache;

import com.smart.jijia.android.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.system.advertisement.AdBaseView;

/**
 * A list ad place waiting for its ad. onLoadSuccess answers whether the place took it (false when
 * it shows another item by then).
 */
public abstract class WaitingAdCallBackEntry {
    public final String channelId;
    public final String adPlaceId;
    public final NewsCardItemAd newsCardItemAd;
    public final String ctxName;

    public WaitingAdCallBackEntry() {
        // All fields are null; deliver's TextUtils.equals then matches only loads for a null ad
        // place id.
        this(null, null, null, null);
    }

    public WaitingAdCallBackEntry(String channelId, String adPlaceId, NewsCardItemAd newsCardItemAd, String ctxName) {
        this.channelId = channelId;
        this.adPlaceId = adPlaceId;
        this.newsCardItemAd = newsCardItemAd;
        this.ctxName = ctxName;
    }

    public abstract boolean onLoadSuccess(AdBaseView view);

    /**
     * Native-ad variant; it refuses unless a subclass overrides it.
     */
    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
        return false;
    }
}
