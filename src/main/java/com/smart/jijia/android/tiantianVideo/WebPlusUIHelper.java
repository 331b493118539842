/*
 * Tracks per-activity state for an AdWebView in one shared map, driven by lifecycle calls. Created
 * registers the view and resets both flags, setFirstPageHasLoaded marks the first page done, a
 * pause before that blanks the view and records the stop, the next resume reloads the given URL,
 * and destroyed drops the entry.
 */
package com.smart.jijia.android.tiantianVideo;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.system.webview.view.AdWebView;

import java.util.HashMap;

@Keep
public class WebPlusUIHelper {

    static final String TAG = "WebPlusUIHelper";

    private static WebPlusUIHelper INSTANCE = new WebPlusUIHelper();
    private HashMap<String, WvParams> mWvParams = new HashMap<>();

    private WebPlusUIHelper() {
    }

    public static WebPlusUIHelper getInstance() {
        return INSTANCE;
    }

    public void handleActivityCreated(@NonNull Activity activity, @NonNull AdWebView wv) {

        // The key is the hash code in hex, for example 255 becomes "ff"; every method derives it
        // the same way so they all reach one entry.
        String hashCode = Integer.toHexString(activity.hashCode());

        // An existing entry is reused but its flags are reset, so a re-created view starts as not
        // loaded and not stopped.
        WvParams wvParams = mWvParams.get(hashCode);
        DebugLogUtil.d(TAG, "handleActivityCreated wvParams:" + wvParams + ", key:" + hashCode);
        if (wvParams == null) {
            wvParams = new WvParams();
            mWvParams.put(hashCode, wvParams);
        }
        wvParams.firstPageHasLoaded = false;
        wvParams.hasStopLoading = false;
        wvParams.adWebView = wv;
    }

    public void handleActivityDestroyed(@NonNull Activity activity) {

        String hashCode = Integer.toHexString(activity.hashCode());

        // Removing the entry and clearing adWebView stops the map from holding the view after the
        // activity ends.
        WvParams wvParams = mWvParams.remove(hashCode);
        if (wvParams != null) {
            wvParams.adWebView = null;
        }
    }

    public void handleActivityPaused(Activity activity) {

        String hashCode = Integer.toHexString(activity.hashCode());

        WvParams wvParams = mWvParams.get(hashCode);
        DebugLogUtil.d(TAG, "handleActivityPaused wvParams:" + wvParams + ", key:" + hashCode);
        // The view is blanked at most once per stop, and only while the first page is still
        // loading; after setFirstPageHasLoaded a pause leaves it alone.
        if (wvParams != null
                && !wvParams.firstPageHasLoaded
                && !wvParams.hasStopLoading
                && wvParams.adWebView != null
                ) {

            wvParams.adWebView.clearHistory();
            // Loading about:blank replaces the page still in progress.
            wvParams.adWebView.loadUrl("about:blank");

            DebugLogUtil.d(TAG, "stopLoadingIfNeed wv stopLoading!!");
            wvParams.hasStopLoading = true;
        }
    }

    public void handleActivityResumed(Activity activity, String clickUrl) {

        String hashCode = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(hashCode);
        DebugLogUtil.d(TAG, "handleActivityResumed wvParams:" + wvParams + ", key:" + hashCode);
        // Reloads only after a pause stopped loading; firstPageHasLoaded stays false, so another
        // early pause blanks the view again.
        if (wvParams != null
                && wvParams.hasStopLoading
                && wvParams.adWebView != null) {
            DebugLogUtil.d(TAG, "handleActivityResumed reload:");
            wvParams.adWebView.clearHistory();
            wvParams.adWebView.loadUrl(clickUrl);
            wvParams.hasStopLoading = false;
        }
    }

    /**
     * Does nothing for an activity that was never registered or was already destroyed.
     */
    public void setFirstPageHasLoaded(@NonNull Activity activity) {
        String hashCode = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(hashCode);
        if (wvParams != null) {
            wvParams.firstPageHasLoaded = true;
        }
    }

    private static class WvParams {
        /**
         * 首页是否加载完成
         */
        boolean firstPageHasLoaded = false;
        /**
         * 是否有停止加载
         */
        boolean hasStopLoading = false;

        AdWebView adWebView;

        @Override
        public String toString() {
            return "WvParams{" +
                    "firstPageHasLoaded=" + firstPageHasLoaded +
                    ", hasStopLoading=" + hasStopLoading +
                    ", adWebView=" + adWebView +
                    '}';
        }
    }
}
