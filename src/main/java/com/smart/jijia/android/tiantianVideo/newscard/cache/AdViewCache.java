/*
 * Hands ad views to list ad places from one shared instance. getAdView first looks for a view
 * cached for the same channel, ad place and item. Otherwise it queues the caller and posts a
 * delayed load through AdSdKWrapper. Each loaded view goes to the oldest queued caller for that ad
 * place that accepts it and is then cached, or is destroyed when none does. The release methods
 * take entries out of mCache and detach and destroy their views.
 */
package com.smart.jijia.android.tiantianVideo.newscard.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.AdSdKWrapper;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Ad views of the news list's ad places (CardsItemAdPlaceHolder). A place gets the view it had
 * before when there is one; otherwise it waits in a queue while an ad is requested (after the
 * request delay) and the ad goes to the first place still waiting for that ad place id.
 */
public class AdViewCache {
    private static final String TAG = "AdViewCache";
    private static final AdViewCache sInstance = new AdViewCache();

    /**
     * Posts the delayed loads on the main looper, so each request starts on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Entries handed out so far; lookups scan them newest first.
     */
    private final ArrayList<AdViewCacheEntry> mCache = new ArrayList<>();
    /**
     * Callers waiting for a load, oldest first; deliver serves them in that order.
     */
    private final LinkedList<WaitingAdCallBackEntry> mWaitingQueue = new LinkedList<>();
    /**
     * Milliseconds between queuing a caller and starting its load; zero until setRequestAdDelay is
     * called.
     */
    private long mRequestAdDelay;

    public static AdViewCache getInstance() {
        return sInstance;
    }

    public void setRequestAdDelay(long requestAdDelay) {
        mRequestAdDelay = requestAdDelay;
    }

    /**
     * @param darkMode the place's style; the ad library draws its ads the same in both
     */
    @MainThread
    public void getAdView(final Context context, final String posId, String channelId, final String adPlaceId,
                          NewsCardItemAd key, boolean darkMode, final AdPosition adPosition,
                          WaitingAdCallBackEntry callBackEntry) {
        // Scanning from the end makes the most recently cached view for this key win.
        for (int i = mCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mCache.get(i);
            if (entry.equals(channelId, adPlaceId, key) && entry.adView != null) {
                DebugLogUtil.d(TAG, "getAdView from cache " + adPlaceId + ", key:" + key);
                // canRecycle records whether the caller refused the view; false means the place
                // now shows it.
                entry.canRecycle = !callBackEntry.onLoadSuccess(entry.adView);
                return;
            }
        }
        // Queued before the load is posted so deliver can find it; a caller taken out through
        // removeWaitingAdViewQueue before the answer gets nothing.
        mWaitingQueue.add(callBackEntry);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdSdKWrapper.getInstance().loadListAd(context, posId, adPlaceId, 1, false, new AdSdKWrapper.ListAdCallback() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                        for (AdBaseView view : adBaseViews) {
                            deliver(posId, adPlaceId, view);
                        }
                    }

                    @Override
                    public void loadAdSuccess(List<AdBaseData> adDatas, List<AdBaseView> adTemplateViews) {
                        // Template views are delivered like plain views; a missing list becomes
                        // empty, so nothing is delivered.
                        loadAdSuccess(adTemplateViews != null ? adTemplateViews : new ArrayList<AdBaseView>());
                    }

                    @Override
                    public void removeView(AdBaseView adBaseView) {
                        // The ad library asks to drop a view: every cache entry holding that same
                        // instance is destroyed.
                        releaseView(adBaseView);
                    }
                }, adPosition);
            }
        }, mRequestAdDelay);
    }

    /**
     * A view goes to the first waiting caller for the same ad place, not necessarily the one whose
     * request loaded it. Callers that refuse are still removed from the queue, and the search goes
     * on to the next one.
     */
    private void deliver(String posId, String adPlaceId, AdBaseView view) {
        Iterator<WaitingAdCallBackEntry> it = mWaitingQueue.iterator();
        while (it.hasNext()) {
            WaitingAdCallBackEntry waiting = it.next();
            if (TextUtils.equals(adPlaceId, waiting.adPlaceId)) {
                it.remove();
                if (waiting.onLoadSuccess(view)) {
                    mCache.add(new AdViewCacheEntry(posId, waiting.channelId, adPlaceId, waiting.newsCardItemAd, view, null, null));
                    return;
                }
            }
        }
        // Reached only when no waiting caller took the view, so it is destroyed rather than kept.
        view.onDestroy();
    }

    public void removeWaitingAdViewQueue(WaitingAdCallBackEntry callBackEntry) {
        mWaitingQueue.remove(callBackEntry);
    }

    /**
     * The ad of one item was removed (closed by the user): its view is dropped.
     */
    public void releaseViewCache(String channelId, String adPlaceId, NewsCardItemAd key) {
        for (int i = mCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mCache.get(i);
            if (entry.equals(channelId, adPlaceId, key)) {
                // Removing from the back keeps the indexes still to be visited valid.
                mCache.remove(i);
                destroy(entry);
            }
        }
    }

    /**
     * A channel's list was replaced: the ads of its items go.
     */
    public void releaseAllAdView(String channelId, String adPlaceId) {
        for (int i = mCache.size() - 1; i >= 0; i--) {
            AdViewCacheEntry entry = mCache.get(i);
            // Matches by channel and ad place only, so the entries of every item under them go.
            if (TextUtils.equals(entry.channelId, channelId) && TextUtils.equals(entry.adId, adPlaceId)) {
                mCache.remove(i);
                destroy(entry);
            }
        }
    }

    /**
     * Also empties the waiting queue, so loads still posted find no caller and destroy their
     * views.
     */
    public void releaseAllAdView() {
        for (AdViewCacheEntry entry : mCache) {
            destroy(entry);
        }
        mCache.clear();
        mWaitingQueue.clear();
    }

    private void releaseView(AdBaseView view) {
        for (int i = mCache.size() - 1; i >= 0; i--) {
            if (mCache.get(i).adView == view) {
                destroy(mCache.remove(i));
            }
        }
    }

    /**
     * The view is detached from its parent before it is destroyed, so no layout keeps showing it.
     */
    private static void destroy(AdViewCacheEntry entry) {
        if (entry.adView != null) {
            CommonUtils.removeFromParent(entry.adView);
            entry.adView.onDestroy();
        }
    }

    /**
     * Name of the activity a context belongs to ("" when none), telling the pages ads wait for
     * apart.
     */
    public static String getActivityCtxName(Context context) {
        // Unwraps wrappers until an Activity or a context that is not a wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Class name plus hex hash code tells two instances of one activity apart; any context
        // that does not lead to an Activity yields the empty string.
        return context instanceof Activity ? context.getClass().getName() + "@" + Integer.toHexString(context.hashCode()) : "";
    }

    /**
     * Logs a view tree (debug aid).
     */
    public static void printAllChildViews(String tag, View view, String indent) {
        // Returns at once when logcat output is off, so the tree is never walked then.
        if (!DebugLogUtil.isLogcatEnable()) {
            return;
        }
        DebugLogUtil.d(TAG, tag + " " + indent + view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level down adds one dash to the indent.
                printAllChildViews(tag, group.getChildAt(i), indent + "-");
            }
        }
    }
}
