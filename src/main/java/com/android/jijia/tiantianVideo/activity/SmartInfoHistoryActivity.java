/*
 * Shows the browsing history as a list of news cards, with a back button and a clear-all button.
 * onCreate sets the status bar and layout, builds a fixed history channel, finds both buttons,
 * sets up the RecyclerView and adapter, and then queries the history. The clear button is made
 * visible only when the query returns rows. Confirming the clear dialog empties the screen first
 * and the database after. Card clicks open a detail screen, while favorite and dislike callbacks
 * do nothing here.
 */
package com.android.jijia.tiantianVideo.activity;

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

import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.SmartInfoConfig;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.db.DbUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.newscard.FnRunnable;
import com.android.jijia.tiantianVideo.newscard.NewsPlaceUtils;
import com.android.jijia.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.android.jijia.tiantianVideo.newscard.view.MultiItemAdapter;
import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewDecoration;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.android.jijia.tiantianVideo.ui.favorite.FavUtils;
import com.android.jijia.tiantianVideo.widget.CustomDialog;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.android.jijia.tiantianVideo.widget.SwipeBackLayout;
import com.android.jijia.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Collections;
import java.util.List;

public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener,
        BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoHistory";

    private NewsCardPagerErrorView mErrorView;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;
    private MultiChannel mMultiChannel;
    private List<InfoStreamNewsBean> mHisList;
    /**
     * The two buttons are kept as fields because onClick tells them apart by comparing view
     * references.
     */
    private View mBtnBack;
    private View mBtnDelete;

    /**
     * Builds a one-channel MultiChannel from fixed history ids; it is used for detail launches and
     * click and exposure statistics, and direct play is set to 0.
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

    /**
     * Same card setup as the favorites screen, except the page is not marked as a favorites page
     * and a plain MultiItemAdapter is used. mMultiChannel must already be set.
     */
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        RecyclerViewDecoration decor = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(decor);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        SmartInfoWidgetParams params = SmartInfoWidgetParams.obtain().setImageCornerRadius(4); //Card image corner
        SmartInfoWidgetParams globalParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalParams != null) {
            params.setTextSizeLabel(globalParams.getTextSizeLabel());
            params.setTextSizeTitle(globalParams.getTextSizeTitle());
        }

        mSmartInfoPage = new SmartInfoPage();
        SmartInfoPage smartInfoPage = mSmartInfoPage;
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(params);

        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * Shows the loading page and hands a callback to DbUtils.queryHistory; the callback's list
     * parameter holds history rows despite its name. A non-empty result fills the list and shows
     * the clear button, and an empty one shows the no-history message and leaves the button as it
     * was.
     */
    private void queryBaseNews() {
        mErrorView.showLoadingPage();

        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> favoriteList) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(favoriteList));

                if (!CommonUtils.isEmpty(favoriteList)) {
                    mErrorView.setGone();
                    // The list from insertFavDateItem is passed on as the same reference to the
                    // ad-place step and to the adapter.
                    mHisList = FavUtils.insertFavDateItem(favoriteList);
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig()
                            .getHistoryListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, adInsertRule,
                            InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());
                    mMultiItemAdapter.addData(mHisList);
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    /**
     * The cancelable dialog does nothing when dismissed. Its confirm action sits on the negative
     * button and shows the empty page, replaces the adapter data with an empty list and hides the
     * clear button before DbUtils.clearAllHistory runs.
     */
    private void showDeleteDialog() {
        new CustomDialog.Builder(SmartInfoHistoryActivity.this)
                .setMessage("确定要清除全部浏览历史吗")
                .setCancelable(true)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                        mMultiItemAdapter.setData(Collections.EMPTY_LIST);
                        mBtnDelete.setVisibility(View.GONE);
                        DbUtils.clearAllHistory();
                    }
                })
                .create()
                .show();
    }

    /**
     * Same launch path as the favorites screen, with start scene 3 instead of 2. This class does
     * not override onActivityResult, so the detail screen's result is not handled here.
     */
    private void startDetailActivity(InfoStreamNewsBean newsBean) {
        if (CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), newsBean,
                false, false, null)) {
            return;
        }

        final Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", newsBean.getClickUrl());
        intent.putExtra("intent_channel_id", newsBean.getJjChannelId());
        intent.putExtra("intent_access_cp", newsBean.getAccessCp());
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 3);
        DebugLogUtil.d(TAG, "startDetailActivity " + newsBean.getTitle());
        startActivityForResult(intent, 1);
    }

    /**
     * Buttons are matched by reference, so mBtnBack and mBtnDelete must be assigned in onCreate
     * before any click arrives.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    /**
     * Favorite toggles from cards are not handled on this screen.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem itemBean, boolean newFavorite, Runnable callback) {

    }

    /**
     * Dislike events from cards are not handled either.
     */
    @Override
    public void onItemMisLike(View view, NewsCardItem itemBean, int itemPos, int subItemPos) {

    }

    /**
     * mBtnDelete and mErrorView must be found before queryBaseNews, because its callback uses
     * both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int bgColorValue = Color.WHITE;
        int textColorValue = Color.WHITE;
        boolean isImmersive = true;
        ViewUtils.setStatusBarColor(this, bgColorValue, textColorValue, isImmersive);
        setContentView(R.layout.smart_info_activity_history);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        initMultiChannel();
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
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
        mSmartInfoPage.getAdSdkViewCache().destroy();
        final List<String> targetAdIdList = CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance()
                .getConfig().getHistoryListAd().getAdId()});
        JJAdManager.getInstance().onDestroy(targetAdIdList);
    }

    @Override
    public void onItemClick(boolean itemOrSubItem, View view, NewsCardItem newsCardBean, int itemPosition, int subItemPosition) {
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardBean;
        startDetailActivity(infoStreamNewsBean);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, infoStreamNewsBean, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsCardBean, int itemPosition, int subItemPosition) {
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardBean;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, infoStreamNewsBean, 2, true);
    }
}
