/*
 * Shows an ad slot in the news list and fills it with whichever of two ad forms the ad view cache
 * returns: an SDK-rendered AdBaseView placed in mAdViewContainer, or an AdSdkNativeAd whose view
 * is placed directly in mRootView. Binding asks the cache for an ad and gets the result through a
 * callback. That callback first checks that the holder still shows the same item, then attaches
 * the view, makes both layouts visible and reports an exposure. Removal by the user and recycling
 * both go through handleViewRecycled. It hides the layouts, returns the item to the cache and
 * detaches whichever ad view and listener were stored, so the next bind starts empty.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.common.data.DataCache;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.AdSdkNativeAd;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.entity.NewsCardItemAd;
import com.quatalio.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.quatalio.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.quatalio.android.tiantianVideo.ui.ad.AbsNativeAdView;
import com.quatalio.android.tiantianVideo.ui.ad.ImgTxtAdView;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;

/**
 * Acts as the AdBaseView's FeedViewOperateListener, so the SDK ad can call onRemoveView when the
 * user removes the ad.
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    static final String TAG = "AdPlaceHolder";
    
    /**
     * Outer layout that holds mAdViewContainer and any native ad view; it stays GONE until an ad
     * loads.
     */
    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;

    /**
     * Set only while an SDK-rendered ad is attached; it is cleared on recycle so its listener no
     * longer points at this holder.
     */
    @Nullable
    private AdBaseView mCurAdBaseView;

    /**
     * mCurNativeAd and mCurNativeAdView are set together when a native ad loads. Recycling checks
     * mCurNativeAd to decide whether a native view must be detached.
     */
    private AdSdkNativeAd mCurNativeAd;
    @Nullable
    private AbsNativeAdView mCurNativeAdView;
    /**
     * Screen width converted from pixels to dp, passed to the cache as the requested ad width.
     */
    private int mAdWidth;

    /**
     * Listener shared by every native ad view this holder shows. A click is reported as a user
     * click, and the remove button goes through the same path as an SDK removal.
     */
    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener = new AbsNativeAdView.AdViewEventListener() {

        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick");
            AdPlaceHolder.this.notifyItemClick(true);
        }

        @Override
        public void onClickRemoved() {
            AdPlaceHolder.this.onRemoveView();
        }
    };

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                         MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        // Clears the item click listener the base constructor set, so a tap on the holder itself
        // no longer reports a click; only the ad's own click and touch paths do.
        itemView.setOnClickListener(null);

        mRootView = itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }
    
    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + baseNews + ", position:" + position);

        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) baseNews;
        ChannelBean channelBean = newsAdPlace.getChannelBean();
        // The request is asynchronous, and one of the two onLoadSuccess overloads runs depending
        // on the ad form the cache supplies.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, newsAdPlace.getPositionId(),
                newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(), newsAdPlace,
                false, mAdWidth, 0, new WaitingAdCallBackEntry() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onLoadSuccess(final AdBaseView adView) {
                        // The holder may have been rebound to another item before the ad arrived
                        if (newsAdPlace != getCurBaseNews()) {
                            return false;
                        }
                        
                        DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adView);

                        // Registers this holder so the SDK view can ask for removal;
                        // handleViewRecycled sets this back to null.
                        adView.setFeedViewOperateListener(AdPlaceHolder.this);
                        mAdViewContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mAdViewContainer.setVisibility(View.VISIBLE);
                        mRootView.setVisibility(View.VISIBLE);
                        mCurAdBaseView = adView;

                        // The exposure is reported only once the ad view is actually attached, not
                        // at bind time.
                        notifyItemExposure();

                        // The listener returns false, so the ad view still gets the event and
                        // handles its own click. Every ACTION_UP on it is also reported as a user
                        // item click.
                        adView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                    notifyItemClick(true);
                                }
                                return false;
                            }
                        });

                        return true;
                    }

                    @Override
                    public boolean onLoadSuccess(final AdSdkNativeAd nativeAd) {
                        // Same guard as the AdBaseView path: a late result for an item this holder
                        // no longer shows is refused without touching any view.
                        if (newsAdPlace != getCurBaseNews()) {
                            return false;
                        }
                        
                        DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + nativeAd);
                        mCurNativeAd = nativeAd;
                        AbsNativeAdView nativeAdView = nativeAd.getNativeAdView();
                        // When the ad brings no view of its own, an image-and-text view is built
                        // and filled from the ad. Title and label text sizes come from the widget
                        // params, and only when those params are set.
                        if (nativeAdView == null) {
                            ImgTxtAdView imgTxtAdView = new ImgTxtAdView(getContext());
                            imgTxtAdView.fillAdData(nativeAd);
                            SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                            if (widgetParams != null) {
                                imgTxtAdView.setTextSize(widgetParams.getTextSizeTitle(), widgetParams.getTextSizeLabel());
                            }
                            nativeAdView = imgTxtAdView;
                        }

                        // The view is added only if it is not already a child. It is first removed
                        // from any other parent, because Android throws when a view that still has
                        // a parent is added to another.
                        if (mRootView.indexOfChild(nativeAdView) == -1) {
                            CommonUtils.removeFromParent(nativeAdView);
                            mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        // Set on every load, including when the view was already attached;
                        // handleViewRecycled clears it again.
                        nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                        mCurNativeAdView = nativeAdView;

                        nativeAdView.setVisibility(View.VISIBLE);
                        mRootView.setVisibility(View.VISIBLE);
                        notifyItemExposure();

                        return true;
                    }
                });
    }

    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);

        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            // Runs after the views are cleared, and reports the user's dislike of the item to the
            // list listener.
            notifyItemClickMisLike();
        }
    }
    
    /**
     * Resets the holder to its unbound layout. Both layouts become GONE, and any SDK view in the
     * container is removed.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();

        // Hands the item's ad back to the cache before the local references are dropped.
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(baseNews);

        // The native view is detached only when a native ad was loaded; its listener is cleared so
        // a stale view cannot reach this holder.
        if (mCurNativeAd != null) {
            AbsNativeAdView nativeAdView = mCurNativeAdView;
            if (nativeAdView != null) {
                nativeAdView.setAdViewEventListener(null);
                mRootView.removeView(nativeAdView);
            }
            mCurNativeAd = null;
            mCurNativeAdView = null;
        }
        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    /**
     * Called from BaseViewHolder.onViewRecycled() before mBaseNews is cleared, so baseNews is
     * still the item that was shown.
     */
    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        handleViewRecycled(baseNews);
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }

}
