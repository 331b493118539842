/*
 * Holds a slot in the card list that shows an entry element taken from the page's entry element
 * cache instead of a news item. On bind, it gives the entry a content position id if it has none,
 * moves the cached element's view into its FrameLayout, records an exposure and asks the cache to
 * preload the next one. On recycle, it empties the frame, stamps the entry's recycle time and
 * returns the element to the cache. Before binding, the adapter, the MultiChannel and the text
 * size must already be set.
 */
package a.b.c.d.tiantianVideo.newscard.item;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.SmartInfoPage;
import a.b.c.d.tiantianVideo.SmartInfoWidgetParams;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.entity.IEntryElement;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.entity.NewsEntry;
import a.b.c.d.tiantianVideo.entity.TextSize;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import a.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import a.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import a.b.c.d.tiantianVideo.widget.ViewUtils;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.List;

/**
 * 入口填充占位
 */
public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {
    private static final String TAG = "CardsItemEntryPlaceHolder";
    @Nullable
    private IEntryElement mIEntryElement;
    private FrameLayout mRootView;
    private NewsEntry mNewsEntry;
    private TextSize mTitleTextSize;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
            boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        // Fixed type code for this holder.
        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R.id.entry_place);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        // The frame is emptied before the element goes back to the cache, so the cached view has
        // no parent here.
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // Stamps the time with elapsedRealtime, which is monotonic; setNewsBean resets it to 0
        // when an element is shown again.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(final NewsCardItem newsBean, int position) {
        mNewsEntry = (NewsEntry) newsBean;
        // A content position id of 0 means none has been assigned yet, so the next id is taken
        // from the channel, and a rebind keeps the same id.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + newsBean);
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            mNewsEntry.setRecycledTime(0);
            View view = mIEntryElement.getView();
            // A View can have only one parent, so it is detached from any earlier holder before
            // addView.
            ViewUtils.removeFromParent(view);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            mRootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // The exposure counts as visible only when the card view is both resumed and in the
            // foreground.
            boolean visible = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                    "1.32.5", mMultiChannel.getPositionId(), mMultiChannel.getId(),
                    -1, mNewsEntry.getCpKey(), "",
                    5, mMultiChannel.getListADPlaceId(),
                    String.valueOf(mNewsEntry.getDisplay()), visible, mNewsEntry.getUseScene());
            mIEntryElement.reportShow();
            // mTitleTextSize is set by setViewTextSize; it is null if that method has not yet been
            // called.
            mIEntryElement.relayoutViews(mContext, itemView, view, mTitleTextSize);
        }
        // The preload runs whether or not an element was found, keyed by the channel's position id
        // and this entry's content position id.
        mSmartInfoPage.getEntryElementCache()
                .preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> result) {
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        // Stored for the next relayoutViews call in setNewsBean. Views that are already laid out
        // are not resized here.
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();
    }
}
