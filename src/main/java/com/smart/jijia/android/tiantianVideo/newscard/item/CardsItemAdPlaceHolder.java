/*
 * Shows a feed ad inside a list card item. setNewsBean stores the ad bean, tags the container with
 * it, hides the item and asks AdViewCache for an ad view through a WaitingAdCallBackEntry. When an
 * ad arrives, onLoadSuccess checks that the container's tag is still that same bean before
 * inserting the view, showing the item, reporting exposure and wiring click and remove listeners.
 * Detaching clears the tag and withdraws the pending request, and reattaching restores the tag and
 * requests the ad again. The container's tag is the shared state that ties a late-arriving ad to
 * the bean currently bound.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hashCode suffix lets log lines from different holder instances be told apart.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());

    private boolean mDarkMode;
    /**
     * Screen width in pixels, taken as the full item width when the ad width is computed.
     */
    private int mHolderWidth;

    private FrameLayout mAdPlaceContainer;

    private NewsCardItemAd mNewsCardItemAd;
    /**
     * Ad view currently shown; set in onLoadSuccess and cleared on rebind and on detach.
     */
    AdBaseView mAdBaseView;
    /**
     * Latest request entry, kept so onViewDetachedFromWindow can remove it from AdViewCache's
     * waiting queue; each fillADView call replaces it.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager imageManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, imageManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        // The item and container start hidden and empty and become visible only once an ad loads
        // for the bound bean.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    /**
     * The ad width is the item width minus the container's side padding, converted to dp. For
     * example, a 1080 px screen with 24 px padding on each side gives 1032 px, which at density 3
     * is 344 dp. The height passed in the AdPosition is 0.
     */
    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel multiChannel, final View itemView, final FrameLayout adPlaceContainer, final int position) {
        final String listADPlaceId = multiChannel.getListADPlaceId();
        final String channelId = multiChannel.getId();

        int paddingLeft = adPlaceContainer.getPaddingLeft();
        int paddingRight = adPlaceContainer.getPaddingRight();
        final int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
        final WaitingAdCallBackEntry waitingAdCallBackEntry = new WaitingAdCallBackEntry(channelId, listADPlaceId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(final AdBaseView view) {
                // The holder may have been rebound to another bean or detached (tag null) while
                // the load was pending. In that case the identity check fails, nothing is attached
                // and false is returned.
                boolean isBind = isBind(adPlaceContainer, newsCardItemAd);

                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + view + ", newsCardItemAd: " + newsCardItemAd);

                if (isBind) {
                    mAdBaseView = view;

                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the ad view is still attached elsewhere, such as in an earlier container.
                    removeFromParent(view);

                    adPlaceContainer.addView(view, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    adPlaceContainer.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);

                    RecyclerViewAdapter adapter = getAdapter();
                    // Exposure is reported as resumed only when the card view is both resumed and
                    // in the foreground.
                    boolean isResume = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground() ;
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                            mContext,
                            multiChannel,
                            "1.32.1-SNAPSHOT",
                            multiChannel.getPositionId(),
                            multiChannel.getId(),
                            -1,
                            "",
                            "",
                            3,
                            multiChannel.getListADPlaceId(),
                            String.valueOf(newsCardItemAd.getDisplay()),
                            isResume,
                            newsCardItemAd.getUseScene()
                    );


                    AdViewCache.printAllChildViews("showAdView", view, "0");
                    // On ACTION_UP this records click statistics and marks the position as jumping
                    // to another page. It returns false, so the event is not consumed and the ad
                    // view still handles the click itself.
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean firstChannel = multiChannel.getFirstChannel();
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(
                                        mContext,
                                        multiChannel,
                                        "1.32.1-SNAPSHOT",
                                        multiChannel.getPositionId(),
                                        multiChannel.getId(),
                                        firstChannel.getAccessCp(),
                                        firstChannel.getCpKey(),
                                        "",
                                        3,
                                        multiChannel.getListADPlaceId(),
                                        String.valueOf(newsCardItemAd.getDisplay()),
                                        newsCardItemAd.getUseScene()
                                );
                                InfoStreamManager.getInstance().setIsJumpOtherPage(multiChannel.getPositionId(), true);
                            }
                            return false;
                        }
                    });

                    // When the ad view asks to be removed, its listener is cleared first and the
                    // item is hidden and emptied. The bean is then dropped from the adapter at the
                    // position captured when the request was made, and its cache entry is
                    // released.
                    view.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            view.setFeedViewOperateListener(null);
                            itemView.setVisibility(View.GONE);
                            adPlaceContainer.setVisibility(View.GONE);
                            adPlaceContainer.removeAllViews();
                            getAdapter().removeItem(newsCardItemAd, position);
                            AdViewCache.getInstance().releaseViewCache(multiChannel.getId(), multiChannel.getListADPlaceId(), newsCardItemAd);
                        }
                    });

                    return true;
                }
                return false;
            }
        };
        this.mWaitingAdCallBackEntry = waitingAdCallBackEntry;
        AdViewCache.getInstance().getAdView(mContext, multiChannel.getPositionId(), channelId, listADPlaceId, newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), waitingAdCallBackEntry);
    }


    /**
     * Compares by identity (==), not equals. A null bean never counts as bound, even when the tag
     * is also null.
     */
    final boolean isBind(View view, InfoStreamNewsBean bean) {
        Object tag = view.getTag();
        return tag == bean && bean != null;
    }

    /**
     * Casting a null parent gives null, so a view with no parent is left alone. The indexOfChild
     * check removes the view only from a parent that really holds it.
     */
    static void removeFromParent(View view) {
        ViewParent parent = view.getParent();

        ViewGroup parentViewGroup = (ViewGroup) parent;
        if (parentViewGroup != null
                && parentViewGroup.indexOfChild(view) != -1) {
            parentViewGroup.removeView(view);
        }
    }

    /**
     * The image, title-color and label hooks of the base holder are empty or false here, since the
     * item's only content is the ad view placed in the container.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }


    @Override
    public void setTitleColor(int mode) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Restores the binding. A detach withdrew the pending request and the remove listener, so
        // the ad is then requested again.
        boolean wasDetached = mAdPlaceContainer.getTag() == null;
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // A holder that was never given a bean makes no request.
        if (wasDetached && mNewsCardItemAd != null) {
            fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // With the tag cleared, any load that completes later fails isBind, so no ad is inserted
        // into a detached holder.
        mAdPlaceContainer.setTag(null);
        if (mAdBaseView != null) {
            // Dropping the listener means a remove event from the old ad view can no longer hide
            // this holder or remove an adapter item.
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The cast throws ClassCastException if the bean is not a NewsCardItemAd.
        this.mNewsCardItemAd = (NewsCardItemAd) newsBean;

        itemView.setVisibility(View.GONE);

        // the container's tag marks which bean a loaded ad belongs to (see isBind)
        mAdPlaceContainer.setTag(mNewsCardItemAd);

        mAdPlaceContainer.setVisibility(View.GONE);
        // Holders are reused, so any ad left over from the previous bean is cleared before the new
        // request.
        mAdPlaceContainer.removeAllViews();

        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }

}
