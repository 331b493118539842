/*
 * Builds and drives the pages of a channel pager. It loads the channel list on a background
 * worker, turns each channel into a card view of a matching kind, and hands the sorted cards to
 * the callback view on the main thread. The card list in mCards is the shared state: each refresh
 * that finds a change replaces it as a whole and then destroys the old cards. Lifecycle calls from
 * the host (visible, invisible, stop, destroy, page change, back key and permissions) go either to
 * every card or to the card at the callback's current page. Tab clicks, drags and the default page
 * are also reported to the stats helper.
 */
package com.quatalio.android.tiantianVideo.newspagercard.presenter;

import static android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.baiducpu.CpuCardViewVideo;
import com.quatalio.android.tiantianVideo.baiducpu.CpuManager;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.thread.Worker;
import com.quatalio.android.tiantianVideo.common.thread.WorkerPool;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.cache.AdViewCache;
import com.quatalio.android.tiantianVideo.newscard.model.InfoStreamFromAPIImpl;
import com.quatalio.android.tiantianVideo.newscard.presenter.DataSourcePortContext;
import com.quatalio.android.tiantianVideo.newscard.view.AbsNewsCardView;
import com.quatalio.android.tiantianVideo.newscard.view.BDNewsCardView;
import com.quatalio.android.tiantianVideo.newscard.view.CpuNovelCardView;
import com.quatalio.android.tiantianVideo.newscard.view.HotNewsCardView;
import com.quatalio.android.tiantianVideo.newscard.view.LocalNewsCardView;
import com.quatalio.android.tiantianVideo.newscard.view.NewsCardView;
import com.quatalio.android.tiantianVideo.newscard.view.TTNewsCardView;
import com.quatalio.android.tiantianVideo.newscard.view.TTNovelCardView;
import com.quatalio.android.tiantianVideo.newspagercard.cache.InfoStreamChannelCache;
import com.quatalio.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.xiaodutv.BDVSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 频道列表ViewPager数据填充Presenter
 */
public class NewsCardPagerPresenter {
    private static final String TAG = "InfoStream_NewsCardPagerPresenter";
    /**
     * 进入时刷新频道列表的触发点来自创建view
     */
    public static final String REFRESH_CHANNEL_FROM_CREATE_VIEW = "refresh_channel_from_create_view";
    /**
     * 进入时刷新频道列表的触发点来自点击频道
     */
    public static final String REFRESH_CHANNEL_FROM_CLICK = "refresh_channel_from_click";
    /**
     * 进入时刷新频道列表的触发点来自频道列表版本变化
     */
    public static final String REFRESH_CHANNEL_FROM_VER_CHANGE = "refresh_channel_from_ver_change";

    /**
     * Receives every view update. It also supplies the current page index and the position id used
     * for loading channels and preloading entries.
     */
    private NewsCardPagerCallback mCallbackView;
    private DataSourcePortContext mInfoStreamPortContext;
    /**
     * Shared cache of the last non-empty changed channel list. It is the fallback when the remote
     * list comes back empty.
     */
    private InfoStreamChannelCache mInfoStreamChannelCache;

    private Context mContext;
    private Handler mViewHandler;
    private WorkerPool mWorkerPool;

    /**
     * Cards in pager order, sorted by channel sort value, so index i is page i of the callback
     * view. A refresh replaces this list rather than mutating it.
     */
    private List<AbsNewsCardView> mCards = new ArrayList<>();
    /**
     * True between onVisible and onInvisible. It is passed to cards as allParentResumed whenever a
     * card is shown.
     */
    private boolean mIsResumed = false;
    /**
     * Result of the last initBDSdk attempt. It keeps its value across refreshes when a new list
     * has no BD channel.
     */
    private boolean mIsBDSDKInit = false;
    /**
     * Applied to native, local and hot-word cards when they are built, and to every existing card
     * through setDarkMode.
     */
    private boolean darkMode;

    /**
     * Built in handleAllChannelData only when a CPU app sid exists and the CPU SDK is supported.
     * Otherwise it keeps its earlier value, possibly null, and that value is still handed to new
     * cards.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;

    private final SmartInfoPage mSmartInfoPage;

    public NewsCardPagerPresenter(Context context, NewsCardPagerCallback pagerCallback, @NonNull SmartInfoPage smartInfoPage) {
        mContext = context;
        mCallbackView = pagerCallback;
        // Bound to the main looper, so work posted from the worker thread runs on the UI thread.
        mViewHandler = new Handler(Looper.getMainLooper());
        mInfoStreamPortContext = new DataSourcePortContext(new InfoStreamFromAPIImpl());
        mInfoStreamChannelCache = InfoStreamChannelCache.getInstance();
        mSmartInfoPage = smartInfoPage;
    }

    /**
     * Lets every card set itself up without starting a load. It runs after a new card set is
     * installed.
     */
    private void callAllCardsCreate() {
        for (AbsNewsCardView card : mCards) {
            card.onCardCreateNoLoad();
        }
    }

    private void callAllCardsDestroy() {
        for (AbsNewsCardView card : mCards) {
            card.destroy();
        }
    }

    private void callAllCardsPause() {
        for (AbsNewsCardView card : mCards) {
            card.pause();
        }
    }

    private void callAllCardsResume() {
        for (AbsNewsCardView card : mCards) {
            card.resume();
        }
    }

    /**
     * Hides the card at the current page. It returns quietly when there is no callback, no card,
     * or a negative page index.
     */
    private void callCurrentCardInvisible() {
        if (mCallbackView == null) {
            return;
        }
        if (mCards.isEmpty()) {
            return;
        }
        int currentIndex = mCallbackView.getCurrentPage();
        if (currentIndex < 0) {
            return;
        }
        mCards.get(mCallbackView.getCurrentPage()).hide();
    }

    private void callCurrentCardStop() {
        if (mCallbackView == null) {
            return;
        }
        if (mCards.isEmpty()) {
            return;
        }
        int currentIndex = mCallbackView.getCurrentPage();
        if (currentIndex < 0) {
            return;
        }
        mCards.get(mCallbackView.getCurrentPage()).stop();
    }

    /**
     * Shows the card at the current page. When getListIndex cannot resolve the index it yields
     * null, and nothing is shown.
     */
    private void callCurrentCardVisible(boolean allParentResumed) {
        if (mCards.isEmpty()) {
            return;
        }
        int currentIndex = mCallbackView.getCurrentPage();
        AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, currentIndex);
        DebugLogUtil.d(TAG,"callCurrentCardVisible curCard:" + curCard);
        if (curCard != null) {
            curCard.show(allParentResumed);
        }
    }

    /**
     * Reports a page switch with the given type, then a refresh with type 6 for the same channel.
     */
    private void channelSwitchStatistics(MultiChannel multiChannel, int switchType){
        SmartInfoStatsUtils.smart_info_switch(multiChannel, switchType);
        SmartInfoStatsUtils.smart_info_refresh(multiChannel, 6);
    }

    private static boolean checkSdkExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Picks the card class from the first channel predicate that matches, in this order, and
     * appends one card. A channel that matches none gets no card, so the card list can be shorter
     * than the channel list.
     */
    private void createNewsCardView(List<AbsNewsCardView> existedCards, MultiChannel multiChannel) {
        if (multiChannel.isTTNewsContentChannel() || multiChannel.isTTSmallVideoChannel() || multiChannel.isTTDramaChannel()) {
            AbsNewsCardView newsCardView = new TTNewsCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            existedCards.add(newsCardView);
        } else if (multiChannel.isBDChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> " );
            AbsNewsCardView newsCardView = new BDNewsCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            existedCards.add(newsCardView);
        } else if (multiChannel.isHotWordChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->" );
            // Hot-word cards use their own layout, skip caching and keep their data on refresh,
            // unlike the plain native and local cards.
            HotNewsCardView newsCardView = new HotNewsCardView(mContext, multiChannel, mSmartInfoPage, R.layout.smart_info_news_card_hot_word_merge);
            newsCardView.setSupportCache(false);
            newsCardView.setHotWordCardView(true);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            existedCards.add(newsCardView);
            newsCardView.setAllowClearDataWhenRefresh(false);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (multiChannel.isLocalChannel()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->" );
            LocalNewsCardView newsCardView = new LocalNewsCardView(mContext, multiChannel, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            existedCards.add(newsCardView);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        } else if (multiChannel.isNativeContent()) {
            DebugLogUtil.d(TAG, "create NewsCardView -->" );
            NewsCardView newsCardView = new NewsCardView(mContext, multiChannel, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(darkMode);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            existedCards.add(newsCardView);
            newsCardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
        }  else if (multiChannel.isBdCpuVideoChannel()) {
            DebugLogUtil.d(TAG, "create BDCardView --> " );
            AbsNewsCardView newsCardView = new CpuCardViewVideo(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            existedCards.add(newsCardView);
        } else if (multiChannel.isBdCpuNovelChannel()){
            AbsNewsCardView newsCardView = new CpuNovelCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            existedCards.add(newsCardView);
        } else if (multiChannel.isTTNovelChannel()){
            AbsNewsCardView newsCardView = new TTNovelCardView(mContext, multiChannel, mSmartInfoPage);
            newsCardView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            existedCards.add(newsCardView);
        }
    }

    private NewsCardView findCardByChannel(List<NewsCardView> existedCards, MultiChannel multiChannel) {
        for (NewsCardView newsCardView : existedCards) {
            MultiChannel curChannel = newsCardView.getChannel();
            if (curChannel == null) {
                return null;
            }
            if (curChannel.isSameChannel(multiChannel)) {
                return newsCardView;
            }
        }
        return null;
    }

    /**
     * BD channels are first removed from the list in place, so no BD card is built unless the SDK
     * came up. The loader is created before the loop so that native, local and hot-word cards
     * receive the current one. Cards are appended to newCardsBuffer, which is returned.
     */
    private List<AbsNewsCardView> handleAllChannelData(List<MultiChannel> channels, List<AbsNewsCardView> existedCards, List<AbsNewsCardView> newCardsBuffer) {
        handleBDVideo(channels);
        String tiantianCpuBdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        if (!TextUtils.isEmpty(tiantianCpuBdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
            mCpuNativeDataLoader = new CpuNativeDataLoader(mContext, mCallbackView.getPositionId(), tiantianCpuBdCpuAppSid);
        }
        for (MultiChannel multiChannel : channels) {
            createNewsCardView(newCardsBuffer, multiChannel);
        }

        return newCardsBuffer;
    }

    /**
     * Only the first non-null BD channel is used to init the SDK, with the SDK settings of its
     * first channel. All BD channels are removed from the list when the context is not an
     * Activity, or when the init result or BDVSDK.isSDKInited() is false.
     */
    private void handleBDVideo(List<MultiChannel> availChannel) {
        int size = availChannel.size();
        for (int i = 0; i < size; i++) {
            MultiChannel multiChannel = availChannel.get(i);
            if (multiChannel != null) {
                if (multiChannel.isBDChannel() && mContext instanceof Activity) {
                    mIsBDSDKInit = initBDSdk(((Activity)mContext).getApplication(), multiChannel.getFirstChannel().getSDKBean());
                    DebugLogUtil.d(TAG, "hasBDChannel: mIsBDSDKInit = ? " + mIsBDSDKInit);
                    break;
                }
            }
        }
        if (mContext instanceof Activity) {
            if (!mIsBDSDKInit || !BDVSDK.isSDKInited()) {
                DebugLogUtil.d(TAG, "init bdv state fail.");
                removeBDChannelData(availChannel);
            }
        } else {
            DebugLogUtil.d(TAG, "can't support bd sdk.");
            removeBDChannelData(availChannel);
        }
    }

    /**
     * Returns false at once if the BD SDK package is on the disabled list. Otherwise it looks up a
     * public onCreate(Application, String, String, String) on the application's runtime class and
     * invokes it with a null receiver, which succeeds only for a static method. Any exception,
     * including a missing method, gives false.
     */
    public static boolean initBDSdk(Application application, ChannelBean.SDKBean sdkBean) {
        List disableSdkList = SmartInfoStream.getInstance().getDisableSdkList();
        if (disableSdkList.contains("com.xiaodutv.libbdvsdk")) {
            DebugLogUtil.d(TAG, "BDSdk已禁用");
            return false;
        }

        boolean result = true;
        try {
            Class<?> c = application.getClass();
            Method method = c.getMethod("onCreate",Application.class, String.class, String.class, String.class);
            DebugLogUtil.d(TAG, String.format("bd init -> appid= %s", sdkBean.getAppid()));
            method.invoke(null, application, sdkBean.getAppid(), sdkBean.getAk(), sdkBean.getSk());
        } catch (Exception e) {
            result = false;
            DebugLogUtil.d(TAG, "error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Reports a change when the sizes differ, when any card has no channel, or when fewer cards
     * than new channels find a same channel. Example: cards [A, B] and channels [B, C]: A matches
     * nothing and B matches, so the count of 1 differs from 2 and the list counts as changed. A
     * difference in order alone is not a change.
     */
    private boolean isChannelsChanged(List<MultiChannel> newChannels) {
        int newSize = newChannels.size();
        int oldSize = mCards.size();
        if (newSize != oldSize) {
            return true;
        }
        int matchCount = 0;
        for (AbsNewsCardView newsCardView : mCards) {
            MultiChannel existedChannel = newsCardView.getMultiChannel();
            if (existedChannel == null) {
                return true;
            }
            for (MultiChannel newChannel : newChannels) {
                if (existedChannel.isSameChannel(newChannel)) {
                    matchCount ++;
                    break;
                }
            }
        }
        return matchCount != newChannels.size();
    }

    /**
     * Hides the card that was at the previous page, if that index still resolves.
     */
    private void pageHide(int oldPosition) {
        AbsNewsCardView card = CommonUtils.getListIndex(mCards, oldPosition);
        if (card != null) {
            card.hide();
        }
    }

    /**
     * 预加载当前位置频道的穿山甲内容入口
     */
    private void postPreloadKsEntry(List<MultiChannel> list) {
        if(CommonUtils.isEmpty(list)) {
            return;
        }
        // Collects distinct content ids from channels whose position id equals the callback's.
        // Channels with a null or different position id are skipped.
        List<Long> csjContentPosIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MultiChannel multiChannel = list.get(i);
            if(multiChannel.getPositionId() == null ||
                    (multiChannel.getPositionId() != null && !multiChannel.getPositionId().equals(mCallbackView.getPositionId()))) {
                continue;
            }
            List<Long> ctIds = multiChannel.getTTContentIds();
            if(!CommonUtils.isEmpty(ctIds)) {
                for (int j = 0; j < ctIds.size(); j++) {
                    long ctId = ctIds.get(j);
                    if(!csjContentPosIds.contains(ctId)) {
                        csjContentPosIds.add(ctId);
                    }
                }
            }
        }
        if(csjContentPosIds.size() > 0) {
            // This runs on the worker thread, so the preload calls are posted to run on the main
            // thread.
            mViewHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < csjContentPosIds.size(); i++) {
                        mSmartInfoPage.getEntryElementCache().preload(mContext, mCallbackView.getPositionId(), csjContentPosIds.get(i));
                    }
                }
            });
        }
    }
    /**
     * Order matters: cards are set up first, then the current one is shown using the resume state,
     * then the callback is told the pager changed.
     */
    private void refreshChannelPager() {
        callAllCardsCreate();
        callCurrentCardVisible(mIsResumed);
        mCallbackView.onChannelPagerRefreshed();
    }

    /**
     * Uses the iterator to remove entries while looping, which a for-each loop over the list could
     * not do.
     */
    private void removeBDChannelData(List<MultiChannel> availChannel) {
        Iterator<MultiChannel> iter = availChannel.iterator();
        while (iter.hasNext()) {
            MultiChannel multiChannel = iter.next();
            if (multiChannel.isBDChannel()) {
                iter.remove();
                DebugLogUtil.d(TAG, "removeChannelData channel = " + multiChannel.getName());
            }
        }
    }

    /**
     * Sorts in place, ascending by channel sort value; lists of zero or one element are returned
     * untouched. Example: sort values 3, 1, 2 come out as 1, 2, 3.
     */
    private List<AbsNewsCardView> sortCards(List<AbsNewsCardView> cards) {
        if (CommonUtils.getListSize(cards) > 1) {
            Collections.sort(cards, new Comparator<AbsNewsCardView>() {
                @Override
                public int compare(AbsNewsCardView o1, AbsNewsCardView o2) {
                    return o1.getMultiChannel().getSort() - o2.getMultiChannel().getSort();
                }
            });
        }
        return cards;
    }
    private List<MultiChannel> sortChannelBean(List<MultiChannel> availChannels) {
        if (CommonUtils.getListSize(availChannels) > 1) {
            Collections.sort(availChannels, new Comparator<MultiChannel>() {
                @Override
                public int compare(MultiChannel o1, MultiChannel o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        return availChannels;
    }

    /**
     * onBackPressed操作处理
     */
    public boolean onBackPressed(boolean closeByBackKey) {
        // Lets the card on the current page consume the back press. Returns false when no card
        // resolves.
        int currentIndex = mCallbackView.getCurrentPage();
        AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, currentIndex);
        if (curCard != null) {
            return curCard.onBackPressed(closeByBackKey);
        }
        return false;
    }

    /**
     * onCreate请求数据刷新
     */
    public void onCardCreate() {
        onRequestRefreshChannel(REFRESH_CHANNEL_FROM_CREATE_VIEW);
    }

    /**
     * onDestroy
     */
    public void onCardDestroy() {
        // The current card is hidden before all cards are destroyed, and cached ad views are
        // released last.
        callCurrentCardInvisible();
        callAllCardsDestroy();
        AdViewCache.getInstance().releaseAllAdView();
    }

    /**
     * onDetachedFromWindow
     */
    public void onDetachedFromWindow() {
        // Each card releases its resources, but the card list is kept, whereas onCardDestroy
        // destroys the cards.
        for (AbsNewsCardView card : mCards) {
            card.releaseCard();
        }
    }

    /**
     * 不可见时隐藏当前卡片并暂停所有卡片
     */
    public void onInvisible() {
        // Cleared first, so any card shown later, for example when a refresh finishes, gets
        // allParentResumed false.
        mIsResumed = false;
        callCurrentCardInvisible();
        callAllCardsPause();
    }

    /**
     * onRequestPermissionsResult后,通知吧各个card view
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to every card, not only the current one.
        for (AbsNewsCardView card : mCards) {
            card.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求数据刷新
     */
    public void onRequestRefreshChannel(final String fromWhere) {
        DebugLogUtil.d(TAG, "NewsCardPagerPresenter.onRequestRefreshChannel" + " fromWhere: " + fromWhere);
        // Only creation and clicks show the refresh view. A version change refreshes without it.
        if (REFRESH_CHANNEL_FROM_CREATE_VIEW.equals(fromWhere) || REFRESH_CHANNEL_FROM_CLICK.equals(fromWhere)) {
            mCallbackView.showRefreshView();
        }
        // Created lazily on the first request and reused, so later refreshes go through the same
        // pool.
        if (mWorkerPool == null) {
            mWorkerPool = new WorkerPool(1);
        }
        final Worker worker = new Worker("REFRESH_CHANNELS") {
            @Override
            protected void runTask() {
                // When the channel response version is 0 and the network is down, the no-network
                // view is posted and no channels are fetched.
                if (InfoStreamManager.getInstance().getChannelResponse().getVer() == 0 && !NetWorkUtils.isNetworkAvailable(mContext)) {
                    mViewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbackView.showNoNetView();
                        }
                    });
                    return;
                }
                boolean isNeedRefreshChannel;
                List<MultiChannel> postChannels = mInfoStreamPortContext.getChannel(mContext,mCallbackView.getPositionId());
                postPreloadKsEntry(postChannels);// 预加载内容入口
                // sortChannelBean sorts the fetched list in place and returns it, so both names
                // refer to one list.
                final List<MultiChannel> finalAvailChannels = sortChannelBean(postChannels);
                DebugLogUtil.d(TAG, "show available channels " + finalAvailChannels);
                isNeedRefreshChannel = isChannelsChanged(finalAvailChannels);
                // A non-empty changed list replaces the cache, while a non-empty unchanged list
                // leaves it alone. An empty list is filled from the cache and compared again, so a
                // cached list can still rebuild the pager.
                if (!finalAvailChannels.isEmpty() && isNeedRefreshChannel) {
                    mInfoStreamChannelCache.setCachedChannels(finalAvailChannels);
                } else if (finalAvailChannels.isEmpty()) {
                    finalAvailChannels.addAll(mInfoStreamChannelCache.getCachedChannels());
                    isNeedRefreshChannel = isChannelsChanged(finalAvailChannels);
                    DebugLogUtil.d(TAG, "get no channel from remote ,try get it from cache " + finalAvailChannels);
                }

                final boolean finalIsNeedRefreshChannel = isNeedRefreshChannel;
                // 主线程回调刷新View
                mViewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If both the remote list and the cache were empty, the current network
                        // state decides between the empty view and the no-network view.
                        if (!finalAvailChannels.isEmpty()) {
                            mCallbackView.onChannelInfoLoadComplete(finalAvailChannels);

                            if (finalIsNeedRefreshChannel) {
                                DebugLogUtil.d(TAG,"update pager!");
                                // The old list is set aside so its cards are destroyed only after
                                // the callback holds the new ones.
                                List<AbsNewsCardView> oldCards = mCards;
                                List<AbsNewsCardView> newCardsBuffer = new ArrayList<>();
                                List<AbsNewsCardView> newCards = handleAllChannelData(finalAvailChannels, oldCards, newCardsBuffer);
                                // 刷新列表
                                newCards = sortCards(newCards);
                                // mCards is swapped before refreshChannelPager runs, so its create
                                // and show calls reach the new cards.
                                mCards = newCards;
                                mCallbackView.setCardViews(newCards);
                                refreshChannelPager();
                                // 释放资源
                                for (AbsNewsCardView newsCardView : oldCards) {
                                    newsCardView.destroy();
                                }
                            }
                            // 没有频道的情况
                        } else {
                            if (NetWorkUtils.isNetworkAvailable(mContext)) {
                                mCallbackView.showEmptyView();
                            } else {
                                mCallbackView.showNoNetView();
                            }
                        }
                    }
                });
            }
        };
        mWorkerPool.execute(worker);
    }

    public void onSelectedPageChanged(int oldPosition) {
        // The new current card is shown before the old one is hidden, and then every playing video
        // is released.
        callCurrentCardVisible(mIsResumed);
        pageHide(oldPosition);
        // stop all playing videos when changing page
        SmartAbsVideoView.releaseAllVideos();
    }

    /**
     * onstop
     */
    public void onStop() {
        // Only the current page's card is stopped, with the same guards as hiding.
        callCurrentCardStop();
    }

    /**
     * 用户在tab上点击切页上报
     */
    public void onTabClickStatistics(int curPosition) {
        // Switch type 2 marks a tab click; in this file drags use 1 and the default page uses 3.
        AbsNewsCardView newsCardView = CommonUtils.getListIndex(mCards, curPosition);
        if (newsCardView != null) {
            channelSwitchStatistics(newsCardView.getMultiChannel(), 2);
        }
    }

    /**
     * kpi 默认进入的屏上报
     */
    public void onUserDefaultEnterStatistics(int curPosition) {
        AbsNewsCardView newsCardView = CommonUtils.getListIndex(mCards, curPosition);
        if (newsCardView != null) {
            SmartInfoStatsUtils.smart_info_switch(newsCardView.getMultiChannel(), 3);
        }
    }

    /**
     * 用户在tab上滑动切页上报
     */
    public void onUserDragStatistics(long item, int oldPosition, int newPosition) {
        // Reports the channel of the page at newPosition.
        AbsNewsCardView newsCardView = CommonUtils.getListIndex(mCards, newPosition);
        if (newsCardView != null) {
            channelSwitchStatistics(newsCardView.getMultiChannel(), 1);
        }
    }

    /**
     * 可见时恢复所有卡片并显示当前卡片
     */
    public void onVisible() {
        // Set before cards are resumed, so the current card is shown as fully resumed.
        mIsResumed = true;
        callAllCardsResume();
        callCurrentCardVisible(mIsResumed);
    }

    /**
     * 设置夜间模式
     */
    public void setDarkMode(boolean darkMode) {
        // Stored so that cards built later pick it up, and pushed to every existing card now.
        this.darkMode = darkMode;
        for (int i = 0; i < mCards.size(); i++) {
            mCards.get(i).setDarkMode(darkMode);
        }
    }
}
