/*
 * Hosts a view supplied by an entry element that the page's entry cache provides for each
 * NewsEntry. On bind, setNewsBean gives the entry a content position id if it lacks one and moves
 * the element's view into the entry_place frame. It then records an exposure statistic, asks the
 * element to report and relay itself out, and always preloads the cache for the entry's position.
 * On recycle, the frame is emptied, the entry is stamped with the recycle time, and the element
 * goes back to the cache.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.IEntryElement;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.entity.NewsEntry;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;

import java.util.List;

/**
 * @desc 自定义View占位holder
 */
public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {
    private static final String TAG = "CardsItemEntryPlaceHolder";

    private FrameLayout mRootView;

    @Nullable
    private IEntryElement mIEntryElement;

    /**
     * 当前流中的元素数据
     */
    private NewsEntry mNewsEntry;

    /**
     * Stays null until setViewTextSize runs; it is passed to relayoutViews on each bind.
     */
    private TextSize mTitleTextSize;

    public CardsItemEntryPlaceHolder(Context context, View itemView,
                                     final BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
                                     SmartInfoPage infoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, infoPage);

        // Fixed type code for this holder, returned unchanged by getType.
        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R.id.entry_place);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");

        // The frame is emptied first so the element's view is detached before the element returns
        // to the cache.
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();

        // Uses the elapsed-realtime clock; a later successful bind resets it to 0.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());

        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        NewsEntry entry = (NewsEntry) bean;
        mNewsEntry = entry;
        // A content position id of 0 means none has been assigned yet. The first bind takes the
        // channel's next id, and rebinds keep it. The channel must already be set through
        // setInfoStreamChannelBean.
        if (entry.getContentPosId() == 0) {
            entry.setContentPosId(mMultiChannel.getNextTTContentId());
        }

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + entry);

        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(entry);
        // With no element or no element content, the frame is left as it is; debug builds show a
        // toast.
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            mNewsEntry.setRecycledTime(0L);
            View view = mIEntryElement.getView();
            // The view may still belong to another parent, such as a previous holder, and a view
            // can only have one parent.
            ViewUtils.removeFromParent(view);

            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            // The width fills the frame, and the height is whatever the element asks for.
            mRootView.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // Counts as front only when the adapter's card view is both resumed and in the
            // foreground; the adapter must be set before binding.
            boolean isFront = adapter.getAbsCardView().isResume() &&
                    adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                    "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(),
                    -1, entry.getCpKey(), "", 5,
                    mMultiChannel.getListADPlaceId(), String.valueOf(entry.getDisplay()), isFront, entry.getUseScene());

            mIEntryElement.reportShow();
            mIEntryElement.relayoutViews(mContext, itemView, view, mTitleTextSize);
        }
        // 预缓存
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), entry.getContentPosId());
    }

    @Override
    public void setTitleColor(int titleColor) {

    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {
        super.setViewTextSize(params);
        // Keeps the title size for the element's relayout, since this holder has no title view of
        // its own.
        mTitleTextSize = params.getTextSizeTitle();
    }

}
