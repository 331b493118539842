/*
 * Loads one page of feed content for a channel from the Baidu native content SDK and turns it into
 * NewsCardItem cards. load configures a NativeCPUManager through setRequestParameter and starts
 * the request. It then blocks on a CountDownLatch until the listener stores the response in a
 * ReqParams holder. Each entry is then converted with transformIBasicCPUData, filtered and wrapped
 * in an InfoStreamResult. Each instance keeps its own page counters, its cycle of pages that ask
 * for ads and a running hot word list; the user id and the first launch flag are static and
 * persisted in preferences.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.android.tiantianVideo.LocationManager;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 百度原生广告数据请求类
 */
public class CpuNativeDataLoader {
    static final String TAG = "CpuNativeDataLoader";

    /**
     * Static, so all loaders share one id; it is filled on the first getUserId call.
     */
    private static String mUserId;
    // 是否首次启动需要加载百度广告
    private static Boolean sFirstLaunchLoadAd = null;
    /**
     * load reads entry mPageIndex modulo the size, so the list is a repeating cycle of pages; a
     * one-element list gives the same answer for every page.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();// 是否需要加载百度广告，true：需要，false：无需
    private int mPageIndex = 0;
    private int mHotWordPageIndex = 0;
    /**
     * elapsedRealtime of the previous hot word request; 0 means none has been made yet.
     */
    private long mLastReqHotWordTime = 0;
    /**
     * Collects the hot word entries of every request since the last timeout reset, and is
     * deduplicated after each hot word load.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();
    private Context mContext;
    private String mAppSid, mPosId;
    private boolean mIsAppMarketAuditMode;// 是否应用市场审核模式
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;// 10分钟

    public List<NewsCardItem> getHotWordList() {
        // Hands out a copy, so callers cannot change the loader's list, and later loads do not
        // change the copy a caller holds.
        return new ArrayList<>(mHotWordList);
    }

    public CpuNativeDataLoader(Context context, String posId, String appid) {
        this(context, posId, appid, false);
    }

    public CpuNativeDataLoader(Context context, String posId, String appid, boolean isShowThumbUp) {
        this.mPosId = posId;
        this.mAppSid = appid;
        this.mContext = context;
        // The config response and its data must already be available here; the audit flag is
        // stored before setIncludeAdPercentage, which reads it.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance()
                .getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    private void setIncludeAdPercentage() {
        // In audit mode the cycle is a single false, so no page asks for ads.
        if(mIsAppMarketAuditMode) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
            return;
        }
        int percentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (percentage == 0) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
        } else if (percentage > 0 && percentage < 100) {
            // For a percentage strictly between 0 and 100, the cycle has ia[0] entries. ia[0] and
            // ia[1] are 100 and the percentage, each divided by the divisor from CommonUtils.gy. A
            // page asks for ads when its index is in the set CommonUtils.random returns for 0,
            // ia[0] and ia[1].
            int divisor = CommonUtils.gy(100, percentage);
            int ia[] = new int[2];
            ia[0] = 100 / divisor;
            ia[1] = percentage / divisor;
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + divisor + ", start:" + 0 + ", end:" + ia[0] + ", num:" + ia[1]);
            Set<Integer> set = CommonUtils.random(0, ia[0], ia[1]);
            for (int i = 0; i < ia[0]; i++) {
                mIncludeAd.add(set.contains(i));
            }
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
        } else {
            // Reached for 100 or more and for negative values, so every page asks for ads.
            mIncludeAd.add(true);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
        }
    }


    /**
     * Starts with no forced first launch value and a retry count of 0. Its own retryCount argument
     * is forwarded in the proportion slot, which becomes each card's use scene.
     */
    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChannelId, int cpChannelId, String positionId, String hotword, int retryCount, boolean onlyAdAndVideo) {
        return load(context, channelBean, jjChannelId, cpChannelId, positionId, hotword, null, 0, retryCount, onlyAdAndVideo);
    }

    /**
     * Blocks the calling thread until an SDK callback arrives. The result is a CpuError with the
     * code when no usable data came back, Success when at least one card survives filtering, and
     * No_Data otherwise.
     */
    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChannelId, int cpChannelId,
                                 String positionId, String hotword, Boolean firstLaunchLoadAd, int retryCount, int proportion, boolean onlyAdAndVideo) {
        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd +
                ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + firstLaunchLoadAd);
        // The persisted flag is read only once per process and then kept in the static field.
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", Boolean.TRUE);
        }
        // A caller-supplied value wins; recursive retries pass TRUE, so the flag holds through
        // every retry of a first launch load.
        if (firstLaunchLoadAd == null) {
            firstLaunchLoadAd = sFirstLaunchLoadAd;
        }
        // Cleared after the first load, so later loads never retry on error, while this call keeps
        // its local copy for the retry check below.
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
        }
        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        int pageIndex;
        boolean rh;
        // setRequestParameter clamps this to 10..20: a value of 6 requests 10, 25 requests 20, and
        // 15 stays 15.
        int pageSize = InfoStreamManager.getInstance().getConfigResponse()
                .getData().getRefreshNumber();
        if (isHotWordChannel) {
            rh = false;
            long curTime = SystemClock.elapsedRealtime();
            // Math.abs also catches a stored time ahead of now. More than ten minutes since the
            // previous hot word request restarts paging at page 1 and drops the collected words.
            // With the initial value 0, the first request is a timeout once the device has been up
            // for over ten minutes.
            boolean timeout = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime +
                    ", lastTime:" + mLastReqHotWordTime + ", timeout:" + timeout);
            if (timeout) {
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }
            mLastReqHotWordTime = curTime;
            // Hot word pages never ask for ads and use their own counter, so they do not move the
            // ad cycle used by other channels.
            pageIndex = ++mHotWordPageIndex;
        } else {
            if (mIncludeAd.size() > 0) {
                // The index is read before the increment: page 1 uses entry 0, and with a cycle of
                // 4 entries page 5 uses entry 0 again.
                rh = mIncludeAd.get(mPageIndex % mIncludeAd.size());
            } else {
                rh = true;
            }
            pageIndex = ++mPageIndex;
        }
        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpChannelId + "" +
                ", hotWord:" + hotword + ", pageSize:" + pageSize + ", includeBaiduAd:" + rh);
        // Released by ReqParams from either callback; load waits on it right after starting the
        // request.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final ReqParams reqParams = new ReqParams(
                mPosId, pageIndex, countDownLatch, isHotWordChannel);
        // Only the two result callbacks are overridden; MyCPUAdListener supplies empty bodies for
        // the rest.
        NativeCPUManager nativeCPUManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> ads) {
                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + ads.size());// 每次请求的数据条数
                reqParams.handleResult(ads);
            }

            @Override
            public void onAdError(String msg, int statusCode) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + msg + ", code:" + statusCode);
                reqParams.handleError(statusCode, msg);
            }
        });
        setRequestParameter(context, nativeCPUManager, cpChannelId, hotword, pageSize);
        // 请求广告
        nativeCPUManager.loadAd(pageIndex, cpChannelId, rh);

        // An interrupt ends the wait early and is swallowed; reqParams then still holds null data
        // and code -1, so the call reports an error with code -1.
        try {
            // 等待请求回调
            countDownLatch.await();
        } catch (InterruptedException ignored) {
        }
        DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLaunchLoadAd +
                ", repeatCount:" + retryCount + ", reqParams.resultErrCode:" + reqParams.resultErrCode);
        // Retries only on status code 1 during a first launch load. retryCount is checked before
        // it is incremented, so a call starting at 0 can recurse up to six times, each with a new
        // page index.
        if (firstLaunchLoadAd && reqParams.resultErrCode == 1 && retryCount <= 5) {
            return load(context, channelBean, jjChannelId, cpChannelId, positionId, hotword, Boolean.TRUE, ++retryCount, proportion, onlyAdAndVideo);
        } else {
            // Starts as CpuError; every branch below sets the final result.
            InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
            // Statistics use the raw entry count before filtering; when handleResult rejects data
            // for a type mismatch, this reports success with 0 entries.
            SmartInfoStatsUtils.smart_info_request_1(channelBean,
                    CommonUtils.getListSize(reqParams.result), 0,
                    reqParams.reqSuccess ? "success"
                            : ("failure_" + reqParams.resultErrCode));
            List<NewsCardItem> modelList = null;
            if (reqParams.result != null) {
                modelList = new ArrayList<>();
                CpuNativeCardItem l;
                for (int i = 0; i < reqParams.result.size(); i++) {
                    l = transformIBasicCPUData(reqParams.result.get(i), jjChannelId, cpChannelId, mPosId, proportion);
                    // Hot word entries are collected before the filters below, so mHotWordList
                    // also keeps entries that are left out of this page.
                    if (isHotWordChannel) {
                        mHotWordList.add(l);
                    }
                    DebugLogUtil.d(TAG, "load " + l.toString());
                    // In audit mode with the only-video switch on, only entries with display 1003
                    // are kept.
                    if (mIsAppMarketAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode()
                            && l.getDisplay() != 1003) {
                        continue;
                    }
                    // onlyAdAndVideo keeps ads and display 1003 entries and skips everything else.
                    if (onlyAdAndVideo && !l.isAd()
                            && l.getDisplay() != 1003) {
                        continue;
                    }
                    // A non-null return is the matched word; the entry is counted in the sensitive
                    // word statistics and left out of the page.
                    String filterWord = DataCheckHelper.filterSensitiveWords(l);
                    if (filterWord != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, filterWord);
                    } else {
                        modelList.add(l);
                    }
                }
                reqParams.result.clear();
                if (isHotWordChannel) {
                    // Runs after every hot word page, so duplicates across pages are merged as
                    // well.
                    removeDuplicateHotWord(mHotWordList);
                }
                if (!CommonUtils.isEmpty(modelList)) {
                    result.setResult(Result.Success);
                } else {
                    result.setResult(Result.No_Data);
                }
                NewsCardItem.print("load final ", modelList);
            } else {
                // The result list is null after an error callback, after an interrupt, or when
                // handleResult rejected the data; in the last two cases the code is -1.
                result.setResult(new Result(Result.CpuError + String.valueOf(reqParams.resultErrCode)));
            }
            DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
            result.setNewsList(modelList);
            return result;
        }
    }

    /**
     * Wraps one SDK entry and stamps it with the fetch time, source id 34, the fixed source key
     * and source, both channel ids, the position id and the use scene. Hot word channel entries
     * always get display 1004 and view type 10. Other entries take their view type from
     * DataCheckHelper and their display from CpuUtils.getViewType.
     */
    public static CpuNativeCardItem transformIBasicCPUData(
            IBasicCPUData iBasicCPUData, String jjChannelId, int cpChannelId,
            String positionId, int useScene) {
        CpuNativeCardItem item = new CpuNativeCardItem(iBasicCPUData);
        item.setTimeStamp(System.currentTimeMillis());
        item.setAccessCp(34);
        item.setCpChannelId(String.valueOf(cpChannelId));
        item.setJjChannelId(jjChannelId);
        item.setPositionId(positionId);

        item.setCpKey("baidu-yuansheng");
        item.setCpSrc("baidu-yuansheng");
        item.setUseScene(useScene);
        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        if (isHotWordChannel) {
            // 百度热词频道，统一使用热词样式
            item.setDisplay(1004);
            item.setItemViewType(10);
        } else {
            int type = DataCheckHelper.checkBdItemViewType(item);
            item.setDisplay(CpuUtils.getViewType(type));
            item.setItemViewType(type);
        }
        return item;
    }

    /**
     * Keeps one entry per non-empty hot word, the one with the highest score, then sorts by score
     * from high to low. On equal scores the entry seen first stays, and entries with an empty hot
     * word are dropped. Every element must be a CpuNativeCardItem or the cast throws. For example
     * A(3), B(5), A(7) becomes A(7), B(5).
     */
    private static void removeDuplicateHotWord(List<NewsCardItem> modelList) {
        if (!CommonUtils.isEmpty(modelList)) {
            Map<String, CpuNativeCardItem> tempMap = new HashMap<>();
            CpuNativeCardItem tempValue, tempInList;
            for (int i = 0; i < modelList.size(); i++) {
                tempValue = (CpuNativeCardItem) modelList.get(i);
                if (!TextUtils.isEmpty(tempValue.getHotWord())) {
                    tempInList = tempMap.get(tempValue.getHotWord());
                    if (tempInList != null) {
                        // 把重复的删除，仅保留评分更高的
                        if (tempValue.getScore() > tempInList.getScore()) {
                            DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + tempInList);
                            tempMap.put(tempValue.getHotWord(), tempValue);
                        }
                    } else {
                        tempMap.put(tempValue.getHotWord(), tempValue);
                    }
                }
            }
            modelList.clear();
            // HashMap order is arbitrary; the sort below puts the entries in score order, but
            // entries with equal scores keep no fixed order.
            for (Map.Entry<String, CpuNativeCardItem> entry : tempMap.entrySet()) {
                modelList.add(entry.getValue());
            }
            tempMap.clear();
            Collections.sort(modelList, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem o1, NewsCardItem o2) {
                    if (o1 instanceof CpuNativeCardItem &&
                            o2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem card1 = (CpuNativeCardItem) o1;
                        CpuNativeCardItem card2 = (CpuNativeCardItem) o2;
                        return card1.getScore() > card2.getScore() ? -1
                                : (card1.getScore() < card2.getScore() ? 1 : 0);
                    }
                    return 0;
                }
            });
        }
    }

    //请求广告参数
    private void setRequestParameter(Context context, NativeCPUManager cpuManager, int cpChannelId, String hotWord, int pageSize) {
        // Built fresh for each request, so the sub channel and the city are read at request time.
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        // 配置应用下载类广告的确认策略
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(getUserId(context));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());
        // The hot channel uses list scene 19, and the recommend channel uses scene 15 with the
        // caller's hot word as keywords; other channels set neither.
        if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpChannelId) {
            builder.setListScene(15);
            // 设置频道热词拉取热点内容
            builder.setKeyWords(hotWord);
        }
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + subChannelId);
        if (!TextUtils.isEmpty(subChannelId)) {
            // 设置百度后台新建的子渠道
            builder.setSubChannelId(subChannelId);
        }
        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpChannelId) {
            // Only the local channel sends a city, taken from LocationManager.
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }
        // 接入百度广告位参数配置
        cpuManager.setRequestParameter(builder.build());
        // 设置超时时间，单位：毫秒
        cpuManager.setRequestTimeoutMillis(10000);
        // 设置每次数据返回的条数，范围[10,20]
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
    }

    /**
     * Returns the cached id, else the persisted one, else a new one. A UUID string without its
     * four dashes has 32 hex characters, and the first 16 are kept and saved, so the same id is
     * reused across launches.
     */
    public static String getUserId(Context context) {
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id", null);
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = UUID.randomUUID().toString().replace("-", "")
                        .substring(0, 16);
                InfoStreamPreferences.getInstance(context).setStringPreferences(
                        "baidu_cpu_user_id", mUserId);
            }
        }
        return mUserId;
    }

    /**
     * Carries one request's outcome from the SDK callback to the waiting load call. Each handler
     * sets the fields before counting the latch down, so load sees them once its wait returns.
     */
    private static class ReqParams {
        int pageIndex = 0;
        String posId;
        private CountDownLatch countDownLatch;
        boolean isHotWordChannel;
        @Nullable
        List<IBasicCPUData> result;
        boolean reqSuccess = false;// 请求是否成功
        /**
         * Stays -1 unless an error callback stores its status code.
         */
        int resultErrCode = -1;

        public ReqParams(String posId, int pageIndex, CountDownLatch downLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = downLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        private void countDown() {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }

        public void handleError(int statusCode, String msg) {
            reqSuccess = false;
            resultErrCode = statusCode;
            result = null;
            countDown();
        }

        /**
         * Accepts the list only when its kind matches the channel: a first entry of type "hotkey"
         * must come back for the hot word channel, and only for it. An empty list counts as not
         * hotkey, so other channels keep it as an empty result (No_Data). For the hot word channel
         * the result becomes null, which load reports as an error with code -1.
         */
        public void handleResult(List<IBasicCPUData> ads) {
            reqSuccess = true;
            boolean isTypeHotword = false;
            if (!CommonUtils.isEmpty(ads)) {
                IBasicCPUData basicCPUData = ads.get(0);
                isTypeHotword = "hotkey".equals(basicCPUData.getType());
            }
            if (isTypeHotword == isHotWordChannel) {
                result = ads;
            } else {
                result = null;
            }
            countDown();
        }
    }

    /**
     * Empty implementation of the SDK listener, so load's anonymous listener overrides only
     * onAdLoaded and onAdError.
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdLoaded(List<IBasicCPUData> ads) {
        }

        @Override
        public void onAdError(String msg, int statusCode) {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onLpCustomEventCallBack(
                HashMap<String, Object> customEventData, NativeCPUManager.DataPostBackListener dataPostBackListener) {
        }

        @Override
        public void onExitLp() {
        }

        @Override
        public void onDisLikeAdClick(int i, String s) {

        }
    }
}
