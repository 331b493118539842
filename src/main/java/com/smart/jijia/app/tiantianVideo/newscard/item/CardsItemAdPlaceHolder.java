/*
 * Binds a feed ad to a RecyclerView item that stays hidden until an ad view arrives from
 * AdViewCache. setNewsBean tags the container with the current NewsCardItemAd and calls
 * fillADView. fillADView requests an ad sized to the screen width minus the container padding. The
 * load callback attaches the ad only if the container's tag is still that same item, so a holder
 * that has been rebound or detached ignores late results. Attach and detach restore and clear that
 * tag; detach also drops the ad's remove listener and dequeues the pending callback. When the ad
 * asks to be removed, the item is hidden, dropped from the adapter and its cached view released.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.app.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
	/**
	 * The hex hash code lets log lines from different holder instances be told apart.
	 */
	final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
    /**
     * Its tag holds the item currently bound, which isBind compares against when an ad load
     * completes.
     */
    private FrameLayout mAdPlaceContainer;
    AdBaseView mAdBaseView;
    private NewsCardItemAd mNewsCardItemAd;
    /**
     * The callback most recently passed to getAdView, kept so onViewDetachedFromWindow can take it
     * out of the waiting queue.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

	private boolean mDarkMode;
	/**
	 * Read once from the screen width, so ad sizing assumes the item spans the whole screen.
	 */
	private int mHolderWidth;
	public CardsItemAdPlaceHolder(Context context, View itemView,
								  BitmapDisplayManager displayManager, boolean darkMode,
								  SmartInfoPage swipablePage) {
		super(context, itemView, displayManager, darkMode, swipablePage);
		this.mDarkMode = darkMode;
		// The item starts hidden and becomes visible only when a loaded ad is bound.
		itemView.setVisibility(View.GONE);
		mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
		mAdPlaceContainer.setVisibility(View.GONE);
		mAdPlaceContainer.removeAllViews();
		mType = -21;
		mHolderWidth = DataCache.getScreenWidth(context);

	}

	@Override
	public void setTitleColor(int color) {
		// NOT SUPPORT
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> views) {
		// NOT SUPPORT
	}

	@Override
	protected boolean supportLabel() {
		return false;
	}

    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel multiChannel, final View itemView,
								  final FrameLayout newsCardAdContainer, final int position){
		String adPId = multiChannel.getListADPlaceId();
		final String channelId = multiChannel.getId();
		int paddingLeft = newsCardAdContainer.getPaddingLeft();
		int paddingRight =  newsCardAdContainer.getPaddingRight();
		// The usable width in pixels goes to px2dp; for example a 1080 px screen with 24 px
		// padding on each side gives 1080 - 24 - 24 = 1032 px before conversion.
		int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
		DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth
			+ ", paddingLeft:" + paddingLeft
			+ ", paddingRight:" + paddingRight
			+ ", adWidth:" + adWidth);
		// Only the width is given, with height 0. The callback is assigned to the field in the
		// same expression so a later detach can cancel it.
		AdViewCache.getInstance().getAdView(mContext,
			multiChannel.getPositionId(), channelId, adPId, newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(),
			mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(channelId,
				adPId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)){

				@Override
				public boolean onLoadSuccess(final AdBaseView adView) {
					// The container may have been rebound to another item since the request. This
					// reference check keeps a late ad from showing in the wrong row.
					boolean isBind = isBind(newsCardAdContainer, newsCardItemAd);
					DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adView + ", newsCardItemAd: " + newsCardItemAd );
					if (isBind) {
						mAdBaseView = adView;
						// A cached ad view may still belong to an earlier container, and Android
						// refuses to add a child that already has a parent, so it is detached
						// first.
						removeFromParent(adView);
						newsCardAdContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						newsCardAdContainer.setVisibility(View.VISIBLE);
						itemView.setVisibility(View.VISIBLE);
						final RecyclerViewAdapter adapter = getAdapter();
						// True only when the card view is both resumed and in the foreground; it
						// is reported with the exposure event.
						final boolean isScreenOn = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
						InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
								mContext, multiChannel, "1.32.1-SNAPSHOT",
								multiChannel.getPositionId(), multiChannel.getId(),
								-1,
								"",
								"", 3,
								multiChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()),
								isScreenOn, newsCardItemAd.getUseScene());
						AdViewCache.printAllChildViews("showAdView", adView, "0");
						// Returning false leaves the touch unconsumed, so the ad still handles its
						// own click while ACTION_UP records the click statistics.
						adView.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									DebugLogUtil.d(TAG, "ACTION_UP");
									final ChannelBean channelBean = multiChannel.getFirstChannel();
									InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, multiChannel, "1.32.1-SNAPSHOT",
										multiChannel.getPositionId(), multiChannel.getId(),
										Integer.valueOf(channelBean.getAccessCp()),
										channelBean.getCpKey(),
										"",
										3,
										multiChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), newsCardItemAd.getUseScene());
									InfoStreamManager.getInstance().setIsJumpOtherPage(multiChannel.getPositionId(), true);
								}
								return false;
							}
						});
						// Called when the ad asks to leave the feed. Hiding the container alone
						// would leave the row occupying space, so the item is also removed from
						// the adapter.
						adView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
							@Override
							public void onRemoveView() {
								// ad 移除时，应该从当前 RecyclerView Item，这里应该还要把item 的 view 移除了，不然还是需要占据位置。
								DebugLogUtil.d(TAG, "removeView");
								// The listener is cleared first so this removal path is not
								// re-entered through the same ad view.
								adView.setFeedViewOperateListener(null);
								itemView.setVisibility(View.GONE);
								newsCardAdContainer.setVisibility(View.GONE);
								newsCardAdContainer.removeAllViews();
								RecyclerViewAdapter adapter = getAdapter();
								adapter.removeItem(newsCardItemAd, position);
								AdViewCache.getInstance().releaseViewCache(multiChannel.getId(), multiChannel.getListADPlaceId(), newsCardItemAd);
							}
						});
						// True reports that the view was attached; a stale binding returns false
						// below.
						return true;
					}
					return false;
				}
			});
	}

	/**
	 * Uses identity, not equals, and is false for a null bean even when the tag is also null.
	 */
	final boolean isBind(View view, InfoStreamNewsBean infoStreamNewsBean) {
	    return view.getTag() == infoStreamNewsBean && infoStreamNewsBean != null;
	}

	/**
	 * Does nothing when the view has no parent or its parent does not list it as a child.
	 */
	static void removeFromParent(View adView) {
        ViewGroup viewGroup = (ViewGroup)adView.getParent();
        if (viewGroup != null) {
            if (viewGroup.indexOfChild(adView) != -1) {
                viewGroup.removeView(adView);
            }
        }
    }

	@Override
	public void onViewAttachedToWindow() {
	    DebugLogUtil.d(TAG,  "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
		// Restoring the tag on reattach lets a load that finishes while the row is on screen pass
		// isBind again.
		mAdPlaceContainer.setTag(mNewsCardItemAd);
	}

	@Override
	public void onViewDetachedFromWindow() {
	    DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
		mAdPlaceContainer.setTag(null);

		// After detach the ad can no longer reach this holder through its remove listener, and the
		// reference is dropped so the next bind starts empty.
		if (mAdBaseView != null) {
			mAdBaseView.setFeedViewOperateListener(null);
			mAdBaseView = null;
		}

		AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
	}

	@Override
    public void setNewsBean(NewsCardItem NewsBean, int position) {
        // The cast relies on this holder only ever being bound to NewsCardItemAd items; any other
        // type throws ClassCastException.
        mNewsCardItemAd = (NewsCardItemAd)NewsBean;
        itemView.setVisibility(View.GONE);
        // The tag is set before the request so the load callback, even one that runs immediately,
        // sees a matching item.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
		// The channel and position come from the base-class fields mMultiChannel and mPosition,
		// not the position argument.
		fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
	}
}
