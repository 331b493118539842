/*
 * Fetches one batch of feed items for a position id on a background worker and delivers the result
 * to a listener on the main thread. load takes the first channel group configured for the position
 * and asks it for its next list of child channels. It then tries each channel in turn, using the
 * CPU loader for channels flagged as CPU-native and the HTTP API for the rest, and stops at the
 * first non-empty list. Every attempt reports its duration and its news and ad counts to
 * statistics. The CPU loader is created lazily and may stay null until the CPU SDK app sid becomes
 * available; release drops queued work and pending callbacks.
 */
package com.smart.jijia.android.tiantianVideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.network.InfoStreamListGetService;
import com.smart.jijia.android.tiantianVideo.network.InternetManager;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataProcessHelper;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求信息流内容
 */
public class SmartInfoNativeManager {
	private static final String TAG = "SmartInfoNativeManager";

	/**
	 * Every onError raised by this class passes this same code, whatever the cause; only the
	 * message differs.
	 */
	private static final int ERROR_CODE = 1;

	private Context mCtx;
	private String mPosId;
	private Handler mHandler;
	private WorkerPool mWorkerPool;
	/**
	 * Incremented on each load that reaches the worker stage, and used only to name that worker
	 * task.
	 */
	private int mPageIndex = 0;
	@Nullable
	private CpuNativeDataLoader mCpuNativeDataLoader;

	@Keep
	public SmartInfoNativeManager(Context context, String posId) {
		CommonUtils.checkNull(posId, "posId is null");
		this.mPosId = posId;
		this.mCtx = context;
		this.mWorkerPool = new WorkerPool(1);
		// Bound to the main looper, so listener callbacks posted through it run on the main
		// thread.
		this.mHandler = new Handler(Looper.getMainLooper());
		// Also called at the start of every load, so a loader that could not be built here is
		// retried later.
		initCpuNativeDataLoaderIfNeeded();
	}

	/**
	 * 获取api新闻
	 */
	@Nullable
	private List<IBaseNews> getNewsFromApi(ChannelBean channelBean) {
		// This start time gives the duration reported to statistics on both the success path and
		// the exception path.
		long request_startTime = SystemClock.elapsedRealtime();
		try {
			InfoStreamConfigResponse configResponse = InfoStreamManager.getInstance().getConfigResponse();
			// Uses the page size from the config's refreshNumber when the config and its data
			// exist, and 10 otherwise.
			int pageSize = 0;
			if (configResponse != null && configResponse.getData() != null) {
				pageSize = configResponse.getData().getRefreshNumber();
			} else {
				pageSize = 10;
			}
			InfoStreamListResponse response = InternetManager.getInstance(mCtx).getInfoStreamListData(this.mPosId,
					channelBean.getId(), channelBean.getAccessCp(), channelBean.getSdkChannelId(),
					channelBean.getPage(), InfoStreamListGetService.getCurrentDayPage(mCtx, channelBean.getId()),
					pageSize, 0);
			if (response != null) {
				List<IBaseNews> newsesFromServer = response.getData();
				// Ad card items are merged into the server list here with no separate ad list,
				// before the items are tagged and counted.
				DataProcessHelper.addAdCardItems(newsesFromServer, channelBean, null);
				int news_count = 0;
				int ad_count = 0;
				if (!CommonUtils.isEmpty(response.getData())) {
					for (int i = 0; i < response.getData().size(); i++) {
						InfoStreamNewsBean newsBean = (InfoStreamNewsBean) response.getData().get(i);
						// Stamps each item with the channel's position id, channel ids and cp key,
						// which ties it to the channel that supplied it.
						newsBean.setPositionId(channelBean.getPositionId());
						newsBean.setJjChannelId(channelBean.getId());
						newsBean.setCpChannelId(channelBean.getSdkChannelId());
						newsBean.setCpKey(channelBean.getCpKey());
						if (newsBean.isAd()) {
							ad_count++;
						}
					}
				}
				// News count is the total minus the ads, e.g. 12 items with 2 ads reports 10 news
				// and 2 ads; "1" is the success code sent to statistics.
				news_count = CommonUtils.getListSize(response.getData()) - ad_count;
				InfoStreamStatisticsPolicy.smart_info_request(channelBean,
						SystemClock.elapsedRealtime() - request_startTime, "1", news_count, ad_count, 0, 0, 0, 0, 0);
				// The caller receives a new ArrayList holding the same items, not the response's
				// own list.
				List<IBaseNews> list = new ArrayList<IBaseNews>(newsesFromServer);
				NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", list);
				return list;
			} else {
				DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
			}
		} catch (NetException e) {
			DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
			// A status code of 0 is reported as "-1"; any other status code is reported as its
			// decimal text.
			String reqCode = null;
			if (e.getStatusCode() != 0) {
				reqCode = String.valueOf(e.getStatusCode());
			} else {
				reqCode = "-1";
			}
			InfoStreamStatisticsPolicy.smart_info_request(channelBean,
					SystemClock.elapsedRealtime() - request_startTime, reqCode, 0, 0, 0, 0, 0, 0, 0);
		}
		// Returns null on a null response or a NetException, which makes load move on to the next
		// channel.
		return null;
	}

	/**
	 * 获取cpu新闻
	 */
	@Nullable
	private List<IBaseNews> getNewsFromCpu(ChannelBean channelBean) {
		// Without a loader there are no CPU results; returning null lets load fall through to the
		// next channel.
		if (mCpuNativeDataLoader == null) {
			return null;
		}
		int newsSize = 0;
		int adSize = 0;
		List<NewsCardItem> cpuNewsList;
		List<NewsCardItem> filterAdList = null;
		List<IBaseNews> filterFeedList = null;
		// The SDK channel id must parse as an integer; -1 means it is missing or not numeric, and
		// that case returns before any statistics are sent.
		int serverApiChannelId = CommonUtils.parseInt(channelBean.getSdkChannelId(), -1);
		if (serverApiChannelId == -1) {
			DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
			return null;
		}
		long request_startTime = SystemClock.elapsedRealtime();
		// Set only when the channel has both an ad place id and ad position ids. In that case CPU
		// ad items are set aside and passed to addAdCardItems, instead of staying in their
		// original place in the feed.
		boolean flag = false;
		if (!TextUtils.isEmpty(channelBean.getListADPlaceId())
				&& !CommonUtils.isEmpty(channelBean.getListADPositionIds())) {
			flag = true;
		}
		InfoStreamResult infoStreamResult = mCpuNativeDataLoader.load(mCtx, channelBean, channelBean.getId(),
				serverApiChannelId, channelBean.getCpKey(), "", 3, channelBean.isOnlyVideo());
		cpuNewsList = infoStreamResult.getNewsList();
		if (cpuNewsList != null) {
			filterAdList = new ArrayList<NewsCardItem>();
			filterFeedList = new ArrayList<IBaseNews>();
			newsSize = CommonUtils.getListSize(cpuNewsList);
			if (!CommonUtils.isEmpty(cpuNewsList)) {
				for (int i = 0; i < cpuNewsList.size(); i++) {
					CpuNativeCardItem cardItem = (CpuNativeCardItem) cpuNewsList.get(i);
					if (cardItem.isAd()) {
						adSize++;
						if (flag) {
							filterAdList.add(cardItem);
						} else {
							filterFeedList.add(cardItem);
						}
					} else {
						filterFeedList.add(cardItem);
					}
				}
				if (flag) {
					DataProcessHelper.addAdCardItems(filterFeedList, channelBean, filterAdList);
				}
			}
			// The result code comes from the loader's result; the news count is the total minus
			// the ads, as in the API path.
			InfoStreamStatisticsPolicy.smart_info_request(channelBean,
					SystemClock.elapsedRealtime() - request_startTime, infoStreamResult.getResult().getCode(),
					newsSize - adSize, adSize, 0, 0, 0, 0, 0);
		} else {
			DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
			InfoStreamStatisticsPolicy.smart_info_request(channelBean,
					SystemClock.elapsedRealtime() - request_startTime, infoStreamResult.getResult().getCode(), 0, 0, 0,
					0, 0, 0, 0);
		}
		// Null when the loader gave no list and empty when it gave an empty one; load keeps an
		// empty list but still tries the remaining channels.
		return filterFeedList;
	}

	/**
	 * 初始化CpuNativeDataLoader
	 */
	private void initCpuNativeDataLoaderIfNeeded() {
		// Builds the loader at most once, and only when CpuManager has a non-empty app sid and
		// reports CPU SDK support; otherwise the field stays null.
		if (mCpuNativeDataLoader == null) {
			String bdCpuSid = CpuManager.getInstance().getBdCpuAppSid();
			DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuSid);
			if (!TextUtils.isEmpty(bdCpuSid) && CpuManager.getInstance().isSupportCpuSdk()) {
				mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, bdCpuSid, true);
			}
		}
	}

	/**
	 * Posted to the main-thread handler, so a callback still pending when release runs is
	 * discarded.
	 */
	private void postMessageError(@NonNull final NativeListener listener, final int code, final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(code, msg);
			}
		});
	}

	private void postMessageLoaded(@NonNull final NativeListener listener, @NonNull final List<IBaseNews> list,
			@Nullable final String listAdPlaceId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLoaded(list, listAdPlaceId);
			}
		});
	}

	/**
	 * 获取信息流内容
	 *
	 * @param listener 请求数据结果监听器
	 */
	@Keep
	public void load(@NonNull final NativeListener listener) {
		CommonUtils.checkNull(listener, "NativeListener is null");
		initCpuNativeDataLoaderIfNeeded();
		// Only the first group configured for the position is used; any further groups are
		// ignored.
		List<MultiChannel> multiChannels = InfoStreamManager.getInstance().getChannelResponse()
				.getChannelsByPosId(mPosId);
		if (CommonUtils.isEmpty(multiChannels)) {
			// These configuration errors are delivered synchronously on the caller's thread,
			// unlike errors from the worker, which are posted.
			listener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
			DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
			return;
		}
		final MultiChannel multiChannel = multiChannels.get(0);
		final List<ChannelBean> childChannels = multiChannel.getNextDataSourceByWeight();
		if (CommonUtils.isEmpty(childChannels)) {
			listener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
			DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
			return;
		}
		mPageIndex++;
		mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
			@Override
			protected void runTask() {
				List<IBaseNews> newsesList = null;
				for (int i = 0; i < childChannels.size(); i++) {
					ChannelBean channelBean = childChannels.get(i);
					// Network availability is checked before each channel. If it is lost, that
					// channel is reported with code "-2" and zero duration, and the loop stops
					// without trying the remaining channels.
					if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
						postMessageError(listener, ERROR_CODE, "无网络");
						DebugLogUtil.d(TAG, "onError 无网络");
						InfoStreamStatisticsPolicy.smart_info_request(channelBean, 0L, "-2", 0, 0, 0, 0, 0, 0, 0);
						return;
					}
					List<IBaseNews> tmp = null;
					if (channelBean.isBdCpuNativeChannel()) {
						tmp = getNewsFromCpu(channelBean);
					} else {
						tmp = getNewsFromApi(channelBean);
					}
					// The attempt is recorded on the group for every channel tried, whether it
					// returned items or not.
					multiChannel.recordChildChannelCount(mCtx, channelBean);
					// A non-null empty list is kept while the loop continues, and a later null
					// does not replace it. For example, results of an empty list and then null
					// deliver onLoaded with an empty list.
					if (tmp != null) {
						newsesList = tmp;
						if (newsesList.size() > 0) {
							break;
						}
					}
				}
				// onError is posted only when every channel tried returned null.
				if (newsesList != null) {
					postMessageLoaded(listener, newsesList, multiChannel.getListADPlaceId());
				} else {
					postMessageError(listener, ERROR_CODE, "List<IBaseNews> is null");
					DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
				}
			}

		});
	}

	public void release() {
		// Drops queued tasks, interrupts the worker, then removes any callbacks already posted to
		// the main thread.
		mWorkerPool.removeAll();
		mWorkerPool.interrupt();
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 获取信息流内容监听器
	 */
	@Keep
	public interface NativeListener {
		/**
		 * 获取信息流内容失败
		 *
		 * @param code 错误码
		 * @param msg  错误原因
		 */
		void onError(int code, String msg);

		/**
		 * 获取信息流内容成功
		 *
		 * @param list          信息流内容
		 * @param listADPlaceId 信息流内容的广告位id
		 */
		void onLoaded(@NonNull List<IBaseNews> list, @Nullable String listADPlaceId);
	}

}
