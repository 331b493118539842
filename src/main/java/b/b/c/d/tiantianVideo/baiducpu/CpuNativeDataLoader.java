/*
 * Fetches one page of feed content through the ad SDK's NativeCPUManager and turns it into
 * NewsCardItem lists wrapped in an InfoStreamResult. load blocks the calling thread on a latch
 * until the SDK callback fills a ReqParams. It then retries on error code 1 for a first-launch
 * load, filters the items and, for the hot-word channel, keeps a running deduplicated hot-word
 * list. Per-instance counters hold separate page numbers for the hot channel and the other
 * channels. A precomputed cycle of booleans decides which normal pages ask for ads. A static flag
 * and a static user id are persisted in preferences, so they are shared by all loaders.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import b.b.c.d.tiantianVideo.InfoStreamManager;
import b.b.c.d.tiantianVideo.InfoStreamPreferences;
import b.b.c.d.tiantianVideo.LocationManager;
import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.newscard.model.Result;
import b.b.c.d.tiantianVideo.newscard.presenter.DataCheckHelper;
import b.b.c.d.tiantianVideo.newscard.presenter.InfoStreamResult;
import b.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import b.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class CpuNativeDataLoader {
    static final String TAG = "CpuNativeDataLoader";
	/**
	 * 10 * 60 * 1000 = 600000 ms; a hot-channel request made more than this long after the
	 * previous one starts the hot-word paging over.
	 */
	private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;
    private String mPosId, mAppSid;
    private Context mContext;
    private boolean mIsAppMarketAuditMode;
    /**
     * A cycle of per-page ad flags built once in the constructor; load indexes it with mPageIndex
     * modulo its size.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();
    /**
     * Both page counters are incremented before use, so the first request of each kind asks for
     * page 1.
     */
    private int mPageIndex = 0;
    private int mHotWordPageIndex = 0;
	private long mLastReqHotWordTime = 0L;
    /**
     * Grows with each hot-channel page and is deduplicated after each one; it is cleared only when
     * the 10-minute reset fires.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();
    /**
     * Null until the first load reads it from preferences (default true); after that first load it
     * stays false.
     */
    private static Boolean sFirstLaunchLoadAd = null;
    private static String mUserId = null;

    /**
     * Lazily caches a per-install id in a static field; preferences are read only while the field
     * is still null.
     */
    public static String getUserId(Context context){
        if(mUserId == null){
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id",null);
            if(TextUtils.isEmpty(mUserId)){
                // A UUID string without its four hyphens has 32 hex characters; the first 16 are
                // kept and persisted, so later runs reuse them.
                mUserId = UUID.randomUUID().toString().replace("-","").substring(0,16);
                InfoStreamPreferences.getInstance(context).setStringPreferences("baidu_cpu_user_id",mUserId);
            }
        }
        return mUserId;
    }

	/**
	 * Carries one request's outcome from the SDK callback thread back to the waiting load call;
	 * each handler sets the fields before counting the latch down.
	 */
	private static class ReqParams {
		@Nullable
		List<IBasicCPUData> result;
		int pageIndex = 0;
		boolean reqSuccess = false;
		/**
		 * Stays -1 unless handleError runs, so a success that was discarded still reports -1.
		 */
		int resultErrCode = -1;
		String posId;
		CountDownLatch countDownLatch;
        boolean isHotWordChannel;

		public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
			this.posId = posId;
			this.pageIndex = pageIndex;
			this.countDownLatch = countDownLatch;
			this.isHotWordChannel = isHotWordChannel;
		}

		public void handleError(int errCode, String errMsg) {
			reqSuccess = false;
			resultErrCode = errCode;
			result = null;
			countDown();
		}

		private void countDown() {
			if (countDownLatch != null) {
				countDownLatch.countDown();
			}
		}

		public void handleResult(List<IBasicCPUData> list) {
            reqSuccess = true;
            // An empty list counts as not hot-word data.
            boolean isHotWordChannel = !CommonUtils.isEmpty(list) && "hotkey".equals(list.get(0).getType());
            // If the data kind does not match what was requested (hot-word items for a normal
            // channel, or the reverse), the result is dropped but reqSuccess stays true.
            if((isHotWordChannel && !this.isHotWordChannel) || (!isHotWordChannel && this.isHotWordChannel)) {
                result = null;
            } else {
                result = list;
            }
			countDown();
		}
	}

    /**
     * All entries are cast to CpuNativeCardItem, so the list must hold only that type; the list is
     * changed in place and returned.
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> list){
        if(!CommonUtils.isEmpty(list)){
            Map<String, CpuNativeCardItem> hashMap = new HashMap<String, CpuNativeCardItem>();
            for (int i = 0; i < list.size(); i++) {
                CpuNativeCardItem item = (CpuNativeCardItem)list.get(i);
                // Items with an empty hot word never enter the map, so the rebuild below drops
                // them.
                if (!TextUtils.isEmpty(item.getHotWord())){
                    CpuNativeCardItem existItem = hashMap.get(item.getHotWord());
                    if (existItem != null) {
                        // Only a strictly higher score replaces the kept item; on a tie the first
                        // one seen stays.
                        if (item.getScore() > existItem.getScore()) {
                            DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + existItem);
                            hashMap.put(item.getHotWord(), item);
                        }
                    } else {
                        hashMap.put(item.getHotWord(), item);
                    }
                }
            }
            // The list is refilled from the map; its order comes from the sort below, since map
            // order is arbitrary.
            list.clear();
            for (Map.Entry<String, CpuNativeCardItem> entry : hashMap.entrySet()) {
                list.add(entry.getValue());
            }
            hashMap.clear();
            // Sorts by score, highest first, e.g. scores 3, 9, 5 become 9, 5, 3.
            Collections.sort(list, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem lhs, NewsCardItem rhs) {
                    if (lhs instanceof CpuNativeCardItem && rhs instanceof CpuNativeCardItem) {
                        CpuNativeCardItem l, r;
                        l = (CpuNativeCardItem) lhs;
                        r = (CpuNativeCardItem) rhs;
                        // NOTE 按分数倒序，分数高的排在前面
                        return l.getScore() > r.getScore() ? -1 : (l.getScore() < r.getScore() ? 1 : 0);
                    }
                    return 0;
                }
            });
        }
        return list;
    }

	public CpuNativeDataLoader(Context context, String posId, String appSid) {
		this(context, posId, appSid, false);
	}

    public CpuNativeDataLoader(Context context, String posId, String appSid, boolean testFlag) {
        mPosId = posId;
        mAppSid = appSid;
        mContext = context;
        // Audit mode is read once here, and the constructor fixes the ad cycle from it.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    /**
     * Builds mIncludeAd: one false entry in audit mode or at 0%, one true entry for 100% and above
     * (and for negative values), otherwise a cycle with some true slots.
     */
    private void setIncludeAdPercentage() {
        if (mIsAppMarketAuditMode) {
            // 应用市场内容审核模式，不需要加载百度广告
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
        } else {
            int bdAdPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
            if (bdAdPercentage == 0) {
                // 不带百度广告
                mIncludeAd.add(false);
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
            } else if (bdAdPercentage > 0 && bdAdPercentage < 100) {
                // 带百度广告，但是部分页面不带广告
                int gy = CommonUtils.gy(100, bdAdPercentage);
                // For a divisor g from CommonUtils.gy, the cycle length is 100/g and the true
                // count is pct/g; e.g. with g = 10 and 30%, there are 10 slots, and those whose
                // index is in the returned set are true.
                int end = 100 / gy;
                int num = bdAdPercentage / gy;
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + gy + ", start:0, end:" + end + ", num:" + num);
                Set<Integer> set = CommonUtils.random(0, end, num);
                for (int i = 0; i < end; i++) {
                    if (set.contains(i)) {
                        mIncludeAd.add(true);
                    } else {
                        mIncludeAd.add(false);
                    }
                }
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
            } else {
                // 都带百度广告
                mIncludeAd.add(true);
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
            }
        }
    }

    public List<NewsCardItem> getHotWordList() {
        // Returns a copy, so callers cannot change the loader's list.
        return new ArrayList<>(mHotWordList);
    }

    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChanelId, int cpChannelId, String cpChannelTag, String keyWords, int useScene, boolean includeAd) {
        // Starts with no ad suggestion (so the persisted first-launch flag decides) and a retry
        // count of 0.
        return load(context, channelBean, jjChanelId, cpChannelId, cpChannelTag, keyWords, null, 0, useScene, includeAd);
    }

    private void setRequestParameter(Context context, NativeCPUManager cpuManager, int cpChannelId, String keyWords, int pageSize) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        // 设置广告下载操作后是否需要二次确认
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(getUserId(context));
		builder.addExtra("locknews", CpuUtils.getLockNewsValue());

		//热词频道
        if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpChannelId){
			builder.setListScene(15);
			builder.setKeyWords(keyWords);
		}

		//设置细分频道信息，属于媒体可配置的参数
		String subChannelId = CpuManager.getInstance().getBdSubChannelId();
		DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + subChannelId);
		if(!TextUtils.isEmpty(subChannelId)) {
			builder.setSubChannelId(subChannelId);
		}

        // 本地频道设置城市
        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpChannelId) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }
        // 配置完成，设置广告请求参数
        cpuManager.setRequestParameter(builder.build());

        // 配置广告请求过程中的超时时间
        cpuManager.setRequestTimeoutMillis(10000);
        // 设置一次信息流加载的广告+自然排序内容 个数，pageSize:该值的范围为[10,20]
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
    }

	/**
	 * A no-op adapter, so the anonymous listener in load overrides only the load and error
	 * callbacks.
	 */
	private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {
		@Override
		public void onAdLoaded(List<IBasicCPUData> list) {
		}

		@Override
		public void onAdError(String s, int i) {
		}

		@Override
		public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
		}

		@Override
		public void onExitLp() {
		}

		@Override
		public void onDisLikeAdClick(int i, String s) {
		}

		@Override
		public void onVideoDownloadSuccess() {
		}

		@Override
		public void onVideoDownloadFailed() {
		}
	}

    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChanelId, int cpChannelId, String cpChannelTag, String keyWords, Boolean includeAdSuggest, int retryNum, int useScene, boolean includeAd) {
		DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + includeAdSuggest);
		// The first call in the process reads the persisted flag; the first load that sees it true
		// writes it back as false.
		if (sFirstLaunchLoadAd == null) {
			sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
		}
		// An explicit suggestion wins; otherwise only the first load after a fresh install sees
		// true.
		boolean firstLoadAd = includeAdSuggest == null ? sFirstLaunchLoadAd : includeAdSuggest;
		if (sFirstLaunchLoadAd) {
			sFirstLaunchLoadAd = false;
			InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", sFirstLaunchLoadAd);
		}
		boolean includeBaiduAd;
		int pageIndex;
        boolean isHotChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        //热词单独1个页码
		// 获取配置文件里面，返回数据总数
		int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        if (isHotChannel) {
            long curTime = SystemClock.elapsedRealtime();
            // 时间间隔超过10分钟，重置计数
			boolean hotWordReset = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + hotWordReset);
            if (hotWordReset) {
                mHotWordPageIndex = 0;
                mHotWordList.clear();
			}
            mLastReqHotWordTime = curTime;
            pageIndex = mHotWordPageIndex + 1;
            mHotWordPageIndex = pageIndex;
			//热词频道，不带百度广告
			includeBaiduAd = false;
        } else {
            if (mIncludeAd.size() > 0) {
                // Cycles through the flags by page, e.g. with 10 flags page counters 0..9 use
                // slots 0..9 and counter 10 wraps to slot 0.
                includeBaiduAd = mIncludeAd.get(mPageIndex % mIncludeAd.size());
            } else {
                // Falls back to asking for ads when the cycle is empty.
                includeBaiduAd = true;
            }
            pageIndex = mPageIndex + 1;
            mPageIndex = pageIndex;
        }
		DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpChannelId
				+ ", hotWord:" + keyWords + ", pageSize:" + pageSize + ", includeBaiduAd:" + includeBaiduAd);
        //同步等待
		CountDownLatch countDownLatch = new CountDownLatch(1);
		final ReqParams reqParams = new ReqParams(mPosId, pageIndex, countDownLatch, isHotChannel);
        // A new SDK manager is created for every request.
        NativeCPUManager cpuManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {
			@Override
			public void onAdLoaded(List<IBasicCPUData> list) {
				DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + list.size());
				reqParams.handleResult(list);
			}

			@Override
			public void onAdError(String s, int i) {
				DebugLogUtil.d(TAG, "==onAdError msg:" + s + ", code:" + i);
				reqParams.handleError(i, s);
			}
		});

        // 设置请求参数
        setRequestParameter(context, cpuManager, cpChannelId, keyWords, pageSize);

        // pageIndex 从1开始
        cpuManager.loadAd(pageIndex, cpChannelId, includeBaiduAd);

		try {
			countDownLatch.await();
		} catch (InterruptedException ex) {
		}
		DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLoadAd + ", repeatCount:" + retryNum + ", reqParams.resultErrCode:" + reqParams.resultErrCode);
		final int retryCount = 5;
		//retryCount 为重试次数
		if (firstLoadAd && reqParams.resultErrCode == 1 && retryNum <= retryCount) {
			return load(context, channelBean, jjChanelId, cpChannelId, cpChannelTag, keyWords, Boolean.TRUE, retryNum + 1, useScene, includeAd);
		}
		List<NewsCardItem> newsList = null;
        // Stays an error result unless data arrived.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        // Logs the request statistics before any filtering, with the raw item count and "success"
        // or "failure_" plus the code.
        SmartInfoStatsUtils.smart_info_request_1(channelBean, CommonUtils.getListSize(reqParams.result), 0, reqParams.reqSuccess ? "success" : "failure_" + reqParams.resultErrCode);
        if (reqParams.result != null) {
            newsList = new ArrayList<>();
            for (int i = 0; i < reqParams.result.size(); i++) {
                CpuNativeCardItem item = transformIBasicCPUData(reqParams.result.get(i), jjChanelId, cpChannelId, mPosId, useScene);
                // 热词频道，添加进mHotWordList
				if (isHotChannel) {
					mHotWordList.add(item);
				}
                DebugLogUtil.d(TAG, "load " + item.toString());
                if (mIsAppMarketAuditMode
                        && SmartInfoStream.isOnlyVideoWhenAuditMode()
                        && item.getDisplay() != 1003) {
                    // 应用市场内容审核状态，类型不是竖版大图的不加进列表, 但还是要添加进mHotWordList。
                    continue;
                }
				// When the caller asks for includeAd, non-ad items are kept only if their display
				// is 1003.
				if (includeAd && !item.isAd() && item.getDisplay() != 1003) {
					// 只返回广告和竖版大图数据
					continue;
				}
                String hitSensitiveWord = DataCheckHelper.filterSensitiveWords(item);
                // Items that hit a sensitive word are reported and left out of the returned list.
                if (hitSensitiveWord != null) {
                    InfoStreamStatisticsPolicy.sensitive_words(jjChanelId, hitSensitiveWord);
                } else {
                    newsList.add(item);
                }
            }
			reqParams.result.clear();
			if (isHotChannel) {
				// Dedup runs on the full accumulated list after each hot page.
				removeDuplicateHotWord(mHotWordList);
			}
			if (!CommonUtils.isEmpty(newsList)) {
				// No_Data means the request succeeded but every item was filtered out or none came
				// back.
				result.setResult(Result.Success);
            } else {
                result.setResult(Result.No_Data);
            }
            NewsCardItem.print("load final ", newsList);
        } else {
            // A null result, whether from an error or a discarded mismatch, gives an error result
            // with the code appended (-1 for a mismatch).
            result.setResult(new Result(Result.CpuError + String.valueOf(reqParams.resultErrCode)));
		}
		DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
		result.setNewsList(newsList);
        return result;
    }


    /**
     * Wraps the record and tags it with the current time, fixed source fields, the channel ids,
     * the position and the use scene.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData data, String jjChannelId, int cpChannelId, String positionId, int useScene) {
        CpuNativeCardItem record = new CpuNativeCardItem(data);
        record.setTimeStamp(System.currentTimeMillis());
        record.setAccessCp(34);
        record.setCpChannelId(String.valueOf(cpChannelId));
        record.setJjChannelId(jjChannelId);
        record.setPositionId(positionId);
        record.setCpKey("baidu-yuansheng");
        record.setCpSrc("baidu-yuansheng");
        record.setUseScene(useScene);

        // 热词频道单独设置
		if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {
			record.setDisplay(1004);
			record.setItemViewType(10);
        } else {
            int type = DataCheckHelper.checkBdItemViewType(record);
            record.setDisplay(CpuUtils.getViewType(type));
            record.setItemViewType(type);
        }
        return record;
    }
}
