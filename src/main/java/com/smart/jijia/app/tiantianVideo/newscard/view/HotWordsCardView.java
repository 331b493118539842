/*
 * Shows a list of hot words from BdHotWordManager, each converted into a CpuNativeCardItem of view
 * type 10. The first page is requested when the card is shown with no cached words, or when the
 * error page is tapped. That request switches between a loading page, an error page and the list.
 * Reaching the end of the list through the endless scroll listener requests further pages of 10,
 * with the adapter footer showing progress. Tapping an item opens a recommendation activity for
 * its word and records a click statistic; exposures are recorded too.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.R$layout;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.app.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.app.tiantianVideo.baiducpu.BdHotWordManager;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
    static final String TAG = "HotWordsCardView";
    private SmartInfoRecyclerView mRecyclerView;
    private MultiItemAdapter mMultiItemAdapter;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Filled only by the first load; show() checks whether it is empty to decide whether to load
     * again. Later pages never change it.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        setBackgroundColor(Color.WHITE);
        inflate(context, R$layout.smart_info_card_hot_words, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorPage);
        mRecyclerView = (SmartInfoRecyclerView) findViewById(R$id.recyclerView);
        // Both the error page and the list are clipped to the same corner radius, so switching
        // between them keeps the card's shape.
        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);

        initRecyclerView(context);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean favorite, Runnable onAnimatorEnd) {

    }

    @Override
    public void onItemClick(boolean hasPadding, View view, NewsCardItem newsCardItem, int index, int viewType) {
        // Only items of view type 10, as set in toCpuNativeCardItem, react to clicks; any other
        // item is ignored.
        if (viewType == 10 && (newsCardItem instanceof CpuNativeCardItem)) {
            CpuNativeCardItem item = (CpuNativeCardItem) newsCardItem;
            startHotWordRecommendActivity(getContext(), item.getHotWord());
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                    mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2,
                    String.valueOf(item.getDisplay()), item.getUseScene());
        }
    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsCardItem, int position, int viewType) {
        // Items reaching this callback are cast to InfoStreamNewsBean with no type check, unlike
        // onItemClick.
        InfoStreamNewsBean item = (InfoStreamNewsBean) newsCardItem;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2,
                "", String.valueOf(item.getDisplay()), true, item.getUseScene());
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem newsCardItem, int index, int viewType) {

    }

    @Override
    public void show(boolean showNow) {
        super.show(showNow);
        // Loads only when shown immediately and nothing has loaded yet, so showing the card again
        // after a successful first load does not refetch.
        if (showNow && com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
            loadMoreFirst();
        }
    }

    @Override
    public void onClick(View view) {
        // The error page gets this view as its click listener in loadMoreFirst, so tapping it
        // retries the first load.
        if (view == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Shows the footer spinner, then requests 10 more words. Whatever comes back, the footer is
     * ended with a completion message.
     */
    private void handleLoadMore() {
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> data) {
                // An empty page leaves the adapter as it is but still ends the footer.
                if (!com.smart.system.commonlib.CommonUtils.isEmpty(data)) {
                    List<CpuNativeCardItem> items = toCpuNativeCardItem(data);
                    mMultiItemAdapter.setData(items);
                }
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    private void initRecyclerView(Context context) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // No outer listener is wrapped; only the load-more hook is used, and it routes to
        // handleLoadMore.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });
        // The adapter gets its own SmartInfoPage with an image corner radius of 4. The card's
        // mSmartInfoPage is still what startHotWordRecommendActivity reads its widget params from.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain().setImageCornerRadius(4));
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, smartInfoPage, null);
        // Load-more is turned on so the adapter carries the footer whose handler handleLoadMore
        // drives.
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void loadMoreFirst() {
        // Shows the loading page before the request so the card is not blank while it waits.
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> data) {
                // An empty result shows the error page with this as click listener; a non-empty
                // one hides it and replaces the cached words with the new batch.
                if (com.smart.system.commonlib.CommonUtils.isEmpty(data)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                }else {
                    mErrorView.setGone();
                    mHotWords.clear();
                    mHotWords.addAll(data);
                    List<CpuNativeCardItem> items = toCpuNativeCardItem(data);
                    mMultiItemAdapter.setData(items);
                }
            }
        });
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // The channel id and name get a "_recommend" suffix, so channel "7" opens as
        // "7_recommend".
        Intent i = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
        // List ad extras are added only when the channel has list ad positions; they are copied
        // into an ArrayList because putIntegerArrayListExtra takes that type.
        if (listIds != null)
            i.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listIds)).putExtra("listAdId", mMultiChannel.getListADPlaceId());
        context.startActivity(i);
    }

    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> data) {
        List<CpuNativeCardItem> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Marks the item returned by getData with display 1004 and view type 10; type 10 is
            // what onItemClick checks for.
            CpuNativeCardItem item = data.get(i).getData();
            item.setDisplay(1004);
            item.setItemViewType(10);
            datas.add(item);
        }
        return datas;
    }
}
