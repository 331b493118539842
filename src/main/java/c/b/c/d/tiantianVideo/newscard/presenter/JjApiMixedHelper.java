/*
 * Mixes items from API-type child channels into a page of news results. reqMoreIfNeed fills an
 * in-memory cache in the background: it tries channels in weighted order until one returns data,
 * then appends that data on the UI thread. addJjApiNews later takes items from the front of the
 * cache and inserts them after configured news positions in the caller's list. Both methods do
 * nothing in app-market audit mode, when the channel has no such child channel, or when no insert
 * positions are configured.
 */
package c.b.c.d.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import c.b.c.d.tiantianVideo.InfoStreamManager;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.thread.UiThreadUtil;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import c.b.c.d.tiantianVideo.entity.MultiChannel;
import c.b.c.d.tiantianVideo.entity.NewsCardItem;
import c.b.c.d.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * api混排
 */
public class JjApiMixedHelper {

    private static String TAG = "ApiMixedHelper";
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;
    /**
     * Holds prefetched API items. reqMoreIfNeed appends to it and addJjApiNews removes from its
     * front.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();

    private final DataSourcePortContext mApiDataSource;
    private final MultiChannel mMultiChannel;
    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext newsDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = newsDataSource;
        mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
        // The audit-mode flag is read once here, so later config changes do not affect this
        // helper.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * Changes resultList in place. Each index value is a 1-based position counted among non-ad
     * items only. Each inserted item goes directly after the matching news item in the full list.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> resultList) {
        List<Integer> index = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent " + "缓存数: " + mContentCache.size() + ", 插入位置：" + index
                + ", mHasJiApiChannel:" + mHasJiApiChannel);

        //资讯中间插入api频道
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(index) && !CommonUtils.isEmpty(resultList)
                && !CommonUtils.isEmpty(mContentCache)) {
            if(DebugLogUtil.isLogcatEnable()){
                for(int i = 0; i < resultList.size(); i++){
                    InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) resultList.get(i);
                    DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " +
                            (newsCardItem.isAd() ?  "[广告]" : ("[资讯], " + newsCardItem.getTitle())));
                }
            }

            List<NewsCardItem> newsList = new ArrayList<>();
            for (int j = 0; j < resultList.size(); j++) {
                InfoStreamNewsBean item = (InfoStreamNewsBean) resultList.get(j);
                if (!item.isAd()) {
                    newsList.add(item);
                }
            }
            // Takes at most one cached item per configured position, capped by the cache size and
            // the news count. For example, 3 positions, 5 cached items and 2 news items give 2
            // insertions.
            int realCount = index.size();
            realCount = Math.min(realCount, mContentCache.size());
            realCount = Math.min(realCount, newsList.size());
            DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsList.size() + ", 插入个数: " + realCount);

            List<NewsCardItem> apiContent = new ArrayList<>();
            for (int i = 0; i < realCount; i++) {
                //从缓存头部取数据，非广告数据排在前面，广告数据排在后面
                InfoStreamNewsBean item = (InfoStreamNewsBean) mContentCache.remove(0);
                if (item.isAd()) {
                    apiContent.add(item);
                } else {
                    apiContent.add(0, item);
                }
            }
            //在第 index 条新闻之后插入api数据
            for (int i = 0; i < index.size(); i++) {
                int insertPosition = index.get(i);
                // Positions outside 1 to the news count are skipped, and inserting stops once
                // apiContent is empty. destIndex is looked up again in the grown resultList on
                // each pass, so earlier inserts do not shift later targets.
                if (insertPosition > 0 && insertPosition <= newsList.size() && apiContent.size() > 0) {
                    NewsCardItem news = newsList.get(insertPosition - 1);
                    int destIndex = resultList.indexOf(news);
                    destIndex++;
                    InfoStreamNewsBean data = (InfoStreamNewsBean) apiContent.remove(0);
                    DebugLogUtil.d(TAG, "addApiContent index:" + insertPosition + ", destIndex:" + destIndex);
                    resultList.add(destIndex, data);
                }
            }

            if(DebugLogUtil.isLogcatEnable()){
                for(int i = 0; i < resultList.size(); i++){
                    InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) resultList.get(i);
                    DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " +
                            (newsCardItem.isAd() ?  "[广告]" : ("[资讯], " + newsCardItem.getTitle())));
                }
            }
        }
    }

    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        // A refill starts only while fewer than 10 items are cached.
        if (!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex())
                && mContentCache.size() < 10) {
            // The channels come in weight order. The thread asks each API-access channel in turn
            // for page 1 with 5 items, and stops at the first one that succeeds with a non-empty
            // list.
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean channelBean = channels.get(i);
                        if (channelBean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + channelBean.getId());
                            long requestStartTime = SystemClock.elapsedRealtime();
                            final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), channelBean, "", 1, 5);
                            // Every attempted request is reported and counted against its channel,
                            // whether or not it returned data.
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(), result, channelBean, requestStartTime);
                            mMultiChannel.recordChildChannelCount(context, channelBean);
                            boolean error = (result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList()));
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + channelBean.getId() + "， " + result);
                            if (!error) {
                                // The cache append is posted to the UI thread instead of running
                                // on this worker thread.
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
            }).start();
        }
    }
}
