/*
 * Shows the stored favorite news items in a list and keeps each item's favorite flag in step with
 * the database and the detail screen. onCreate builds a fixed favorites MultiChannel and a
 * SmartInfoPage, and attaches an RvFavoritesAdapter. queryBaseNews then loads favorites through
 * DbUtils, adds ad place items according to the favorite-list ad config, and hands the list to the
 * adapter. Adapter events come back through OnRvItemEventListener: a click opens a detail screen,
 * a favorite toggle updates the bean and the database, and an exposure is reported to statistics.
 * When the fallback detail screen returns, onActivityResult finds the bean by customId and redraws
 * that row if its favorite flag changed.
 */
package com.smart.jijia.app.tiantianVideo.activity;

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
import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewDecoration;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.ui.favorite.FavUtils;
import com.smart.jijia.app.tiantianVideo.ui.favorite.RvFavoritesAdapter;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.jijia.app.tiantianVideo.widget.SwipeBackLayout;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoFavorite";
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private MultiChannel mMultiChannel;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Created in initRecyclerView and used again in onDestroy, where its ad view cache is
     * destroyed.
     */
    private SmartInfoPage mSmartInfoPage;
    /**
     * This is the same list reference passed to the adapter in queryBaseNews, so onActivityResult
     * uses an index into it as an adapter position. It stays null until a non-empty query result
     * arrives.
     */
    private List<InfoStreamNewsBean> mFavList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_favorite);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26 exactly; every other level keeps the
        // layout's default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // initMultiChannel must run before initRecyclerView because the adapter is built with
        // mMultiChannel. mErrorView must be found before queryBaseNews, which shows the loading
        // page on it at once.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        findViewById(R.id.btnBack).setOnClickListener(this);

        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This depends on onCreate having reached initRecyclerView, because that is where
        // mSmartInfoPage is assigned. The ad manager is then given the favorite-list ad id,
        // wrapped by CommonUtils.asListExcludeNull.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()));
    }

    /**
     * Builds a single-channel MultiChannel with fixed id and position id. startDetailActivity
     * reads these back, and every statistics call passes this channel. Direct play is set to 0
     * here and is also disabled on the page in initRecyclerView.
     */
    private void initMultiChannel() {
        ChannelBean smartChannelBean = new ChannelBean();
        smartChannelBean.setId("ch_fav");
        smartChannelBean.setPositionId("pos_fav");
        smartChannelBean.setName("收藏");

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(smartChannelBean.getId());
        multiChannel.addChannel(smartChannelBean);
        multiChannel.setPositionId(smartChannelBean.getPositionId());
        multiChannel.setName(smartChannelBean.getName());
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
        // The widget params use a corner radius of 4. Label and title text sizes are copied from
        // the global params only when those exist; otherwise the values from obtain() stand.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
        SmartInfoWidgetParams global = smartInfoConfig.getGlobalInfoWidgetParams();
        if (global != null) {
            smartInfoWidgetParams.setTextSizeLabel(global.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(global.getTextSizeTitle());
        }

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        mSmartInfoPage = smartInfoPage;
        // Unlike the history page, this page is flagged as a favorites page and is given
        // RvFavoritesAdapter.
        smartInfoPage.setFavoritePage(true);
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);

        BaseMultiItemAdapter multiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        multiItemAdapter.setOnRvItemEventListener(this);
        mMultiItemAdapter = multiItemAdapter;
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading state stays visible until the DbUtils callback either hides the error view
        // or switches it to the empty page.
        mErrorView.showLoadingPage();
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> bean) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(bean));
                if (!CommonUtils.isEmpty(bean)) {
                    mErrorView.setGone();

                    // The list returned by FavUtils.insertFavDateItem is kept in mFavList. That
                    // same reference then goes to addAdPlaceItemsPaging and to addData.
                    List<InfoStreamNewsBean> list = FavUtils.insertFavDateItem(bean);
                    mFavList = list;

                    // Ad slots follow the favorite-list ad config, which supplies both the
                    // insert-rule positions and the ad id.
                    List<Integer> adPlaceList = InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(list, adPlaceList, InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());
                    mMultiItemAdapter.addData(list);
                } else {
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (1 == requestCode) {
            if (resultCode == 1001) {
                if (data != null) {
                    String customId = data.getStringExtra("customId");
                    DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
                    if (!TextUtils.isEmpty(customId)) {
                        Pair<Integer, InfoStreamNewsBean> pair = findFavBeanByCustomId(customId);
                        if (pair != null) {
                            boolean oldStatus = pair.second.isFavStatus();
                            boolean newStatus = data.getBooleanExtra("favStatus", oldStatus);
                            DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldStatus + ", newFavStatus:" + newStatus);
                            if (newStatus != oldStatus) {
                                pair.second.setFavStatus(newStatus);
                                mMultiItemAdapter.notifyItemChanged(pair.first);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans linearly and returns the first bean whose customId equals the argument, paired with
     * its index. It returns null when mFavList is null or empty, or when nothing matches. The
     * caller has already checked that customId is non-empty, so calling equals on it is always
     * made on a non-null string.
     */
    @Nullable
    private Pair<Integer, InfoStreamNewsBean> findFavBeanByCustomId(String customId) {
        if (!CommonUtils.isEmpty(mFavList)) {
            for (int i = 0; i < mFavList.size(); i++) {
                InfoStreamNewsBean bean = mFavList.get(i);
                if (customId.equals(bean.getCustomId())) {
                    return new Pair<>(i, bean);
                }
            }
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(boolean isChannelChange, View view, NewsCardItem item, int position, int cardType) {
        // The cast assumes the adapter delivers InfoStreamNewsBean items to this listener. The
        // detail screen is opened before the click is reported with the favorites channel.
        final InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        startDetailActivity(bean);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, bean, 2);
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem item, int position, int cardType) {
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem item, boolean newFavStatus, Runnable callback) {
        // The in-memory flag is set first, and then DbUtils persists it and receives the adapter's
        // callback. The item is not removed from the list; only its flag changes. A toast appears
        // only when favoriting is being turned off.
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        DebugLogUtil.d(TAG, "onClickFavorite " + bean.getTitle() + ", favStatus:" + newFavStatus);
        bean.setFavStatus(newFavStatus);
        DbUtils.updateFavorite(bean, newFavStatus, callback);
        InfoStreamStatisticsPolicy.favorite(bean, "favList", newFavStatus);
        if (!newFavStatus) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * CustomDetailActivity.start is tried first, and a true return means the launch was handled
     * there. Otherwise an implicit intent on the smartapp detail URI, limited to this package,
     * carries the bean's click URL, channel and access cp. That intent is started for result with
     * request code 1, so onActivityResult can pick up favorite changes.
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
        // This page sends start scene 2; the history page sends 3.
        intent.putExtra("start_scene", 2);
        DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle() + ", isFavStatus:" + bean.isFavStatus());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int position, int cardType) {
        // Each exposed item is reported with the favorites channel.
        InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, bean, 2, true);
    }

}
