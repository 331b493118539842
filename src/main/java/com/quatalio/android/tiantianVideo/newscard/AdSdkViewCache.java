/*
 * Caches ad views and native ad data loaded from the ad SDK, so a list item can get back the ad it
 * already showed instead of requesting a new one. Entries sit in a list in insertion order and are
 * matched by channel code, ad tag and an owner object. A map links each owner currently showing an
 * ad to its entry. getAdView serves an ad from the list or loads one through AdSdKWrapper,
 * recycleAdView flags an entry as recyclable once its owner stops showing it, and pruning destroys
 * the oldest recyclable views beyond the configured limit.
 */
package com.quatalio.android.tiantianVideo.newscard;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quatalio.android.tiantianVideo.AdSdKWrapper;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.AdSdkNativeAd;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.newscard.cache.AdViewCacheEntry;
import com.quatalio.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 广告SDK的控件缓存
 */
public class AdSdkViewCache {

    private static final String TAG = "AdSdkViewCache";

    /**
     * The newest entries are at the end, and both searching and pruning walk backward, so the
     * newest match and the newest recyclable entries win.
     */
    private ArrayList<AdViewCacheEntry> mAdViewCache = new ArrayList<>();
    /**
     * Maps an owner object to the entry it is showing. A binding exists from an accepted
     * onLoadSuccess until recycleAdView or destroy.
     */
    private HashMap<Object, AdViewCacheEntry> mObjToAdView = new HashMap<>();
    /**
     * Number of recyclable entries to keep; with 0, every recyclable view is destroyed on the next
     * prune.
     */
    private final int AD_VIEW_CACHE_MAX_NUM;

    public AdSdkViewCache(int adViewCacheCount) {
        AD_VIEW_CACHE_MAX_NUM = adViewCacheCount;
    }

    @MainThread
    @NonNull
    private AdViewCacheEntry addViewCache(String spaceId, String channelCode, String adTag, Object object, @Nullable AdBaseView adView, @Nullable AdSdkNativeAd adData, String templateId) {
        DebugLogUtil.d(TAG, "addViewCache [添加到以展示缓存] channelId:" + channelCode + ", adId:" + adTag + ", key:" + object + ", adView:" + adView + ", adData:" + adData + " cache size:" + mAdViewCache.size());
        // Appends at the end, so getAdView and destroyRecycledAdView treat the new entry as the
        // newest.
        AdViewCacheEntry entry = new AdViewCacheEntry(spaceId, channelCode, adTag, object, adView, adData, templateId);
        mAdViewCache.add(entry);
        return entry;
    }

    /**
     * Counts recyclable entries from newest to oldest and destroys each one past the limit. For
     * example, with a limit of 2 and entries [A, B, C, D] where A, B and D are recyclable, D and B
     * are kept and A is destroyed and removed. Entries in use are never counted or removed.
     * Removing index i while walking down leaves the lower, not yet visited indices unchanged.
     */
    @MainThread
    private void destroyRecycledAdView() {
        // 可回收的控件超过上限后，销毁较早加入的部分
        int recyclableCount = 0;
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(i);
            if (adViewCacheEntry.canRecycle) {
                recyclableCount++;
                if (recyclableCount > AD_VIEW_CACHE_MAX_NUM) {
                    if (adViewCacheEntry.adView != null) {
                        adViewCacheEntry.adView.onDestroy();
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
        // Views are taken out of their parent before onDestroy. Entries that hold only native data
        // are simply dropped when the list is cleared.
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry adViewCacheEntry = mAdViewCache.get(i);
            if (adViewCacheEntry.adView != null) {
                CommonUtils.removeFromParent(adViewCacheEntry.adView);
                adViewCacheEntry.adView.onDestroy();
            }
        }
        mAdViewCache.clear();
        mObjToAdView.clear();
    }

    /**
     * Reports an ad through adCallBack, reusing a cached one when possible. The callback's boolean
     * result decides ownership: only on true is the entry marked in use and bound to object, and a
     * false result leaves a cached entry unchanged.
     */
    @MainThread
    public void getAdView(final Context context, final ChannelBean channel, final String spaceId, final String channelCode, final String adTag, final Object object, boolean forceReqeust, int width, int height, WaitingAdCallBackEntry adCallBack) {
        AdViewCacheEntry adViewCacheEntry = null;
        // Only the newest entry matching channelCode, adTag and object is considered.
        for (int i = mAdViewCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mAdViewCache.get(i);
            if (!entry.equals(channelCode, adTag, object)) {
                continue;
            }
            // 第一个匹配项为空时不再继续查找
            if ((entry.adView != null && entry.adView.getChildCount() != 0) || entry.adData != null) {
                adViewCacheEntry = entry;
            }
            break;
        }
        if (adViewCacheEntry != null) {
            AdBaseView adView = adViewCacheEntry.adView;
            AdSdkNativeAd adData = adViewCacheEntry.adData;
            // When an entry holds both a view and data, the view branch is taken.
            if (adView != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelCode + ", adId:" + adTag + ", key:" + object + ", adView:" + adView);
                if (adCallBack.onLoadSuccess(adView)) {
                    adViewCacheEntry.canRecycle = false;
                    adView.setShowedOnScreen(true);
                    mObjToAdView.put(object, adViewCacheEntry);
                }
            } else if (adData != null) {
                DebugLogUtil.d(TAG, "getAdView [从已展示缓存获取] channelId:" + channelCode + ", adId:" + adTag + ", key:" + object + ", adView:" + adView);
                if (adCallBack.onLoadSuccess(adData)) {
                    adViewCacheEntry.canRecycle = false;
                    adData.setShowedOnScreen(true);
                    mObjToAdView.put(object, adViewCacheEntry);
                }
            }
        } else {
            DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> channelId:" + channelCode + ", adId:" + adTag + ", key:" + object + ", w:" + width);
            // Requests a single ad. The callback may run later, and its results are cached only if
            // adCallBack accepts them.
            AdSdKWrapper.getInstance().loadListAd(context, spaceId, adTag, 1, forceReqeust, new AdSdKWrapper.ListAdCallback() {
                @Override
                public void loadAdSuccess(List<AdBaseView> reqAdNum) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseView adView = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelCode + ", adId:" + adTag + ", key:" + object + ", w:" + width + ", AdView:" + adView);
                    // When getListIndex yields no view, nothing is reported or cached.
                    if (adView != null) {
                        boolean adLoadSuccess = adCallBack.onLoadSuccess(adView);
                        // The SDK view's on-screen flag mirrors whether the callback accepted it.
                        adView.setShowedOnScreen(adLoadSuccess);
                        if (adLoadSuccess) {
                            AdViewCacheEntry entry = addViewCache(spaceId, channelCode, adTag, object, adView, null, null);
                            mObjToAdView.put(object, entry);
                            // Pruning runs here, after a new view is added; the native-data path
                            // below does not prune.
                            destroyRecycledAdView();
                        }
                    }
                }

                @Override
                public void loadAdSuccess(List<AdBaseData> reqAdNum, List<AdBaseView> adViewList) {
                    DebugLogUtil.d(TAG, "loadListAd end reqAdNum:" + reqAdNum);
                    AdBaseData adBaseData = CommonUtils.getListIndex(reqAdNum, 0);
                    DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<END> channelId:" + channelCode + ", adId:" + adTag + ", key:" + object + ", w:" + width + ", adData:" + adBaseData);
                    if (adBaseData != null) {
                        // The raw data is wrapped together with the channel before it is handed to
                        // the callback and cached.
                        AdSdkNativeAd adSdkNativeAd = new AdSdkNativeAd(channel, adBaseData);
                        boolean adLoadSuccess = adCallBack.onLoadSuccess(adSdkNativeAd);
                        adBaseData.setShowedOnScreen(adLoadSuccess);
                        if (adLoadSuccess) {
                            AdViewCacheEntry entry = addViewCache(spaceId, channelCode, adTag, object, null, adSdkNativeAd, null);
                            mObjToAdView.put(object, entry);
                        }
                    }
                }

                // The body is empty, so removal requests from the SDK change nothing, and cached
                // views stay until pruning or destroy.
                @Override
                public void removeView(AdBaseView adView) {

                }
            }, new AdPosition.Builder().setWidth(width).setHeight(height).build());
        }
    }

    /**
     * 当广告在其外部表示控件停止在屏幕上显示时，回调此方法
     */
    @MainThread
    public void recycleAdView(Object object) {
        // This only drops the binding and flags the entry. The entry stays in the list, getAdView
        // can hand it back to a matching owner, and it is destroyed only when pruning reaches it.
        // An owner with no binding is ignored.
        AdViewCacheEntry remove = mObjToAdView.remove(object);
        if (remove != null) {
            remove.canRecycle = true;
        }
    }

}
