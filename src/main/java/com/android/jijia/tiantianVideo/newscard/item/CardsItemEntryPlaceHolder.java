/*
 * Holder of type -22 that shows an entry element taken from the page's entry element cache, placed
 * inside the entry_place FrameLayout instead of regular card content. On bind it gives the entry a
 * content position id if it has none, fetches the element, moves the element's view into the
 * frame, reports exposure and show, and starts a preload. onViewRecycled empties the frame,
 * records the recycle time and returns the element to the cache. setInfoStreamChannelBean and
 * setAdapter must be called before setNewsBean, because binding reads both.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.entity.IEntryElement;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.entity.NewsEntry;
import com.android.jijia.tiantianVideo.entity.TextSize;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.android.jijia.tiantianVideo.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";

    private FrameLayout mRootView;
    private NewsEntry mNewsEntry;
    private TextSize mTitleTextSize;
    @Nullable
    private IEntryElement mIEntryElement;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        this.mType = -22;

        mRootView = (FrameLayout) itemView.findViewById(R.id.entry_place);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        //无
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        // This relies on an earlier bind, since mNewsEntry is dereferenced unconditionally.
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // The recycle time uses elapsedRealtime and is reset to 0 when a later bind finds an
        // element.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        mNewsEntry = (NewsEntry) bean;
        // A content position id of 0 means not yet assigned, so each entry takes the channel's
        // next id only once and keeps it on rebinds.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) {
                // A missing element leaves the frame as it was, showing only a debug toast.
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            mNewsEntry.setRecycledTime(0);
            View rootView = mIEntryElement.getView();

            // A cached element view may still be attached to another holder's frame; an Android
            // View can have only one parent, so addView would throw without this detach.
            ViewUtils.removeFromParent(rootView);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            // The element fills the width, and its height comes from the element's expected height
            // for this context.
            mRootView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));

            // 上报展示
            RecyclerViewAdapter recyclerViewAdapter = getAdapter();
            // The flag passed to the exposure report is true only when the card view is both
            // resumed and in the foreground.
            boolean bPauseScene = recyclerViewAdapter.getAbsCardView().isResume() && recyclerViewAdapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.5",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(),
                    -1, mNewsEntry.getCpKey(), "", 5, mMultiChannel.getListADPlaceId(), String.valueOf(mNewsEntry.getDisplay()), bPauseScene, mNewsEntry.getUseScene());

            mIEntryElement.reportShow();

            // mTitleTextSize is null until setViewTextSize has run.
            mIEntryElement.relayoutViews(mContext, itemView, rootView,mTitleTextSize);
        }

        //每次填充预加载
        mSmartInfoPage.getEntryElementCache().preload(mContext,mMultiChannel.getPositionId(),mNewsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        // The title size is stored so that later binds can pass it to relayoutViews.
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int color) {
    }
}
