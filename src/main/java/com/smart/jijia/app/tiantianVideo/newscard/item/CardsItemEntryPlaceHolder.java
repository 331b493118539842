/*
 * Holder for an entry placeholder card. Instead of fixed child views, it takes a prebuilt entry
 * element from the page's entry element cache and places it into a FrameLayout. Binding gets or
 * creates a content position id, takes an element, mounts its view, records an exposure event,
 * reports the show and relays the element out. Binding then asks the cache to preload, whether or
 * not an element was found. Recycling empties the container, stamps the entry's recycled time and
 * returns the element to the cache.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.IEntryElement;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.entity.NewsEntry;
import com.smart.jijia.app.tiantianVideo.entity.TextSize;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";


    /**
     * 入口元素视图的容器
     */
    private FrameLayout mRootView;

    @Nullable
    private IEntryElement mIEntryElement;

    /**
     * Set by setViewTextSize and passed to relayoutViews; null until that call.
     */
    private TextSize mTitleTextSize;
    private NewsEntry mNewsEntry;

    public CardsItemEntryPlaceHolder(Context context,
                                     View itemView,
                                     BitmapDisplayManager bitmapDisplayManager,
                                     boolean darkMode,
                                     SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);

        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R$id.entry_place);
    }

    /**
     * Depends on setNewsBean having run, since mNewsEntry is dereferenced here. Detaching the view
     * before recycling the element lets the cache hand it to another holder.
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());

        if (mIEntryElement != null) {

            // 回收入口元素
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }


    @Override
    public void setTitleColor(int darkMode) {

    }

    /**
     * Accepts only NewsEntry items; any other type fails the cast. The base setNewsBean is not
     * called, so mNewsBean and mPosition stay as they were and base click and touch handling do
     * nothing. setInfoStreamChannelBean and setAdapter must have been called first.
     */
    @Override
    public void setNewsBean(NewsCardItem newBean, int adapterIndex) {
        NewsEntry item = (NewsEntry) newBean;
        mNewsEntry = item;
        // An id of 0 is treated as unassigned and is replaced by the channel's next id, so a
        // rebound entry keeps its first id.
        if (item.getContentPosId() == 0) {
            item.setContentPosId(mMultiChannel.getNextTTContentId());
        }

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + item);

        // 获取入口元素对象
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(item);

        if (mIEntryElement == null || mIEntryElement.getElement() == null) {

            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            // A recycled time of 0 marks the entry as currently shown; onViewRecycled stamps the
            // real time.
            mNewsEntry.setRecycledTime(0);
            View addView = mIEntryElement.getView();
            // The element's view may still sit in another container, and a View with a parent
            // cannot be added again.
            ViewUtils.removeFromParent(addView);

            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            // Full width, with the height taken from the element's expected height for this
            // context.
            mRootView.addView(addView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // The exposure counts as foreground only when the card view is both resumed and in the
            // foreground.
            boolean isForeground = adapter.getAbsCardView().isResume()
                    && adapter.getAbsCardView().isForeground();

            final String p = "1.32.1-SNAPSHOT";
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,
                    mMultiChannel, p,
                    mMultiChannel.getPositionId(),
                    mMultiChannel.getId(),
                    -1, item.getCpKey(),
                    "",
                    5,
                    mMultiChannel.getListADPlaceId(),
                    String.valueOf(item.getDisplay()),
                    isForeground,
                    item.getUseScene());


            mIEntryElement.reportShow();

            // 重新布局入口元素视图
            mIEntryElement.relayoutViews(mContext, itemView, addView, mTitleTextSize);
        }

        // 开始预加载
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), item.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    /**
     * With labels off, the constructor skips the label bar lookup and fillComBoxView and
     * setImageViews leave avatars alone.
     */
    @Override
    protected boolean supportLabel() {
        return false;
    }
}
