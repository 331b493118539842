/*
 * Holds the display options and view caches for one info stream page. Setters return this so
 * options can be chained. The two caches are created on first access when none is set. Avatar,
 * update time and ad logo are enabled by default, while favorite mode and direct play are
 * disabled.
 */
package com.quatalio.android.tiantianVideo;

import android.support.annotation.NonNull;

import com.quatalio.android.tiantianVideo.newscard.AdSdkViewCache;
import com.quatalio.android.tiantianVideo.newscard.cache.EntryElementCache;

public class SmartInfoPage {
    private boolean isFavoritePage = false;
    private boolean supportComBoxAvatar = true;
    private boolean supportComBoxUpdateTime = true;
    private boolean supportComBoxAdLogo = true;
    private boolean supportDirectPlay = false;

    private AdSdkViewCache mAdSdkViewCache;
    private EntryElementCache entryElementCache;

    private SmartInfoWidgetParams smartInfoWidgetParams;


    @NonNull
    public AdSdkViewCache getAdSdkViewCache() {
        // Built on first call with a capacity argument of 5, so the getter never returns null.
        if (mAdSdkViewCache == null){
            mAdSdkViewCache = new AdSdkViewCache(5);
        }
        return mAdSdkViewCache;
    }

    /**
     * Synchronized, unlike getAdSdkViewCache, so concurrent first calls create only one entry
     * cache.
     */
    public synchronized EntryElementCache getEntryElementCache() {
        if (entryElementCache == null){
            entryElementCache = new EntryElementCache();
        }
        return entryElementCache;
    }

    /**
     * Returns null until setSmartInfoWidgetParams is called.
     */
    public SmartInfoWidgetParams getSmartInfoWidgetParams() {
        return smartInfoWidgetParams;
    }

    public boolean isFavoritePage() {
        return isFavoritePage;
    }

    public boolean isSupportComBoxAdLogo() {
        return supportComBoxAdLogo;
    }

    public boolean isSupportComBoxAvatar() {
        return supportComBoxAvatar;
    }

    public boolean isSupportComBoxUpdateTime() {
        return supportComBoxUpdateTime;
    }

    public boolean isSupportDirectPlay() {
        return supportDirectPlay;
    }

    public SmartInfoPage setAdSdkViewCache(AdSdkViewCache mAdSdkViewCache) {
        // A null argument is ignored and the current cache is kept, so the lazy getter still
        // builds one if none exists.
        if (mAdSdkViewCache != null) {
            this.mAdSdkViewCache = mAdSdkViewCache;
        }
        return this;
    }

    public SmartInfoPage setFavoritePage(boolean favoritePage) {
        this.isFavoritePage = favoritePage;
        return this;
    }

    public SmartInfoPage setSmartInfoWidgetParams(SmartInfoWidgetParams smartInfoWidgetParams) {
        this.smartInfoWidgetParams = smartInfoWidgetParams;
        return this;
    }

    public SmartInfoPage setSupportComBoxAdLogo(boolean supportComBoxAdLogo) {
        this.supportComBoxAdLogo = supportComBoxAdLogo;
        return this;
    }

    public SmartInfoPage setSupportComBoxAvatar(boolean supportComBoxAvatar) {
        this.supportComBoxAvatar = supportComBoxAvatar;
        return this;
    }

    public SmartInfoPage setSupportComBoxUpdateTime(boolean supportComBoxUpdateTime) {
        this.supportComBoxUpdateTime = supportComBoxUpdateTime;
        return this;
    }

    public SmartInfoPage setSupportDirectPlay(boolean supportDirectPlay) {
        this.supportDirectPlay = supportDirectPlay;
        return this;
    }
}
