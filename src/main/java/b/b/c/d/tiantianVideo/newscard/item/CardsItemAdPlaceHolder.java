/*
 * Renders one feed slot as an ad. setNewsBean hides the item, tags the container with the ad item,
 * and has fillADView ask AdViewCache for an ad view through a WaitingAdCallBackEntry. When the ad
 * arrives, the callback attaches it only if the container's tag is still that same item, then
 * shows the slot and reports an exposure. Listeners on the ad view report clicks and drop the item
 * from the adapter when the ad removes itself. Detaching clears the tag and withdraws the pending
 * request, and reattaching rebinds, so a late callback for a recycled holder is rejected.
 */
package b.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.b.c.d.tiantianVideo.InfoStreamManager;
import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.SmartInfoPage;
import b.b.c.d.tiantianVideo.common.data.DataCache;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.DeviceUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import b.b.c.d.tiantianVideo.entity.MultiChannel;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.entity.NewsCardItemAd;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import b.b.c.d.tiantianVideo.newscard.cache.AdViewCache;
import b.b.c.d.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import b.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import b.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

/**
 * 功能: 广告布局渲染
 */
public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hash suffix tells holder instances apart in the log, because several ad holders can be
     * live at once.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(this.hashCode());
    private boolean mDarkMode;
    private NewsCardItemAd mNewsCardItemAd;

    private FrameLayout mAdPlaceContainer;

    private int mHolderWidth;

    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplay, boolean darkMode, SmartInfoPage absCardView) {
        super(context, itemView, bitmapDisplay, darkMode, absCardView);
        mDarkMode = darkMode;
        // The slot starts hidden and stays hidden until an ad view is actually attached in
        // onLoadSuccess, so an empty ad slot takes no space in the list.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    /**
     * Compares by identity with the container's tag. setNewsBean sets the tag and a detach clears
     * it, so a callback for an item that has since been replaced or detached gets false.
     */
    final boolean isBind(View containerView, InfoStreamNewsBean infoStreamNewsBean) {
        return containerView.getTag() == infoStreamNewsBean && infoStreamNewsBean != null;
    }

    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel multiChannel, final View rootView, final FrameLayout parentView, final int position) {
        final String placeId = multiChannel.getListADPlaceId();
        final String channelId = multiChannel.getId();
        int paddingLeft = parentView.getPaddingLeft();
        int paddingRight = parentView.getPaddingRight();
        // The ad is sized to the screen width minus the container's horizontal padding. For
        // example, 1080 px with 24 px of padding on each side gives 1032 px, which is then
        // converted to dp for AdPosition.
        int adWidth = mHolderWidth - paddingLeft - paddingRight;
        adWidth = DeviceUtils.px2dp(mContext, adWidth);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
        // The entry carries the channel, place, item and activity name so that AdViewCache can
        // match the delivered ad. It is kept in mWaitingAdCallBackEntry so the detach path can
        // withdraw it.
        WaitingAdCallBackEntry waitingAdCallBack = new WaitingAdCallBackEntry(channelId, placeId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                boolean bindView = isBind(parentView, newsCardItemAd);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + bindView + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
                // When the holder is no longer bound to this item, the method returns false and
                // leaves adBaseView untouched.
                if (bindView) {
                    mAdBaseView = adBaseView;
                    // A cached ad view may still sit in another parent, and adding a View that
                    // already has a parent throws IllegalStateException, so it is detached first.
                    removeFromParent(adBaseView);
                    parentView.addView(adBaseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    parentView.setVisibility(View.VISIBLE);
                    rootView.setVisibility(View.VISIBLE);

                    RecyclerViewAdapter adapter = getAdapter();
                    // Exposure is counted as visible only when the page is both resumed and in the
                    // foreground.
                    boolean isVisibleToUser = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, multiChannel, "1.32.5", multiChannel.getPositionId(), multiChannel.getId(), -1, "", "", 3, multiChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), isVisibleToUser, newsCardItemAd.getUseScene());

                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean channelBean = multiChannel.getFirstChannel();
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, multiChannel, "1.32.5", multiChannel.getPositionId(), multiChannel.getId(), Integer.valueOf(channelBean.getAccessCp()), channelBean.getCpKey(), "", 3, multiChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), newsCardItemAd.getUseScene());
                                InfoStreamManager.getInstance().setIsJumpOtherPage(multiChannel.getPositionId(), true);
                            }
                            // Returning false leaves the event unconsumed, so the ad view's own
                            // click handling still runs; ACTION_UP only records the click and
                            // flags the jump to another page.
                            return false;
                        }
                    });

                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            // The listener is cleared first so that a repeated removal callback
                            // cannot remove the adapter item twice.
                            adBaseView.setFeedViewOperateListener(null);
                            rootView.setVisibility(View.GONE);
                            parentView.setVisibility(View.GONE);
                            parentView.removeAllViews();
                            RecyclerViewAdapter adapter = getAdapter();
                            // Passes the position captured when fillADView was called, which may
                            // differ from the item's current position if the list changed after
                            // binding.
                            adapter.removeItem(newsCardItemAd, position);
                            AdViewCache.getInstance().releaseViewCache(multiChannel.getId(), multiChannel.getListADPlaceId(), newsCardItemAd);
                        }
                    });


                    return true;
                } else {
                    return false;
                }
            }
        };
        mWaitingAdCallBackEntry = waitingAdCallBack;
        // The request is placed after mWaitingAdCallBackEntry is stored, so a detach right after
        // it can still withdraw the entry.
        AdViewCache.getInstance().getAdView(mContext, multiChannel.getPositionId(), channelId, placeId, newsCardItemAd, mDarkMode, new AdPosition.Builder()
                        .setWidth(adWidth)
                        .setHeight(0)
                        .build()
                , waitingAdCallBack);
    }

    /**
     * Used on cached ad views that may still belong to another container; a view without a parent
     * is left as it is.
     */
    static void removeFromParent(View view) {
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView != null) {
            int childViewIndex = parentView.indexOfChild(view);
            if (childViewIndex != -1) {
                parentView.removeView(view);
            }
        }

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {

    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // After a detach the tag is gone and the request was withdrawn, so the item is bound
        // again and its ad requested anew; otherwise the tag is simply restored.
        if (mNewsCardItemAd != null && mAdPlaceContainer.getTag() != mNewsCardItemAd) {
            setNewsBean(mNewsCardItemAd, mPosition);
        } else {
            mAdPlaceContainer.setTag(mNewsCardItemAd);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Clearing the tag makes isBind fail for any callback still in flight. It also makes
        // onViewAttachedToWindow take the rebind branch.
        mAdPlaceContainer.setTag(null);
        // 释放资源
        AdBaseView adBaseView = mAdBaseView;
        if (adBaseView != null) {
            adBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }

        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    /**
     * Set only in onLoadSuccess; setNewsBean and a detach reset it to null, and the detach also
     * unhooks its remove listener.
     */
    AdBaseView mAdBaseView;

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        // The cast throws ClassCastException if the adapter hands this holder a non-ad item.
        mNewsCardItemAd = (NewsCardItemAd) newsCardItem;

        // The previous ad view is removed and the slot hidden before the new request, so a
        // recycled holder never shows the old ad while the new one loads.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int color) {

    }
}
