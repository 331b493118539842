/*
 * Shows the browsing history loaded from the database, with ad place items inserted, and lets the
 * user clear all history. onCreate builds a fixed history MultiChannel and a SmartInfoPage and
 * attaches a MultiItemAdapter. queryBaseNews then fills the adapter from DbUtils.queryHistory,
 * following the history-list ad config. Item clicks open a detail screen and are reported, and
 * exposures are reported too. The delete button asks for confirmation before emptying both the
 * adapter and the stored history. Dislike and favorite events from the adapter do nothing on this
 * page.
 */
package com.smart.jijia.app.tiantianVideo.activity;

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

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.db.DbUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.app.tiantianVideo.newscard.NewsPlaceUtils;
import com.smart.jijia.app.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.app.tiantianVideo.newscard.view.MultiItemAdapter;
import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewDecoration;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.ui.favorite.FavUtils;
import com.smart.jijia.app.tiantianVideo.widget.CustomDialog;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.jijia.app.tiantianVideo.widget.SwipeBackLayout;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Collections;
import java.util.List;

public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoHistory";
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private MultiChannel mMultiChannel;
    private NewsCardPagerErrorView mErrorView;
    private SmartInfoPage mSmartInfoPage;
    /**
     * mBtnDelete becomes visible only after a non-empty history load and is hidden again once
     * history is cleared. onClick tells the two buttons apart by reference, not by id.
     */
    private View mBtnBack, mBtnDelete;
    /**
     * Holds the list that is given to the adapter after a non-empty load; it stays null otherwise.
     */
    private List<InfoStreamNewsBean> mHisList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_history);

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // initMultiChannel must precede initRecyclerView because the adapter is built with
        // mMultiChannel. Both buttons and mErrorView must be found before queryBaseNews uses them.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.btnDelete);
        mBtnDelete.setOnClickListener(this);

        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs mSmartInfoPage from initRecyclerView. The history-list ad id, wrapped by
        // CommonUtils.asListExcludeNull, goes to the ad manager.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()));
    }

    /**
     * Builds a single-channel MultiChannel with fixed history ids. startDetailActivity and the
     * statistics calls read these ids back.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        // The corner radius is 4, and text sizes are copied from the global params only when they
        // are present.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
        SmartInfoWidgetParams global = smartInfoConfig.getGlobalInfoWidgetParams();
        if (global != null) {
            smartInfoWidgetParams.setTextSizeLabel(global.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(global.getTextSizeTitle());
        }

        // This page is not flagged as a favorites page and uses the plain MultiItemAdapter rather
        // than the favorites adapter.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        mSmartInfoPage = smartInfoPage;
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);

        BaseMultiItemAdapter multiItemAdapter = new MultiItemAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        multiItemAdapter.setOnRvItemEventListener(this);
        mMultiItemAdapter = multiItemAdapter;
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // Shows the loading state, then either fills the list or shows the empty page from the
        // DbUtils callback.
        mErrorView.showLoadingPage();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> bean) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(bean));
                if (!CommonUtils.isEmpty(bean)) {
                    mErrorView.setGone();

                    // The list is passed through FavUtils.insertFavDateItem, as on the favorites
                    // page. The result is then given ad place items from the history-list ad
                    // config and handed to the adapter.
                    List<InfoStreamNewsBean> list = FavUtils.insertFavDateItem(bean);
                    mHisList = list;

                    List<Integer> adPlaceList = InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(list, adPlaceList, InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());
                    mMultiItemAdapter.addData(list);
                    // The delete button is offered only when there is history to clear.
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    /**
     * The dialog's single action button is registered through setNegativeButton. Pressing it
     * dismisses the dialog, shows the empty page, replaces the adapter data with an immutable
     * empty list, hides the delete button, and only then clears the stored history. This means the
     * screen is emptied before the database call is made.
     */
    private void showDeleteDialog() {
        CustomDialog fullDialog = new CustomDialog.Builder(this)
                .setMessage("确定要清除全部浏览历史吗")
                .setCancelable(true)
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                                mMultiItemAdapter.setData(Collections.emptyList());
                                mBtnDelete.setVisibility(View.GONE);
                                DbUtils.clearAllHistory();
                            }
                        }).create();
        fullDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference against the fields assigned in onCreate.
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    @Override
    public void onItemClick(boolean isChannelChange, View view, NewsCardItem item, int position, int cardType) {
        // The cast assumes history items are InfoStreamNewsBean. The detail screen opens first,
        // and then the click is reported with the history channel.
        final InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        startDetailActivity(bean);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, bean, 2);
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem item, int position, int cardType) {
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem item, boolean newFavStatus, Runnable callback) {
    }

    /**
     * Follows the same launch path as the favorites page: CustomDetailActivity is tried first,
     * then the smartapp detail URI is launched for result with request code 1. This page sends
     * start scene 3.
     */
    private void startDetailActivity(InfoStreamNewsBean bean) {
        String positionId = mMultiChannel.getPositionId();
        String channelId = mMultiChannel.getId();
        if (CustomDetailActivity.start(this, positionId, channelId, bean, false, false, null)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", bean.getClickUrl());
        intent.putExtra("intent_channel_id", bean.getJjChannelId());
        intent.putExtra("intent_access_cp", bean.getAccessCp());
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 3);
        DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int position, int cardType) {
        // Each exposed item is reported with the history channel.
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, bean, 2, true);
    }
}
