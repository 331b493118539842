/*
 * Fetches one page of Baidu content-feed items per call, blocking until the SDK listener reports
 * back, then converts, filters and wraps them in an InfoStreamResult. Each load builds a fresh
 * NativeCPUManager whose listener writes into a ReqParams holder and counts down a latch that load
 * waits on. Each instance keeps its own page counters and a rotating pattern of whether to ask for
 * ads. For the hot-list channel it also keeps an accumulated, de-duplicated hot-word list that
 * expires after ten minutes. The custom user id and the first-load flag are static and persisted
 * in InfoStreamPreferences.
 */
package a.b.c.d.tiantianVideo.baiducpu;

import a.b.c.d.tiantianVideo.InfoStreamManager;
import a.b.c.d.tiantianVideo.InfoStreamPreferences;
import a.b.c.d.tiantianVideo.LocationManager;
import a.b.c.d.tiantianVideo.SmartInfoStream;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.newscard.model.Result;
import a.b.c.d.tiantianVideo.newscard.presenter.DataCheckHelper;
import a.b.c.d.tiantianVideo.newscard.presenter.InfoStreamResult;
import a.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import a.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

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
     * 10 * 60 * 1000 = 600000 ms. A hot-list request made more than this long after the previous
     * one restarts hot-list paging and empties mHotWordList.
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;//热词重新拉取的时间间隔

    /**
     * Cached for the whole process after the first getUserId call, so the preference is read only
     * once.
     */
    private static String mUserId = null;
    /**
     * Null until the first load reads the persisted "cpu_first_load" flag. If that flag is true,
     * the same load sets it to false and writes it back.
     */
    private static Boolean sFirstLaunchLoadAd = null;
    /**
     * Per-page pattern of whether to request ads, filled once by setIncludeAdPercentage and read
     * cyclically by load using the ordinary page counter.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();

    private String mPosId;
    private String mAppSid;
    private int mPageIndex = 0;
    private int mHotWordPageIndex = 0;
    private long mLastReqHotWordTime = 0;//上一次热词数据拉取的时间
    private Context mContext;

    /**
     * Holds every hot-list item received since the last expiry, taken before the audit,
     * single-mode or sensitive-word filters. It is re-deduplicated after each hot-list page.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();
    private boolean mIsAppMarketAuditMode;//是否是应用市场审核模式

    public CpuNativeDataLoader(Context context, String posId, String appSid) {
        this(context, posId, appSid, false);
    }

    public CpuNativeDataLoader(Context context, String bdPosId, String appSid, boolean isAppMarketAuditMode) {
        this.mPosId = bdPosId;
        this.mAppSid = appSid;
        mContext = context;
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        // This must run after mIsAppMarketAuditMode is set, because audit mode forces a pattern
        // with no ads.
        setIncludeAdPercentage();
    }

    /**
     * 获取自定义User-ID，没有时随机生成并保存.
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        // Lookup order is the in-memory cache, then the "baidu_cpu_user_id" preference, then a new
        // id that is saved so later launches send the same value.
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id", null);// 设置自定义User-ID
            if (TextUtils.isEmpty(mUserId)) {
                // A UUID has 32 hex digits once its dashes are removed; the first 16 are kept.
                mUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                InfoStreamPreferences.getInstance(context).setStringPreferences("baidu_cpu_user_id", mUserId);// 设置自定义User-ID
            }
        }
        return mUserId;
    }

    /**
     * 百度返回的热词，去重
     *
     * @param newsCardItemList
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> newsCardItemList) {
        // Works in place on the given list and returns it. Items with an empty hot word are
        // dropped, each remaining hot word keeps only its highest-score item, and the survivors
        // are sorted by score, highest first. Every element is cast to CpuNativeCardItem, which
        // holds for mHotWordList because load adds only such items.
        if (!CommonUtils.isEmpty(newsCardItemList)) {
            Map<String, CpuNativeCardItem> tempMap = new HashMap<>();
            CpuNativeCardItem cpuNativeCardItem;
            for (int i = 0; i < newsCardItemList.size(); i++) {
                cpuNativeCardItem = (CpuNativeCardItem) newsCardItemList.get(i);
                String hotWord = cpuNativeCardItem.getHotWord();
                if (!TextUtils.isEmpty(hotWord)) {
                    CpuNativeCardItem oldWrapper = tempMap.get(hotWord);
                    if (oldWrapper != null) {//存在，保留权重大的
                        // The comparison is strictly greater, so on a tie the item met first
                        // stays. For one word, scores 5 then 8 keep the 8, while 5 then 5 keep the
                        // first.
                        if (cpuNativeCardItem.getScore() > oldWrapper.getScore()) {
                            DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + oldWrapper);
                            tempMap.put(cpuNativeCardItem.getHotWord(), cpuNativeCardItem);
                        }
                    } else {
                        tempMap.put(cpuNativeCardItem.getHotWord(), cpuNativeCardItem);
                    }
                }
            }
            newsCardItemList.clear();
            for (Map.Entry<String, CpuNativeCardItem> entry : tempMap.entrySet()) {
                newsCardItemList.add(entry.getValue());
            }
            tempMap.clear();
            // The map discards the original order, so this sort sets it. Items with equal scores
            // stay in whatever order the map iterated them.
            Collections.sort(newsCardItemList, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem newsCardItem, NewsCardItem newsCardItem2) {
                    if (newsCardItem instanceof CpuNativeCardItem && newsCardItem2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem item1 = (CpuNativeCardItem) newsCardItem;
                        CpuNativeCardItem item2 = (CpuNativeCardItem) newsCardItem2;
                        if (item1.getScore() > item2.getScore()) {
                            return -1;
                        } else if (item1.getScore() < item2.getScore()) {
                            return 1;
                        }
                    }
                    return 0;
                }
            });
        }
        return newsCardItemList;
    }

    private void setIncludeAdPercentage() {
        // In audit mode the pattern is a single false, so no request asks for ads.
        if (mIsAppMarketAuditMode) {
            mIncludeAd.add(false);// 不带百度广告
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
        } else {
            int adPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
            if (adPercentage == 0) {
                mIncludeAd.add(false);// 不带百度广告
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
            } else if (adPercentage > 0 && adPercentage < 100) {
                int total = 100;
                int commonDivisor = CommonUtils.gy(total, adPercentage);
                int start = 0;
                int end = total / commonDivisor;
                int num = adPercentage / commonDivisor;
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + commonDivisor + ", start:" + start + ", end:" + end + ", num:" + num);
                Set<Integer> adIndexSet = CommonUtils.random(start, end, num);
                for (int i = 0; i < end; i++) {//总共取几个点数据
                    boolean hasAd = adIndexSet.contains(i);
                    mIncludeAd.add(hasAd);
                }
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
            } else {
                // Reached for 100 and above and also for negative percentages: the pattern is a
                // single true, so every request asks for ads.
                mIncludeAd.add(true);// 一直带百度广告
                DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
            }
        }
    }

    /**
     * Builds the request for one load: user id, lock-screen extra, channel scene, optional
     * sub-channel and city, then the timeout and page size on the manager. Only the hot and
     * recommend channels get a list scene, and only recommend sends the hot word as keywords.
     */
    private void setRequestParameter(Context context, NativeCPUManager pasNativeManager, int cpChannelId, String hotWord, int pageSize) {
        CPUAdRequest.Builder CPURequestBuilder = new CPUAdRequest.Builder();
        CPURequestBuilder.setDownloadAppConfirmPolicy(1);
        CPURequestBuilder.setCustomUserId(getUserId(context));//设置自己的userId，不同用户设置不同的userId
        CPURequestBuilder.addExtra("locknews", CpuUtils.getLockNewsValue());// 设置锁屏资讯参数
        //设置频道
        if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {// 热榜频道
            CPURequestBuilder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpChannelId) {//推荐频道,需要热词
            CPURequestBuilder.setListScene(15);
            CPURequestBuilder.setKeyWords(hotWord);
        }
        //手动设置子频道id、非必填
        String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + bdSubChannelId);
        if (!TextUtils.isEmpty(bdSubChannelId)) {
            CPURequestBuilder.setSubChannelId(bdSubChannelId);
        }
        //自定义同城频道地址
        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpChannelId) {
            String city = LocationManager.getInstance().getCity();
            // Only the local channel sends a city, taken from LocationManager.
            CPURequestBuilder.setCityIfLocalChannel(city);
        }

        pasNativeManager.setRequestParameter(CPURequestBuilder.build());
        // 设置网络连接超时时间
        pasNativeManager.setRequestTimeoutMillis(10 * 1000);
        int maxPageSize = 20;//最多一次取20条
        int minPageSize = 10;//最小一次取10条
        // The configured refresh count is clamped to 10–20: 8 becomes 10, 30 becomes 20, and 15 is
        // kept.
        if (pageSize < minPageSize) {
            pageSize = minPageSize;
        }
        if (pageSize > maxPageSize) {
            pageSize = maxPageSize;
        }
        pasNativeManager.setPageSize(pageSize);
    }

    /**
     * Wraps one SDK item and stamps the source fields the rest of the feed reads: creation time,
     * access code 34, both channel ids, position id, cp key and source, and load type. Hot-list
     * items get a fixed display and view type. Other items get a view type from DataCheckHelper
     * and a display value mapped from it by CpuUtils.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData iBasicCPUData, String jjChannelId, int cpChannelId, String bdPosId, int newsLoadType) {
        CpuNativeCardItem infoStreamNewsItem = new CpuNativeCardItem(iBasicCPUData);

        infoStreamNewsItem.setTimeStamp(System.currentTimeMillis());
        infoStreamNewsItem.setAccessCp(34);//标识为百度新闻
        infoStreamNewsItem.setCpChannelId(String.valueOf(cpChannelId));

        infoStreamNewsItem.setJjChannelId(jjChannelId);

        infoStreamNewsItem.setPositionId(bdPosId);//设置当前使用的广告位ID
        infoStreamNewsItem.setCpKey("baidu-yuansheng");
        infoStreamNewsItem.setCpSrc("baidu-yuansheng");
        infoStreamNewsItem.setUseScene(newsLoadType);

        boolean isHotChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        if (isHotChannel) {// 热榜
            infoStreamNewsItem.setDisplay(1004);
            infoStreamNewsItem.setItemViewType(10);
        } else {
            int itemViewType = DataCheckHelper.checkBdItemViewType(infoStreamNewsItem);
            infoStreamNewsItem.setDisplay(CpuUtils.getViewType(itemViewType));
            infoStreamNewsItem.setItemViewType(itemViewType);
        }
        return infoStreamNewsItem;
    }

    public List<NewsCardItem> getHotWordList() {
        // A new list is returned, so the caller's changes do not alter mHotWordList; the items
        // themselves are shared.
        List<NewsCardItem> ret = new ArrayList<>(mHotWordList);
        return ret;
    }

    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChannelId, int cpChannelId, String bdPosId, String hotWord, int loadNum, boolean isSingle) {
        // Delegates with no explicit first-load flag, so the persisted flag decides, and with a
        // retry count of 0.
        return load(context, channelBean, jjChannelId, cpChannelId, bdPosId, hotWord, null, 0, loadNum, isSingle);
    }

    /**
     * Runs one synchronous request and returns its outcome. The result is Success when items
     * survive filtering and No_Data when the SDK returned a list but nothing survived. Otherwise
     * it is a CpuError result carrying the error code, with a null news list.
     */
    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channelBean, String jjChannelId, int cpChannelId, String bdPosId, String hotWord, Boolean cpuLoadAdFirst, int loadErrorCount, int newsLoadType, boolean isSingle) {
        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + cpuLoadAdFirst);
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", Boolean.TRUE);
        }
        // An explicit cpuLoadAdFirst overrides the persisted flag; retries pass true so they keep
        // retrying.
        boolean firstLoadAd = cpuLoadAdFirst == null ? sFirstLaunchLoadAd : cpuLoadAdFirst;
        // The flag is cleared and saved at once, so later loads in this process and in later
        // processes read false.
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", sFirstLaunchLoadAd);
        }
        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;//是否是热榜频道
        int channelPageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        int pageIndex;
        boolean includeBdAd;
        if (isHotWordChannel) {
            long curTime = SystemClock.elapsedRealtime();
            // The first hot-list call compares against 0, so it counts as expired whenever more
            // than ten minutes of elapsed realtime have passed.
            boolean isTimeout = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + isTimeout);
            if (isTimeout) {// 超时，清除上次的数据
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }
            mLastReqHotWordTime = curTime;
            // Hot-list requests never ask for ads and use their own page counter, so they leave
            // the ordinary paging and ad pattern untouched.
            includeBdAd = false;
            pageIndex = ++mHotWordPageIndex;
        } else {
            // The pattern index is read before the increment. With pattern [false, true], page 1
            // goes without ads, page 2 with ads, page 3 without, and so on. An empty pattern falls
            // back to true.
            includeBdAd = mIncludeAd.size() > 0 ? mIncludeAd.get(mPageIndex % mIncludeAd.size()) : true;
            pageIndex = ++mPageIndex;
        }
        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpChannelId + ", hotWord:" + hotWord + ", pageSize:" + channelPageSize + ", includeBaiduAd:" + includeBdAd);
        // The latch lets this thread wait until the listener calls handleError or handleResult,
        // each of which counts it down once.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final ReqParams finalHotWord = new ReqParams(mPosId, pageIndex, countDownLatch, isHotWordChannel);
        final NativeCPUManager pasNativeManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {
            @Override
            public void onAdError(String s, int code) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + s + ", code:" + code);
                finalHotWord.handleError(code, s);
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + list.size());
                finalHotWord.handleResult(list);
            }
        });

        //设置参数
        setRequestParameter(context, pasNativeManager, cpChannelId, hotWord, channelPageSize);
        //对应的频道设置不同的值
        pasNativeManager.loadAd(pageIndex, cpChannelId, includeBdAd);
        try {
            // This blocks the calling thread until a callback arrives. If interrupted, it
            // continues with whatever ReqParams holds; before any callback that is a null result
            // and error code -1.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        DebugLogUtil.d(TAG, "load end firstLoadAd:" + firstLoadAd + ", repeatCount:" + loadErrorCount + ", reqParams.resultErrCode:" + finalHotWord.resultErrCode);
        // On a first load, error code 1 triggers a recursive retry while loadErrorCount is at most
        // 5. Counts 0 through 5 retry, so there are up to 6 retries after the first attempt, each
        // with a new page index.
        if (firstLoadAd) {// 首次加载，如果错误码是1，重复请求CPU接口
            if (finalHotWord.resultErrCode == 1 && loadErrorCount <= 5) {
                return load(context, channelBean, jjChannelId, cpChannelId, bdPosId, hotWord, true, loadErrorCount + 1, newsLoadType, isSingle);
            }
        }
        List<NewsCardItem> tempNewsCardItemList = null;//默认为null，表示没有数据，或者百度接口返回异常
        InfoStreamResult loadResult = new InfoStreamResult(Result.CpuError, null);
        // Reports the item count and outcome before filtering. The outcome is "success" whenever
        // onAdLoaded fired, even if that list was then rejected as the wrong kind.
        SmartInfoStatsUtils.smart_info_request_1(channelBean, CommonUtils.getListSize(finalHotWord.result), 0, finalHotWord.reqSuccess ? "success" : "failure_" + finalHotWord.resultErrCode);//百度广告
        if (finalHotWord.result != null) {
            tempNewsCardItemList = new ArrayList<>();
            //转换数据
            CpuNativeCardItem infoStreamNewsItem;
            String sensitiveWord;
            for (int i = 0; i < finalHotWord.result.size(); i++) {
                // The loader's mPosId is used as the position id here, not the bdPosId argument.
                infoStreamNewsItem = transformIBasicCPUData(finalHotWord.result.get(i), jjChannelId, cpChannelId, mPosId, newsLoadType);

                if (isHotWordChannel) {
                    // Items are added before filtering, so filtered-out items still reach the
                    // hot-word list.
                    mHotWordList.add(infoStreamNewsItem);
                }
                DebugLogUtil.d(TAG, "load " + infoStreamNewsItem.toString());

                // Audit mode with video-only enabled keeps only display 1003. Single mode below
                // keeps ads plus display 1003.
                if (mIsAppMarketAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode()) {
                    //过滤掉非视频的数据
                    if (infoStreamNewsItem.getDisplay() != 1003) {//不是视频，过滤
                        continue;
                    }
                }

                //过滤非广告、非视频条目。
                if (isSingle) {
                    if (!infoStreamNewsItem.isAd() && infoStreamNewsItem.getDisplay() != 1003) {
                        continue;
                    }
                }

                //敏感词检查
                sensitiveWord = DataCheckHelper.filterSensitiveWords(infoStreamNewsItem);
                if (sensitiveWord != null) {
                    InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, sensitiveWord);
                    continue;
                }
                tempNewsCardItemList.add(infoStreamNewsItem);
            }
            // Clears the SDK's list after conversion, so ReqParams no longer holds the raw items.
            finalHotWord.result.clear();
            if (isHotWordChannel) {
                removeDuplicateHotWord(mHotWordList);
            }
            if (!CommonUtils.isEmpty(tempNewsCardItemList)) {// 百度返回数据
                loadResult.setResult(Result.Success);
            } else {
                loadResult.setResult(Result.No_Data);
            }
            NewsCardItem.print("load final ", tempNewsCardItemList);
        } else {
            // The result code appends the error code to Result.CpuError. A hot-list response that
            // was empty or rejected lands here with -1.
            loadResult.setResult(new Result(Result.CpuError + String.valueOf(finalHotWord.resultErrCode)));
        }
        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
        loadResult.setNewsList(tempNewsCardItemList);
        return loadResult;
    }

    /**
     * Collects one request's outcome from the listener callbacks for load to read after the latch
     * opens. Each callback sets the fields first and counts down last.
     */
    private static class ReqParams {
        String posId;
        int pageIndex = 0;
        CountDownLatch countDownLatch;
        boolean reqSuccess = false;
        int resultErrCode = -1;
        boolean isHotWordChannel;//是否是热榜频道
        @Nullable
        List<IBasicCPUData> result;

        public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = countDownLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        private void countDown() {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }

        public void handleError(int errCode, String msg) {
            this.reqSuccess = false;
            this.resultErrCode = errCode;
            result = null;
            countDown();
        }

        /**
         * Success is marked even when the list is then rejected. A first item of type "hotkey"
         * marks hot-list data, and the list is kept only when that matches the channel. An empty
         * list counts as not hot-list: ordinary channels keep it and load reports No_Data, while
         * the hot channel gets null and error code -1.
         */
        public void handleResult(List<IBasicCPUData> list) {
            this.reqSuccess = true;
            //判断返回的是否是热榜数据
            boolean isHotWord = false;
            if (!CommonUtils.isEmpty(list)) {
                isHotWord = "hotkey".equals(list.get(0).getType());
            }
            if (isHotWord == isHotWordChannel) {//如果热榜数据或者普通数据正常，就填充
                result = list;
            } else {
                result = null;//否则为空
            }
            countDown();
        }
    }

    /**
     * Gives every listener callback an empty body, so load's anonymous subclass overrides only
     * onAdError and onAdLoaded.
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {
        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> data, NativeCPUManager.DataPostBackListener listener) {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onAdError(String s, int i) {

        }

        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {

        }

        @Override
        public void onExitLp() {

        }

        @Override
        public void onDisLikeAdClick(int i, String s) {

        }
    }
}
