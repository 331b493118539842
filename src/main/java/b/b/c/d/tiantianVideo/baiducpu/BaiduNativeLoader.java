/*
 * Loads pages of Baidu content feed items for a channel and hands them to a callback as an
 * InfoStreamResult. One shared instance, created on the first getInstance call, keeps a page
 * counter per channel and a boolean pattern built once from the config, which decides per page
 * whether Baidu ads are included. Each getNative call takes the channel's next page number, builds
 * a request from config, channel and location, and loads it. Loaded items are filtered by
 * video-only rules and sensitive words before the callback runs. Error code 1 leads to another
 * attempt with one fewer retry left, and a first load is allowed five.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import b.b.c.d.tiantianVideo.InfoStreamManager;
import b.b.c.d.tiantianVideo.InfoStreamPreferences;
import b.b.c.d.tiantianVideo.LocationManager;
import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.newscard.FnRunnable;
import b.b.c.d.tiantianVideo.newscard.model.Result;
import b.b.c.d.tiantianVideo.newscard.presenter.DataCheckHelper;
import b.b.c.d.tiantianVideo.newscard.presenter.InfoStreamResult;
import b.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import b.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BaiduNativeLoader {

    static String TAG = "BaiduNativeLoader";

    // 用来统计各频道的页码，要注意单调递增。
    private HashMap<Integer, Integer> mPageIndex = new HashMap<>();

    // 根据比例数组定义 百度分页，让其中 100 个页中有 n 个是返回百度广告的
    private List<Boolean> mAdPercent = new ArrayList<>();

    /**
     * Java initializes Holder, and so runs the constructor and initAdPercent, only on the first
     * getInstance call. The config must be available by then, and later config changes do not
     * alter the ad pattern.
     */
    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }

    /**
     * Increments and stores the channel's counter before returning it. With 0 as the fallback, the
     * first call for a channel yields 1, and each later call, retries included, yields one more.
     */
    private int getPageIndex(int bdChannelId) {
        // get
        int pageIndex = CommonUtils.getInt(mPageIndex.get(bdChannelId), 0);
        // increment
        pageIndex++;
        // set
        mPageIndex.put(bdChannelId, pageIndex);
        return pageIndex;
    }

    // 如果返回 {false, false, false} 就是表示所有分页都不要请求百度广告
    // 如果返回 {true, true, true} 表示全要请求广告
    // 如果返回 {false, true, false, true}表示其中有2个分页是要请求广告的，即，所有分页中有50是请求百度广告的
    private void initAdPercent() {
        // Audit mode or a percent of 0 leaves a single false, so no page asks for ads. A value
        // from 1 to 99 builds a pattern, and any other value, whether 100 and above or negative,
        // leaves a single true.
        Boolean noAd = false; // 0%
        if (InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            mAdPercent.add(noAd);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }
        int percent = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (0 == percent) {
            mAdPercent.add(noAd);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else if (0 < percent && percent < 100) {
            // Example: percent 40 with a group value of 20 gives end 5 and num 2. Five entries are
            // stored, and those whose index is in the set returned by CommonUtils.random are true.
            int group = CommonUtils.gy(100, percent); // 100 与百分比数值的最大公约数
            int start = 0;
            int end = 100 / group; // 总的分组数目
            int num = percent / group;
            // 调用
            DebugLogUtil.d(TAG, "initAdPercent 公约数：" + group + ", start:" + start + ", end:" + end + ", num:" + num);
            Set<Integer> random = CommonUtils.random(0, end, num);
            for (int i = 0; i < end; i++) {
                mAdPercent.add(random.contains(i));
            }
            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
        } else {
            mAdPercent.add(true);
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }
    }

    /**
     * Private, so Holder creates the only instance, and the ad pattern stays fixed for its
     * lifetime.
     */
    private BaiduNativeLoader() {
        initAdPercent();
    }

    public void getNative(final Context context,
                          final ChannelBean channel, final int scene,
                          final int repeatCount, final FnRunnable<InfoStreamResult> runnable) {
        // Public calls are first attempts, so a first load can raise the retry budget here.
        getNative(context, channel, scene, repeatCount, runnable, false);
    }

    private void getNative(final Context context,
                           final ChannelBean channel, final int scene,
                           final int repeatCount, final FnRunnable<InfoStreamResult> runnable,
                           final boolean isRetry) {
        // The SDK channel id is parsed as Baidu's numeric channel, with the recommend channel's
        // value as the fallback.
        final String positionId = channel.getSdkChannelId();
        // 百度自己的频道id
        final int bdChannelId = CommonUtils.parseInt(positionId, CpuChannel.CHANNEL_RECOMMEND.getValue());
        // 审核模式？
        final boolean auditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        // 需要请求的个数
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        // 是否首次加载，加载后置为 false
        final boolean isFirstLoad = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", true);
        // 需要重试的次数
        final int[] retryCount = {repeatCount};
        // Only the first attempt of a first load gets five retries. Retries pass isRetry as true,
        // so the budget then counts down from five instead of resetting.
        if (isFirstLoad && !isRetry) {
            // 首次加载重试5次
            retryCount[0] = 5;
        }
        // 请求开始时间
        final long startElapsedRealTime = SystemClock.elapsedRealtime();
        final String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        final String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        // 页面的索引
        int pageIndex = getPageIndex(bdChannelId);
        // 加载广告的，默认需要请求
        boolean includeBaiduAd = true;
        // An empty pattern means every page includes ads. Otherwise the page number picks an entry
        // cyclically, e.g. with five entries pages 1 to 5 read entries 1, 2, 3, 4 and 0.
        if (mAdPercent.size() > 0) {
            int size = mAdPercent.size();
            int round =  pageIndex % size;
            includeBaiduAd = mAdPercent.get(round);
        }
        // 打印日志
        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]",
                startElapsedRealTime, bdCpuAppSid, subChannelId, bdChannelId, auditMode, pageSize, isFirstLoad, repeatCount, pageIndex, includeBaiduAd);
        // 百度广告监听器
        CPUAdListenerImpl adListener = new CPUAdListenerImpl() {

            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                int size = CommonUtils.getListSize(list);
                // reqId is the start time taken before the request, so the START and END log lines
                // of one call share it.
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", startElapsedRealTime, size);
                // 统计
                SmartInfoStatsUtils.smart_info_request_1(channel, size, 0, "success");
                // 需要返回的数据
                ArrayList<NewsCardItem> newsCardItems = new ArrayList<>();
                // 百度返回的原始数据
                for (int i = 0; i < size; i++) {
                    IBasicCPUData cpuNativeData = list.get(i);
                    // 数据转换
                    CpuNativeCardItem cardItem = CpuNativeDataLoader.transformIBasicCPUData(cpuNativeData, channel.getId(), bdChannelId, channel.getPositionId(), scene);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", startElapsedRealTime, cardItem);
                    // 如果 仅显示视频 或者 是审核版而且仅显示视频，要过滤
                    boolean onlyVideo = channel.isOnlyVideo();
                    // Kept when the channel is not video only, the item is an ad, or its display
                    // is 1003. In audit mode with video-only-when-audit on, only display 1003
                    // passes, ads included. For example, a news item in a video-only channel is
                    // dropped.
                    boolean find = !onlyVideo || cardItem.isAd() || (1003 == cardItem.getDisplay());
                    if (find && auditMode && SmartInfoStream.isOnlyVideoWhenAuditMode()) {
                        find = 1003 == cardItem.getDisplay();
                    }
                    if (find) {
                        // 检查敏感词
                        String first = DataCheckHelper.filterSensitiveWords(cardItem);
                        // A non-null return is a matched word: the item is dropped and the word is
                        // reported. A null return keeps the item.
                        if (first != null) {
                            // 统计，敏感词
                            InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), first);
                        } else {
                            newsCardItems.add(cardItem);
                        }
                    }
                }
                // Success is delivered even when every item was filtered out, with an empty list.
                InfoStreamResult result = new InfoStreamResult(Result.Success, newsCardItems);
                FnRunnable.invoke(runnable, result);
                // The first-load flag is cleared only after a successful load, so failed first
                // loads keep the five-retry budget on the next call.
                if (isFirstLoad) {
                    // 更改首次加载标志
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", false);
                }
            }

            @Override
            public void onAdError(String s, int errCode) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", startElapsedRealTime, errCode, s);
                SmartInfoStatsUtils.smart_info_request_1(channel, 0, 0, "failure_" + errCode);
                // Only error code 1 is retried, until the retry count runs out.
                if (1 == errCode && retryCount[0] > 0) {
                    // Each retry runs getNative again, which takes a fresh page number and builds
                    // a new request and manager.
                    getNative(context, channel, scene, retryCount[0] - 1, runnable, true);
                } else {
                    // Other codes, or an exhausted budget, give CpuError with null data, so the
                    // callback must handle a null list.
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(runnable, result); // null data
                }
            }
        };
        // A new manager and listener are created per call, so calls share only the page counters
        // and the ad pattern.
        NativeCPUManager cpuManager = new NativeCPUManager(context, bdCpuAppSid, adListener);
        // 百度广告
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());
        // Hot and recommend channels each get their own list scene value, and other channels set
        // none.
        if (CpuChannel.CHANNEL_HOT.getValue() == bdChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdChannelId) {
            builder.setListScene(15);
        }
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        // The local channel also sends the city reported by LocationManager.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdChannelId) {
            String city = LocationManager.getInstance().getCity();
            builder.setCityIfLocalChannel(city);
        }
        cpuManager.setRequestParameter(builder.build());
        // 超时设置10秒
        cpuManager.setRequestTimeoutMillis(10000);
        // 每页条数限制在 10 到 20 之间
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));
        // Before this call the config page size is clamped to 10..20, e.g. 5 becomes 10 and 30
        // becomes 20. The load uses the page number and ad flag chosen above.
        cpuManager.loadAd(pageIndex, bdChannelId, includeBaiduAd);
    }

    /**
     * Every listener method is empty, so the anonymous listener in getNative overrides only
     * onAdLoaded and onAdError, and other events are ignored.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {

        }

        @Override
        public void onAdError(String s, int i) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> map, NativeCPUManager.DataPostBackListener dataPostBackListener) {

        }

        @Override
        public void onExitLp() {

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
    }
}
