/*
 * Shows the saved favorites as a list of news cards, opens a card's detail screen on click and
 * lets the user toggle a card's favorite state. onCreate sets the status bar and layout, builds a
 * fixed favorites channel, then the RecyclerView and adapter, and last starts the favorites query.
 * The channel has to exist before initRecyclerView, because the adapter is built with it. When the
 * query returns, the list goes through FavUtils and NewsPlaceUtils, is kept in mFavList and is
 * handed to the adapter. onActivityResult looks up the returned custom id in mFavList and redraws
 * that card, and onDestroy releases the page's ad view cache and the ad manager entry for the
 * favorites ad id.
 */
package com.android.jijia.tiantianVideo.activity;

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
import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewDecoration;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.android.jijia.tiantianVideo.ui.favorite.FavUtils;
import com.android.jijia.tiantianVideo.ui.favorite.RvFavoritesAdapter;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.android.jijia.tiantianVideo.widget.SwipeBackLayout;
import com.android.jijia.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener,
        BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoFavorite";

    private NewsCardPagerErrorView mErrorView;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;
    private MultiChannel mMultiChannel;
    private List<InfoStreamNewsBean> mFavList;

    /**
     * Scans mFavList in order and returns the first bean whose custom id equals customId, paired
     * with its index, or null when the list is null, empty or has no match. The index is a
     * position in mFavList, and onActivityResult passes it to the adapter as an item position.
     * customId must not be null because equals is called on it; the caller checks it with
     * TextUtils.isEmpty first.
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

    /**
     * Builds a one-channel MultiChannel from fixed ids, so detail launches, click and exposure
     * statistics all report under the favorites position and channel id; direct play is set to 0.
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

    /**
     * mMultiChannel must already be set, since it is passed to the adapter here. Card params
     * always get a corner radius of 4, and label and title text sizes are copied only when global
     * widget params are configured.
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
        // Marks the page as the favorites page; the history screen builds the same page without
        // this flag.
        smartInfoPage.setFavoritePage(true);
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(params);

        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
        // Routes card clicks, exposures, dislikes and favorite toggles back to the callbacks in
        // this activity.
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * Shows the loading page and hands a callback to DbUtils.queryFavorites. A non-empty result
     * hides the error view and fills the list; an empty one replaces the loading page with the
     * no-favorites message and icon.
     */
    private void queryBaseNews() {
        mErrorView.showLoadingPage();

        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> favoriteList) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(favoriteList));

                if (!CommonUtils.isEmpty(favoriteList)) {
                    mErrorView.setGone();
                    // mFavList is the list returned by insertFavDateItem, and the same reference
                    // is then passed to addAdPlaceItemsPaging and to the adapter.
                    // findFavBeanByCustomId searches it to get adapter positions.
                    mFavList = FavUtils.insertFavDateItem(favoriteList);
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig()
                            .getFavoriteListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, adInsertRule,
                            InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());
                    // addData is given the whole list at once; this query runs only once, from
                    // onCreate.
                    mMultiItemAdapter.addData(mFavList);
                } else {
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    /**
     * CustomDetailActivity.start gets the first chance to open the bean, and a true return ends
     * the method. Otherwise an intent for the smartapp detail URI, limited to this package,
     * carries the position, click URL, channel, access cp, relation false and start scene 2. It is
     * started with request code 1, the code onActivityResult checks.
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
        intent.putExtra("start_scene", 2);
        DebugLogUtil.d(TAG, "startDetailActivity " + newsBean.getTitle() + ", isFavStatus:" + newsBean.isFavStatus());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);

        // 若在详情页有变更收藏，则收藏列表需要刷新
        if (1 == requestCode && 1001 == resultCode && data != null) {
            String customId = data.getStringExtra("customId");
            DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
            if (!TextUtils.isEmpty(customId)) {
                Pair<Integer, InfoStreamNewsBean> findBean = findFavBeanByCustomId(customId);
                if (findBean != null) {
                    boolean oldFavStatus = findBean.second.isFavStatus();
                    boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                    DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldFavStatus + ", newFavStatus:" + newFavStatus);
                    if (newFavStatus != oldFavStatus) {
                        findBean.second.setFavStatus(newFavStatus);
                        mMultiItemAdapter.notifyItemChanged(findBean.first);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    /**
     * Dislike events from cards do nothing on this screen.
     */
    @Override
    public void onItemMisLike(View view, NewsCardItem itemBean, int itemPos, int subItemPos) {

    }

    @Override
    public void onClickFavorite(View view, NewsCardItem itemBean, boolean newFavorite, Runnable callback) {
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) itemBean;
        DebugLogUtil.d(TAG, "onClickFavorite " + infoStreamNewsBean.getTitle() + ", favStatus:" +newFavorite);
        infoStreamNewsBean.setFavStatus(newFavorite);
        DbUtils.updateFavorite(infoStreamNewsBean, newFavorite, callback);
        InfoStreamStatisticsPolicy.favorite(infoStreamNewsBean, "favList", newFavorite);
        if (!newFavorite) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order matters: findViewById works only after setContentView, mErrorView must be assigned
     * before queryBaseNews calls showLoadingPage, and the channel must exist before
     * initRecyclerView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int bgColorValue = Color.WHITE;
        int textColorValue = Color.WHITE;
        boolean isImmersive = true;
        ViewUtils.setStatusBarColor(this, bgColorValue, textColorValue, isImmersive);
        setContentView(R.layout.smart_info_activity_favorite);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        initMultiChannel();
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSmartInfoPage.getAdSdkViewCache().destroy();
        final List<String> targetAdIdList = CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance()
                .getConfig().getFavoriteListAd().getAdId()});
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
