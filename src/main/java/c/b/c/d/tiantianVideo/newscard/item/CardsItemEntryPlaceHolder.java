/*
 * Feed holder that hosts an entry view from the page's entry-element cache inside a FrameLayout.
 * setNewsBean fetches the element for the bound NewsEntry, mounts its view, records exposure and
 * asks the cache to preload. onViewRecycled unmounts the view and returns the element to the
 * cache. It uses no label bars and adds no images to the base image loading.
 */
package c.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import smartinfo.sdk.core.feed.tiantianVideo.R;
import smartinfo.sdk.core.feed.tiantianVideo.SmartInfoPage;
import smartinfo.sdk.core.feed.tiantianVideo.SmartInfoWidgetParams;
import smartinfo.sdk.core.feed.tiantianVideo.common.debug.DebugLogUtil;
import smartinfo.sdk.core.feed.tiantianVideo.entity.IEntryElement;
import smartinfo.sdk.core.feed.tiantianVideo.entity.NewsCardItem;
import smartinfo.sdk.core.feed.tiantianVideo.entity.NewsEntry;
import smartinfo.sdk.core.feed.tiantianVideo.entity.TextSize;
import smartinfo.sdk.core.feed.tiantianVideo.listimageloader.BitmapDisplayManager;
import smartinfo.sdk.core.feed.tiantianVideo.listimageloader.BitmapDisplayView;
import c.b.c.d.tiantianVideo.newscard.view.RecyclerViewAdapter;
import c.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import smartinfo.sdk.core.feed.tiantianVideo.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";

    private NewsEntry mNewsEntry;
    private FrameLayout mRootView;
    @Nullable
    private IEntryElement mIEntryElement;
    private TextSize mTitleTextSize;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManger, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManger, darkMode, smartInfoPage);
        // Fixed type code returned by getType.
        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R.id.entry_place);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, TAG + " onViewRecycled");
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem mNewsBean, int position) {
        NewsEntry newsEntry = (NewsEntry) mNewsBean;
        mNewsEntry = newsEntry;
        // A content position id of 0 means none has been assigned yet, so the channel supplies the
        // next one. A nonzero id is kept when the item is rebound.
        if (newsEntry.getContentPosId() == 0) {
            long contentPosId = mMultiChannel.getNextTTContentId();
            newsEntry.setContentPosId(contentPosId);
        }
        DebugLogUtil.d(TAG, TAG + " setNewsBean " + mNewsBean);
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(newsEntry);
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
        } else {
            // Resetting the recycle time to 0 marks the entry as shown again.
            mNewsEntry.setRecycledTime(0L);
            View entryView = mIEntryElement.getView();
            // The cached view may still sit in an earlier parent and must be detached first,
            // because a View can have only one parent.
            ViewUtils.removeFromParent(entryView);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            mRootView.addView(entryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));
            RecyclerViewAdapter adapter = getAdapter();
            // Exposure is flagged as resumed only if the adapter's card view is both resumed and
            // in the foreground.
            boolean isAbsCardViewResume = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,
                    mMultiChannel, "1.32.5", mMultiChannel.getPositionId(),
                    mMultiChannel.getId(), -1, newsEntry.getCpKey(), "",
                    5, mMultiChannel.getListADPlaceId(), String.valueOf(newsEntry.getDisplay()), isAbsCardViewResume, newsEntry.getUseScene());
            mIEntryElement.reportShow();
            mIEntryElement.relayoutViews(mContext, itemView, entryView, mTitleTextSize);
        }
        // Preload runs whether or not an element was found.
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), newsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        // Saved for the relayout in the next setNewsBean; until this is called, that relayout
        // receives null.
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();
    }

    @Override
    public void setTitleColor(int color) {

    }
}
