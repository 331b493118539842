/*
 * Mixes news fetched from API-type child channels into a main feed list, with a private cache
 * shared by two methods. reqMoreIfNeed tops up the cache from a background thread, and the new
 * items are appended on the UI thread. addJjApiNews later removes items from the cache and inserts
 * each one after a configured 1-based position among the non-ad items of the main list. Both
 * methods do nothing in app-market audit mode, or when the multi-channel has no such channel or no
 * insert positions.
 */
package com.android.jijia.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.thread.UiThreadUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Jj Api 多渠道混排逻辑
 */
public class JjApiMixedHelper {

    private static String TAG = "ApiMixedHelper";

    private final MultiChannel mMultiChannel;
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;
    private List<NewsCardItem> mContentCache = new ArrayList<>();
    private final DataSourcePortContext mApiDataSource;//Api 数据源

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        this.mApiDataSource = apiDataSource;
        this.mHasJiApiChannel = multiChannel.hasJiApiChannel();
        // The audit flag is read once here, so a later config change does not affect this
        // instance; the config response and its data must already be loaded when the helper is
        // built.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * 将缓存的 Api 资讯混插到主列表中
     * @param infoNewsList 主列表
     */
    public synchronized void addJjApiNews(List<NewsCardItem> infoNewsList) {
        //具体逻辑是从缓存中取出一些数，插入到 infoNewsList
        List<Integer> jjApiNewsIndex = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + jjApiNewsIndex + ", mHasJiApiChannel:" + mHasJiApiChannel);
        // Returns before touching anything when mixing is disabled, when there is nothing to
        // insert, or when there is nowhere to insert it; the main list is left unchanged.
        if (mIsAppMarketAuditMode || !mHasJiApiChannel
                || CommonUtils.isEmpty(jjApiNewsIndex)
                || CommonUtils.isEmpty(infoNewsList)
                || CommonUtils.isEmpty(mContentCache)) {
            return;
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < infoNewsList.size(); i++) {
                // Every item is cast to InfoStreamNewsBean, so a list holding any other
                // NewsCardItem type throws ClassCastException here and in the loops below.
                InfoStreamNewsBean item = (InfoStreamNewsBean) infoNewsList.get(i);
                DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
            }
        }

        // Insert positions count only non-ad items; ads in the main list are ignored when a
        // position is resolved.
        List<InfoStreamNewsBean> infoNewsOnly = new ArrayList<>();
        for (int i = 0; i < infoNewsList.size(); i++) {
            InfoStreamNewsBean item = (InfoStreamNewsBean) infoNewsList.get(i);
            if (!item.isAd()) {
                infoNewsOnly.add(item);
            }
        }

        // Inserts no more items than there are positions, cached items or non-ad news. Example: 3
        // positions, 5 cached items and 2 news items give addCount 2.
        int addCount = Math.min(jjApiNewsIndex.size(), mContentCache.size());
        addCount = Math.min(addCount, infoNewsOnly.size());
        DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + infoNewsOnly.size() + ", 插入个数: " + addCount);

        List<InfoStreamNewsBean> mContentNeedAdd = new ArrayList<>();
        for (int i = 0 ; i < addCount ; i++) {
            // Takes items from the front of the cache. Non-ad items go to the front of the queue
            // and ads go to the back. Example: cache [N1, A1, N2] with addCount 3 gives queue [N2,
            // N1, A1].
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) mContentCache.remove(0);
            if (infoStreamNewsBean.isAd()) {
                mContentNeedAdd.add(infoStreamNewsBean);
            } else {
                mContentNeedAdd.add(0, infoStreamNewsBean);
            }
        }

        //每次混排一个，按顺序循环混排
        for (int i = 0; i < jjApiNewsIndex.size(); i++) {
            int index = jjApiNewsIndex.get(i);
            // Positions below 1 or above the number of non-ad items are skipped. Queued items that
            // never get a valid position are not put back into the cache.
            if (index > 0 && index <= infoNewsOnly.size() && mContentNeedAdd.size() > 0) {
                NewsCardItem item = infoNewsOnly.get(index - 1);
                // The target index is found again with indexOf on each pass, so earlier insertions
                // that shifted the list are taken into account. Example: list [N1, Ad, N2] with
                // position 2 selects N2 at index 2, and the new item goes to index 3.
                int destIndex = infoNewsList.indexOf(item) + 1;
                NewsCardItem needAddItem = mContentNeedAdd.remove(0);
                DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + destIndex);
                infoNewsList.add(destIndex, needAddItem);
            }
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < infoNewsList.size(); i++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) infoNewsList.get(i);
                DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (item.isAd() ? "[广告]" : "[资讯], " + item.getTitle()));
            }
        }
    }

    /**
     * 缓存不足 10 条时，继续请求更多
     */
    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());

        if (mIsAppMarketAuditMode || !mHasJiApiChannel) {
            return;
        }

        if (CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex())) {
            return;
        }

        // Refills only while the cache holds fewer than 10 items.
        if (mContentCache.size() >= 10) {
            return;
        }

        //根据权重获取拉取新闻的渠道数据，一次拉取5条
        final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();

        // The channel list is computed on the calling thread. A plain new thread then tries each
        // API-access channel in order, and non-API channels are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {

            for (int i = 0; i < channels.size(); i++) {
                ChannelBean childChannel = channels.get(i);
                if (childChannel.isAccessTypeApi()) {
                    DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + childChannel.getId());
                    //Api 模式的子渠道，请求5条数据
                    final long requestStartTimeMs = SystemClock.elapsedRealtime();

                    // A blocking call on this worker thread that asks for page 1 with 5 items for
                    // the multi-channel's position id.
                    final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), childChannel, "", 1, 5);

                    //上报
                    DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(), result, childChannel, requestStartTimeMs);
                    //记录子渠道请求次数
                    mMultiChannel.recordChildChannelCount(context, childChannel);

                    // A channel counts as having data only when the request succeeded and returned
                    // a non-empty list; otherwise the loop moves on to the next channel.
                    boolean hasMore = result.getResult() == Result.Success
                            && !CommonUtils.isEmpty(result.getNewsList());

                    DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + childChannel.getId() + "， " + result);

                    if (hasMore) {
                        // The cache is appended on the UI thread, not on this worker thread.
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mContentCache.addAll(result.getNewsList());
                                DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                            }
                        });
                        // Stops after the first channel that returns data, so one call adds at
                        // most one channel's items.
                        return;
                    }
                }
            }
            }
        }).start();
    }

}
