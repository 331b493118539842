/*
 * Shows one ad slot in a news card list. The slot stays hidden until an ad view arrives. Binding
 * tags the container with the NewsCardItemAd and asks AdViewCache for a view through a
 * WaitingAdCallBackEntry. When the callback fires, the view is shown only if the container tag is
 * still that same ad. It then reports exposure, hooks click statistics and registers a listener
 * that removes the item from the adapter. Detach clears the tag and drops the pending entry, and
 * reattach restores the tag and requests the ad again.
 */
package c.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.b.c.d.tiantianVideo.InfoStreamManager;
import c.b.c.d.tiantianVideo.R;
import c.b.c.d.tiantianVideo.SmartInfoPage;
import c.b.c.d.tiantianVideo.common.data.DataCache;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.DeviceUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import c.b.c.d.tiantianVideo.entity.MultiChannel;
import c.b.c.d.tiantianVideo.entity.NewsCardItem;
import c.b.c.d.tiantianVideo.entity.NewsCardItemAd;
import c.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import c.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import c.b.c.d.tiantianVideo.newscard.cache.AdViewCache;
import c.b.c.d.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import c.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import c.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hash code is part of the tag so log lines from different holder instances can be
     * told apart.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());

    private FrameLayout mAdPlaceContainer;
    private NewsCardItemAd mNewsCardItemAd;
    private boolean mDarkMode;
    private int mHolderWidth;
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageList) {
    }

    public CardsItemAdPlaceHolder(Context context,
                                  View itemView,
                                  BitmapDisplayManager bitmapDisplayManager,
                                  boolean darkMode,
                                  SmartInfoPage infoPageNow) {
        super(context, itemView, bitmapDisplayManager, darkMode, infoPageNow);

        mDarkMode = darkMode;
        // The row and its container stay GONE and empty until onLoadSuccess adds a view, so an ad
        // that never loads takes no space.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();

        mType = -21;

        // Screen width stands in for the row width when the ad width is computed in fillADView.
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int color) {
    }

    /**
     * Requests an ad view sized to the container's inner width. The callback places it only if the
     * container is still bound to the same ad.
     */
    private void fillADView(final NewsCardItemAd ad, final MultiChannel newsCardChannel, final View itemView, final FrameLayout container, final int pos) {
        final String mListADPlaceId = newsCardChannel.getListADPlaceId();
        final String channelId = newsCardChannel.getId();

        int paddingLeft = container.getPaddingLeft();
        int paddingRight = container.getPaddingRight();
        // Example: a 1080 px screen with 24 px padding on each side leaves 1032 px, which
        // DeviceUtils.px2dp converts to dp (about 344 at density 3).
        int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);

        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);


        // Kept in a field so onViewDetachedFromWindow can take this entry out of the cache's
        // waiting queue.
        mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(channelId, mListADPlaceId, ad, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                // The holder may have been detached or rebound to another item before the ad
                // arrived. Checking the tag stops a stale ad from being shown; the callback
                // returns false in that case and true once the view is placed.
                boolean hasBind = isBind(container, ad);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + hasBind + ", " + adBaseView + ", newsCardItemAd: " + ad);
                if (hasBind) {
                    mAdBaseView = adBaseView;
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the view is still attached elsewhere.
                    removeFromParent(adBaseView);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    container.addView(adBaseView, new FrameLayout.LayoutParams(-1, -2));
                    container.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);

                    RecyclerViewAdapter adapter = getAdapter();
                    // The exposure counts as user-visible only when the card view is both resumed
                    // and in the foreground.
                    boolean isUserVisible = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                    //  1.32.5 曝光
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,
                            newsCardChannel, "1.32.5", newsCardChannel.getPositionId(), newsCardChannel.getId(),
                            -1, "", "", 3, newsCardChannel.getListADPlaceId(), String.valueOf(ad.getDisplay()), isUserVisible, ad.getUseScene());


                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Reacting only to ACTION_UP records one click per gesture. Returning
                            // false leaves the touch for the ad view's own handling.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean channel = newsCardChannel.getFirstChannel();
                                //  1.32.5 点击
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, newsCardChannel,
                                        "1.32.5", newsCardChannel.getPositionId(), newsCardChannel.getId(),
                                        channel.getAccessCp(), channel.getCpKey(), "", 3, newsCardChannel.getListADPlaceId(), String.valueOf(ad.getDisplay()), ad.getUseScene());
                                InfoStreamManager.getInstance().setIsJumpOtherPage(newsCardChannel.getPositionId(), true);
                            }
                            return false;
                        }
                    });
                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            adBaseView.setFeedViewOperateListener(null);
                            itemView.setVisibility(View.GONE);
                            container.setVisibility(View.GONE);
                            container.removeAllViews();
                            RecyclerViewAdapter adapter = getAdapter();
                            adapter.removeItem(ad, pos);
                            AdViewCache.getInstance().releaseViewCache(newsCardChannel.getId(), newsCardChannel.getListADPlaceId(), ad);
                        }
                    });
                    return true;
                }
                return false;
            }
        };
        AdViewCache.getInstance().getAdView(mContext,newsCardChannel.getPositionId(), channelId, mListADPlaceId, ad, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), mWaitingAdCallBackEntry);
    }

    /**
     * Compares by identity, so an equal but different bean does not count as bound, and a null
     * bean never does.
     */
    final boolean isBind(View container, InfoStreamNewsBean news) {
        return container.getTag() == news && news != null;
    }

    /**
     * Safe to call on a view with no parent; it removes the view only when the parent really holds
     * it.
     */
    static void removeFromParent(View view) {
        ViewGroup parentViewGroup = (ViewGroup) view.getParent();
        if (parentViewGroup != null && parentViewGroup.indexOfChild(view) != -1) {
            parentViewGroup.removeView(view);
        }
    }

    /**
     * The ad view currently shown. It is cleared on detach and in setNewsBean so no listener stays
     * on a view the holder no longer owns.
     */
    AdBaseView mAdBaseView;

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Restores the tag cleared on detach, so a callback that arrives after reattach can still
        // bind. After a detach the ad request is issued again, which also restores the remove
        // listener.
        boolean wasDetached = mAdPlaceContainer.getTag() == null;
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // On the first attach after setNewsBean the tag is already set, so no second request is
        // issued.
        if (wasDetached && mNewsCardItemAd != null) {
            fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // With the tag null, isBind fails for any callback that arrives while the view is
        // detached.
        mAdPlaceContainer.setTag(null);

        // Removing the listener means a removal signalled while detached no longer edits the
        // adapter.
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int pos) {
        mNewsCardItemAd = (NewsCardItemAd) newsCardItem;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
