/*
 * Shows one ad card in a recycled list and builds it only from an ad view loaded through
 * AdViewCache. setNewsBean hides the card, tags the container with the bound NewsCardItemAd and
 * calls fillADView, which asks the cache for a view sized to the screen width minus the container
 * padding. When the load callback arrives, the view is attached only if the container's tag is
 * still that same item. Attach and detach put the tag back or clear it, and detach also drops the
 * pending callback, so a holder that was recycled or scrolled away ignores late results. A shown
 * ad logs one exposure, logs a click when a touch ends, and can take itself out of the adapter
 * through the ad view's remove callback.
 */
package a.b.c.d.tiantianVideo.newscard.item;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.InfoStreamManager;
import a.b.c.d.tiantianVideo.SmartInfoPage;
import a.b.c.d.tiantianVideo.common.data.DataCache;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.util.DeviceUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import a.b.c.d.tiantianVideo.entity.MultiChannel;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.entity.NewsCardItemAd;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import a.b.c.d.tiantianVideo.newscard.cache.AdViewCache;
import a.b.c.d.tiantianVideo.newscard.cache.WaitingAdCallBackEntry;
import a.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import a.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hex hash code makes the tag unique per holder instance, so log lines from different
     * recycled holders can be told apart.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
    private FrameLayout mAdPlaceContainer;
    /**
     * The ad view now attached to the container. It is set only on a successful bind and reset to
     * null on rebind and detach.
     */
    AdBaseView mAdBaseView;
    private int mHolderWidth;
    private NewsCardItemAd mNewsCardItemAd;
    /**
     * Holds only the latest request's callback. Each fillADView replaces it, and
     * onViewDetachedFromWindow hands it back to the cache's waiting queue for removal.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;
    private boolean mDarkMode;

    public CardsItemAdPlaceHolder(final Context context, View view,
                                  BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage
                                          smartInfoPage) {
        super(context, view, bitmapDisplayManager,darkMode, smartInfoPage);
        mDarkMode = darkMode;
        // The card stays collapsed until an ad view is actually bound, so an empty or failed slot
        // takes no space in the list.
        view.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) view.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        // card type of the ad placeholder
        mType = -21;
        // Read once at construction; the ad width in fillADView is derived from it.
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    /**
     * The ad card has no images for the list image loader, no title colour and no label, so these
     * hooks do nothing.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViewList) {
        return;
    }

    @Override
    public void setTitleColor(int color) {
        return;
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Requests the ad at the container's inner width in dp. For example, a 1080 px screen with 24
     * px padding on each side gives 1032 px, and px2dp turns that into 344 dp at density 3. The
     * height is passed as 0.
     */
    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel multiChannel, final View itemView, final FrameLayout adViewContainer, final int position) {
        String adPlaceId = multiChannel.getListADPlaceId();
        final String channelId = multiChannel.getId();
        int paddingLeft = adViewContainer.getPaddingLeft();
        int paddingRight = adViewContainer.getPaddingRight();
        int adWidth = (mHolderWidth - paddingLeft - paddingRight);
        int adWidthDp = DeviceUtils.px2dp(mContext, adWidth);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight +
                ", adWidth:" + adWidthDp);
        // The entry carries the channel id, ad place id, item and activity context name along with
        // the callback handed to getAdView.
        mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(channelId, adPlaceId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
                    @Override
                    public boolean onLoadSuccess(final AdBaseView adBaseView) {
                        boolean isBind = isBind(adViewContainer, newsCardItemAd);
                        DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView +
                                ", newsCardItemAd: " + newsCardItemAd);
                        if (isBind) {
                            mAdBaseView = adBaseView;
                            // A View can have only one parent, and addView would throw if a cached
                            // ad view were still inside another container.
                            removeFromParent(adBaseView);
                            adViewContainer.addView(adBaseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            adViewContainer.setVisibility(View.VISIBLE);
                            itemView.setVisibility(View.VISIBLE);

                            RecyclerViewAdapter adapter = getAdapter();
                            // The exposure counts as visible in the foreground only when the card
                            // view is both resumed and in the foreground.
                            boolean isFgVisiable = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, multiChannel,
                                    "1.32.5", multiChannel
                                            .getPositionId(), channelId, -1, "", "", 3,
                                    multiChannel.getListADPlaceId(), String.valueOf(newsCardItemAd
                                            .getDisplay()), isFgVisiable, newsCardItemAd.getUseScene());
                            AdViewCache.printAllChildViews("showAdView", adBaseView, "0");
                            // Returns false, so the ad view still handles every touch itself. Only
                            // ACTION_UP logs a click and marks this position as having jumped to
                            // another page.
                            adBaseView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        DebugLogUtil.d(TAG, "ACTION_UP");
                                        ChannelBean runingBean = multiChannel.getFirstChannel();
                                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,
                                                multiChannel, "1.32.5", multiChannel.getPositionId(), multiChannel.getId(),
                                                Integer.valueOf(runingBean.getAccessCp()), runingBean.getCpKey(), "", 3,
                                                multiChannel.getListADPlaceId(), String.valueOf(newsCardItemAd
                                                        .getDisplay()), newsCardItemAd.getUseScene());
                                        InfoStreamManager.getInstance().setIsJumpOtherPage(multiChannel.getPositionId()
                                                , true);
                                    }

                                    return false;
                                }
                            });
                            // On removal the holder first unregisters itself, then collapses the
                            // card, clears the container, removes the item at the position
                            // captured when fillADView ran, and releases the cached view for this
                            // channel and ad place.
                            adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                                @Override
                                public void onRemoveView() {
                                    DebugLogUtil.d(TAG, "removeView");
                                    adBaseView.setFeedViewOperateListener(null);
                                    itemView.setVisibility(View.GONE);
                                    adViewContainer.setVisibility(View.GONE);
                                    adViewContainer.removeAllViews();
                                    getAdapter().removeItem(newsCardItemAd, position);
                                    AdViewCache.getInstance().releaseViewCache(multiChannel.getId(), multiChannel.getListADPlaceId(), newsCardItemAd);
                                }

                            });

                            return true;
                        }
                        return false;
                    }
                };
        AdViewCache.getInstance().getAdView(mContext, multiChannel.getPositionId(), channelId, adPlaceId,
                newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(adWidthDp).setHeight(0).build(),
                mWaitingAdCallBackEntry);

    }

    /**
     * Uses reference identity, not equals. A null bean never counts as bound, even against a null
     * tag.
     */
    final boolean isBind(View adViewContainer, InfoStreamNewsBean newsBean) {
        return adViewContainer.getTag() == newsBean && newsBean != null;
    }

    /**
     * Safe to call with a view that has no parent; the index check guards removeView.
     */
    static void removeFromParent(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(child);
            if (index != -1) {
                parent.removeView(child);
            }

        }
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        mAdPlaceContainer.setTag(mNewsCardItemAd);
    }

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

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsCardItemAd = (NewsCardItemAd) newsBean;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        // Passes the base class fields mMultiChannel and mPosition, not the position argument.
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
