/*
 * Builds and drives a pager of channel cards. The cards are built from a channel list that is
 * fetched off the main thread and then applied on the main thread. onRequestRefreshChannel runs a
 * worker that gets channels through DataSourcePortContext, sorts them and compares them with the
 * current mCards; an empty result falls back to InfoStreamChannelCache. It then posts to
 * mViewHandler, which builds a card view per channel type, swaps mCards, hands the list to the
 * callback and destroys the old cards. Lifecycle, back-press, permission and statistics calls go
 * either to every card or to the card at the callback's current page, and mIsResumed decides
 * whether a shown card counts as visible.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuCardViewVideo;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.android.tiantianVideo.newscard.model.InfoStreamFromAPIImpl;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataSourcePortContext;
import com.smart.jijia.android.tiantianVideo.newscard.view.AbsNewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.BDNewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.CpuNovelCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.HotNewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.LocalNewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.NewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.TTNewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.TTNovelCardView;
import com.smart.jijia.android.tiantianVideo.newspagercard.cache.InfoStreamChannelCache;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.xiaodutv.BDVSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NewsCardPagerPresenter {

	private final static String TAG = "InfoStream_NewsCardPagerPresenter";
	/**
	 * Refresh sources passed to onRequestRefreshChannel: create-view and click show the refresh
	 * view first, while ver-change refreshes without it.
	 */
	public static final String REFRESH_CHANNEL_FROM_CREATE_VIEW = "refresh_channel_from_create_view";
	public static final String REFRESH_CHANNEL_FROM_CLICK = "refresh_channel_from_click";
	public static final String REFRESH_CHANNEL_FROM_VER_CHANGE = "refresh_channel_from_ver_change";

	private Context mContext;
	/**
	 * Bound to the main looper; every callback and card change made after the background fetch
	 * goes through this handler.
	 */
	private Handler mViewHandler;
	private NewsCardPagerCallback mCallbackView;
	private DataSourcePortContext mInfoStreamPortContext;
	/**
	 * Index in this list is the pager page index read from mCallbackView.getCurrentPage(); the
	 * whole list is replaced on each refresh that detects a channel change.
	 */
	private List<AbsNewsCardView> mCards = new ArrayList<>();
	private InfoStreamChannelCache mInfoStreamChannelCache;
	private WorkerPool mWorkerPool;
	/**
	 * Applied at creation only to hot-word, local and native cards; setDarkMode also pushes it to
	 * existing cards.
	 */
	private boolean darkMode;
	/**
	 * Passed as the isAdd flag to show(), so a card shown while the page is invisible is told so.
	 */
	private boolean mIsResumed = false; // 是否可见
	/**
	 * Written only when a BD channel is found and the context is an Activity; otherwise it keeps
	 * the value from an earlier refresh.
	 */
	private boolean mIsBDSDKInit = false; // 百度SDK是否初始化成功
	@Nullable
	private CpuNativeDataLoader mCpuNativeDataLoader;

	private final SmartInfoPage mSmartInfoPage;

	/**
	 * Sets up the main-thread handler, the API-backed data port and the shared channel cache; no
	 * cards exist until onCardCreate triggers the first refresh.
	 */
	public NewsCardPagerPresenter(Context context, NewsCardPagerCallback pagerCallback, @NonNull SmartInfoPage mSmartInfoPage) {
		mContext = context;
		mCallbackView = pagerCallback;
		mViewHandler = new Handler(Looper.getMainLooper());
		mInfoStreamPortContext = new DataSourcePortContext(new InfoStreamFromAPIImpl());
		mInfoStreamChannelCache = InfoStreamChannelCache.getInstance();
		this.mSmartInfoPage =mSmartInfoPage;
	}

	// 调用所有卡片的 onCardCreateNoLoad 方法，这里不走请求数据流程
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
	 * Does nothing when there is no callback, no card, or the current page is negative.
	 */
	private void callCurrentCardInvisible() {
		if (mCallbackView == null) {
			return;
		}
		if (mCards.isEmpty() || mCallbackView.getCurrentPage() < 0) {
			return;
		}
		mCards.get(mCallbackView.getCurrentPage()).hide();
	}

	private void callCurrentCardStop() {
		if (mCallbackView == null) {
			return;
		}
		if (mCards.isEmpty() || mCallbackView.getCurrentPage() < 0) {
			return;
		}
		mCards.get(mCallbackView.getCurrentPage()).stop();
	}

	/**
	 * A null curCard from getListIndex means nothing is shown.
	 */
	private void callCurrentCardVisible(boolean isAdd) {
		if (mCards.isEmpty()) {
			return;
		}
		int curIndex = mCallbackView.getCurrentPage();

		AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, curIndex);
		DebugLogUtil.d(TAG, "callCurrentCardVisible curCard:" + curCard);
		if (curCard != null) {
			curCard.show(isAdd);
		}
	}

	/**
	 * Records the switch with the caller's type (1 for drag, 2 for tab click) plus a refresh event
	 * with code 6.
	 */
	private void channelSwitchStatistics(MultiChannel multiChannel, int type) {
		SmartInfoStatsUtils.smart_info_switch(multiChannel, type);
		SmartInfoStatsUtils.smart_info_refresh(multiChannel, 6);
	}

	/**
	 * 是否存在此SDK
	 *
	 * @param cls
	 */
	private static boolean checkSdkExists(String cls) {
		try {
			Class.forName(cls);
			return true;
		} catch (java.lang.ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Uses the first matching channel-type check, so a TT content, small-video or drama channel
	 * becomes a TTNewsCardView even if a later check would also match. A channel that matches no
	 * check adds no card, so curCards can end up shorter than the channel list. Every card blocks
	 * focus to its descendants. Only hot-word, local and native cards get dark mode, the CPU
	 * loader and the no-title, zero-margin, container-type-2 setup; the hot-word card also
	 * disables caching and clearing on refresh.
	 */
	private void createNewsCardView(List<AbsNewsCardView> curCards, MultiChannel channelBean) {

		//tt原文
                if (channelBean.isTTNewsContentChannel()
                                        || channelBean.isTTSmallVideoChannel()
                                        || channelBean.isTTDramaChannel()) {
			AbsNewsCardView view = new TTNewsCardView(mContext, channelBean, mSmartInfoPage);
			view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			curCards.add(view);
		} else if (channelBean.isBDChannel()) {
			DebugLogUtil.d(TAG, "create BDCardView --> ");
			AbsNewsCardView view = new BDNewsCardView(mContext, channelBean, mSmartInfoPage);
			view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			curCards.add(view);
		} else if (channelBean.isHotWordChannel()) {
			DebugLogUtil.d(TAG, "create NewsCardView -->");
			HotNewsCardView card = new HotNewsCardView(mContext, channelBean, mSmartInfoPage, R.layout.smart_info_news_card_hot_word_merge);
			card.setSupportCache(false);
			card.setHotWordCardView(true);
			card.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			card.setDarkMode(darkMode);
			card.setSideMargin(0);
			card.setNoTitle(true);
			card.setContainerType(2);
			curCards.add(card);
			card.setAllowClearDataWhenRefresh(false);
			card.setCpuNativeDataLoader(mCpuNativeDataLoader);
		} else if (channelBean.isLocalChannel()) {
			DebugLogUtil.d(TAG, "create NewsCardView -->");
			LocalNewsCardView card = new LocalNewsCardView(mContext, channelBean, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
			card.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			card.setDarkMode(darkMode);
			card.setSideMargin(0);
			card.setNoTitle(true);
			card.setContainerType(2);
			curCards.add(card);
			card.setCpuNativeDataLoader(mCpuNativeDataLoader);
		} else if (channelBean.isNativeContent()) {
			DebugLogUtil.d(TAG, "create NewsCardView -->");
			NewsCardView card = new NewsCardView(mContext, channelBean, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
			card.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			card.setDarkMode(darkMode);
			card.setSideMargin(0);
			card.setNoTitle(true);
			card.setContainerType(2);
			curCards.add(card);
			card.setCpuNativeDataLoader(mCpuNativeDataLoader);
		} else if (channelBean.isBdCpuVideoChannel()) {
			DebugLogUtil.d(TAG, "create BDCardView --> ");
			AbsNewsCardView view = new CpuCardViewVideo(mContext, channelBean, mSmartInfoPage);
			view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			curCards.add(view);
		} else if (channelBean.isBdCpuNovelChannel()) {
			AbsNewsCardView view = new CpuNovelCardView(mContext, channelBean, mSmartInfoPage);
			view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			curCards.add(view);
		} else if (channelBean.isTTNovelChannel()) {
			AbsNewsCardView view = new TTNovelCardView(mContext, channelBean, mSmartInfoPage);
			view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			curCards.add(view);
		}
	}

	/**
	 * Returns null as soon as any card has a null channel, even when a later card would match.
	 */
	private NewsCardView findCardByChannel(List<NewsCardView> cards, MultiChannel channel) {
		for (NewsCardView card : cards) {
			MultiChannel category = card.getChannel();
			if (category == null) {
				return null;
			}
			if (category.isSameChannel(channel)) {
				return card;
			}
		}
		return null;
	}

	private List<AbsNewsCardView> handleAllChannelData(List<MultiChannel> allChannels, List<AbsNewsCardView> oldCards, List<AbsNewsCardView> newCards) {
		// handleBDVideo may remove BD channels from allChannels in place, before any card is
		// created.
		handleBDVideo(allChannels);//bd 初始化
		String sid = CpuManager.getInstance().getBdCpuAppSid();
		// The loader must exist before the loop because hot-word, local and native cards receive
		// it during creation.
		if (!TextUtils.isEmpty(sid) && CpuManager.getInstance().isSupportCpuSdk()) {
			mCpuNativeDataLoader = new CpuNativeDataLoader(mContext, mCallbackView.getPositionId(), sid);
		}

		for (MultiChannel channel : allChannels) {
			createNewsCardView(newCards, channel);
		}

		return newCards;
	}

	/**
	 * 如果channelList拥有百度视频频道，初始化百度SDK；
	 * 初始化失败或不支持时，从列表中移除百度视频频道
	 *
	 * @param list channelList
	 */
	private void handleBDVideo(List<MultiChannel> list) {
		// Only the first BD channel triggers SDK initialisation, using its first channel's SDK
		// settings; the loop then stops.
		for (int i = 0, len = list.size(); i < len; i++) {
			MultiChannel channel = list.get(i);
			if (null == channel) {
				continue;
			}
			if (channel.isBDChannel()) {
				if (mContext instanceof Activity) {
					Application application = ((Activity) mContext).getApplication();
					mIsBDSDKInit = initBDSdk(application, channel.getFirstChannel().getSDKBean());
					DebugLogUtil.d(TAG,"hasBDChannel: mIsBDSDKInit = ? "+mIsBDSDKInit);
				}
				break;
			}
		}


		// BD channels are removed whenever the context is not an Activity. Inside an Activity they
		// are removed when the stored init flag is false or BDVSDK reports no initialisation.
		if (mContext instanceof Activity) {
			if (!mIsBDSDKInit || !BDVSDK.isSDKInited()) {
				DebugLogUtil.d(TAG, "init bdv state fail.");
				removeBDChannelData(list);
			}
		} else {
			DebugLogUtil.d(TAG, "can't support bd sdk.");
			removeBDChannelData(list);
		}
	}

	/**
	 * 初始化百度Sdk
	 *
	 * @param application
	 * @param bean
	 * @return
	 */
	public static boolean initBDSdk(Application application, ChannelBean.SDKBean bean) {
		//BDSdk 列入 禁用配置
		if(SmartInfoStream.getInstance().getDisableSdkList().contains("com.xiaodutv.libbdvsdk")){
		    DebugLogUtil.d(TAG, "BDSdk已禁用");
		    return false;
		}
		
		try{
			Class<?> clazz = application.getClass();
		        Method m = clazz.getMethod("onCreate", Application.class,String.class,String.class,String.class);
		        DebugLogUtil.d(TAG,String.format("bd init -> appid= %s", bean.getAppid()));
		        m.invoke(null, application, bean.getAppid(), bean.getAk(), bean.getSk());
		        return true;
		}catch(Exception e){
		        DebugLogUtil.d(TAG, "error:" + e.getMessage());
		        return false;
		}
	}

	/**
	 * 从频道列表中移除百度视频频道
	 */
	private void removeBDChannelData(List<MultiChannel> list) {

		// Removing through the iterator keeps the list traversal valid while deleting.
		for (Iterator<MultiChannel> it = list.iterator(); it.hasNext(); ) {
			MultiChannel channel = it.next();

			if (channel.isBDChannel()) {
				it.remove();
				DebugLogUtil.d(TAG, "removeChannelData channel = " + channel.getName());
			}
		}
	}

	/**
	 * Size mismatch means changed; otherwise each card counts once if some new channel is the same
	 * channel. Example: cards [A,B] and channels [B,A] give count 2, so order alone is not a
	 * change. Cards [A,B] and channels [A,C] give count 1, which is a change. Because
	 * createNewsCardView can skip channels, a list with an unsupported channel never matches the
	 * card count.
	 */
	private boolean isChannelsChanged(List<MultiChannel> newChannelName) {
		if (newChannelName.size() != mCards.size()) {
			return true;
		}

		int validCardCount = 0;
		for (AbsNewsCardView card : mCards) {
			MultiChannel category = card.getMultiChannel();
			if (category == null) {
				return true;
			}
			for (MultiChannel channel : newChannelName) {
				if (category.isSameChannel(channel)) {
					++validCardCount;
					break;
				}
			}
		}
		return validCardCount != newChannelName.size();
	}

	/**
	 * In onSelectedPageChanged this runs after the current card is shown, so it acts on the card
	 * at the given position.
	 */
	private void pageHide(int position) {
		AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, position);
		if (curCard != null) {
			curCard.hide();
		}
	}

	/**
	 * Runs on the worker thread. It collects each distinct TT content id from channels whose
	 * position id is non-null and equals the callback's position id. Preloading is then posted to
	 * the main thread through the page's entry cache.
	 */
	private void postPreloadKsEntry(final List<MultiChannel> channels) {

		if (CommonUtils.isEmpty(channels)) {
			return;
		}

		final List<Long> csjContentPosIds = new ArrayList<>();

		for (int i = 0; i < channels.size(); i++) {

			MultiChannel channel = channels.get(i);
			if (channel.getPositionId() != null && (channel.getPositionId() == null || channel.getPositionId().equals(mCallbackView.getPositionId()))) {

				List<Long> contentIds = channel.getTTContentIds();

				if (!CommonUtils.isEmpty(contentIds)) {

					for (int k = 0; k < contentIds.size(); k++) {

						long contentPosId = contentIds.get(k);

						if (!csjContentPosIds.contains(contentPosId)) {
							csjContentPosIds.add(contentPosId);
						}
					}
				}
			}
		}

		// Nothing is posted when no channel supplied an id.
		if (csjContentPosIds.size() > 0) {
			mViewHandler.post(new Runnable() {
				@Override
				public void run() {

					for (int i = 0; i < csjContentPosIds.size(); i++) {
						mSmartInfoPage.getEntryElementCache().preload(mContext,mCallbackView.getPositionId(), csjContentPosIds.get(i));
					}
				}
			});
		}
	}

	/**
	 * Order matters: cards are created without loading, then the current one is shown, then the
	 * callback is told the pager changed.
	 */
	private void refreshChannelPager() {
		callAllCardsCreate();
		callCurrentCardVisible(mIsResumed);
		mCallbackView.onChannelPagerRefreshed();
	}

	@NonNull
	private List<AbsNewsCardView> sortCards(List<AbsNewsCardView> list) {
		if (CommonUtils.getListSize(list) > 1) {
            Collections.sort(list, new Comparator<AbsNewsCardView>() {
                @Override
                public int compare(AbsNewsCardView o1, AbsNewsCardView o2) {
                    return o1.getMultiChannel().getSort() - o2.getMultiChannel().getSort();
                }
            });
        }
		return list;
	}

	@NonNull
	private List<MultiChannel> sortChannelBean(List<MultiChannel> list) {
		if (CommonUtils.getListSize(list) > 1) {
            Collections.sort(list, new Comparator<MultiChannel>() {
                @Override
                public int compare(MultiChannel o1, MultiChannel o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
		return list;
	}

	/**
	 * Lets the current card consume the back press; with no card at that page it reports false.
	 */
	public boolean onBackPressed(boolean fullscreen) {
		int position = mCallbackView.getCurrentPage();
		AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
		if (card != null) {
			return card.onBackPressed(fullscreen);
		}
		return false;
	}

	public void onCardCreate() {
		// Uses the create-view source, so the refresh view is shown before loading.
		onRequestRefreshChannel(REFRESH_CHANNEL_FROM_CREATE_VIEW);
	}

	/**
	 * Hides the current card, destroys every card and releases all views held by the shared
	 * AdViewCache; mCards itself is not cleared.
	 */
	public void onCardDestroy() {
		callCurrentCardInvisible();
		callAllCardsDestroy();

		AdViewCache.getInstance().releaseAllAdView();
	}

	public void onDetachedFromWindow() {
		for(AbsNewsCardView card : mCards){
		    card.releaseCard();
		}
	}

	/**
	 * The flag is cleared before hiding, so later show calls receive false until onVisible.
	 */
	public void onInvisible() {
		mIsResumed = false;
		callCurrentCardInvisible();
		callAllCardsPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (AbsNewsCardView card : mCards) {
			card.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// 处理频道刷新请求
	public void onRequestRefreshChannel(final String fromWhere) {
			DebugLogUtil.d(TAG, "NewsCardPagerPresenter.onRequestRefreshChannel fromWhere: " + fromWhere);
	        if (REFRESH_CHANNEL_FROM_CREATE_VIEW.equals(fromWhere)
	                || REFRESH_CHANNEL_FROM_CLICK.equals(fromWhere)) {
	            mCallbackView.showRefreshView();
	        }
	        // Created lazily on the first refresh and reused for later ones.
	        if (mWorkerPool == null) {
	                mWorkerPool = new WorkerPool(1);
	        }
	        mWorkerPool.execute(new Worker("REFRESH_CHANNELS") {
	                @Override
	                protected void runTask() {
	                    // With a channel response version of 0 and no network, the no-network view
	                    // is shown and the fetch is skipped.
	                    if ((InfoStreamManager.getInstance().getChannelResponse().getVer() == 0) && !NetWorkUtils.isNetworkAvailable(mContext)) {
	                        mViewHandler.post(new Runnable() {
	                                @Override
	                                public void run() {
	                                        mCallbackView.showNoNetView();
	                                }
	                        });
	                        return;
	                    }
	                    final List<MultiChannel> channelBeans = mInfoStreamPortContext.getChannel(mContext, mCallbackView.getPositionId());
				// 预加载内容入口
				postPreloadKsEntry(channelBeans);

				// 排序
				final List<MultiChannel> finalAvailChannels = sortChannelBean(channelBeans);

				DebugLogUtil.d(TAG, "show available channels " + finalAvailChannels);
				// A one-element array lets the flag be reassigned after it is captured by the
				// posted Runnable.
				final boolean[] finalIsNeedRefreshChannel = {isChannelsChanged(finalAvailChannels)};
				// Non-empty changed channels are cached. An empty remote result is filled from the
				// cache and re-compared. Non-empty unchanged channels leave the cache alone and
				// later skip the rebuild. Example: remote [] with cache [A,B] and cards [A,B]
				// gives no change, so only onChannelInfoLoadComplete runs.
				if (!finalAvailChannels.isEmpty() && finalIsNeedRefreshChannel[0]) {
					mInfoStreamChannelCache.setCachedChannels(finalAvailChannels);
				} else if (finalAvailChannels.isEmpty()) {
					finalAvailChannels.addAll(mInfoStreamChannelCache.getCachedChannels());
					finalIsNeedRefreshChannel[0] = isChannelsChanged(finalAvailChannels);
					DebugLogUtil.d(TAG, "get no channel from remote ,try get it from cache " + finalAvailChannels);
				}
				mViewHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!finalAvailChannels.isEmpty()) {
							mCallbackView.onChannelInfoLoadComplete(finalAvailChannels);
							if (finalIsNeedRefreshChannel[0]) {
								DebugLogUtil.d(TAG, "update pager!");
								// Old cards stay alive until the callback has received the new
								// list and the pager was refreshed, and only then are destroyed.
								List<AbsNewsCardView> oldCards = mCards;

								List<AbsNewsCardView> newCardList = new ArrayList<>();
								// handleAllChannelData fills and returns the same list it was
								// given.
								newCardList = handleAllChannelData(finalAvailChannels, oldCards, newCardList);
								List<AbsNewsCardView> sortedCardList = sortCards(newCardList);
								mCards = sortedCardList;
								mCallbackView.setCardViews(mCards);
								refreshChannelPager();
								for (AbsNewsCardView card : oldCards) {
									card.destroy();
								}
							}
						} else {
							// With no channels even after the cache fallback, the shown view
							// depends on current connectivity.
							if (NetWorkUtils.isNetworkAvailable(mContext)) {
								mCallbackView.showEmptyView();
							} else {
								mCallbackView.showNoNetView();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Shows the card at the callback's current page, hides the card at position, then releases
	 * every video view through SmartAbsVideoView.
	 */
	public void onSelectedPageChanged(int position) {
		callCurrentCardVisible(mIsResumed);
		pageHide(position);
		SmartAbsVideoView.releaseAllVideos();
	}

	/**
	 * Only the card at the current page is stopped.
	 */
	public void onStop() {
		callCurrentCardStop();
	}

	// 点击频道标签进入新频道
	public void onTabClickStatistics(int position) {
		// Tab clicks are recorded with switch type 2 plus the refresh event.
		AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);

		if (card != null) {
			channelSwitchStatistics(card.getMultiChannel(), 2);
		}
	}

	/**
	 * Records switch type 3 only, without the extra refresh event that tab clicks and drags send.
	 */
	public void onUserDefaultEnterStatistics(int position) {
		AbsNewsCardView card = CommonUtils.getListIndex(mCards, position);
		if (card != null) {
			SmartInfoStatsUtils.smart_info_switch(card.getMultiChannel(), 3);
		}
	}

	// 左右拖动切换频道
	public void onUserDragStatistics(long l, int from, int to) {
		// Statistics use the destination page index; the drag is recorded with switch type 1.
		AbsNewsCardView card = CommonUtils.getListIndex(mCards, to);
		if (card != null) {
			channelSwitchStatistics(card.getMultiChannel(), 1);
		}
	}

	public void onVisible() {
		// The flag is set before showing, so the current card receives show(true) after every card
		// resumes.
		mIsResumed = true;
		callAllCardsResume();
		callCurrentCardVisible(mIsResumed);
	}

	public void setDarkMode(boolean darkMode) {
		// Stored for cards built by later refreshes and pushed to every existing card.
		this.darkMode = darkMode;
		for (int i = 0; i < mCards.size(); i++) {
			AbsNewsCardView card = mCards.get(i);
			card.setDarkMode(darkMode);
		}
	}
}
