/*
 * A list view holder for feed ad items that stays hidden until an ad view arrives for the item it
 * is bound to. On bind it tags its container with the item and asks AdViewCache for an ad view,
 * passing a callback entry. The callback attaches the view only while the container's tag is still
 * that same item. Once attached, the view is shown, an exposure is reported, ACTION_UP touches are
 * reported as clicks, and a remove listener takes the item out of the adapter. Detaching clears
 * the tag and drops the waiting entry, so a late result is refused.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.common.data.DataCache;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.DeviceUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.entity.NewsCardItemAd;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.cache.AdViewCache;
import com.android.jijia.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hash code is added so log lines from different holder instances can be told apart.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
    private NewsCardItemAd mNewsCardItemAd;
    private boolean mDarkMode;
    private FrameLayout mAdPlaceContainer;
    private int mHolderWidth;
    AdBaseView mAdBaseView;
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage absCardView) {
        super(context, itemView, bitmapDisplayManager, darkMode, absCardView);
        mDarkMode = darkMode;
        // The row and its ad container start hidden and empty, and only become visible in
        // onLoadSuccess.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;
        // Screen width stands in for the row width when the ad width is worked out in fillADView.
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {
    }

    @Override
    public void setTitleColor(int textColor) {

    }

    /**
     * The tag is restored so that a load finishing after reattachment still passes isBind.
     */
    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        mAdPlaceContainer.setTag(mNewsCardItemAd);
    }

    /**
     * Clearing the tag makes any pending onLoadSuccess fail isBind. Unhooking the listener and
     * dropping the waiting entry stop the cache from calling back into this holder after detach.
     */
    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        mAdPlaceContainer.setTag(null);
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
    }

    /**
     * The bean is cast without a check, so only NewsCardItemAd items may be bound here. The tag is
     * set before fillADView because the callback compares against it. Earlier views are cleared
     * because holders are reused for other items.
     */
    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        mNewsCardItemAd = (NewsCardItemAd) bean;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }

    /**
     * Starts an asynchronous ad request. The result arrives through the WaitingAdCallBackEntry,
     * which is kept in a field so that onViewDetachedFromWindow can take it out of the cache's
     * waiting queue.
     */
    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel channel, final View itemView, final FrameLayout adViewContainer, int position) {
        String parentChannelId = channel.getId();
        String listADPlaceId = channel.getListADPlaceId();
        final int paddingLeft = adViewContainer.getPaddingLeft();
        final int paddingRight = adViewContainer.getPaddingRight();

        // Usable width is screen width minus the container's horizontal padding, converted to dp.
        // For example, 1080 px minus 24 px on each side is 1032 px, which is about 344 dp at
        // density 3.0.
        final int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
        AdViewCache adViewCache = AdViewCache.getInstance();
        mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(parentChannelId, listADPlaceId, newsCardItemAd,
                AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(final AdBaseView adBaseView) {
                // The container may since have been rebound to another item or detached. Reference
                // equality on the tag shows whether this result still belongs here.
                boolean isAdBind = (isBind(adViewContainer, newsCardItemAd));
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isAdBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
                if (isAdBind) {
                    mAdBaseView = adBaseView;
                    // 防止同一个 adview 被重复添加到多个 item上
                    removeFromParent(adBaseView);
                    // Width fills the container and height wraps the ad, matching the request that
                    // gives a width and a height of 0.
                    adViewContainer.addView(adBaseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adViewContainer.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    RecyclerViewAdapter adapter = getAdapter();
                    // The exposure counts as foreground only when the hosting page is both resumed
                    // and in the foreground.
                    boolean foreground = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                    Context context = mContext;
                    MultiChannel channel1 = channel;
                    String cardStyle = channel1.getPositionId();
                    int accessCp = -1;
                    String cpKey = "";
                    String id = channel1.getId();
                    String cardId = "";
                    int floor = 3;
                    // Reports one exposure each time an ad view is attached to this row, tagged
                    // with the channel, the ad place id and the item's display value.
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(context,
                            channel1,
                            "1.32.5",
                            cardStyle, id, accessCp, cpKey,
                            cardId, floor, channel1.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), foreground, newsCardItemAd.getUseScene());
                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");
                    // Returns false so the ad view still handles every touch itself. Only
                    // ACTION_UP is logged as a click and marks the page as jumping away.
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean channelBean = channel.getFirstChannel();
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,
                                        channel,
                                        "1.32.5",
                                        channel.getPositionId(), channel.getId(), channelBean.getAccessCp(), channelBean.getCpKey(), "", 3,
                                        channel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()),
                                        newsCardItemAd.getUseScene());
                                // 点击时标记为跳转到其他页面
                                InfoStreamManager.getInstance().setIsJumpOtherPage(channel.getPositionId(), true);
                            }
                            return false;
                        }
                    });
                    // When the ad view asks to be removed, the row is hidden and emptied, the item
                    // is removed from the adapter at the bound position, and the cached view for
                    // this channel, place and item is released.
                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            adBaseView.setFeedViewOperateListener(null);
                            itemView.setVisibility(View.GONE);
                            adViewContainer.setVisibility(View.GONE);
                            adViewContainer.removeAllViews();
                            getAdapter().removeItem(newsCardItemAd, position);
                            AdViewCache adViewCache = AdViewCache.getInstance();
                            adViewCache.releaseViewCache(channel.getId(), channel.getListADPlaceId(), newsCardItemAd);
                        }
                    });
                    // True is returned only when the view was attached to this container. A stale
                    // binding returns false.
                    return true;
                }
                return false;
            }
        };
        // The AdPosition carries the width in dp and a height of 0, and the request is keyed by
        // page position id, channel id, ad place id and item.
        adViewCache.getAdView(mContext, channel.getPositionId(), parentChannelId, listADPlaceId, newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), mWaitingAdCallBackEntry);
    }

    /**
     * True only when the view's tag is this exact bean object and the bean is not null.
     */
    final boolean isBind(View v, InfoStreamNewsBean newsBean) {
        return v.getTag() == newsBean && newsBean != null;
    }

    /**
     * Detaches the view from any current parent, so addView does not fail on a child that already
     * has a parent. Views with no parent are left as they are.
     */
    static void removeFromParent(View v) {
        ViewGroup adBasePar = ((ViewGroup) v.getParent());
        if (adBasePar != null) {
            if (adBasePar.indexOfChild(v) != -1) {
                adBasePar.removeView(v);
            }
        }
    }
}
