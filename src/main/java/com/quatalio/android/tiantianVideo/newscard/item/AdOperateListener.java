package com.quatalio.android.tiantianVideo.newscard.item;

import android.view.View;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.system.advertisement.AdBaseView;

/**
 * Handles the ad view's request to be removed. It unhooks itself from the ad view, then hides and
 * empties the card's container. It then deletes the ad item from the adapter at the position
 * captured when the ad was requested, and releases the cached view for that channel and ad place.
 */
class AdOperateListener implements AdBaseView.FeedViewOperateListener {
    final AdLoadCallback callback;
    final AdBaseView adBaseView;

    AdOperateListener(AdLoadCallback callback, AdBaseView adBaseView) {
        this.callback = callback;
        this.adBaseView = adBaseView;
    }

    @Override
    public void onRemoveView() {
        DebugLogUtil.d(callback.holder.TAG, "removeView");
        adBaseView.setFeedViewOperateListener(null);
        callback.itemView.setVisibility(View.GONE);
        callback.adViewContainer.setVisibility(View.GONE);
        callback.adViewContainer.removeAllViews();

        callback.holder.getAdapter().removeItem(callback.newsCardItemAd, callback.position);
        AdViewCache.getInstance().releaseViewCache(callback.infoStreamChannel.getId(), callback.infoStreamChannel.getListADPlaceId(), callback.newsCardItemAd);
    }
}
