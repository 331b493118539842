package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.common.data.DataCache;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.DeviceUtils;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.entity.NewsCardItemAd;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.cache.AdViewCache;
import com.quatalio.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

/**
 * A list view holder for ad cards. Each bind hides the card, tags its container with the ad item
 * and requests an ad view from the shared AdViewCache, sized to the container's inner width. An
 * AdLoadCallback places the result only while the container's tag is still that same item, so the
 * tag acts as the binding token. setNewsBean sets it, detach clears it and withdraws the pending
 * request, and reattach restores it and requests again if it had been cleared. The card stays GONE
 * until an ad arrives.
 */
public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {

    /**
     * The identity hash is added so logs from different holders can be told apart; the listeners
     * log under this tag too.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());

    private FrameLayout mAdPlaceContainer;
    private NewsCardItemAd mNewsCardItemAd;
    private boolean mDarkMode;
    private int mHolderWidth;
    /**
     * The ad view now shown. AdLoadCallback sets it on success, and rebind and detach clear it.
     */
    AdBaseView mAdBaseView;
    /**
     * The most recent request, kept so that detach can remove it from the cache's waiting queue.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager mBitmapDisplayManager,
                                  boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, mBitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;

        // Hidden until an ad loads, so an empty card takes no space in the list.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();

        mType = -21;
        // Taken from the screen width, so the ad size assumes the card spans the full screen.
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel infoStreamChannel, final View itemView,
                            final FrameLayout adViewContainer, final int position) {
        final String posId = infoStreamChannel.getListADPlaceId();
        final String channelId = infoStreamChannel.getId();
        final int mHolderPaddingLeft = adViewContainer.getPaddingLeft();
        final int mHolderPaddingRight = adViewContainer.getPaddingRight();
        // Inner width, converted to dp: for example, 1080 px minus 24 px of padding on each side
        // leaves 1032 px before conversion.
        final int newAdWidth = DeviceUtils.px2dp(mContext, mHolderWidth - mHolderPaddingLeft - mHolderPaddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + mHolderPaddingLeft + ", paddingRight:" + mHolderPaddingRight
                + ", adWidth:" + newAdWidth);

        AdViewCache adViewCache = AdViewCache.getInstance();
        // The request fixes only the width (height 0). The callback is assigned during argument
        // evaluation, before getAdView runs, so a detach during loading can find and withdraw it.
        adViewCache.getAdView(mContext, infoStreamChannel.getPositionId(), channelId, posId, newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(newAdWidth).setHeight(0).build(),
                mWaitingAdCallBackEntry = new AdLoadCallback(this, channelId, posId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext), adViewContainer, newsCardItemAd, itemView, infoStreamChannel, position));
    }


    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {
    }

    final boolean isBind(View container, InfoStreamNewsBean newsCardItemAd) {
        // Uses identity, not equals, so only the exact item object bound last counts. A null item
        // never matches, even when the tag is also null after a detach.
        return container.getTag() == newsCardItemAd && newsCardItemAd != null;
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    static void removeFromParent(View adView) {
        ViewGroup parent = (ViewGroup) adView.getParent();
        // removeView is called only when the parent actually lists the view as a child.
        if (parent != null && parent.indexOfChild(adView) != -1) {
            parent.removeView(adView);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Restores the binding. A detach withdrew the pending request and the operate listener, so
        // the ad is then requested again.
        boolean wasDetached = mAdPlaceContainer.getTag() == null;
        // The tag is set before the request is made, so the new callback's isBind check sees a
        // match.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        if (wasDetached && mNewsCardItemAd != null) {
            fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        mAdPlaceContainer.setTag(null); // 用于标识当前加载广告View的绑定状态,因为不同的ViewHolder可能绑定同一个对象
        // Unhooking the listener means a removal request from the ad no longer affects this card
        // while it is off screen.
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }

        // Withdraws the pending request from the cache's waiting queue so it no longer calls back
        // into this holder.
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        // The cast expects only NewsCardItemAd items to be bound to this holder; any other item
        // throws ClassCastException.
        mNewsCardItemAd = (NewsCardItemAd) newsCardItem;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        // The holder may be recycled for a different item, so any previous ad view is cleared.
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;

        // Uses mPosition and mMultiChannel from the base class, not the position parameter.
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
