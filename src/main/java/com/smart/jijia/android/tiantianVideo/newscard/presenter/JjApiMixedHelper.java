/*
 * Mixes news from API-type channels into a feed list at slots configured by MultiChannel.
 * reqMoreIfNeed fetches on a background thread and appends the results to mContentCache on the UI
 * thread. addJjApiNews later drains that cache from the front and inserts items after numbered
 * non-ad entries. Both methods return early in app-market audit mode or when the multi-channel has
 * no such channel, and nothing is mixed until a prior fetch has filled the cache.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.thread.UiThreadUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口渠道新闻混排助手
 */
public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";

    private final MultiChannel mMultiChannel;
    /**
     * Read once at construction, so later channel or config changes do not reach an existing
     * helper.
     */
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    /**
     * Appended to by the UI-thread runnable posted from reqMoreIfNeed, and drained from index 0 by
     * addJjApiNews.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();

    private final DataSourcePortContext mApiDataSource;

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = apiDataSource;
        mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * Modifies oItemList in place. Every element must be an InfoStreamNewsBean or the casts below
     * throw.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> oItemList) {
        List<Integer> insertPosList = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + insertPosList + ", mHasJiApiChannel:" + mHasJiApiChannel);
        if (mIsAppMarketAuditMode || !mHasJiApiChannel) {
            return;
        }

        if (CommonUtils.isEmpty(insertPosList)) {
            return;
        }

        // An empty cache only skips mixing; no fetch is started here, so callers must call
        // reqMoreIfNeed themselves.
        if (CommonUtils.isEmpty(oItemList) || CommonUtils.isEmpty(mContentCache)) {
            return;
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < oItemList.size(); i++) {
                InfoStreamNewsBean news = (InfoStreamNewsBean) oItemList.get(i);
                DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (news.isAd() ? "[广告]" : "[资讯], " + news.getTitle()));
            }
        }

        // Slot numbers count only non-ad items, so ads already in the feed do not shift where API
        // news lands.
        List<InfoStreamNewsBean> itemList = new ArrayList<>();
        for (int i = 0; i < oItemList.size(); i++) {
            InfoStreamNewsBean news = (InfoStreamNewsBean) oItemList.get(i);
            if (!news.isAd())
                itemList.add(news);
        }
        // Uses the smallest of slot count, cache size and news count; e.g. 3 slots, 5 cached and 2
        // news give 2 inserts.
        int insertCount = Math.min(Math.min(insertPosList.size(), mContentCache.size()), itemList.size());
        DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + itemList.size() + ", 插入个数: " + insertCount);

        // 本次处理的缓存列表
        List<InfoStreamNewsBean> willMixNewsList = new ArrayList<>();
        // Cached non-ads go to the front in reverse order and ads to the back; e.g. cache [n1,
        // ad1, n2] becomes [n2, n1, ad1], so news fill the earliest slots.
        for (int i = 0; i < insertCount; i++) {
            InfoStreamNewsBean news = (InfoStreamNewsBean) mContentCache.remove(0);
            if (news.isAd()) {
                willMixNewsList.add(news);
            } else {
                willMixNewsList.add(0, news);
            }
        }

        for (int i = 0; i < insertPosList.size(); i++) {
            int pos = insertPosList.get(i);
            // Slots are 1-based among non-ad items; 0, negatives or values above the news count
            // are skipped without using up a cached item.
            if (pos <= 0 || pos > itemList.size()) {
                continue;
            }

            if (willMixNewsList.size() <= 0)
                continue;

            // 获取插入索引
            int targetIndex = oItemList.indexOf(itemList.get(pos - 1));
            int destIndex = targetIndex + 1;
            InfoStreamNewsBean apiNews = willMixNewsList.remove(0);
            DebugLogUtil.d(TAG, "addApiContent index:" + pos + ", destIndex:" + destIndex);
            oItemList.add(destIndex, apiNews);
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < oItemList.size(); i++) {
                InfoStreamNewsBean news = (InfoStreamNewsBean) oItemList.get(i);
                DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (news.isAd() ? "[广告]" : "[资讯], " + news.getTitle()));
            }
        }
    }

    /**
     * Starts a background fetch only when slots exist and the cache holds fewer than 10 items (9
     * fetches, 10 does not). It tries the weighted channels in order, skips non-API ones, and
     * stops at the first successful non-empty result.
     */
    public void reqMoreIfNeed(final Context ctx) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        if (mIsAppMarketAuditMode || !mHasJiApiChannel) {
            return;
        }

        List<Integer> insertPosList = mMultiChannel.getJjApiNewsIndex();
        if (CommonUtils.isEmpty(insertPosList) || mContentCache.size() >= 10)
            return;

        final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelBean channel = channels.get(i);
                    if (channel.isAccessTypeApi()) {
                        DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channel.getId());
                        long startTime = SystemClock.elapsedRealtime();
                        // Asks for 5 items with an empty local cache id. This call can also
                        // trigger the channel and config re-requests in DataSourcePortContext.
                        final InfoStreamResult result = mApiDataSource.getAllNews(ctx, mMultiChannel.getPositionId(),
                                channel, "", 1, 5);
                        // Every attempt is reported and counted before the result is checked, so
                        // failed channels are recorded too.
                        DataProcessHelper.smart_info_request(ctx, mMultiChannel.getPositionId(),
                                result, channel, startTime);
                        mMultiChannel.recordChildChannelCount(ctx, channel);

                        int code = -1;
                        if (result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList())) {
                            code = 0;
                        }
                        DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channel.getId() + "， " + result);

                        if (code == 0) {
                            // The cache update is posted to the UI thread; the break below ends
                            // the loop right away, before that update has run.
                            UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mContentCache.addAll(result.getNewsList());
                                    DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });
        thread.start();
    }
}
