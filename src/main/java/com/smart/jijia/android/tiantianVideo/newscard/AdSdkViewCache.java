/*
 * Keeps ad views and native ad data that have already been shown, keyed by a caller object, so an
 * item can get its ad back instead of loading a new one. getAdView first searches the cache from
 * newest to oldest. If no usable match is found, it asks AdSdKWrapper for one ad; when the
 * callback accepts it, an entry is appended and the key is mapped to it. recycleAdView unmaps a
 * key and marks its entry recyclable. destroyRecycledAdView then trims recyclable entries beyond
 * the limit. The list and map have no locking and every method is marked main-thread.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.jijia.android.tiantianVideo.AdSdKWrapper;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.newscard.cache.AdViewCacheEntry;
import com.smart.jijia.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkViewCache {
    private static final String TAG = "AdSdkViewCache";
    /**
     * Limit on recyclable entries kept after trimming; entries still in use are not counted
     * against it.
     */
    private final int AD_VIEW_CACHE_MAX_NUM;
    /**
     * Entries in insertion order, newest at the end; the backward loops rely on this to prefer
     * recent entries.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Maps each key to the entry currently shown for it; recycleAdView removes the mapping.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();
    public AdSdkViewCache(int adViewCacheMaxNum) {
        AD_VIEW_CACHE_MAX_NUM = adViewCacheMaxNum;
    }

    /**
     * Appends without checking for an existing entry for the same key, so one key can gain several
     * entries; the backward search in getAdView only ever sees the newest of them.
     */
    @MainThread
    @NonNull
    private AdViewCacheEntry addViewCache(String posId, String adChannelId, String adId,
                                          Object object, @Nullable AdBaseView adView,
                                          @Nullable AdSdkNativeAd adData, String từKhóa) {
        int cacheSize = mAdViewCache.size();
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + adChannelId
                + ", adId:" + adId + ", key:" + object + ", adView:" + adView + ", adData:" + adData
                + " cache size:" + cacheSize);
        AdViewCacheEntry adViewCacheEntry = new AdViewCacheEntry(posId, adChannelId, adId,
                object, adView, adData, từKhóa);
        mAdViewCache.add(adViewCacheEntry);
        return adViewCacheEntry;
    }

    /**
     * Walks from newest to oldest, counting recyclable entries and removing every one past the
     * limit. Example with a limit of 2 and recyclable entries at indices 0, 2, 3 and 5: index 5
     * counts 1, index 3 counts 2, then index 2 (count 3) and index 0 (count 4) are removed.
     * Iterating backward keeps the remaining indices valid after each remove. Only entries holding
     * a view get onDestroy.
     */
    @MainThread
    private void destroyRecycledAdView() {
        int currCount = 0;
        for (int index = mAdViewCache.size() - 1; index >= 0; index--) {
            AdViewCacheEntry entry = mAdViewCache.get(index);
            if (entry.canRecycle) {
                currCount++;
                if (currCount > AD_VIEW_CACHE_MAX_NUM) {
                    if (entry.adView != null) {
                        entry.adView.onDestroy();
                    }
                    mAdViewCache.remove(index);
                }
            }
        }
        DebugLogUtil.d(TAG, "destroyRecycledAdView 缓存剩余：" + mAdViewCache.size()
                + ", mObjToAdView:" + mObjToAdView.size());
    }

    /**
     * Detaches each view from its parent before destroying it, then empties both collections, so
     * the cache holds nothing afterwards.
     */
    @MainThread
    public void destroy() {
        DebugLogUtil.d(TAG, "onDestroy 缓存剩余：" + mAdViewCache.size() + ", mObjToAdView:" + mObjToAdView.size());
        for (int index = mAdViewCache.size() - 1; index >= 0; index--) {
            AdViewCacheEntry entry = mAdViewCache.get(index);
            if (entry.adView != null) {
                CommonUtils.removeFromParent(entry.adView);
                entry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    @MainThread
    public void getAdView(Context context, ChannelBean channelBean,
                          String posId, String adChannelId, String adId, Object object,
                          boolean isLandscape, int w, int h, WaitingAdCallBackEntry callBackEntry) {
        AdViewCacheEntry selectEntry = null;
        // 查找已展示缓存，只看最后一个匹配的条目
        for (int index = mAdViewCache.size() - 1; index >= 0; index--) {
            AdViewCacheEntry entry = mAdViewCache.get(index);
            if (entry.equals(adChannelId, adId, object)) {
                // 对于模版驱动广告，entry.adView不为空时，但是getChildCount()为空，需过滤。
                if ((entry.adView != null && entry.adView.getChildCount() != 0)
                        || entry.adData != null) {
                    selectEntry = entry;
                }
                break;
            }
        }

        // 从已展示缓存中获取
        if (selectEntry != null) {
            AdBaseView selectView = selectEntry.adView;
            AdSdkNativeAd selectData = selectEntry.adData;
            if (selectView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + adChannelId
                        + ", adId:" + adId + ", key:" + object + ", adView:" + selectView);
                if (callBackEntry.onLoadSuccess(selectView)) {
                    selectEntry.canRecycle = false;
                    selectView.setShowedOnScreen(true);
                    mObjToAdView.put(object, selectEntry);
                }
            } else if (selectData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + adChannelId
                        + ", adId:" + adId + ", key:" + object + ", adView:" + selectView);
                if (callBackEntry.onLoadSuccess(selectData)) {
                    selectEntry.canRecycle = false;
                    selectData.setShowedOnScreen(true);
                    mObjToAdView.put(object, selectEntry);
                }
            }
            // Returns even when the callback rejected the cached ad, so no SDK load follows a
            // cache hit.
            return;
        }

        // 从广告SDK获取
        DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + adChannelId
                + ", adId:" + adId + ", key:" + object + ", w:" + w);
        // Requests a single ad sized by w and h; the callback may answer with views or with native
        // data plus template views.
        AdSdKWrapper.getInstance().loadListAd(context, posId, adId, 1, isLandscape,
                new AdSdKWrapper.ListAdCallback() {

                    @Override
                    public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                        DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + adBaseViews);
                        // Only the first returned view is used; if it is null, nothing is reported
                        // or cached.
                        AdBaseView newAdView = CommonUtils.getListIndex(adBaseViews, 0);
                        DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + adChannelId
                                + ", adId:" + adId + ", key:" + object + ", w:" + w + ", AdView:" + newAdView);
                        if (newAdView != null) {
                            boolean ret = callBackEntry.onLoadSuccess(newAdView);
                            // The shown flag follows whether the callback accepted the view.
                            newAdView.setShowedOnScreen(ret);
                            if (ret) {
                                AdViewCacheEntry adViewCacheEntry = addViewCache(posId, adChannelId, adId,
                                        object, newAdView, null, null);
                                mObjToAdView.put(object, adViewCacheEntry);
                                // Trimming only runs here, after a new view entry is added;
                                // entries holding data never trigger it.
                                destroyRecycledAdView();
                            }
                        }
                    }

                    @Override
                    public void loadAdSuccess(List<AdBaseData> adDatas, List<AdBaseView> adTemplateViews) {
                        DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + adDatas);
                        AdBaseData newAdData = CommonUtils.getListIndex(adDatas, 0);
                        DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + adChannelId
                                + ", adId:" + adId + ", key:" + object + ", w:" + w + ", adData:" + newAdData);
                        if (newAdData != null) {
                            // Native data is wrapped together with the channel before it is handed
                            // to the callback and cached.
                            AdSdkNativeAd newSdkNativeAd = new AdSdkNativeAd(channelBean, newAdData);
                            boolean ret = callBackEntry.onLoadSuccess(newSdkNativeAd);
                            newAdData.setShowedOnScreen(ret);
                            if (ret) {
                                AdViewCacheEntry adViewCacheEntry = addViewCache(posId, adChannelId, adId,
                                        object, null, newSdkNativeAd, null);
                                mObjToAdView.put(object, adViewCacheEntry);
                            }
                        }
                    }

                    // Removal requests from the SDK are ignored here.
                    @Override
                    public void removeView(AdBaseView adBaseView) {
                    }
                },
                new AdPosition.Builder().setWidth(w).setHeight(h).build());
    }

    /**
     * An unknown key does nothing. A recycled entry stays in the list: getAdView can reuse it, and
     * destroyRecycledAdView can trim it.
     */
    @MainThread
    public void recycleAdView(Object object) {
        AdViewCacheEntry entry = mObjToAdView.remove(object);
        if (entry != null) {
            entry.canRecycle = true;
        }
    }
}
