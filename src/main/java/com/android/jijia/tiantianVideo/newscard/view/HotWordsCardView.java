/*
 * Shows hot words in a SmartInfoRecyclerView, fetched in batches of 10 from the BdHotWordManager
 * singleton and turned into CpuNativeCardItem rows of view type 10. The first load, started from
 * show or by tapping the error view, moves the error view through its loading, error and gone
 * states and records the words in mHotWords. Later batches come from the scroll listener's
 * onLoadMore through handleLoadMore, which drives the adapter footer instead. Tapping a row opens
 * SmartInfoCpuRecChannelActivity with the hot word and channel extras and logs a click statistic;
 * exposures log an exposure statistic.
 */
package com.android.jijia.tiantianVideo.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.R$layout;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.android.jijia.tiantianVideo.baiducpu.BdHotWord;
import com.android.jijia.tiantianVideo.baiducpu.BdHotWordManager;
import com.android.jijia.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.newscard.FnRunnable;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardView extends AbsNewsCardView implements
        BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {

    static final String TAG = "HotWordsCardView";

    private SmartInfoRecyclerView mRecyclerView;

    private MultiItemAdapter mMultiItemAdapter;

    private NewsCardPagerErrorView mErrorView;

    /**
     * Filled only by a successful first load; show auto-loads only while it is empty, and
     * handleLoadMore never adds to it.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    public HotWordsCardView(Context context, @NonNull MultiChannel channel,
                            @NonNull SmartInfoPage smartInfoPage) {
        super(context, channel, smartInfoPage);

        setBackgroundColor(Color.WHITE);

        RelativeLayout.inflate(context, R$layout.smart_info_card_hot_words, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorPage);
        mRecyclerView = (SmartInfoRecyclerView) findViewById(R$id.recyclerView);

        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);

        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Passing null as the wrapped listener leaves only the adapter notifications and load-more
        // behaviour.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null){
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });

        // The adapter gets its own page configured with image corner radius 4, so item rendering
        // does not use the card's mSmartInfoPage, which is still read when opening the recommend
        // activity.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain().setImageCornerRadius(4));
        mMultiItemAdapter = new MultiItemAdapter(context,mRecyclerView,
                smartInfoPage,null);
        // Enables the footer whose handler handleLoadMore drives through loadingMoreStart and
        // loadingMoreEnd.
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    // 处理加载更多结果
    private void handleLoadMore() {
        // The footer enters its loading state before the request; the callback ends it even when
        // no words come back.
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10,
                new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                boolean isEmpty = com.smart.system.commonlib.CommonUtils.isEmpty(hotWords);
                // An empty result leaves the adapter data as it is but still shows the done
                // message.
                if(!isEmpty)
                    mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    //转为CpuNativeCardItem
    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> hotWords) {
        // Each item is BdHotWord.getData() changed in place: display 1004 and view type 10, the
        // type onItemClick checks for.
        List<CpuNativeCardItem> cardItems = new ArrayList<>();

        for (int i = 0; i < hotWords.size(); ++i) {
            BdHotWord model = hotWords.get(i);
            CpuNativeCardItem item = model.getData();
            item.setDisplay(1004);
            item.setItemViewType(10);
            cardItems.add(item);
        }
        return cardItems;
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // Channel id and name get a "_recommend" suffix, so channel id 7 becomes "7_recommend".
        Intent intent=new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
        // Ad extras are added only when the channel has ad position ids; they are copied into an
        // ArrayList because putIntegerArrayListExtra takes that type.
        if(listADPositionIds != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean b, Runnable runnable) {

    }

    @Override
    public void onClick(View v) {
        // The error view becomes a click source when showLoadErrorPage registers this view, so a
        // tap retries the first load.
        if (v == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void onItemClick(boolean b, View view, NewsCardItem newsCardItem, int i, int viewType) {
        // Only type-10 CpuNativeCardItem rows react; the hot word passed on is model.getHotWord().
        if(viewType == 10 && newsCardItem instanceof CpuNativeCardItem) {
            CpuNativeCardItem model = (CpuNativeCardItem)newsCardItem;
            startHotWordRecommendActivity(getContext(), model.getHotWord());
                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(),mMultiChannel,"1.32.5",
                        mMultiChannel.getPositionId(),mMultiChannel.getId(),null,
                        "baidu-yuansheng","baidu-yuansheng",
                        2, String.valueOf(model.getDisplay()),model.getUseScene());
        }
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int i, int viewType) {
        // Every exposed item is cast to InfoStreamNewsBean, so items of any other type throw
        // ClassCastException here.
        InfoStreamNewsBean model = (InfoStreamNewsBean)item;
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(),mMultiChannel,"1.32.5",
                    mMultiChannel.getPositionId(),mMultiChannel.getId(),null,
                    "baidu-yuansheng","baidu-yuansheng",
                    2,"", String.valueOf(model.getDisplay()),
                    true,model.getUseScene());
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem item, int i, int viewType) {

    }

    /**
     * Used for the initial fetch and for retries; unlike handleLoadMore, it reports through the
     * error view rather than the footer.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10,
                new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                boolean isEmpty = com.smart.system.commonlib.CommonUtils.isEmpty(hotWords);
                // An empty batch shows the error page with this view as its click listener, which
                // sends a retry to onClick.
                if (isEmpty) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    // Clearing first makes mHotWords hold exactly the latest first batch if a
                    // retry succeeds after an earlier load.
                    mHotWords.clear();
                    mHotWords.addAll(hotWords);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
                }
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show(boolean autoLoad) {
        super.show(autoLoad);
        // Loads only when asked to and nothing has loaded yet, so showing the card again does not
        // refetch.
        boolean canLoad = autoLoad && com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords);
        if (canLoad) {
            loadMoreFirst();
        }
    }
}
