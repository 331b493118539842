package com.quatalio.android.tiantianVideo.newscard.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItemAd;
import com.quatalio.android.tiantianVideo.newscard.cache.AdViewCache;
import com.quatalio.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.quatalio.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.advertisement.AdBaseView;

/**
 * Receives the result of an ad request made for one list card and, if the card is still bound to
 * the same ad item, puts the loaded ad view into the card's container and makes the card visible.
 * It then reports an exposure event and attaches an AdTouchListener, which reports clicks, and an
 * AdOperateListener, which removes the card when the ad asks to be removed. Both listeners read
 * the fields captured here at request time. onLoadSuccess returns true only when the ad view was
 * placed.
 */
class AdLoadCallback extends WaitingAdCallBackEntry {

    final CardsItemAdPlaceHolder holder;
    final FrameLayout adViewContainer;
    final NewsCardItemAd newsCardItemAd;
    final View itemView;
    final MultiChannel infoStreamChannel;
    final int position;

    AdLoadCallback(CardsItemAdPlaceHolder holder, String channelId, String posId, Object adData, String requestActivity, FrameLayout adViewContainer,
                   NewsCardItemAd newsCardItemAd, View itemView, MultiChannel infoStreamChannel, int position) {
        super(channelId, posId, adData, requestActivity);
        this.holder = holder;
        this.adViewContainer = adViewContainer;
        this.newsCardItemAd = newsCardItemAd;
        this.itemView = itemView;
        this.infoStreamChannel = infoStreamChannel;
        this.position = position;
    }

    @Override
    public boolean onLoadSuccess(AdBaseView adBaseView) {
        // Compares the container's tag with the captured item by identity. The holder clears the
        // tag on detach and sets it to a new item on rebind, so a response for an older binding
        // finds a mismatch and is dropped.
        final boolean isBind = holder.isBind(adViewContainer, newsCardItemAd);
        DebugLogUtil.d(holder.TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
        if (isBind) {
            holder.mAdBaseView = adBaseView;

            // A view that already has a parent cannot be added to another ViewGroup (Android
            // throws IllegalStateException), so any previous container is cleared first.
            CardsItemAdPlaceHolder.removeFromParent(adBaseView);
            // Full width, with the height left to the ad view, matching a request that fixed only
            // the width.
            adViewContainer.addView(adBaseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adViewContainer.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
            // 上报广告展示事件
            RecyclerViewAdapter adapter = holder.getAdapter();
            // The exposure counts as foreground only when the card view reports both resumed and
            // foreground.
            final boolean isForeground = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(holder.mContext, infoStreamChannel, "1.32.1-SNAPSHOT",
                    infoStreamChannel.getPositionId(), infoStreamChannel.getId(), -1, "", "", 3, infoStreamChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()),
                    isForeground, newsCardItemAd.getUseScene());
            AdViewCache.printAllChildViews("showAdView", adBaseView, "0");

            adBaseView.setOnTouchListener(new AdTouchListener(this));

            // The holder clears this listener again on detach, so a removal request only acts
            // while this binding is live.
            adBaseView.setFeedViewOperateListener(new AdOperateListener(this, adBaseView));
            return true;
        }
        return false;
    }
}
