/*
 * Requests one page of Baidu content through NativeCPUManager and blocks the calling thread on a
 * CountDownLatch until the listener's onAdLoaded or onAdError callback stores the outcome in a
 * ReqParams object. It then converts each IBasicCPUData into a CpuNativeCardItem, filters the
 * items and returns them in an InfoStreamResult. Each loader instance keeps two page counters: one
 * for normal channels and one for the hot-word channel, which resets after ten idle minutes.
 * Hot-word items build up in mHotWordList and are deduplicated by hot word. Whether a normal page
 * asks for ads is taken from a repeating pattern built in the constructor from the configured ad
 * percentage.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import c.b.c.d.tiantianVideo.InfoStreamManager;
import c.b.c.d.tiantianVideo.InfoStreamPreferences;
import c.b.c.d.tiantianVideo.LocationManager;
import c.b.c.d.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.entity.NewsCardItem;
import c.b.c.d.tiantianVideo.newscard.model.Result;
import c.b.c.d.tiantianVideo.newscard.presenter.DataCheckHelper;
import c.b.c.d.tiantianVideo.newscard.presenter.InfoStreamResult;
import c.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import c.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;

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

/**
 * 百度数据获取
 */
public class CpuNativeDataLoader {
    static final String TAG = "CpuNativeDataLoader";

    private String mAppSid; // 联盟申请的appsid

    private String mPosId;  // 联盟申请的posid

    private Context mContext;

    /**
     * Repeating per-page ad flags; load reads the entry at mPageIndex modulo the list size.
     */
    private List<Boolean> mIncludeAd = new ArrayList<>();

    /**
     * 模拟android包强审
     */
    private boolean mIsAppMarketAuditMode;

    /**
     * 第一次加载时，强制请求广告
     */
    private static Boolean sFirstLaunchLoadAd = null;

    /**
     * 请求页码，每次请求前自增
     */
    private int mPageIndex = 0;
    /**
     * Page counter for the hot-word channel only; it is kept apart from mPageIndex and reset in
     * load after HOT_WORD_RELOAD_INTERVAL.
     */
    private int mHotWordPageIndex = 0;

    /**
     * 热词拉取的时间间隔10分钟
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;
    /**
     * SystemClock.elapsedRealtime of the most recent hot-word request, or 0 before the first one.
     */
    private long mLastReqHotWordTime = 0;

    /**
     * Hot-word items added across successive pages and deduplicated after each load; callers get a
     * copy through getHotWordList.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();

    /**
     * Process-wide cache of the id, shared by all loader instances.
     */
    private static String mUserId = null;

    public CpuNativeDataLoader(Context context, String posId, String appSid) {
        this(context, posId, appSid, false);
    }

    public CpuNativeDataLoader(Context context, String posId, String appSid,
                               boolean isNaturalTraffic) {
        this.mPosId = posId;
        this.mAppSid = appSid;
        this.mContext = context;
        // Audit mode is read once here, so later config changes do not affect an existing loader.
        this.mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();

        setIncludeAdPercentage();
    }

    /**
     * Resolves the id from memory, then from preferences. If neither has one, it takes the first
     * 16 of the 32 hex characters of a random UUID with the dashes removed and saves that, so the
     * same id is sent after a restart.
     */
    public static String getUserId(Context context) {
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id", null);
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                InfoStreamPreferences.getInstance(context).setStringPreferences("baidu_cpu_user_id", mUserId);
            }
        }
        return mUserId;
    }

    /**
     * For each non-empty hot word, keeps only the item with the highest score; on a tie the
     * earlier item stays. Items with an empty hot word are dropped. The list is rewritten in
     * place, sorted by descending score and returned. Every element must be a CpuNativeCardItem,
     * or the cast throws ClassCastException.
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> datas) {
        if (!CommonUtils.isEmpty(datas)) {
            Map<String, CpuNativeCardItem> map = new HashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                CpuNativeCardItem cur = (CpuNativeCardItem) datas.get(i);
                if (!TextUtils.isEmpty(cur.getHotWord())) {
                    CpuNativeCardItem old = map.get(cur.getHotWord());
                    if (old != null) {
                        if (cur.getScore() > old.getScore()) {
                            DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + old);
                            map.put(cur.getHotWord(), cur);
                        }
                    } else {
                        map.put(cur.getHotWord(), cur);
                    }
                }
            }
            // The list is refilled from the HashMap, whose order is arbitrary, so the sort below
            // sets the final order.
            datas.clear();
            Set<Map.Entry<String, CpuNativeCardItem>> sets = map.entrySet();
            for (Map.Entry<String, CpuNativeCardItem> set : sets) {
                datas.add(set.getValue());
            }
            map.clear();
            Collections.sort(datas, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem pre1, NewsCardItem pre2) {
                    if (pre1 instanceof CpuNativeCardItem && pre2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem item1 = (CpuNativeCardItem) pre1;
                        CpuNativeCardItem item2 = (CpuNativeCardItem) pre2;
                        // Higher scores come first, and equal scores compare as 0.
                        return item1.getScore() > item2.getScore() ? -1 : (item1.getScore() < item2.getScore() ? 1 : 0);
                    }
                    return 0;

                }
            });
        }
        return datas;
    }

    /**
     * Builds the ad pattern. Audit mode or a percentage of 0 gives [false], and 100 or more, or a
     * negative value, gives [true]. In between, with g returned by CommonUtils.gy(100,
     * percentage), the pattern has 100/g slots, and percentage/g indices chosen by
     * CommonUtils.random are true. For example, if g is 10 for 30 percent, 3 of 10 pages ask for
     * ads.
     */
    private void setIncludeAdPercentage() {
        if (this.mIsAppMarketAuditMode) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
            return;
        }

        int percentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (percentage == 0) {
            // 不能带广告
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
        } else if (percentage > 0 && percentage < 100) {
            int gy = CommonUtils.gy(100, percentage);
            int gg = 100 / gy;
            int divisor = percentage / gy;

            DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + gy + ", start:0, end:" + gg + ", num:" + divisor);
            Set<Integer> set = CommonUtils.random(0, gg, divisor);
            for (int i = 0; i < gg; i++) {
                mIncludeAd.add(set.contains(i));
            }
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
        } else {
            // 可以带广告
            mIncludeAd.add(true);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
        }
    }

    /**
     * @param pageSize 刷新条数
     */
    private void setRequestParameter(Context context, NativeCPUManager fm, int cpChannelId, String keyWords, int pageSize) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        // The ad request is built from a fresh builder on every call, so no settings carry over
        // from earlier requests.
        builder.setDownloadAppConfirmPolicy(1);
        String userId = getUserId(context);
        builder.setCustomUserId(userId);  //设置推广用的用户id
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());
        // The hot channel uses list scene 19 and the recommend channel uses list scene 15 with
        // keywords. In load, the hotWord argument is what arrives here as keyWords.
        if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {
            builder.setListScene(19);   //获取热词类型的信息流
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpChannelId) {
            builder.setListScene(15);
            builder.setKeyWords(keyWords); //传入用户感兴趣的关键词
        }
        String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + bdSubChannelId);
        if (!TextUtils.isEmpty(bdSubChannelId)) {
            builder.setSubChannelId(bdSubChannelId);
        }
        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpChannelId) {// 本地频道时候设置城市
            String city = LocationManager.getInstance().getCity();
            builder.setCityIfLocalChannel(city);
        }

        fm.setRequestParameter(builder.build());

        // 超时设置
        int timeout = 10000;
        fm.setRequestTimeoutMillis(timeout);

        // The page size is clamped to 10 to 20, so 5 becomes 10 and 30 becomes 20.
        fm.setPageSize(Math.min(20, Math.max(10, pageSize)));
    }

    /**
     * Stamps the new item with the time, channel ids, position and source keys. Hot-channel items
     * get fixed display 1004 and view type 10 without any type check; all other items get a view
     * type from DataCheckHelper and a display value mapped from it.
     */
    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData basicCpuData, String jjChannelId, int cpChannelId, String posId, int useScene) {
        CpuNativeCardItem item = new CpuNativeCardItem(basicCpuData);
        item.setTimeStamp(System.currentTimeMillis());
        item.setAccessCp(34);
        item.setCpChannelId(String.valueOf(cpChannelId));
        item.setJjChannelId(jjChannelId);
        item.setPositionId(posId);
        item.setCpKey("baidu-yuansheng");
        item.setCpSrc("baidu-yuansheng");
        item.setUseScene(useScene);
        // 百度的热词不去检查新闻类型
        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;

        if (isHotWordChannel) {
            item.setDisplay(1004);
            item.setItemViewType(10);
        } else {
            int viewType = DataCheckHelper.checkBdItemViewType(item);
            int display = CpuUtils.getViewType(viewType);
            item.setDisplay(display);
            item.setItemViewType(viewType);
        }

        return item;
    }


    /**
     * A listener with every callback empty, so load's anonymous subclass only overrides onAdError
     * and onAdLoaded.
     */
    private static class MyCPUAdListener implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {
        }

        @Override
        public void onAdError(String s, int i) {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
        }

        @Override
        public void onExitLp() {
        }

        @Override
        public void onDisLikeAdClick(int pageIndex, String reason) {
        }
    }

    /**
     * State for one request, written by an SDK callback and read by load after the latch is
     * released. The defaults (null result, not successful, code -1) remain if no callback has run.
     */
    private static class ReqParams {
        CountDownLatch countDownLatch;
        @Nullable
        List<IBasicCPUData> result;
        String posId;
        int pageIndex = 0;
        boolean reqSuccess = false;
        int resultErrCode = -1;
        boolean isHotWordChannel = false;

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

        /**
         * Records the failure and releases the waiting load call.
         */
        public void handleError(int code, String msg) {
            reqSuccess = false;
            resultErrCode = code;
            result = null;
            countDown();

        }

        /**
         * Marks success but keeps the list only when its kind matches the channel: a first item of
         * type "hotkey" means hot-word data. An empty list counts as not hot-word, so for the hot
         * channel it becomes a null result, while a normal channel keeps it.
         */
        public void handleResult(List<IBasicCPUData> datas) {
            reqSuccess = true;
            boolean isHotWordResult = false;
            if (!CommonUtils.isEmpty(datas)) {
                IBasicCPUData iBasicCPUData = datas.get(0);
                isHotWordResult = "hotkey".equals(iBasicCPUData.getType());
            }

            boolean needUse = isHotWordResult == isHotWordChannel;
            if (needUse) {
                result = datas;
            } else {
                result = null;
            }
            countDown();
        }
    }

    /**
     * Returns a copy, so callers cannot change the loader's own list.
     */
    public List<NewsCardItem> getHotWordList() {
        List<NewsCardItem> data = new ArrayList<NewsCardItem>(mHotWordList);
        return data;
    }

    /**
     * Defaults firstLaunchLoadAd to null and repeatCount to 0.
     */
    public InfoStreamResult load(Context context, ChannelBean channel, String jjChannelId, int cpSdkChannelId, String keyWords, String hotWord, int useScene, boolean forbidFilterAD) {
        return load(context, channel, jjChannelId, cpSdkChannelId, keyWords, hotWord, null, 0, useScene, forbidFilterAD);
    }

    @Nullable
    public InfoStreamResult load(Context context, ChannelBean channel, String jjChannelId, int cpSdkChannelId, String keyWords, String hotWord, Boolean firstLaunchLoadAd, int repeatCount, int useScene, boolean forbidFilterAD) {
        DebugLogUtil.d(TAG, "load start sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + firstLaunchLoadAd);

        // The flag is read lazily from preferences and defaults to true if the preference has
        // never been saved.
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        }

        // An explicit argument overrides the flag; retries pass true.
        boolean mustContainAD = (firstLaunchLoadAd == null) ? sFirstLaunchLoadAd : firstLaunchLoadAd;

        // After the first use the flag is set to false and saved, so it defaults to true only
        // until the first load.
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
        }

        boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpSdkChannelId;
        boolean loadBaiduAd = false;
        int pageIndex = 0;
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        if (isHotWordChannel) {
            long curTime = SystemClock.elapsedRealtime();
            // The request is treated as timed out once more than ten minutes have passed since the
            // last hot-word request, comparing the absolute difference; this then restarts paging
            // at page 1 with an empty hot-word list.
            boolean timeout = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + timeout);
            if (timeout) {
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }
            // The time is updated on every hot-word request, so the interval is measured from the
            // latest request, not the first.
            mLastReqHotWordTime = curTime;
            pageIndex = ++mHotWordPageIndex;
        } else {
            if (mIncludeAd.size() > 0) {
                // The slot is read before the increment, so the first page uses slot 0. With a
                // pattern of [false, true, false], counter values 0, 1 and 4 give false, true and
                // true.
                loadBaiduAd = mIncludeAd.get(mPageIndex % mIncludeAd.size());
            } else {
                loadBaiduAd = true;
            }
            pageIndex = ++mPageIndex;
        }

        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpSdkChannelId + ", hotWord:" + hotWord + ", pageSize:" + pageSize + ", includeBaiduAd:" + loadBaiduAd);

        CountDownLatch countDownLatch = new CountDownLatch(1);
        ReqParams reqParams = new ReqParams(mPosId, pageIndex, countDownLatch, isHotWordChannel);

        NativeCPUManager cpuManager = new NativeCPUManager(mContext, mAppSid, new MyCPUAdListener() {
            @Override
            public void onAdError(String message, int code) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + message + ", code:" + code);
                reqParams.handleError(code, message);
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> dataList) {
                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + dataList.size());
                reqParams.handleResult(dataList);
            }
        });

        setRequestParameter(context, cpuManager, cpSdkChannelId, hotWord, pageSize);

        // 参数依次为：页码、频道号、是否带百度广告
        cpuManager.loadAd(pageIndex, cpSdkChannelId, loadBaiduAd);

        try {
            // Waits with no limit of its own until a callback counts down. If the thread is
            // interrupted, the wait ends and any values not yet set remain at their defaults.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        DebugLogUtil.d(TAG, "load end firstLoadAd:" + mustContainAD + ", repeatCount:" + repeatCount + ", reqParams.resultErrCode:" + reqParams.resultErrCode);

        // 第一次加载强制包含广告，错误码为1时重试
        if (mustContainAD && reqParams.resultErrCode == 1 && repeatCount <= 5) {
            return load(context, channel, jjChannelId, cpSdkChannelId, keyWords, hotWord, true, repeatCount + 1, useScene, forbidFilterAD);
        }

        List<NewsCardItem> datas = null;
        Result cpResult = Result.CpuError;
        InfoStreamResult streamResult = new InfoStreamResult(cpResult, null);

        // Statistics are reported with the raw result size, before any filtering.
        SmartInfoStatsUtils.smart_info_request_1(channel, CommonUtils.getListSize(reqParams.result), 0, reqParams.reqSuccess ? "success" : "failure_" + reqParams.resultErrCode);

        // 百度返回的结果为空
        if (reqParams.result == null) {
            // The error result combines the string form of cpResult with the error code.
            streamResult.setResult(new Result(cpResult + String.valueOf(reqParams.resultErrCode)));
        } else {
            datas = new ArrayList<>();
            for (int i = 0; i < reqParams.result.size(); i++) {
                CpuNativeCardItem item = transformIBasicCPUData(reqParams.result.get(i), jjChannelId, cpSdkChannelId, mPosId, useScene);
                // Hot-word items are collected before the filters below, so the list can include
                // items left out of the returned page.
                if (isHotWordChannel) {
                    // 热词数据添加到热词列表里
                    mHotWordList.add(item);
                }
                DebugLogUtil.d(TAG, "load " + item.toString());

                // 强审下只保留视频
                if (mIsAppMarketAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() && item.getDisplay() != 1003) {
                    continue;
                }

                // When forbidFilterAD is true, any item that is not an ad and not display 1003 is
                // dropped.
                boolean isVideoFilter = forbidFilterAD && !item.isAd() && item.getDisplay() != 1003;
                if (isVideoFilter) {
                    continue;
                }

                String words = DataCheckHelper.filterSensitiveWords(item);
                // A non-null return is the sensitive word found; it is reported and the item is
                // dropped.
                if (words != null) {
                    InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, words);
                    continue;
                }

                datas.add(item);
            }
            // The SDK list is emptied once all its records have been converted.
            reqParams.result.clear();

            if (isHotWordChannel) {
                // 都加载到队列里之后再去重
                removeDuplicateHotWord(mHotWordList);
            }

            // A successful request where every item was filtered out returns No_Data.
            if (!CommonUtils.isEmpty(datas)) {
                streamResult.setResult(Result.Success);
            } else {
                streamResult.setResult(Result.No_Data);
            }
            NewsCardItem.print("load final ", datas);
        }

        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
        // datas stays null when the request produced no result.
        streamResult.setNewsList(datas);

        return streamResult;
    }
}
