/*
 * Common view of a list item, whatever its source: whether it is an ad or an ad place, its native
 * ad type, and callbacks for ad clicks and app download progress.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A news item as hosts and lists see it (API items, Baidu items, ad places). */
public interface IBaseNews {

    boolean isAd();

    boolean isAdPlace();

    /** 0 none, 3 a Baidu native ad, others from the ad SDKs. */
    int getNativeAdType();

    interface OnNewsStatusListener {
        void onAdClick(IBaseNews iBaseNews);

        void onAppDownloadStatusChanged(@NonNull IBaseNews iBaseNews, @Nullable String packageName, AppDownStatus status, int progress);
    }
}
