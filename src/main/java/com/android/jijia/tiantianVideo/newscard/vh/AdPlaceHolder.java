/*
 * Shows one ad slot in the news feed. On bind it asks the page's ad view cache for an ad, and the
 * callback gets one of two results. One is an SDK-rendered AdBaseView, which goes into the
 * container. The other is an AdSdkNativeAd, whose own view, or an ImgTxtAdView built from its
 * data, is added to the root. The root stays hidden until an ad arrives, and each callback first
 * checks that the holder is still bound to the same item. Recycling and the ad's own remove action
 * both go through handleViewRecycled, which detaches listeners and views; removal also reports a
 * mis-like.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.common.data.DataCache;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.AdSdkNativeAd;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.entity.NewsCardItemAd;
import com.android.jijia.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.android.jijia.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.android.jijia.tiantianVideo.ui.ad.AbsNativeAdView;
import com.android.jijia.tiantianVideo.ui.ad.ImgTxtAdView;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;

/**
 * 广告占位
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    /**
     * Being static, this hides the base class's per-instance TAG, so log lines here always read
     * AdPlaceHolder.
     */
    static final String TAG = "AdPlaceHolder";

    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;

    /**
     * Native ad from the last successful native callback; handleViewRecycled uses it to find the
     * view to unhook from the root.
     */
    private AdSdkNativeAd mCurNativeAd;
    @Nullable
    private AdBaseView mCurAdBaseView;
    private int mAdWidth;

    /**
     * Listener given to native ad views: a click on the ad is reported as a touch click, and the
     * ad's remove action collapses the slot exactly as onRemoveView does.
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

    public AdPlaceHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(itemView, viewType, page, multiChannel);

        // 该view自行处理点击事件
        itemView.setOnClickListener(null);

        mRootView = itemView.findViewById(R$id.rootView);
        mAdViewContainer = itemView.findViewById(R$id.adViewContainer);
        // Width passed to the cache for every ad request: the screen width from DataCache, put
        // through DeviceUtils.px2dp.
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    /**
     * Undoes a bind. It hides root and container, drops the container's children, returns the item
     * to the cache, and unhooks both kinds of ad view. The native view's listener is cleared
     * before the view is removed from the root, so later clicks on that view no longer reach this
     * holder.
     */
    private void handleViewRecycled(NewsCardItem newsCardItem){
        mRootView.setVisibility(View.GONE);

        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();

        mSmartInfoPage.getAdSdkViewCache().recycleAdView(newsCardItem);

        if (mCurNativeAd != null) {
            AbsNativeAdView nativeAdView = mCurNativeAd.getNativeAdView();
            if (nativeAdView != null) {
                nativeAdView.setAdViewEventListener(null);
                mRootView.removeView(nativeAdView);
            }
        }

        if (mCurAdBaseView != null){
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        DebugLogUtil.d(TAG, "onBindViewHolder " + newsCardItem + ", position:" + position);

        // Assumes this view type is only ever bound to a NewsCardItemAd; any other item throws
        // ClassCastException here.
        NewsCardItemAd newsAdPlace = (NewsCardItemAd) newsCardItem;

        ChannelBean channelBean = newsAdPlace.getChannelBean();
        // The callback may arrive after the holder has been rebound or recycled, which is why both
        // callbacks check the bound item before touching any view.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean
                , newsAdPlace.getPositionId(), newsAdPlace.getJjChannelId(), newsAdPlace.getAdId()
                , newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        // If the holder now shows a different item, or was recycled so that the
                        // current item is null, the ad is not attached and false is returned.
                        if (newsAdPlace != getCurBaseNews()) {
                            return false;
                        }

                        DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);

                        // Routes the SDK view's remove action to onRemoveView.
                        adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);

                        mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT));
                        mAdViewContainer.setVisibility(View.VISIBLE);
                        mRootView.setVisibility(View.VISIBLE);
                        AdPlaceHolder.this.mCurAdBaseView = adBaseView;
                        // Exposure is reported only once the ad is visible, not when binding
                        // starts.
                        notifyItemExposure();

                        // Every ACTION_UP that reaches the SDK view is reported as a touch click.
                        // Returning false leaves the event to the view, so the SDK's own click
                        // handling still runs.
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
                        AbsNativeAdView nativeAdView = adSdkNativeAd.getNativeAdView();
                        // When the native ad brings no view of its own, an image-and-text view is
                        // built from its data. Title and label sizes are applied only when the
                        // widget params exist.
                        if (nativeAdView == null) {
                            ImgTxtAdView imgTxtAdView = new ImgTxtAdView(getContext());
                            nativeAdView = imgTxtAdView;
                            imgTxtAdView.fillAdData(adSdkNativeAd);
                            SmartInfoWidgetParams infoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                            if (infoWidgetParams != null) {
                                imgTxtAdView.setTextSize(infoWidgetParams.getTextSizeTitle(), infoWidgetParams.getTextSizeLabel());
                            }
                        }
                        // The native ad's view may already be a child of the root from an earlier
                        // bind, so it is added only when absent. It is first detached from any
                        // other parent, because an Android view can have only one parent.
                        int idx = mRootView.indexOfChild(nativeAdView);
                        if (idx == -1) {
                            CommonUtils.removeFromParent(nativeAdView);
                            mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                        nativeAdView.setVisibility(View.VISIBLE);
                        mRootView.setVisibility(View.VISIBLE);
                        notifyItemExposure();
                        return true;
                    }
                });
    }

    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView "+ getCurBaseNews());

        if (getCurBaseNews() != null){
            handleViewRecycled(getCurBaseNews());
            notifyItemClickMisLike();
        }
    }

    @Override
    protected void onViewRecycled(NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);

        // Runs after the base hook, while newsCardItem is still the item that was bound.
        handleViewRecycled(newsCardItem);
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }

}
