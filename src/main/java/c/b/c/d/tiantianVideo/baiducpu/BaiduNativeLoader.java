/*
 * Loads Baidu CPU feed pages for a channel through NativeCPUManager and turns the returned data
 * into NewsCardItems for the caller's FnRunnable. One instance, created lazily through Holder,
 * keeps a per-channel page counter and an ad pattern built once from config in the constructor.
 * getNative advances the page counter, looks up whether this page asks for ads, builds the
 * request, and on success filters items by video-only, audit and sensitive-word rules before
 * handing them on. Failures with code 1 retry by calling getNative again with one fewer retry;
 * other failures report CpuError.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import c.b.c.d.tiantianVideo.InfoStreamManager;
import c.b.c.d.tiantianVideo.InfoStreamPreferences;
import c.b.c.d.tiantianVideo.LocationManager;
import c.b.c.d.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.entity.NewsCardItem;
import c.b.c.d.tiantianVideo.newscard.FnRunnable;
import c.b.c.d.tiantianVideo.newscard.model.Result;
import c.b.c.d.tiantianVideo.newscard.presenter.DataCheckHelper;
import c.b.c.d.tiantianVideo.newscard.presenter.InfoStreamResult;
import c.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import c.b.c.d.tiantianVideo.stats.SmartInfoStatsUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BaiduNativeLoader {
    static String TAG = "BaiduNativeLoader";

    /**
     * Last page index requested per Baidu channel id; every getNative call increments it, so a
     * retry also asks for the next page.
     */
    private HashMap<Integer, Integer> mPageIndex = new HashMap<>();
    /**
     * Pattern of whether each page includes ads, read at pageIndex modulo its size; filled once by
     * initAdPercent and never empty afterwards.
     */
    private List<Boolean> mAdPercent = new ArrayList<>();
    /**
     * True only while a first-load retry issues its nested request, so the nested getNative keeps
     * the decremented retry count instead of resetting it to 5.
     */
    private boolean mFirstLoadRetrying = false;

    /**
     * The instance, and with it initAdPercent, is created on the first getInstance call, so the
     * config response data must be loaded by then.
     */
    private static class Holder {
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }

    public static BaiduNativeLoader getInstance() {
        return Holder.instance;
    }

    /**
     * Example: the first call for a channel returns 1 and the next returns 2, counting up from the
     * default 0 passed to CommonUtils.getInt.
     */
    private int getPageIndex(int channelId) {
        int index = CommonUtils.getInt(mPageIndex.get(channelId), 0);
        mPageIndex.put(channelId, ++index);
        return index;
    }

    /**
     * Audit mode or 0 percent gives one false entry, so ads are never requested; 1 to 99 builds a
     * pattern; any other value, including negatives and 100 or more, gives one true entry.
     */
    private void initAdPercent() {
        Boolean val = Boolean.FALSE;
        if (InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            mAdPercent.add(val);
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
            return;
        }

        int percent = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage();
        if (percent == 0) {
            mAdPercent.add(val);
            DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
        } else if (percent > 0 && percent < 100) {
            // With g being CommonUtils.gy(100, percent), the pattern has 100/g entries, true at
            // the indices in the set from CommonUtils.random(0, end, num). For percent 30 and a g
            // of 10: 10 entries, num 3.
            int gcd = CommonUtils.gy(100 ,percent);

            int start = 0;
            int end = 100 / gcd;
            int num = percent / gcd;
            DebugLogUtil.d(TAG, "initAdPercent 公约数：" + gcd + ", start:" + start + ", end:" + end + ", num:" + num);

            Set<Integer> set = CommonUtils.random(start, end, num);
            for (int i = 0; i < end; ++i) {
                mAdPercent.add(set.contains(i));
            }
            DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
        } else {
            mAdPercent.add(Boolean.TRUE);
            DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
        }
    }

    private BaiduNativeLoader() {
        initAdPercent();
    }

    /**
     * Every callback is empty, so the listener in getNative overrides only onAdLoaded and
     * onAdError.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdLoaded(List<IBasicCPUData> adList) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> map, NativeCPUManager.DataPostBackListener dataPostBackListener) {

        }

        @Override
        public void onAdError(String message, int code) {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onDisLikeAdClick(int code, String error) {

        }

        @Override
        public void onExitLp() {

        }
    }


    public void getNative(final Context context, final ChannelBean channel, final int useScene, final int repeat, final FnRunnable<InfoStreamResult> runnable) {
        // An SDK channel id that cannot be parsed falls back to the recommend channel.
        final int bdChannelId = CommonUtils.parseInt(channel.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue());

        final boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        final int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();   //一次返回多少条数据
        final boolean isFirstLoad = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load", Boolean.TRUE);
        // Held in an array so the listener can read it; a first load that is not itself a retry
        // gets 5 retries regardless of the repeat argument.
        final int[] repeatCount = {repeat};
        if (isFirstLoad && !mFirstLoadRetrying) {
            repeatCount[0] = 5;
        }

        // Used only to tie the START and END log lines of one request together.
        final long reqId = SystemClock.elapsedRealtime();
        String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        int pageIndex = getPageIndex(bdChannelId);

        boolean hasAd = true;
        // Example: with a 10-entry pattern, page 12 reads entry 2; a one-entry pattern applies to
        // every page.
        if (mAdPercent.size() > 0) {
            int index = pageIndex % mAdPercent.size();
            hasAd = mAdPercent.get(index).booleanValue();
        }

        DebugLogUtil.d(TAG, "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], isAuditMode[%s]"
                + ", pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]", reqId,
                bdCpuAppSid,
                bdSubChannelId,
                bdChannelId,
                isAuditMode,
                pageSize,
                isFirstLoad,
                repeat,
                pageIndex,
                hasAd);

        NativeCPUManager.CPUAdListener cpuAdListener = new CPUAdListenerImpl(){
            @Override
            public void onAdLoaded(List<IBasicCPUData> adList) {
                int size = CommonUtils.getListSize(adList);
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d], 返回数据个数[%d]", reqId, size);
                SmartInfoStatsUtils.smart_info_request_1(channel, size, 0, "success");
                ArrayList<NewsCardItem> dataList = new ArrayList<>();
                for (int i = 0; i < size; ++i) {
                    IBasicCPUData data = adList.get(i);
                    CpuNativeCardItem nativeCardItem = CpuNativeDataLoader.transformIBasicCPUData(data, channel.getId(), bdChannelId, channel.getPositionId(), useScene);
                    DebugLogUtil.d(TAG, "getNative <END> reqId[%d] %s", reqId, nativeCardItem);

                    // Video-only channels keep ads and items with display 1003 and drop other
                    // content.
                    if (channel.isOnlyVideo() && !nativeCardItem.isAd() && nativeCardItem.getDisplay() != 1003) {
                        continue;
                    }

                    // In audit mode with video-only auditing, anything not shown as display 1003
                    // is dropped, ads included.
                    if (isAuditMode && SmartInfoStream.isOnlyVideoWhenAuditMode() && nativeCardItem.getDisplay() != 1003) {
                        continue;
                    }

                    // A non-null result names the sensitive match; it is reported to statistics
                    // and the item skipped.
                    String result = DataCheckHelper.filterSensitiveWords(nativeCardItem);
                    if (result != null) {
                        InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), result);
                        continue;
                    }

                    dataList.add(nativeCardItem);
                }

                // Reported as Success even when nothing came back or every item was filtered out.
                InfoStreamResult result = new InfoStreamResult(Result.Success, dataList);
                FnRunnable.invoke(runnable, result);

                // Only a successful load clears the first-load flag, so failed first loads keep
                // the 5-retry budget on later calls.
                if (isFirstLoad) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("cpu_first_load", Boolean.FALSE);
                }
            }

            @Override
            public void onAdError(String message, int code) {
                DebugLogUtil.d(TAG, "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]", reqId, code, message);
                SmartInfoStatsUtils.smart_info_request_1(channel, 0, 0, "failure_" + code);

                // Only error code 1 retries. Any other code, or running out of retries, reports
                // CpuError.
                if (code == 1 && repeatCount[0] > 0) {
                    // The flag is raised only around the nested call so that call does not reset
                    // its retry count; that request also moves on to the next page index.
                    mFirstLoadRetrying = isFirstLoad;
                    BaiduNativeLoader.this.getNative(context, channel, useScene, repeatCount[0]-1, runnable);
                    mFirstLoadRetrying = false;
                } else {
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
                    FnRunnable.invoke(runnable, result);
                }
            }
        };

        NativeCPUManager cpuManager = new NativeCPUManager(context, bdCpuAppSid, cpuAdListener);

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());
        // Only the hot and recommend channels set a list scene; other channels leave it unset.
        if (CpuChannel.CHANNEL_HOT.getValue() == bdChannelId) {
            builder.setListScene(19);
        } else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == bdChannelId) {
            builder.setListScene(15);
        }
        if (!TextUtils.isEmpty(bdSubChannelId)) {
            builder.setSubChannelId(bdSubChannelId);
        }

        // Local channel requests carry the city from LocationManager.
        if (CpuChannel.CHANNEL_LOCAL.getValue() == bdChannelId) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }


        cpuManager.setRequestParameter(builder.build());
        // Requests time out after 10000 ms; page size is clamped to 10..20, so a configured 5
        // becomes 10 and 30 becomes 20.
        cpuManager.setRequestTimeoutMillis(10000);
        cpuManager.setPageSize(Math.min(20, Math.max(10, pageSize)));

        // hasAd, taken from the pattern for this page index, decides whether the page asks for
        // ads.
        cpuManager.loadAd(pageIndex, bdChannelId, hasAd);
    }
}
