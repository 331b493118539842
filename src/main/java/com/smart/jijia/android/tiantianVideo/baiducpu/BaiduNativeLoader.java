/*
 * Singleton that loads pages of Baidu content-union feed items for a channel and hands the
 * filtered result to a FnRunnable. At construction it builds a list of booleans from the
 * configured Baidu ad percentage. Each request reads the entry at its page index modulo the list
 * length to decide whether Baidu ads are included. A per-channel page counter goes up by one on
 * every request, retries included. Results become CpuNativeCardItem objects, are filtered for
 * video-only channels, audit mode and sensitive words, and are delivered as Success; error code 1
 * retries with a falling count, and other errors deliver CpuError.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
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
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 百度原生信息流的请求加载类
 */

public class BaiduNativeLoader {

    static String TAG = "BaiduNativeLoader";

    // 百度的数据，每次请求的pageIndex是根据pageIndex和channelId组合确定的，因此这里对channelId的PageIndex计算一下
    private HashMap <Integer, Integer> mPageIndex = new HashMap<Integer, Integer>();

    // 根据百度广告的出现频率，来确定哪一次去请求百度的数据和数据量
    private List<Boolean> mAdPercent = new ArrayList<>();

    /**
     * Lazy initialization through the holder class: the JVM creates the instance, and runs
     * initAdPercent, on the first call, with class-initialization thread safety.
     */
    public static BaiduNativeLoader getInstance() {
        return BaiduNativeLoader.Holder.instance;
    }

    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    /**
     * Increments before returning, so a channel's first request uses page 1, the next page 2, and
     * so on; a channel with no entry starts from the default 0. No shown code resets the counter.
     */
    private int getPageIndex(int channelId) {
        int index = CommonUtils.getInt(mPageIndex.get(channelId), 0) + 1;
        mPageIndex.put(channelId, index);
        return index;
    }

    /**
     * 根据百度广告的比例，确定哪些请求带百度广告
     */
    private void initAdPercent() {
        // 审核模式下永远不去请求百度的数据
        if(InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            // A single false entry means every request, at any page index, goes without Baidu ads.
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }

        // 请求百度的数据的比例
        int adPercent = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();

        // Only the constructor calls this, so the list is fixed for the singleton's lifetime even
        // if the config changes later.
        if (adPercent == 0) {
            // 设置为0的时候表示从不去请求百度的数据
            mAdPercent.add(false);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else if (adPercent > 0 && adPercent < 100){
            // 0~100之间表示按照比例去请求百度的数据
            int gy = CommonUtils.gy(100, adPercent);

            // The list gets end = 100 / gy entries, num = adPercent / gy of them true. For
            // example, with gy equal to 10 and adPercent 30, end is 10 and num is 3: a 10-entry
            // list with 3 true positions drawn by CommonUtils.random.
            int start = 0;
            int end = 100 / gy;
            int num = adPercent / gy;

            DebugLogUtil.d(TAG, "initAdPercent 公约数："+gy + ", start:" + start + ", end:" + end + ", num:" + num);
            Set<Integer> numberSet = CommonUtils.random(start, end, num);

            // 现在计算出的numberSet表示百度数据出现在哪个位置了
            for (int index = start; index < end; index++) {
                mAdPercent.add(numberSet.contains(index));
            }

            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告："+mAdPercent);
        } else {
            // 其余情况表示全带百度的数据
            mAdPercent.add(true);
            // Values of 100 and above, and negative values, reach this branch and give a single
            // true entry, so every request includes Baidu ads.
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }
    }


    /**
     * Empty base for the SDK listener, so the anonymous subclass in getNative only overrides
     * onAdLoaded and onAdError.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> nrAdList) {
            // 信息流加载成功
        }

        @Override
        public void onAdError(String p1, int p2) {
            // 信息流加载失败
        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> customClientInfo, final NativeCPUManager.DataPostBackListener callBack) {

        }

        @Override
        public void onDisLikeAdClick(int code, String msg) {

        }

        @Override
        public void onExitLp() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

    }

    /**
     * Private constructor; only Holder creates the instance.
     */
    private BaiduNativeLoader(){
        initAdPercent();
    }

    /**
     * 百度新闻的请求
     * context 上下文
     * channel 频道相关的信息
     * repeatCount 失败的情况下重复的次数
     */
    public void getNative(final Context context, final ChannelBean channel, final int useScene, final int repeatCount, final FnRunnable<InfoStreamResult> fnRunnable) {
        getNative(context, channel, useScene, repeatCount, fnRunnable, false);
    }

    /**
     * isRetry separates a caller's first attempt from the internal retries started in onAdError.
     * Only a first attempt made while cpu_first_load is true raises the retry budget to 5.
     */
    private void getNative(final Context context, final ChannelBean channel, final int useScene, final int repeatCount, final FnRunnable<InfoStreamResult> fnRunnable, final boolean isRetry) {
        // A missing or unparsable SDK channel id falls back to the recommend channel.
        final int bdChannelId = CommonUtils.parseInt(channel.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue());
        final boolean isAuditMode = InfoStreamManager.getInstance()
                .getConfigResponse().getData().isAppMarketAuditMode();

        // The configured refresh number is clamped to the 10 to 20 range before use.
        final int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        final boolean firstReq = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .getBooleanPreferences("cpu_first_load", true);

        // 首次加载时，失败重试次数设为5
        final int[] realCount = {repeatCount};
        // The one-element array lets the anonymous listener read the budget, which was fixed
        // before the request started.
        if(firstReq && !isRetry) {
            realCount[0] = 5;
        }

        // Used only in log lines to pair a request's start and end entries.
        final long reqId = SystemClock.elapsedRealtime();

        final String appSid = CpuManager.getInstance().getBdCpuAppSid();
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();

        // Taken on every attempt, retries included, so a retry asks for the next page rather than
        // the one that failed.
        int pageIndex = getPageIndex(bdChannelId);

        boolean needRequest = true;
        if(mAdPercent.size() > 0) {
            // With a 10-entry list, page 1 reads entry 1, page 10 reads entry 0 and page 11 reads
            // entry 1 again. A one-entry list gives its single value for every page, and
            // needRequest stays true if the list is empty.
            needRequest = mAdPercent.get(pageIndex % mAdPercent.size());
        }

        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]", reqId, appSid,
                subChannelId, bdChannelId, isAuditMode, pageSize, firstReq, repeatCount, pageIndex, needRequest);
        CPUAdListenerImpl listener = new CPUAdListenerImpl(){
            @Override
            public void onAdLoaded(List<IBasicCPUData> nrAdList) {
                int adCount = CommonUtils.getListSize(nrAdList);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqId, adCount);
                // The success statistic records the raw count before any filtering.
                SmartInfoStatsUtils.smart_info_request_1(channel, adCount, 0, "success");
                ArrayList<NewsCardItem> newsList = new ArrayList<>();
                CpuNativeCardItem result;
                IBasicCPUData cpuData;
                for (int index=0; index<adCount; ++index) {
                    cpuData = nrAdList.get(index);
                    result = CpuNativeDataLoader.transformIBasicCPUData(cpuData, channel.getId(), bdChannelId, channel.getPositionId(), useScene);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqId, result);

                    // 处理条件：
                    // 1.视频频道
                    // 2.审核模式
                    if (channel.isOnlyVideo()
                            && !(result.isAd() || result.getDisplay() == 1003)) {
                        continue;
                    } else if (isAuditMode
                            && SmartInfoStream.isOnlyVideoWhenAuditMode()
                            && !(result.getDisplay() == 1003)) {
                        continue;
                    }

                    // 标题含有敏感词
                    String filterWord = DataCheckHelper.filterSensitiveWords(result);
                    // A non-null result drops the item and reports that word with the channel id.
                    if (filterWord != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), filterWord);
                        continue;
                    }

                    newsList.add(result);
                }
                // Success is delivered even when every item was filtered out, with an empty list.
                InfoStreamResult helper = new InfoStreamResult(Result.Success, newsList);
                FnRunnable.invoke(fnRunnable, helper);
                // The first-load flag is cleared only after a successful load, so a later
                // non-retry call made before any success still gets the budget of 5.
                if(firstReq) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                            .setBooleanPreferences("cpu_first_load", false);
                }
            }

            @Override
            public void onAdError(String p1, int errorCode) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqId, errorCode, p1);
                SmartInfoStatsUtils.smart_info_request_1(channel, 0, 0, "failure_" + errorCode);
                // errorCode为1时进行重试
                if(errorCode == 1 && realCount[0] > 0) {
                    // While the first-load flag is set, the first call sets the count to 5;
                    // retries keep counting down from there.
                    getNative(context, channel, useScene,realCount[0] -1, fnRunnable, true);
                } else {
                    // Other error codes, or code 1 with no budget left, end the chain with
                    // CpuError and a null list. Example: a first load with the flag set retries
                    // with counts 4, 3, 2, 1, 0, and the attempt carrying 0 reports CpuError on
                    // its next code-1 failure.
                    InfoStreamResult helper = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(fnRunnable, helper);
                }
            }
        };

        // A new manager and listener are created per request, so each callback belongs to exactly
        // one attempt.
        NativeCPUManager rManager = new NativeCPUManager(context, appSid, listener);
        final CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));

        // 自定义锁屏消息
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());

        // 根据频道 设置场景值
        if (CpuChannel.CHANNEL_HOT.getValue() == bdChannelId) {
            // Only the hot and recommend channels get a list scene; any other channel leaves it
            // unset.
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdChannelId) {
            builder.setListScene(15);
        }

        // 设置次频道
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }

        // 当前只在“本地”频道时传入城市名
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdChannelId) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }

        rManager.setRequestParameter(builder.build());

        // Ten-second request timeout.
        rManager.setRequestTimeoutMillis(10 * 1000);
        // Clamps the refresh number to 10..20: 5 becomes 10, 15 stays, 30 becomes 20.
        rManager.setPageSize(Math.min(20, Math.max(10,pageSize)));
        // The list's decision goes in as loadAd's third argument, the same value logged as
        // includeBaiduAd.
        rManager.loadAd(pageIndex, bdChannelId, needRequest);
    }

}
