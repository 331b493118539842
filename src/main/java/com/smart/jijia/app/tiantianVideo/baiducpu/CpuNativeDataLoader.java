/*
 * Loads one page of SDK content for a channel synchronously. load builds the request, starts
 * NativeCPUManager.loadAd, then blocks on a CountDownLatch until the listener hands the outcome to
 * ReqParams. Whether a page asks for ads cycles through mIncludeAd, a pattern built once from the
 * configured ad percentage. The hot-word channel keeps its own page counter and an accumulating,
 * deduplicated hot-word list. Returned records are converted by transformIBasicCPUData, filtered,
 * and wrapped in an InfoStreamResult; a first load failing with code 1 is retried recursively.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.app.tiantianVideo.LocationManager;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.model.Result;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.stats.SmartInfoStatsUtils;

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
    final static String TAG = "CpuNativeDataLoader";
    /**
     * 10 * 60 * 1000 = 600000 ms.
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 10 * 60 * 1000;// 热点请求间隔，10分钟

    /**
     * Process-wide copy of the "cpu_first_load" preference. It is null until the first load reads
     * it, and false after that first load persists false.
     */
    private static Boolean sFirstLaunchLoadAd;
    private Context mContext;
    private String mPosId;
    private String mAppSid;
    /**
     * One entry per page in a repeating cycle, read at mPageIndex % size. With [true, false,
     * false], pages 1, 2, 3 and 4 ask for ads, no, no, ads.
     */
    private List<Boolean> mIncludeAd = new ArrayList<Boolean>();
    /**
     * Count of non-hot-word pages requested; it is pre-incremented, so the first request sends
     * page 1.
     */
    private int mPageIndex = 0;

    private int mHotWordPageIndex = 0;
    private long mLastReqHotWordTime = 0;
    /**
     * Grows across hot-word pages until the ten-minute expiry clears it, and is deduplicated by
     * hot word after each hot-word load.
     */
    private List<NewsCardItem> mHotWordList = new ArrayList<>();//类型是CpuNativeCardItem
    /**
     * Static, so one id is shared by every instance; see getUserId.
     */
    private static String mUserId;

    private boolean mIsAppMarketAuditMode;

    public CpuNativeDataLoader(Context ctx, String posId, String appSid) {
        this(ctx, posId, appSid, false);
    }



    /**
     * 根据填充率设置{@link #setIncludeAdPercentage()}
     * 得到该{@link CpuNativeDataLoader}实例是否请求百度广告
     */
    public CpuNativeDataLoader(Context ctx, String posId, String appSid, boolean test) {
        mPosId = posId;
        mAppSid = appSid;
        mContext = ctx;
        // Read once at construction. Audit mode then removes ads from the pattern, and in load it
        // can restrict results to display value 1003.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        setIncludeAdPercentage();
    }

    private void setIncludeAdPercentage() {
        // A single false entry, so every page is requested without ads.
        if (mIsAppMarketAuditMode) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage isAppMarketAuditMode ");
            return;
        }
        int adPercentage = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();

        // 0 gives [false]. A negative value or one of 100 and above gives [true], so every page
        // includes ads.
        if (adPercentage == 0) {
            mIncludeAd.add(false);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 不带百度广告 " + mIncludeAd);
        } else if (adPercentage <= 0 || adPercentage >= 100) {
            mIncludeAd.add(true);
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 带百度广告 " + mIncludeAd);
        } else {
            // The pattern has end entries, num of them true. When c divides both 100 and
            // adPercentage, num/end equals adPercentage/100: e.g. c = 10 with 30 gives 10 entries,
            // 3 of them ad pages.
            int c = CommonUtils.gy(100, adPercentage);//最大公约数
            int end = 100 / c;// div1
            int num = adPercentage / c;// div2
            int start = 0;
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 公约数：" + c + ", start:" + start + ", end:" + end + ", num:" + num);

            Set<Integer> randomSet = CommonUtils.random(start, end, num);
            // Index i is an ad page only if randomSet contains it; the list always gets exactly
            // end entries.
            for (int i = 0; i < end; i++) {
                boolean includeAd = randomSet.contains(i);
                mIncludeAd.add(includeAd);
            }
            DebugLogUtil.d(TAG, "setIncludeAdPercentage 是否请求百度广告：" + mIncludeAd);
        }
    }

    public List<NewsCardItem> getHotWordList() {
        // Returns a copy, so later loads don't change a list already handed out, and callers can't
        // alter the loader's own list.
        return new ArrayList<NewsCardItem>(mHotWordList);
    }

    public InfoStreamResult load(Context ctx, ChannelBean channel, String jjChannelId, int cpChannelId, String subChannelId, String title, int useWithPosition, boolean filter) {
        // firstLoadAd null means the stored first-launch flag decides; loadIndex starts at 0.
        return load(ctx, channel, jjChannelId, cpChannelId, subChannelId, title, null, 0, useWithPosition, filter);
    }

    /**
     * Blocks the calling thread until an SDK callback arrives. The result's list is null on an
     * error or a channel mismatch, and may be empty when every item was filtered out.
     */
    @Nullable
    public InfoStreamResult load(Context ctx, ChannelBean channel, String jjChannelId, int cpChannelId, String subChannelId, String title, Boolean firstLoadAd, int loadIndex, int useWithPosition, boolean filter) {
        DebugLogUtil.d(TAG, "load start" + " sCpuLoadAdFirst:" + sFirstLaunchLoadAd + ", AppSid:" + mAppSid + ", firstLaunchLoadAd:" + firstLoadAd);

        // Read from preferences once per process, defaulting to true.
        if (sFirstLaunchLoadAd == null) {
            sFirstLaunchLoadAd = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        }
        // Captured before the flag is cleared below. A load counts as a first load only while the
        // stored flag is true or when a caller passes true.
        boolean needLoadAdFirst = firstLoadAd == null ? sFirstLaunchLoadAd : firstLoadAd;
        // Cleared and persisted on that first call, whether or not the request then succeeds.
        if (sFirstLaunchLoadAd) {
            sFirstLaunchLoadAd = false;
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                    .setBooleanPreferences("cpu_first_load", sFirstLaunchLoadAd);
        }

        final boolean isHotWordChannel = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;

        // Configured size, later clamped to 10..20 in setRequestParameter.
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        int pageIndex;
        boolean includeAd;
        if (isHotWordChannel) {
            long curTime = SystemClock.elapsedRealtime();//开机时间(毫秒), 包含深度睡眠
            // mLastReqHotWordTime is updated on every hot-word call, so expiry measures the gap
            // since the previous hot-word request. A gap above 600000 ms restarts paging at 1 and
            // empties the list.
            boolean expired = Math.abs(curTime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
            DebugLogUtil.d(TAG, "load curTime:" + curTime + ", lastTime:" + mLastReqHotWordTime + ", timeout:" + expired);
            if (expired) {
                //过期重新获取热点
                mHotWordPageIndex = 0;
                mHotWordList.clear();
            }
            mLastReqHotWordTime = curTime;
            // Hot-word requests never ask for ads.
            pageIndex = ++mHotWordPageIndex;
            includeAd = false;
        } else {
            if (mIncludeAd.size() > 0) {
                // Read before mPageIndex is incremented, so page 1 uses entry 0.
                includeAd = mIncludeAd.get(mPageIndex % mIncludeAd.size());
            } else {
                // An empty pattern falls back to requesting ads.
                includeAd = true;
            }
            pageIndex = ++mPageIndex;
        }
        DebugLogUtil.d(TAG, "load start pageIndex:" + pageIndex + ", cpChannelId:" + cpChannelId + ", hotWord:" + title + ", pageSize:" + pageSize + ", includeBaiduAd:" + includeAd);

        // Released by the countDown in handleError or handleResult. The latch's countDown/await
        // pairing also makes the fields those callbacks set visible here once await returns.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ReqParams reqParams = new ReqParams(mPosId, pageIndex, countDownLatch, isHotWordChannel);

        MyCPUAdListener listener = new MyCPUAdListener() {

            @Override
            public void onAdError(String s, int i) {
                DebugLogUtil.d(TAG, "==onAdError msg:" + s + ", code:" + i);
                reqParams.handleError(i, s);
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                DebugLogUtil.d(TAG, "==onAdLoaded: 数据条数：" + list.size());
                reqParams.handleResult(list);
            }
        };
        // A new manager for each request, built with the constructor's context and app sid; ctx is
        // used only for the user id.
        NativeCPUManager cpuManager = new NativeCPUManager(mContext, mAppSid, listener);
        setRequestParameter(ctx, cpuManager, cpChannelId, title, pageSize);
        cpuManager.loadAd(pageIndex, cpChannelId, includeAd);

        try {
            // An interrupt ends the wait early, leaving ReqParams at its defaults (result null,
            // code -1) unless a callback already ran.
            countDownLatch.await();//等待百度接口返回
        } catch (InterruptedException e) {
        }

        DebugLogUtil.d(TAG, "load end" + " firstLoadAd:" + needLoadAdFirst + ", repeatCount:" + loadIndex + ", reqParams.resultErrCode:" + reqParams.resultErrCode);
        //首次加载出错(错误码1)时重新加载，最多重试到loadIndex为5
        if (needLoadAdFirst && reqParams.resultErrCode == 1 && loadIndex <= 5) {
            return load(ctx, channel, jjChannelId, cpChannelId, subChannelId, title, true, loadIndex + 1, useWithPosition, filter);
        }

        // Placeholder, replaced below by Success, No_Data or a CpuError carrying the error code.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        // Reports the item count and "success" or e.g. "failure_1". A discarded mismatched
        // response counts as success with 0 items.
        SmartInfoStatsUtils.smart_info_request_1(channel, CommonUtils.getListSize(reqParams.result), 0, (reqParams.reqSuccess ? "success" : "failure_" + reqParams.resultErrCode));

        List<NewsCardItem> res = null;
        if (reqParams.result != null) {
            res = new ArrayList<>();
            for (int i = 0; i < reqParams.result.size(); i++) {
                CpuNativeCardItem cpu = transformIBasicCPUData(reqParams.result.get(i), jjChannelId, cpChannelId, mPosId, useWithPosition);
                if (isHotWordChannel) {
                    // Recorded before filtering, so the hot-word list can hold items the returned
                    // page drops.
                    mHotWordList.add(cpu);
                }
                DebugLogUtil.d(TAG, "load " + cpu.toString());

                // In audit mode with video-only set, any item whose display value isn't 1003 is
                // skipped.
                if (mIsAppMarketAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() &&
                        cpu.getDisplay() != 1003) {
                    continue;
                }
                if (filter && !cpu.isAd() && cpu.getDisplay() != 1003) {//广告和视频不过滤
                    continue;
                }
                // A non-null return is the matched word; it is reported for the channel and the
                // item is dropped.
                String filterKeyword = DataCheckHelper.filterSensitiveWords(cpu);
                if (filterKeyword != null) {//包含敏感词
                    InfoStreamStatisticsPolicy.sensitive_words(jjChannelId, filterKeyword);
                    continue;
                }
                res.add(cpu);
            }
            // The SDK's list is emptied after every entry has been wrapped into an item.
            reqParams.result.clear();
            if (isHotWordChannel) {
                // The return value is ignored because mHotWordList is rewritten in place. E.g. two
                // items with the same hot word scoring 3 and 7 leave only the one scoring 7.
                removeDuplicateHotWord(mHotWordList);
            }
            if (!CommonUtils.isEmpty(res)) {
                result.setResult(Result.Success);
            } else {
                // An empty response, or one whose items were all filtered out, gives No_Data with
                // an empty, non-null list.
                result.setResult(Result.No_Data);
            }
            NewsCardItem.print("load final ", res);
        } else {
            // The result becomes CpuError followed by the code, e.g. "1". A response discarded by
            // handleResult gives "-1". The list stays null.
            result.setResult(new Result(Result.CpuError + String.valueOf(reqParams.resultErrCode)));
        }


        DebugLogUtil.d(TAG, "load end pageIndex:" + pageIndex);
        result.setNewsList(res);
        return result;
    }

    private void setRequestParameter(Context ctx, NativeCPUManager cpuManager, int cpChannelId, String keyWords, int pageSize) {
        // Options depend on the channel. The hot channel gets list scene 19, and the recommended
        // channel gets scene 15 plus the title from load as keywords. Other channels get neither.
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        //设置广告下载弹窗样式
        builder.setDownloadAppConfirmPolicy(1);
        // Id kept stable across launches by getUserId.
        builder.setCustomUserId(getUserId(ctx));

        //设置自定义字段
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());

        //设置列表场景
        if (CpuChannel.CHANNEL_HOT.getValue() == cpChannelId) {//热点
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == cpChannelId) {//精选
            builder.setListScene(15);
            builder.setKeyWords(keyWords);
        }

        String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        DebugLogUtil.d(TAG, "setRequestParameter subChannelId:" + bdSubChannelId);

        // A sub channel id is sent only when one is set.
        if (!TextUtils.isEmpty(bdSubChannelId)) {
            builder.setSubChannelId(bdSubChannelId);
        }

        if (CpuChannel.CHANNEL_LOCAL.getValue() == cpChannelId) {//本地
            // Only the local channel sends the current city.
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }

        cpuManager.setRequestParameter(builder.build());

        // Request timeout of 10000 ms.
        cpuManager.setRequestTimeoutMillis(10000);

        //页大小限制在10～20之间
        pageSize = Math.min(20, Math.max(10, pageSize));
        cpuManager.setPageSize(pageSize);
    }


    /**
     * Empty implementations of every CPUAdListener callback, so the anonymous listener in load
     * overrides only onAdLoaded and onAdError.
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
        public void onDisLikeAdClick(int i, String s) {

        }

        @Override
        public void onExitLp() {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {

        }
    }

    /**
     * State for one request, written by the SDK callbacks and read by load after the latch opens.
     */
    private static class ReqParams {
        @Nullable
        List<IBasicCPUData> result;
        int pageIndex = 0;
        String posId;
        boolean reqSuccess = false;
        /**
         * Stays -1 until handleError stores the SDK code; load uses it for the retry check and the
         * failure text.
         */
        int resultErrCode = -1;
        boolean isHotWordChannel = false;
        CountDownLatch countDownLatch;

        public ReqParams(String posId, int pageIndex, CountDownLatch countDownLatch, boolean isHotWordChannel) {
            this.posId = posId;
            this.pageIndex = pageIndex;
            this.countDownLatch = countDownLatch;
            this.isHotWordChannel = isHotWordChannel;
        }

        /**
         * Each callback ends here, which resumes the waiting load call.
         */
        private void countDown() {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }

        /**
         * 错误回调
         */
        public void handleError(int code, String s) {
            reqSuccess = false;
            resultErrCode = code;
            // Clearing result sends load down the error path.
            result = null;
            countDown();
        }

        /**
         * A non-empty list counts as hot-word data when its first item has type "hotkey", and the
         * data is kept only if that matches the requested channel. A hot-channel request receiving
         * news, or any empty list, stores null; a non-hot request with an empty list keeps it.
         * reqSuccess stays true either way.
         */
        public void handleResult(List<IBasicCPUData> list) {
            reqSuccess = true;
            boolean hotwordChannel = false;
            if (!CommonUtils.isEmpty(list)) {
                IBasicCPUData data = list.get(0);
                hotwordChannel = "hotkey".equals(data.getType());
            }
            if (hotwordChannel == isHotWordChannel) {
                result = list;
            } else {
                result = null;
            }

            countDown();
        }

    }

    public static String getUserId(Context context) {
        // Cached statically after the first call, so the preference is read once per process.
        if (mUserId == null) {
            mUserId = InfoStreamPreferences.getInstance(context).getStringPreferences("baidu_cpu_user_id", null);
            if (TextUtils.isEmpty(mUserId)) {
                // A random UUID with its hyphens removed, cut to its first 16 characters, then
                // persisted so later launches reuse it.
                mUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                InfoStreamPreferences.getInstance(context).setStringPreferences("baidu_cpu_user_id", mUserId);
            }
        }
        return mUserId;
    }

    /**
     * 根据权重合并相同的热点词，list中元素类型是CpuNativeCardItem
     */
    private static List<NewsCardItem> removeDuplicateHotWord(List<NewsCardItem> list) {
        // Keeps one item per non-empty hot word: the one with the highest score. On a tie the
        // earlier item wins, because replacement needs a strictly greater score. Items with an
        // empty hot word disappear, since the list is rebuilt only from the map.
        if (!CommonUtils.isEmpty(list)) {
            HashMap<String, CpuNativeCardItem> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                CpuNativeCardItem item = (CpuNativeCardItem) list.get(i);
                if (TextUtils.isEmpty(item.getHotWord())) {
                    continue;
                }
                CpuNativeCardItem existCpu = map.get(item.getHotWord());
                if (existCpu == null) {
                    map.put(item.getHotWord(), item);
                } else {
                    if (item.getScore() > existCpu.getScore()) {
                        DebugLogUtil.d(TAG, "removeDuplicateHotWord 移除 " + existCpu);
                        map.put(item.getHotWord(), item);
                    }
                }

            }
            // HashMap iteration order is unspecified, hence the sort that follows.
            list.clear();
            Set<Map.Entry<String, CpuNativeCardItem>> entries = map.entrySet();
            for (Map.Entry<String, CpuNativeCardItem> entry : entries) {
                list.add(entry.getValue());
            }
            map.clear();
            Collections.sort(list, new Comparator<NewsCardItem>() {
                @Override
                public int compare(NewsCardItem o1, NewsCardItem o2) {
                    if (o1 instanceof CpuNativeCardItem && o2 instanceof CpuNativeCardItem) {
                        CpuNativeCardItem item1 = (CpuNativeCardItem) o1;
                        CpuNativeCardItem item2 = (CpuNativeCardItem) o2;
                        // Descending by score; items that aren't CpuNativeCardItem compare as
                        // equal.
                        return item1.getScore() > item2.getScore() ? -1 : (item1.getScore() < item2.getScore() ? 1 : 0);
                    }
                    return 0;
                }
            });

        }
        return list;
    }

    public static CpuNativeCardItem transformIBasicCPUData(IBasicCPUData cpuData, String jjChannelId, int cpChannelId, String posId, int useScene) {
        CpuNativeCardItem cpu = new CpuNativeCardItem(cpuData);
        // Stamps the creation time and source tags, the channel ids, position id and use scene,
        // then picks the card layout.
        cpu.setTimeStamp(System.currentTimeMillis());
        cpu.setAccessCp(34);//手动加的百度标识

        cpu.setCpChannelId(String.valueOf(cpChannelId));
        cpu.setJjChannelId(jjChannelId);
        cpu.setPositionId(posId);

        cpu.setCpKey("baidu-yuansheng");
        cpu.setCpSrc("baidu-yuansheng");
        cpu.setUseScene(useScene);
        //热点频道使用固定的热词展示样式
        boolean isHot = CpuChannel.CHANNEL_HOT.getValue() == cpChannelId;
        if (isHot) {
            // The hot channel always gets display 1004 and item view type 10, whatever the
            // content.
            cpu.setDisplay(1004);
            cpu.setItemViewType(10);
        } else {
            // The display value is derived from the item view type by CpuUtils, so the two stay
            // consistent.
            int itemViewType = DataCheckHelper.checkBdItemViewType(cpu);
            cpu.setDisplay(CpuUtils.getViewType(itemViewType));
            cpu.setItemViewType(itemViewType);
        }
        return cpu;
    }
}
