/*
 * Loads one page of news items for a position ID on a background worker and hands the result to a
 * listener through a main-looper handler. load takes the first channel group configured for the
 * position and tries its child channels in the order returned. Each child is fetched either
 * through the CPU data loader or through the network API client, depending on its flag. Every
 * attempt reports elapsed time, a result code and item counts to statistics. release clears queued
 * workers and drops callbacks already posted to the handler.
 */
package com.quatalio.android.tiantianVideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quatalio.android.tiantianVideo.baiducpu.CpuManager;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.thread.Worker;
import com.quatalio.android.tiantianVideo.common.thread.WorkerPool;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.IBaseNews;
import com.quatalio.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamListResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.network.InfoStreamListGetService;
import com.quatalio.android.tiantianVideo.network.InternetManager;
import com.quatalio.android.tiantianVideo.newscard.presenter.DataProcessHelper;
import com.quatalio.android.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoNativeManager {
    private static final String TAG = "SmartInfoNativeManager";
    /**
     * Only error code passed to onError by this class, whether the cause is a missing channel, no
     * network or no result.
     */
    private static final int ERROR_CODE = 1;

    private String mPosId;
    private Context mCtx;
    /**
     * Bound to the main looper, so callbacks posted through it run on the main thread.
     */
    private Handler mHandler;
    private WorkerPool mWorkerPool;
    /**
     * Stays null until a CPU app sid is available and the CPU SDK is supported; load rechecks this
     * on every call.
     */
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;
    /**
     * Incremented once per load call that passes validation; used only to name the worker task.
     */
    private int mPageIndex = 0;

    @Keep
    public SmartInfoNativeManager(Context ctx, String posId) {
        CommonUtils.checkNull(posId, "posId is null");
        mPosId = posId;
        mCtx = ctx;
        mWorkerPool = new WorkerPool(1);
        mHandler = new Handler(Looper.getMainLooper());
        // Tried here and again in load, so a CPU configuration that arrives after construction is
        // still picked up.
        initCpuNativeDataLoaderIfNeeded();
    }

    /**
     * Runs synchronously on the worker thread. It returns null on a NetException or a null
     * response; otherwise it returns a new list holding the response items, each tagged with the
     * child channel's IDs.
     */
    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean childChannel) {
        /*
          标记load开始
         */
        long start = SystemClock.elapsedRealtime();
        InfoStreamListResponse response = null;
        int pageBuff = 0;
        try {
            // Page size defaults to 10 and is replaced by the configured refresh number only when
            // both the config and its data are present.
            int refreshCount = 10;
            InfoStreamConfigResponse configResponse = InfoStreamManager.getInstance().getConfigResponse();
            if (configResponse != null && configResponse.getData() != null){
                refreshCount = configResponse.getData().getRefreshNumber();
            }

            response = InternetManager.getInstance(mCtx).getInfoStreamListData(mPosId,
                    childChannel.getId(),
                    childChannel.getAccessCp(),
                    childChannel.getSdkChannelId(),
                    childChannel.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(mCtx, childChannel.getId()),
                    refreshCount, 0);
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            String errorCode;
            // A status code of 0 is reported as "-1", so statistics always get a code; a status of
            // 404 is reported as "404".
            if (e.getStatusCode() != 0) {
                errorCode = String.valueOf(e.getStatusCode());
            } else {
                errorCode = "-1";
            }
            InfoStreamStatisticsPolicy.smart_info_request(childChannel
                    , SystemClock.elapsedRealtime() - start
                    , errorCode
                    , 0, 0, 0, 0, 0, pageBuff, 0);
            return null;
        }
        if (response != null) {
            List nativeList = response.getData();
            //添加广告参数
            DataProcessHelper.addAdCardItems(nativeList, childChannel, null);
            //标记统计参数
            int totalSize = CommonUtils.getListSize(response.getData());
            int adSize = 0;
            if (!CommonUtils.isEmpty(response.getData())) {
                for (int i = 0; i < response.getData().size(); i++) {
                    // Every element is cast to InfoStreamNewsBean, including items placed in the
                    // list by addAdCardItems, so any other element type throws ClassCastException.
                    InfoStreamNewsBean nativeCardItem = (InfoStreamNewsBean) response.getData().get(i);
                    //位置ID
                    nativeCardItem.setPositionId(childChannel.getPositionId());
                    //频道ID
                    nativeCardItem.setJjChannelId(childChannel.getId());
                    //cp ID
                    nativeCardItem.setCpChannelId(childChannel.getSdkChannelId());
                    //cp key
                    nativeCardItem.setCpKey(childChannel.getCpKey());
                    if (nativeCardItem.isAd()) {
                        adSize++;
                    }
                }
            }
            // Success is reported with code "1" and separate counts; for 12 items with 2 ads this
            // sends 10 news and 2 ads.
            InfoStreamStatisticsPolicy.smart_info_request(childChannel
                    , SystemClock.elapsedRealtime() - start
                    , "1"
                    , (totalSize - adSize), adSize, 0, 0, 0, pageBuff, 0);
            // Copied into a new ArrayList, so the caller receives a different list object from the
            // response's own list.
            List<IBaseNews> nativeAdCollectionFinal = new ArrayList<>(nativeList);
            NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", nativeAdCollectionFinal);
            return nativeAdCollectionFinal;
        }
        DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
        return null;
    }

    /**
     * Returns null when no CPU loader exists, when the child's SDK channel ID is not numeric, or
     * when the loader gives no news list. A non-null result may be empty.
     */
    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean childChannel) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }
        // A missing or non-numeric SDK channel ID parses to -1, so the method returns before any
        // load or statistics call.
        int cpuSdkChannelId = CommonUtils.parseInt(childChannel.getSdkChannelId(), -1);
        if (cpuSdkChannelId == -1) {
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }
        long start = SystemClock.elapsedRealtime();
        //是否支持列表广告，CPU需要加入标识
        boolean supportListAd = (!TextUtils.isEmpty(childChannel.getListADPlaceId())
                && !CommonUtils.isEmpty(childChannel.getListADPositionIds()));
        InfoStreamResult cpuInfoStreamResult = mCpuNativeDataLoader.load(mCtx,
                childChannel,
                childChannel.getId(), cpuSdkChannelId,
                childChannel.getCpKey(),
                "",
                3,
                childChannel.isOnlyVideo());
        List<NewsCardItem> nativeCardItemList = cpuInfoStreamResult.getNewsList();
        //如果支持列表ID，则将广告提出来和原生融合
        List nativeAdCollectionFinal = null;
        if (nativeCardItemList != null) {
            List<NewsCardItem> adNewsCardItemCollection = new ArrayList<>();
            //原生列表数据
            nativeAdCollectionFinal = new ArrayList<>();
            //标记统计参数
            int totalSize = CommonUtils.getListSize(nativeCardItemList);
            int adSize = 0;
            if (!CommonUtils.isEmpty(nativeCardItemList)) {
                for (int i = 0; i < nativeCardItemList.size(); i++) {
                    CpuNativeCardItem nativeCardItem = (CpuNativeCardItem) nativeCardItemList.get(i);
                    if (nativeCardItem.isAd()) {
                        adSize++;
                        // With list ads supported, [news, ad, news] becomes [news, news] plus an
                        // ad collection [ad], which addAdCardItems then merges. Without support,
                        // ads stay in their original order.
                        if (supportListAd) {
                            adNewsCardItemCollection.add(nativeCardItem);
                        } else {
                            nativeAdCollectionFinal.add(nativeCardItem);
                        }
                    } else {
                        nativeAdCollectionFinal.add(nativeCardItem);
                    }
                }
                //添加广告
                if (supportListAd) {
                    DataProcessHelper.addAdCardItems(nativeAdCollectionFinal, childChannel, adNewsCardItemCollection);
                }
            }
            InfoStreamStatisticsPolicy.smart_info_request(childChannel
                    , SystemClock.elapsedRealtime() - start
                    , cpuInfoStreamResult.getResult().getCode()
                    , (totalSize - adSize), adSize, 0, 0, 0, 0, 0);
        } else {
            // A null news list still reports the loader's result code with zero counts, and the
            // method returns null.
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            InfoStreamStatisticsPolicy.smart_info_request(childChannel
                    , SystemClock.elapsedRealtime() - start
                    , cpuInfoStreamResult.getResult().getCode()
                    , 0, 0, 0, 0, 0, 0, 0);
        }
        return nativeAdCollectionFinal;
    }

    /**
     * Creates the loader only while none exists; once created it is never replaced, even if the
     * sid changes.
     */
    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            if (!TextUtils.isEmpty(bdCpuAppSid)
                    && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, bdCpuAppSid, true);
            }
        }
    }


    /**********回调*/
    private void postMessageError(@NonNull final NativeListener listener, final int errorCode, final String errorMessage) {
        // Posting through the main handler lets release drop callbacks that have not run yet.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    private void postMessageLoaded(@NonNull final NativeListener listener, @NonNull final List<IBaseNews> list, @Nullable final String listAdPlaceId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(list, listAdPlaceId);
            }
        });
    }

    /**
     * Missing channel configuration is reported synchronously on the caller's thread. Results and
     * errors from the fetch itself arrive later through the main handler.
     */
    @Keep
    public void load(@NonNull final NativeListener listener) {
        CommonUtils.checkNull(listener, "NativeListener is null");
        initCpuNativeDataLoaderIfNeeded();
        List<MultiChannel> multiChannel = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mPosId);
        if (CommonUtils.isEmpty(multiChannel)) {
            listener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError " + "该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Only the first channel group for the position is used.
        final MultiChannel channel = multiChannel.get(0);
        // The order of this list sets the fallback order tried by the worker loop.
        final List<ChannelBean> childChannels = channel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            listener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError " + "该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        mPageIndex++;
        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
            @Override
            protected void runTask() {
                List<IBaseNews> nativeAdCollection = null;
                for (int i = 0; i < childChannels.size(); i++) {
                    ChannelBean childChannel = childChannels.get(i);
                    // Connectivity is checked before each child. Losing it ends the whole load
                    // with an error and logs code "-2" with zero time for that child.
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(listener, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        //打点 无网络
                        InfoStreamStatisticsPolicy.smart_info_request(childChannel, 0
                                , "-2"
                                , 0, 0, 0, 0, 0, 0, 0);
                        return;
                    }
                    List<IBaseNews> channelNews;
                    if (childChannel.isBdCpuNativeChannel()) {
                        channelNews = getNewsFromCpu(childChannel);
                    } else {
                        channelNews = getNewsFromApi(childChannel);
                    }
                    // Recorded for every child that is attempted, whatever it returned.
                    channel.recordChildChannelCount(mCtx, childChannel);
                    // keep the last non-null result; stop at the first non-empty one
                    if (channelNews != null) {
                        nativeAdCollection = channelNews;
                        if (channelNews.size() > 0) {
                            break;
                        }
                    }
                }
                // If A returns an empty list and B returns null, A's empty list is delivered. Only
                // when every child returns null is an error posted.
                if (nativeAdCollection != null) {
                    postMessageLoaded(listener, nativeAdCollection, channel.getListADPlaceId());
                } else {
                    postMessageError(listener, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                }
            }
        });
    }

    /**
     * Removes queued workers and interrupts the pool, then clears callbacks already posted to the
     * handler.
     */
    public void release(){
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * onError can arrive on the caller's thread during validation or on the main thread after a
     * fetch; onLoaded always arrives through the main handler.
     */
    @Keep
    public interface NativeListener {
        void onError(int erroCode, String erroMessage);

        void onLoaded(@NonNull List<IBaseNews> list, @Nullable String listAdPlaceId);
    }

}
