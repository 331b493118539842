/*
 * Shows the stored browsing history as a list, opens items in a detail screen and lets the user
 * clear all history. onCreate builds a fixed one-channel MultiChannel, wires a RecyclerView to a
 * MultiItemAdapter and queries DbUtils for history. The query callback either shows an empty page
 * or stores the items in mHisList, inserts ad placement items, hands them to the adapter and
 * reveals the delete button. Confirming the delete dialog empties the page, the adapter and the
 * stored history. Favorite taps and dislike events are ignored here.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.NewsPlaceUtils;
import com.smart.jijia.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.tiantianVideo.newscard.view.MultiItemAdapter;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewDecoration;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.ui.favorite.FavUtils;
import com.smart.jijia.android.tiantianVideo.widget.CustomDialog;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Collections;
import java.util.List;

public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    /**
     * Log tag for the DebugLogUtil calls in this class.
     */
    static final String TAG = "ActivitySmartInfoHistory";

    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;
    private NewsCardPagerErrorView mErrorView;

    private View mBtnBack;
    /**
     * Clear-history button; it is made visible only after a non-empty query result and hidden
     * again after clearing.
     */
    private View mBtnDelete;

    /**
     * Fixed channel from initMultiChannel, used for the adapter, statistics and the detail intent.
     */
    private MultiChannel mMultiChannel;
    /**
     * List given to the adapter after FavUtils and NewsPlaceUtils processing; null until a
     * non-empty result arrives.
     */
    private List<InfoStreamNewsBean> mHisList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);

        setContentView(R.layout.smart_info_activity_history);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled on API level 26 only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // Must precede initRecyclerView, which passes mMultiChannel to the adapter.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);

        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);

        mBtnDelete = findViewById(R.id.btnDelete);
        // Both buttons share this activity as listener; onClick tells them apart by view identity.
        mBtnDelete.setOnClickListener(this);

        initRecyclerView();

        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mSmartInfoPage is created in initRecyclerView during onCreate.
        mSmartInfoPage.getAdSdkViewCache().destroy();

        List<String> infoStreamAds = CommonUtils.asListExcludeNull(new String[]{
                InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()});
        // Releases ads for the history-list ad id, the id used for the placement items in
        // queryBaseNews.
        JJAdManager.getInstance().onDestroy(infoStreamAds);
    }

    /**
     * Same one-channel setup as the favorites screen, with fixed ids "ch_history" and
     * "pos_history".
     */
    private void initMultiChannel() {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_history");
        channelBean.setPositionId("pos_history");
        channelBean.setName("浏览历史");

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(channelBean.getId());
        multiChannel.addChannel(channelBean);
        multiChannel.setPositionId(channelBean.getPositionId());
        multiChannel.setName(channelBean.getName());
        multiChannel.setDirectPlay(0);
        mMultiChannel = multiChannel;
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDecoration mRecyclerViewDecoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(mRecyclerViewDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        SmartInfoWidgetParams infoWidgetParams = SmartInfoWidgetParams.obtain()
                .setImageCornerRadius(4);
        // Only label and title text sizes are copied from the global params, and only when they
        // are set.
        SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalInfoWidgetParams != null) {
            infoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            infoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }

        mSmartInfoPage = new SmartInfoPage();
        // Unlike the favorites screen, the favorite-page flag is not set on this page.
        mSmartInfoPage.setSupportComBoxAvatar(true);
        mSmartInfoPage.setSupportDirectPlay(false);
        mSmartInfoPage.setSmartInfoWidgetParams(infoWidgetParams);
        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        mErrorView.showLoadingPage();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> baseNewsItems) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(baseNewsItems));
                if (CommonUtils.isEmpty(baseNewsItems)) {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                } else {
                    mErrorView.setGone();
                    // mHisList is the returned list, so items FavUtils inserts are part of what
                    // the adapter shows.
                    mHisList = FavUtils.insertFavDateItem(baseNewsItems);
                    List<Integer> staticAdPos = InfoStreamManager.getInstance()
                                                             .getConfig().getHistoryListAd().getAdInsertRule();
                    // The return value is unused; the call works on mHisList with the history-list
                    // insert rule before the adapter receives it.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, staticAdPos,
                            InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());
                    mMultiItemAdapter.addData(mHisList);
                    // The delete button appears only when there is history to clear.
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            finish();
        } else if (view == mBtnDelete) {
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog customDialog = builder.setMessage("确定要清除全部浏览历史吗")
                .setCancelable(true)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The screen switches to the empty page and empties the adapter before the
                        // database call, so the list is blank even before DbUtils.clearAllHistory
                        // returns.
                        mErrorView.showLoadErrorPage("暂无浏览历史",
                                R.drawable.smart_info_ic_nofile, null);
                        mMultiItemAdapter.clearAllData();
                        mBtnDelete.setVisibility(View.GONE);
                        DbUtils.clearAllHistory();
                    }
                })
                .create();
        customDialog.show();
    }

    private void startDetailActivity(InfoStreamNewsBean newsItem) {
        // CustomDetailActivity.start gets the first chance; the implicit intent is used only when
        // it returns false.
        boolean handled = CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(),
                newsItem, false, false, null);
        if (handled) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        // setPackage restricts the smartapp URI to activities in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", newsItem.getClickUrl());
        intent.putExtra("intent_channel_id", newsItem.getJjChannelId());
        intent.putExtra("intent_access_cp", newsItem.getAccessCp());
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 3);//3:历史记录列表进入
        DebugLogUtil.d(TAG, "startDetailActivity " + newsItem.getTitle());
        startActivityForResult(intent, 1);//1:详情页请求码
    }

    @Override
    public void onItemClick(boolean favStatus, View view, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
        // Assumes the adapter reports only InfoStreamNewsBean items; another NewsCardItem type
        // would throw ClassCastException.
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) itemData;
        startDetailActivity(newsItem);
        // The click statistic uses value 2, the same as the favorites screen, while the intent's
        // start_scene above is 3.
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, newsItem, 2);
    }

    @Override
    public void onItemExposure(View itemView, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) itemData;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, newsItem, 2, true);
    }

    /**
     * Favorite taps are ignored on the history screen, so nothing is written to the database.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem itemData, boolean favStatus, Runnable runnable) {

    }

    /**
     * Dislike events are ignored on this screen.
     */
    @Override
    public void onItemMisLike(View view, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {

    }
}
