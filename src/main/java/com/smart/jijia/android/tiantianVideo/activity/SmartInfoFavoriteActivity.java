/*
 * Shows the stored favorites as a list and opens each one in a detail screen. onCreate builds a
 * fixed one-channel MultiChannel and wires a RecyclerView to an RvFavoritesAdapter, then asks
 * DbUtils for the favorites. The query callback either shows an empty page or stores the items in
 * mFavList, inserts ad placement items and hands the list to the adapter. Row clicks start a
 * detail screen with request code 1, and onActivityResult reads back a customId and favStatus to
 * update the matching row. Favorite taps in the list update the bean, the database and statistics
 * directly.
 */
package com.smart.jijia.android.tiantianVideo.activity;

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
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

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
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewDecoration;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.ui.favorite.FavUtils;
import com.smart.jijia.android.tiantianVideo.ui.favorite.RvFavoritesAdapter;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    /**
     * Log tag for the DebugLogUtil calls in this class.
     */
    static final String TAG = "ActivitySmartInfoFavorite";

    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;
    private NewsCardPagerErrorView mErrorView;

    /**
     * Fixed channel built by initMultiChannel; its ids go to the adapter, statistics and the
     * detail screen, so it must exist before initRecyclerView and any click.
     */
    private MultiChannel mMultiChannel;
    /**
     * Exactly the list given to the adapter, including items added by FavUtils and NewsPlaceUtils;
     * null until the query returns a non-empty result.
     */
    private List<InfoStreamNewsBean> mFavList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);

        setContentView(R.layout.smart_info_activity_favorite);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is switched off on API level 26 only; every other level keeps the layout's
        // setting.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // Runs before initRecyclerView because the adapter is constructed with mMultiChannel.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        findViewById(R.id.btnBack).setOnClickListener(this);

        initRecyclerView();

        // The query comes last so the error view and adapter its callback touches already exist.
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mSmartInfoPage is created in initRecyclerView during onCreate, so it is set here once
        // onCreate has finished.
        mSmartInfoPage.getAdSdkViewCache().destroy();

        List<String> infoStreamAds = CommonUtils.asListExcludeNull(new String[]{
                InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()});
        // Releases ads for the favorites-list ad id, the same id used for the placement items in
        // queryBaseNews.
        JJAdManager.getInstance().onDestroy(infoStreamAds);
    }

    /**
     * One ChannelBean with fixed ids "ch_fav" and "pos_fav" is wrapped in a MultiChannel that
     * copies its id, position id and name, so both report the same values.
     */
    private void initMultiChannel() {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_fav");
        channelBean.setPositionId("pos_fav");
        channelBean.setName("收藏");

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
        // Rows get a corner radius of 4; only the label and title text sizes come from the global
        // params, and only when those params are set.
        SmartInfoWidgetParams infoWidgetParams = SmartInfoWidgetParams.obtain()
                .setImageCornerRadius(4);
        SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalInfoWidgetParams != null) {
            infoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            infoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }

        mSmartInfoPage = new SmartInfoPage();
        // Marks the page as the favorites page; the history screen leaves this flag unset.
        mSmartInfoPage.setFavoritePage(true);
        mSmartInfoPage.setSupportComBoxAvatar(true);
        mSmartInfoPage.setSupportDirectPlay(false);
        mSmartInfoPage.setSmartInfoWidgetParams(infoWidgetParams);
        // The adapter reports clicks, exposures and favorite taps back to this activity through
        // the listener set on the next line.
        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading page stays until the callback either shows the empty page or hides the error
        // view.
        mErrorView.showLoadingPage();
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> baseNewsItems) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(baseNewsItems));
                if (CommonUtils.isEmpty(baseNewsItems)) {
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                } else {
                    mErrorView.setGone();
                    // The returned list, not baseNewsItems, becomes mFavList, so any items
                    // FavUtils inserts count toward the positions the adapter sees.
                    mFavList = FavUtils.insertFavDateItem(baseNewsItems);
                    List<Integer> staticAdPos = InfoStreamManager.getInstance()
                                                             .getConfig().getFavoriteListAd().getAdInsertRule();
                    // The return value is unused; the call works on mFavList with the configured
                    // insert rule before the list reaches the adapter.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, staticAdPos,
                            InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());
                    mMultiItemAdapter.addData(mFavList);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnBack) {
            finish();
        }
    }

    /**
     * Linear scan that returns the first item whose customId equals the argument, paired with its
     * index; null when mFavList is null, empty or has no match. customId must be non-null because
     * equals is called on it, which onActivityResult ensures with its isEmpty check.
     */
    @Nullable
    private Pair<Integer, InfoStreamNewsBean> findFavBeanByCustomId(String customId) {
        if (!CommonUtils.isEmpty(mFavList)) {
            for (int i = 0; i < mFavList.size(); i++) {
                InfoStreamNewsBean newsBean = mFavList.get(i);
                if (customId.equals(newsBean.getCustomId())) {
                    return new Pair<>(i, newsBean);
                }
            }
        }
        return null;
    }

    /**
     * CustomDetailActivity.start gets the first chance; an implicit intent is built only when it
     * returns false.
     */
    private void startDetailActivity(InfoStreamNewsBean newsItem) {
        boolean handled = CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(),
                newsItem, false, false, null);
        if (handled) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        // setPackage limits resolution of the smartapp URI to activities in this app's own
        // package.
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", newsItem.getClickUrl());
        intent.putExtra("intent_channel_id", newsItem.getJjChannelId());
        intent.putExtra("intent_access_cp", newsItem.getAccessCp());
        intent.putExtra("relation", false);
        intent.putExtra("start_scene", 2);//2:收藏列表进入
        DebugLogUtil.d(TAG, "startDetailActivity " + newsItem.getTitle()+", isFavStatus:"+newsItem.isFavStatus());
        // Request code 1 is the value onActivityResult checks before it reads customId and
        // favStatus.
        startActivityForResult(intent, 1);//1:详情页请求码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:"+requestCode+", resultCode:"+resultCode);
        //1001:详情页返回的结果码
        if ((1 == requestCode) && (resultCode == SmartInfoDetailActivity.RESULT_CODE)) {
            if (data != null) {
                String customId = data.getStringExtra("customId");
                DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
                if (!TextUtils.isEmpty(customId)) {
                    Pair<Integer, InfoStreamNewsBean> findPair = findFavBeanByCustomId(customId);
                    if (findPair != null) {
                        boolean oldFavStatus = findPair.second.isFavStatus();
                        // The extra defaults to the current status, so a result without favStatus
                        // changes nothing. Example: the bean holds true and the extra is false, so
                        // the bean becomes false and row findPair.first is redrawn.
                        boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                        DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:"+oldFavStatus+", newFavStatus:"+newFavStatus);
                        if (newFavStatus != oldFavStatus) {
                            findPair.second.setFavStatus(newFavStatus);
                            // The mFavList index is used as the adapter position, which lines up
                            // because mFavList is the only list ever added to the adapter.
                            mMultiItemAdapter.notifyItemChanged(findPair.first);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(boolean favStatus, View view, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
        // Assumes the adapter reports only InfoStreamNewsBean items; any other NewsCardItem would
        // throw ClassCastException here.
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) itemData;
        startDetailActivity(newsItem);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, newsItem, 2);
    }

    @Override
    public void onItemExposure(View itemView, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) itemData;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, newsItem, 2, true);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem itemData, boolean favStatus, Runnable runnable) {
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) itemData;
        DebugLogUtil.d(TAG, "onClickFavorite " + newsItem.getTitle() + ", favStatus:" + favStatus);
        // The in-memory bean changes first; the adapter's runnable is passed on to
        // DbUtils.updateFavorite unchanged.
        newsItem.setFavStatus(favStatus);
        //更新收藏状态.
        DbUtils.updateFavorite(newsItem, favStatus, runnable);
        //统计事件收藏
        InfoStreamStatisticsPolicy.favorite(newsItem, "favList", favStatus);

        // Only un-favoriting shows a toast; the item is not removed from mFavList or the adapter
        // here.
        if (!favStatus) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dislike events are ignored on this screen.
     */
    @Override
    public void onItemMisLike(View view, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {

    }

}
