/*
 * Holds a placeholder card whose content is an entry element view supplied by the page's entry
 * element cache. On bind it gives the entry a content position id if it has none and asks the
 * cache for an element for this entry. When an element is found, its view is moved into the frame
 * at the element's expected height, exposure statistics are sent, the element reports its show,
 * and the element lays out its views. A preload request for the channel position follows in both
 * cases. On recycle the frame is hidden and emptied, the entry is stamped with the recycle time,
 * and any element is returned to the cache. setInfoStreamChannelBean and setAdapter must be called
 * before setNewsBean, which reads both.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.IEntryElement;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.entity.NewsEntry;
import com.quatalio.android.tiantianVideo.entity.TextSize;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.quatalio.android.tiantianVideo.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";

    private NewsEntry mNewsEntry;
    private FrameLayout mRootView;
    @Nullable
    private IEntryElement mIEntryElement;

    private TextSize mTitleTextSize;

    public CardsItemEntryPlaceHolder(@NonNull Context context,
                                     @NonNull View itemView,
                                     @NonNull BitmapDisplayManager bitmapDisplayManager,
                                     boolean isDarkMode,
                                     @NonNull SmartInfoPage smartInfoPage) {
        super(context,itemView,bitmapDisplayManager,isDarkMode,smartInfoPage);
        mType = -22;
        // Frame that hosts the element's view; it is shown only while an element is attached.
        mRootView = itemView.findViewById(R.id.entry_place);
    }


    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // Records the recycle time on the entry; setNewsBean sets it back to 0 when an element is
        // attached again.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry,mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsEntry = (NewsEntry) newsBean;
        // A value of 0 means no id has been assigned yet. The next id is taken from the channel,
        // so an entry keeps the same id across rebinds.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);
        if (mIEntryElement != null && mIEntryElement.getElement() != null) {
            View elementView = null;
            mNewsEntry.setRecycledTime(0);
            elementView = mIEntryElement.getView();
            // A View can have only one parent, so it is detached from its previous container
            // first; otherwise addView would throw IllegalStateException.
            ViewUtils.removeFromParent(elementView);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            mRootView.addView(elementView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));
            RecyclerViewAdapter recyclerViewAdapter = getAdapter();
            // Counted as foreground only when the card view is both resumed and in the foreground;
            // this flag goes to the exposure statistics.
            boolean isForeground = recyclerViewAdapter.getAbsCardView().isResume()
                    && recyclerViewAdapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                    "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                    mMultiChannel.getId(), -1, mNewsEntry.getCpKey(), "",
                    5,
                    mMultiChannel.getListADPlaceId(), String.valueOf(mNewsEntry.getDisplay()),
                    isForeground, mNewsEntry.getUseScene());

            mIEntryElement.reportShow();

            // Uses the title size saved by setViewTextSize; it is null if that was never called.
            mIEntryElement.relayoutViews(mContext, itemView, elementView, mTitleTextSize);
        } else {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        }
        // Runs whether or not an element was found for this entry.
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {
        super.setViewTextSize(params);
        // Saved for the next relayoutViews call during setNewsBean; an element already shown is
        // not laid out again here.
        mTitleTextSize = params.getTextSizeTitle();
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

}
