/*
 * Mixes items from API-type child channels into a page of news. reqMoreIfNeed fetches a batch on a
 * background thread into an in-memory cache. addJjApiNews later takes items from that cache and
 * inserts them after the non-ad items at the positions the MultiChannel lists. Both methods do
 * nothing in app-market audit mode, when the channel has no JjApi child, or when no positions are
 * configured. The cache is appended on the UI thread and drained inside a synchronized method, so
 * nothing is inserted until an earlier fetch has delivered items.
 */
package com.smart.jijia.app.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.thread.UiThreadUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流API内容混排处理
 */
public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final DataSourcePortContext mApiDataSource;
    private final MultiChannel mMultiChannel;
    /**
     * Holds fetched API items waiting to be inserted. It is appended by reqMoreIfNeed and consumed
     * from the front by addJjApiNews.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    public JjApiMixedHelper(MultiChannel channel, DataSourcePortContext apiDataSource) {
        mMultiChannel = channel;
        mApiDataSource = apiDataSource;
        // Both flags are read once here, so later config changes do not affect an existing helper.
        mHasJiApiChannel = channel.hasJiApiChannel();
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    public synchronized void addJjApiNews(List<NewsCardItem> result) {
        List<Integer> indexList = mMultiChannel.getJjApiNewsIndex();

        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + indexList +
            ", mHasJiApiChannel:" + mHasJiApiChannel);

        // The result list is modified in place. It is left untouched if any guard fails, including
        // when the result or the cache is empty.
        if (mIsAppMarketAuditMode || !mHasJiApiChannel || CommonUtils.isEmpty(indexList) ||
                CommonUtils.isEmpty(result) || CommonUtils.isEmpty(mContentCache)) {
            return;
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < result.size(); i++) {
                // Every item in result is cast, so anything that is not an InfoStreamNewsBean
                // throws ClassCastException.
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) result.get(i);
                DebugLogUtil.d(TAG, "混排前：" + (i + 1) +
                    ", " + (newsBean.isAd() ? "[广告]" : "[资讯], " + newsBean.getTitle()));
            }
        }

        //非广告个数
        int countNoAd = 0;
        // The non-ad items are kept in order so that a configured position n means "after the n-th
        // non-ad item", whatever ads lie between them.
        List<NewsCardItem> noAdList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) result.get(i);
            if (!newsBean.isAd()) {
                countNoAd++;
                noAdList.add(newsBean);
            }
        }

        // The count is the smallest of the three sizes. For example, 3 positions, 5 cached items
        // and 2 non-ad items give 2 items taken from the cache.
        final int count = Math.min(Math.min(indexList.size(), mContentCache.size()), countNoAd);
        DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + countNoAd + ", 插入个数: " + count);
        List<NewsCardItem> insertContentList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // 把第一个移除，并添加到list里面
            InfoStreamNewsBean removeItem = (InfoStreamNewsBean) mContentCache.remove(0);
            // Ads are appended and non-ads are prepended, so non-ads come first and in reverse
            // cache order. For example, cache A(news), B(ad), C(news) with count 3 gives C, A, B.
            if (removeItem.isAd()) {
                insertContentList.add(removeItem);
            } else {
                insertContentList.add(0, removeItem);
            }
        }

        for (int i = 0; i < indexList.size(); i++) {
            int index = indexList.get(i);
            // Positions are 1-based. A position of 0 or less, or one beyond the non-ad count, is
            // skipped.
            if (index > 0 && index <= noAdList.size() && insertContentList.size() > 0) {
                // The target index is looked up afresh each time, so earlier insertions are
                // accounted for. For example, with N1, AD, N2, N3 and positions [1,3], the first
                // item goes to index 1, and the second goes after N3 at index 5, the end of the
                // list.
                int destIndex = result.indexOf(noAdList.get(index - 1)) + 1;
                NewsCardItem insertItem = insertContentList.remove(0);
                DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + destIndex);
                result.add(destIndex, insertItem);
            }
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < result.size(); i++) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) result.get(i);
                DebugLogUtil.d(TAG, "混排后：" + (i + 1) +
                    ", " + (newsBean.isAd() ? "[广告]" : "[资讯], " + newsBean.getTitle()));
            }
        }
    }

    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed "+mContentCache.size());
        if (mIsAppMarketAuditMode || !mHasJiApiChannel || CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) ||
                mContentCache.size() >= 10) {
            return;
        }

        // Channels are tried in the order returned. Only API-access channels are requested, and
        // the loop stops at the first one that yields news.
        final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelBean channel = channels.get(i);
                    if (channel.isAccessTypeApi()) {
                        DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
                        long reqTime = SystemClock.elapsedRealtime();
                        // Requests page 1 with size 5 and an empty date on the background thread.
                        // This call can also trigger channel or config refreshes.
                        final InfoStreamResult result = mApiDataSource.getAllNews(
                                context, mMultiChannel.getPositionId(), channel, "", 1, 5);
                        DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(),
                                result, channel, reqTime);

                        // The child channel count is recorded for every API channel requested,
                        // whether or not it returned news.
                        mMultiChannel.recordChildChannelCount(context, channel);
                        boolean hasNews = result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList());
                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);
                        if (hasNews) {
                            UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The cache is appended on the UI thread, not on the fetching
                                    // thread.
                                    mContentCache.addAll(result.getNewsList());
                                    DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }).start();


    }
}
