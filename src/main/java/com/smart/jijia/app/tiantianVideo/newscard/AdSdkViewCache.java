/*
 * Caches ad views and native ad data that list cards have shown, matched by channel, ad id and a
 * caller key, so a card can reuse its ad instead of loading a new one. getAdView first searches
 * the list; if nothing usable is found it asks AdSdKWrapper for one ad and records it when the
 * callback accepts it. mObjToAdView holds entries in use, recycleAdView releases one for reuse,
 * destroyRecycledAdView trims surplus reusable entries and destroy releases everything. The
 * collections are not synchronized, so calls stay on the main thread.
 */
package com.smart.jijia.app.tiantianVideo.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.app.tiantianVideo.AdSdKWrapper;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.newscard.cache.AdViewCacheEntry;
import com.smart.jijia.app.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";
    /**
     * Number of recyclable entries kept; older recyclable entries beyond it are destroyed.
     */
    private final int AD_VIEW_CACHE_MAX_NUM;
    /**
     * All recorded entries in insertion order, so later indices are newer; searching and trimming
     * walk it from the end.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Entries currently in use, by cache key; recycleAdView removes them from here and flags them
     * recyclable.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();

    public AdSdkViewCache(int cacheSize) {
        AD_VIEW_CACHE_MAX_NUM = cacheSize;
    }

    /**
     * Appends a new entry at the end of the list and returns it; registering it in mObjToAdView
     * and trimming are left to the caller.
     */
    @NonNull
    @MainThread
    private AdViewCacheEntry addViewCache(String adPosId, String channelId, String adId, Object key, @Nullable AdBaseView adView,
                   @Nullable AdSdkNativeAd adData, String mKey) {
        int size = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelId + ", adId:" + adId + ", key:" + key + ", adView:" + adView + ", adData:" + adData + " cache size:" + size);

        AdViewCacheEntry entry = new AdViewCacheEntry(adPosId, channelId, adId, key, adView, adData, mKey);
        mAdViewCache.add(entry);
        return entry;
    }

    //销毁超出缓存上限的可回收广告
    @MainThread
    private void destroyRecycledAdView() {
        // Walks from the newest entry backwards and counts only recyclable ones, so entries in use
        // are never removed. Example with a limit of 2 and recyclable entries at indices 0, 1, 3
        // and 4: 4 and 3 are kept, 1 and 0 are destroyed and removed. Removing index i while
        // walking down works because only later indices shift.
        int recycleCount = 0;
        int listSize = mAdViewCache.size();
        for (int i = listSize - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (entry.canRecycle) {
                recycleCount++;
                if (recycleCount > AD_VIEW_CACHE_MAX_NUM) {
                    if (entry.adView != null) {
                        entry.adView.onDestroy();
                    }

                    mAdViewCache.remove(i);
                }
            }
        }

        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
    }

    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());

        // Views are detached from their parent before being destroyed; entries that hold only
        // native data are dropped when the list is cleared.
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (entry.adView != null) {
                CommonUtils.removeFromParent(entry.adView);

                entry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    @MainThread
    public void getAdView(Context context, ChannelBean channel, String adPosId, String channelId, String adId,
                          Object cacheKey, boolean isStrongCache, int viewWidth, int viewHeight, WaitingAdCallBackEntry callBack) {
        AdViewCacheEntry entry = null;
        // 只看最后一个匹配的缓存项
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry temp = mAdViewCache.get(i);
            if (temp.equals(channelId, adId, cacheKey)) {
                // Parsed as (a view with at least one child) or (native data present). The loop
                // stops at the newest matching entry either way, so if that entry is empty, older
                // matches are ignored and a fresh ad is loaded.
                if (temp.adView != null && temp.adView.getChildCount() != 0 || temp.adData != null) {
                    entry = temp;
                }
                break;
            }
        }

        if (entry != null) {
            AdBaseView adView = entry.adView;
            AdSdkNativeAd adData = entry.adData;

            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + cacheKey + ", adView:" + adView);

                // The callback decides whether the ad is used; only then is the entry taken out of
                // recycling and registered under the key.
                boolean canUseAd = callBack.onLoadSuccess(adView);
                if (canUseAd) {
                    entry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(cacheKey, entry);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelId + ", adId:" + adId + ", key:" + cacheKey + ", adView:" + adView);

                boolean canUseAd = callBack.onLoadSuccess(adData);
                if (canUseAd) {
                    entry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(cacheKey, entry);
                }
            }
        } else {
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelId + ", adId:" + adId + ", key:" + cacheKey + ", w:" + viewWidth);
            // Requests a single ad sized to the target view; results arrive through the
            // loadAdSuccess overloads below, as a view list or as a native-data list.
            AdSdKWrapper.getInstance().loadListAd(context, adPosId, adId, 1, isStrongCache, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseView adView = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + cacheKey + ", w:" + viewWidth + ", AdView:" + adView);
                    if (adView != null) {
                        boolean adIsUsed = callBack.onLoadSuccess(adView);
                        // An ad the callback rejects is marked not shown and is not cached.
                        adView.setShowedOnScreen(adIsUsed);

                        if (adIsUsed) {
                            AdViewCacheEntry addViewCacheEntry = addViewCache(adPosId, channelId, adId, cacheKey, adView, null, null);
                            mObjToAdView.put(cacheKey, addViewCacheEntry);
                            // Trimming runs after each newly cached view; the native-data path
                            // below caches its entry without trimming.
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseData> reqAdNum, List<AdBaseView> bannerList) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseData adData = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelId + ", adId:" + adId + ", key:" + cacheKey + ", w:" + viewWidth + ", adData:" + adData);
                    if (adData != null) {
                        AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(channel, adData);

                        boolean adIsUsed = callBack.onLoadSuccess(adSdkNativeAd);
                        adData.setShowedOnScreen(adIsUsed);
                        if (adIsUsed) {
                            AdViewCacheEntry entry = addViewCache(adPosId, channelId, adId, cacheKey, null, adSdkNativeAd, null);
                            mObjToAdView.put(cacheKey, entry);
                        }
                    }
                }

                @Override
                public void removeView(AdBaseView view) {
                }
            }, new AdPosition.Builder().setWidth(viewWidth).setHeight(viewHeight).build());
        }
    }

    @MainThread
    public void recycleAdView(Object cacheKey) {
        // The entry stays in the list for reuse by getAdView; only its in-use mapping is dropped,
        // and unknown keys are ignored.
        AdViewCacheEntry remove = mObjToAdView.remove(cacheKey);
        if (remove != null) {
            remove.canRecycle = true;
        }
    }
}
