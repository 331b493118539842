/*
 * Shows one ad slot in the news feed. On bind it asks the page's ad view cache for an ad, and the
 * cache replies through one of two callbacks: a ready-made AdBaseView, which goes into
 * mAdViewContainer, or an AdSdkNativeAd, which is drawn as an AbsNativeAdView inside mRootView.
 * Each callback first checks that the holder is still bound to the same item, so a late answer is
 * dropped. The current ad objects are kept in fields, and handleViewRecycled undoes everything the
 * callbacks attached. That teardown runs on normal recycling and when the ad reports its own
 * removal.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.AdSdkNativeAd;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.app.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import com.smart.jijia.app.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.app.tiantianVideo.ui.ad.AbsNativeAdView;
import com.smart.jijia.app.tiantianVideo.ui.ad.ImgTxtAdView;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;

public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {

    static final String TAG = "AdPlaceHolder";

    private FrameLayout mRootView;

    //广告容器
    private FrameLayout mAdViewContainer;

    /**
     * Width passed to the ad cache, in dp: the cached screen width converted by DeviceUtils.px2dp,
     * computed once per holder.
     */
    private int mAdWidth;

    /**
     * Non-null only between a native-ad load success and the next teardown; handleViewRecycled
     * uses it to decide whether mCurNativeAdView must be detached.
     */
    private AdSdkNativeAd mCurNativeAd;

    @Nullable
    private AbsNativeAdView mCurNativeAdView;

    @Nullable
    private AdBaseView mCurAdBaseView;

    /**
     * One listener instance shared by every native ad view this holder shows, so it can be
     * attached and then cleared with setAdViewEventListener(null).
     */
    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener = new AbsNativeAdView.AdViewEventListener() {

        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick");
            // Ad clicks are reported with isAd set to true, unlike plain item taps, which
            // BaseViewHolder reports as false.
            notifyItemClick(true);
        }

        @Override
        public void onClickRemoved() {
            // The native ad view asked to be removed, so this runs the same teardown and dislike
            // report as a feed view removal.
            onRemoveView();
        }
    };

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        // The base constructor registered the holder as the item click listener; clearing it here
        // means taps on the card are not reported as non-ad clicks, and only the ad listeners
        // report clicks.
        itemView.setOnClickListener(null);

        mRootView = itemView.findViewById(R.id.rootView);

        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);

        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    /**
     * Teardown shared by recycling and ad removal. It hides both containers, empties the
     * AdBaseView container, hands the item back to the ad cache, and then detaches listeners so
     * later ad events cannot reach this holder after it is rebound. It does not clear mBaseNews.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(baseNews);


        if (null != mCurNativeAd) {
            AbsNativeAdView nativeAdView = mCurNativeAdView;
            if (null != nativeAdView) {
                nativeAdView.setAdViewEventListener(null);
                // Only the native view is removed from mRootView; the layout's own children stay
                // in place.
                mRootView.removeView(nativeAdView);
            }
            mCurNativeAd = null;
            mCurNativeAdView = null;
        }

        if (null != mCurAdBaseView) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        // The base call must run first: it sets mBaseNews, which both load callbacks compare
        // against to detect a stale result.
        super.onBindViewHolder(baseNews, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + baseNews + ", position:" + position);

        // Only NewsCardItemAd items may be bound here; any other type fails this cast.
        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) baseNews;

        ChannelBean channelBean = newsAdPlace.getChannelBean();

        mSmartInfoPage.getAdSdkViewCache().getAdView(
                getContext(),
                channelBean,
                newsAdPlace.getPositionId(),
                newsAdPlace.getJjChannelId(),
                newsAdPlace.getAdId(),
                newsAdPlace,
                false,
                mAdWidth,
                0,
                new WaitingAdCallBackEntry() {

                    // Returns true when the view was placed. It returns false when the holder has
                    // since been recycled (mBaseNews null) or rebound to another item.
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        // 此刻要比较下，防止广告初始化耗时过程中，其他事情被干了。如当前元素回收，绑定为另外一个模块的广告，重新加载了广告
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);

                            // 处理AdBaseView
                            adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                            // The container spans the full width, and its height follows the ad's
                            // content.
                            mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mAdViewContainer.setVisibility(View.VISIBLE);

                            mRootView.setVisibility(View.VISIBLE);

                            mCurAdBaseView = adBaseView;

                            // Exposure is reported only after the ad is attached and visible, and
                            // once per successful load.
                            notifyItemExposure();

                            adBaseView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                        notifyItemClick(true);
                                    }
                                    // Returning false leaves the touch unconsumed, so the ad view
                                    // still handles it; ACTION_UP only adds the click report.
                                    return false;
                                }
                            });
                            return true;
                        }
                        return false;
                    }

                    // Same staleness rule as the AdBaseView callback: true if the ad was shown,
                    // false if the holder no longer shows newsAdPlace.
                    @Override
                    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + adSdkNativeAd);
                            mCurNativeAd = adSdkNativeAd;
                            // 处理AdSdkNativeAd
                            AbsNativeAdView nativeAdView = adSdkNativeAd.getNativeAdView();
                            // When the SDK supplies no view of its own, a text-and-image view is
                            // built and filled from the ad. Title and label sizes are applied only
                            // when the page has widget params.
                            if (null == nativeAdView) {
                                // 图文广告
                                nativeAdView = new ImgTxtAdView(getContext());
                                ((ImgTxtAdView) nativeAdView).fillAdData(adSdkNativeAd);
                                final SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                                if (null != smartInfoWidgetParams) {
                                    ((ImgTxtAdView) nativeAdView).setTextSize(smartInfoWidgetParams.getTextSizeTitle(), smartInfoWidgetParams.getTextSizeLabel());
                                }
                            }

                            // This check avoids adding the same view twice when an ad is shown
                            // again in the same holder. A View can have only one parent, so it is
                            // detached from any previous parent before being added.
                            if (mRootView.indexOfChild(nativeAdView) == -1) {
                                CommonUtils.removeFromParent(nativeAdView);
                                mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            }

                            // Storing the view lets handleViewRecycled remove it and clear this
                            // listener later.
                            nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                            mCurNativeAdView = nativeAdView;

                            nativeAdView.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);

                            notifyItemExposure();

                            return true;
                        }
                        return false;
                    }
                });
    }

    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        // If the holder is not bound, nothing happens. Otherwise teardown runs first, and then a
        // dislike is reported for mBaseNews, which handleViewRecycled leaves set.
        if (null != mBaseNews) {
            handleViewRecycled(mBaseNews);
            notifyItemClickMisLike();
        }
    }

    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        // Called from BaseViewHolder's final onViewRecycled before it clears mBaseNews and
        // mPosition.
        super.onViewRecycled(baseNews, position);
        // 此刻baseNews 与 mBaseNews 相同
        handleViewRecycled(baseNews);
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }
}
