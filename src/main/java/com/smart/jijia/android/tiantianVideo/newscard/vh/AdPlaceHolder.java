/*
 * Renders one ad slot in the feed list. On bind it asks the page's ad view cache for an ad sized
 * to the screen width. The callback delivers one of two kinds of ad. An SDK-rendered AdBaseView
 * goes into the container. A native ad's own view, or an image-text view built for it, goes
 * straight into the root. Both paths drop a result that arrives after the holder was recycled or
 * rebound, and report exposure once the ad is attached. Recycling and closing the ad both go
 * through handleViewRecycled, which hides the views, hands the item back to the cache and detaches
 * listeners.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.android.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.jijia.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.tiantianVideo.ui.ad.AbsNativeAdView;
import com.smart.jijia.android.tiantianVideo.ui.ad.ImgTxtAdView;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;

public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    static final String TAG = "AdPlaceHolder";

    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    private int mAdWidth;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        // Clears the click listener the base constructor set on itemView, so a tap on the frame is
        // not reported as a non-ad click; ad clicks come from the touch listener and the native ad
        // listener instead.
        itemView.setOnClickListener(null);
        mRootView = itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        // Screen width converted from px to dp; it is passed to the cache as the requested ad
        // width, with 0 as the height.
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    /**
     * Set only while an SDK-rendered ad is attached; recycling clears it together with its operate
     * listener.
     */
    @Nullable
    private AdBaseView mCurAdBaseView;
    /**
     * Non-null together with mCurNativeAdView while a native ad is shown; handleViewRecycled only
     * detaches the view when this is set.
     */
    private AdSdkNativeAd mCurNativeAd;
    private AbsNativeAdView mCurNativeAdView;
    /**
     * One listener shared by every native ad view this holder shows: a click reports an ad click,
     * and a close request empties the slot through onRemoveView.
     */
    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener = new AbsNativeAdView.AdViewEventListener() {
        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick");
            notifyItemClick(true);
        }

        @Override
        public void onClickRemoved() {
            onRemoveView();
        }
    };

    @Override
    public void onBindViewHolder(final NewsCardItem newsAdPlace, final int position) {
        super.onBindViewHolder(newsAdPlace, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + newsAdPlace + ", position:" + position);

        ChannelBean channelBean = ((NewsCardItemAd) newsAdPlace).getChannelBean();
        // The casts assume every item bound here is a NewsCardItemAd; any other type throws
        // ClassCastException. The callback may fire after bind returns, which is why each
        // onLoadSuccess rechecks the current item.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean,
                ((NewsCardItemAd) newsAdPlace).getPositionId(), ((NewsCardItemAd) newsAdPlace).getJjChannelId(), ((NewsCardItemAd) newsAdPlace).getAdId(),
                (NewsCardItemAd) newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        // Late-load guard: if the holder was recycled (item now null) or rebound
                        // to another item, nothing is attached and false is returned.
                        if (newsAdPlace != getCurBaseNews()) {
                            return false;
                        }
                        DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);
                        adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                        // The ad fills the container's width, and its height wraps its content.
                        mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mAdViewContainer.setVisibility(View.VISIBLE);
                        mRootView.setVisibility(View.VISIBLE);

                        mCurAdBaseView = adBaseView;
                        // Exposure is reported only once the ad is actually attached, not at bind
                        // time.
                        notifyItemExposure();
                        // Every finger-up on the ad reports an ad click. Returning false lets the
                        // event continue to the ad view's own handling.
                        adBaseView.setOnTouchListener(new View.OnTouchListener() {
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
                    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
                        if (newsAdPlace != getCurBaseNews()) {
                            return false;
                        }
                        DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + adSdkNativeAd);
                        mCurNativeAd = adSdkNativeAd;
                        // Prefers the view supplied by the native ad. Otherwise it builds an
                        // image-text view filled from the ad, using the page's title and label
                        // text sizes when widget params exist.
                        AbsNativeAdView adView = adSdkNativeAd.getNativeAdView();
                        if (adView == null) {
                            adView = new ImgTxtAdView(getContext());
                            ((ImgTxtAdView) adView).fillAdData(adSdkNativeAd);
                            SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                            if (smartInfoWidgetParams != null) {
                                ((ImgTxtAdView) adView).setTextSize(smartInfoWidgetParams.getTextSizeTitle(), smartInfoWidgetParams.getTextSizeLabel());
                            }
                        }
                        // Native views go into mRootView itself, not the container. A view that is
                        // not yet a child here is first detached from any earlier parent, because
                        // a view can have only one parent.
                        if (mRootView.indexOfChild(adView) == -1) {
                            CommonUtils.removeFromParent(adView);
                            mRootView.addView(adView, new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        }
                        mCurNativeAdView = adView;
                        adView.setAdViewEventListener(mNativeAdViewListener);
                        adView.setVisibility(View.VISIBLE);
                        mRootView.setVisibility(View.VISIBLE);
                        notifyItemExposure();
                        return true;
                    }
                });
    }

    /**
     * Returns the holder to an empty, hidden state and works even when the item is null. The
     * native view's listener is cleared and the view removed, so a later close on that view cannot
     * reach this holder.
     */
    private void handleViewRecycled(NewsCardItem newsAdPlace) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(newsAdPlace);
        if (mCurNativeAd != null) {
            AbsNativeAdView adView = mCurNativeAdView;
            if (adView != null) {
                adView.setAdViewEventListener(null);
                mRootView.removeView(adView);
            }
            mCurNativeAd = null;
            mCurNativeAdView = null;
        }

        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsAdPlace, int position) {
        // super runs first. The base class clears mBaseNews only after this hook returns, so the
        // item passed in is still the bound one.
        super.onViewRecycled(newsAdPlace, position);
        handleViewRecycled(newsAdPlace);
    }

    @Override
    public void onRemoveView() {
        // Triggered when the user closes the ad, either by the SDK view as its operate listener or
        // by the native listener. It does nothing once the holder is unbound. Otherwise it empties
        // the slot and then reports a mislike while mBaseNews is still set.
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            notifyItemClickMisLike();
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }

}
