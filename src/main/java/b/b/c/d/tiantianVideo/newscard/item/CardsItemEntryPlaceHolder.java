/*
 * Card holder that has no layout of its own and instead hosts an entry view taken from the page's
 * entry-element cache. Binding assigns a content position id if one is missing and pulls the
 * element for the entry. It then moves the element's view into the entry_place frame, reports
 * exposure and show, and preloads further elements. Recycling empties the frame, stamps the time
 * and returns the element to the cache.
 */
package b.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.SmartInfoPage;
import b.b.c.d.tiantianVideo.SmartInfoWidgetParams;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.entity.IEntryElement;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.entity.NewsEntry;
import b.b.c.d.tiantianVideo.entity.TextSize;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import b.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import b.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import b.b.c.d.tiantianVideo.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private final static String TAG = "CardsItemEntryPlaceHolder";

    private FrameLayout mRootView;
    private @Nullable
    IEntryElement mIEntryElement;
    private NewsEntry mNewsEntry;
    /**
     * Captured in setViewTextSize and passed to relayoutViews on each bind; it is null until
     * setViewTextSize runs.
     */
    private TextSize mTitleTextSize;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayHelper, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayHelper, darkMode, smartInfoPage);
        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R.id.entry_place);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        // Removing the views detaches the entry view before the element goes back to the cache, so
        // another holder can attach it.
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // Stamped with elapsedRealtime here and reset to 0 when a later bind shows an element.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The item must be a NewsEntry or this cast throws ClassCastException; mMultiChannel and
        // the adapter must both be set before binding.
        mNewsEntry = (NewsEntry) newsBean;
        // A content position id of 0 counts as unassigned and takes the channel's next id, so an
        // entry keeps the same id across rebinds.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            mNewsEntry.setRecycledTime(0);
            View entryElement = mIEntryElement.getView();
            // A view can have only one parent, and the cached view may still sit in another frame;
            // without this step addView would throw IllegalStateException.
            ViewUtils.removeFromParent(entryElement);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            mRootView.addView(entryElement, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));
            RecyclerViewAdapter adapter = getAdapter();
            // Exposure is reported as foreground only when the adapter's card view is both resumed
            // and in the foreground.
            boolean isForeground = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            // 上报曝光打点
            InfoStreamStatisticsPolicy
                    .infosCardItemExposureStatistics(mContext,
                            mMultiChannel,
                            "1.32.5",
                            mMultiChannel.getPositionId(),
                            mMultiChannel.getId(),
                            -1,
                            mNewsEntry.getCpKey(),
                            "",
                            5,
                            mMultiChannel.getListADPlaceId(),
                            String.valueOf(mNewsEntry.getDisplay()),
                            isForeground,
                            mNewsEntry.getUseScene());

            mIEntryElement.reportShow();
            mIEntryElement.relayoutViews(mContext, itemView, entryElement, mTitleTextSize);
        }

        // Preloading runs on every bind, whether or not an element was found.
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();
    }

    /**
     * Returning false stops the base class from looking up or filling label bars and avatars for
     * this holder.
     */
    @Override
    protected boolean supportLabel() {
        return false;
    }
}
