/*
 * Mixes news fetched from API-type child channels into a feed page. reqMoreIfNeed tops up
 * mContentCache on a background thread, trying channels in weighted order until one succeeds, and
 * appends the results on the UI thread. addJjApiNews later drains that cache into the page list at
 * the configured positions. Both methods do nothing in app market audit mode, when the
 * multi-channel has no API channel, or when it lists no insertion positions. The cache is the
 * shared state, so reqMoreIfNeed must have filled it before addJjApiNews can insert anything.
 */
package com.quatalio.android.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.thread.UiThreadUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * API源和信息流 混合时使用
 *
 */
public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";

    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;

    /**
     * Queue of fetched API items: reqMoreIfNeed appends at the tail and addJjApiNews removes from
     * the head.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();

    private final boolean mHasJiApiChannel;

    private final boolean mIsAppMarketAuditMode;

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = apiDataSource;
        mHasJiApiChannel =  multiChannel.hasJiApiChannel();
        // Read once at construction, so a later config change does not affect this instance.
        mIsAppMarketAuditMode =  InfoStreamManager.getInstance().getConfigResponse()
                .getData().isAppMarketAuditMode();
    }

    /**
     * 添加API新闻
     */
    public synchronized void addJjApiNews(List<NewsCardItem> multipleContent) {
        // 1-based positions, counted among non-ad items, after which an API item is inserted.
        List<Integer> apiNewsIndex = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG , "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + apiNewsIndex + ", mHasJiApiChannel:" + mHasJiApiChannel);
        if(!mIsAppMarketAuditMode && mHasJiApiChannel && !CommonUtils.isEmpty(apiNewsIndex)){
            // The page and the cache must both be non-empty; otherwise the page is left unchanged.
            if (!CommonUtils.isEmpty(multipleContent) &&
                    !CommonUtils.isEmpty(mContentCache)) {
                if(DebugLogUtil.isLogcatEnable()){
                    for (int i = 0; i < multipleContent.size(); i++) {

                        // Every item must be an InfoStreamNewsBean or this cast throws
                        // ClassCastException.
                        InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) multipleContent.get(i);
                        DebugLogUtil.d(TAG , "混排前：" + (i + 1) + ", " + ((newsCardItem.isAd())?
                                "[广告]" :"[资讯], "+newsCardItem.getTitle()));
                    }
                }

                // Collects the page's non-ad items. Insertion positions count only these items.
                ArrayList<NewsCardItem> infoNews = new ArrayList<>();
                for (int i = 0; i < multipleContent.size(); i++) {
                    InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) multipleContent.get(i);
                    if(!newsCardItem.isAd()){
                        infoNews.add((newsCardItem));
                    }
                }

                /*
                将缓存的 API 数据插入到资讯中
                 */
                int insertSize = Math.min(Math.min(apiNewsIndex.size(), mContentCache.size()), infoNews.size());
                DebugLogUtil.d(TAG , "addApiContent 包含新闻条数: " +  infoNews.size() +
                        ", 插入个数: " + insertSize);
                ArrayList<InfoStreamNewsBean> cacheNew = new ArrayList<>();
                // Takes insertSize items from the cache head, where insertSize is the smallest of
                // the position count, cache size and non-ad count. Non-ad items go to the front in
                // reverse order and ad items go to the back. For example, cache [A, B(ad), C] with
                // three positions gives cacheNew [C, A, B].
                for (int i = 0; i < insertSize; i++) {
                    InfoStreamNewsBean poll = (InfoStreamNewsBean) mContentCache.remove(0);
                    if(poll.isAd()){
                        cacheNew.add(poll);
                    }else{
                        cacheNew.add(0,poll);
                    }
                }

                // Each valid position takes the next cacheNew item and inserts it right after the
                // matching non-ad item. destIndex is found again with indexOf each time, because
                // earlier insertions shift later items. For example, positions [2, 4] on non-ad
                // items n1..n5 put one item after n2 and the next after n4. Positions that are
                // zero, negative or past the non-ad count are skipped and use no item.
                for (int i = 0; i < apiNewsIndex.size(); i++) {
                    int index = apiNewsIndex.get(i);

                    if(index > 0 && index <= infoNews.size()
                            && cacheNew.size() > 0){
                        int destIndex = multipleContent.indexOf(infoNews.get(index - 1)) + 1;
                        InfoStreamNewsBean apiBean = cacheNew.remove(0);
                        DebugLogUtil.d(TAG , "addApiContent index:" + index + ", destIndex:" + destIndex);
                        multipleContent.add(destIndex, apiBean);
                    }
                }

                if(DebugLogUtil.isLogcatEnable()){
                    for (int i = 0; i < multipleContent.size(); i++) {
                        InfoStreamNewsBean newsCardItem = (InfoStreamNewsBean) multipleContent.get(i);
                        DebugLogUtil.d(TAG , "混排后：" + (i + 1) + ", " + ((newsCardItem.isAd())?
                                 "[广告]" : "[资讯], "+newsCardItem.getTitle()));
                    }
                }
            }
        }
    }


    /**
     * 缓存不足时请求 API 数据补充
     */
    public void reqMoreIfNeed(Context context) {

        DebugLogUtil.d(TAG , "reqMoreIfNeed "  + mContentCache.size());

        // Uses the same guards as addJjApiNews, so no request is made when nothing could be
        // inserted.
        if(mIsAppMarketAuditMode || !mHasJiApiChannel) return;

        // No fetch is made once the cache holds 10 or more items.
        if(CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex()) || mContentCache.size() >= 10) return;

        List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            // The requests run on a new thread, so this method returns before any result arrives.
            // A call to addJjApiNews right after it still sees the old cache.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean channelBean  = channels.get(i);
                        // Only API-access channels are requested; the others are passed over.
                        if(channelBean.isAccessTypeApi()){
                            DebugLogUtil.d(TAG , "reqMoreIfNeed 开始请求：" + channelBean.getId());

                            long start = SystemClock.elapsedRealtime();
                            final InfoStreamResult result = mApiDataSource.getAllNews(context,
                                    mMultiChannel.getPositionId(), channelBean, "", 1, 5);
                            // The request report and the child channel count are recorded for
                            // every attempt, whether it succeeds or fails.
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(),
                                    result, channelBean, start);

                            mMultiChannel.recordChildChannelCount(context, channelBean);

                            // A non-Success status or an empty list counts as failure, and the
                            // loop moves on to the next API channel.
                            boolean isFail = result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList());

                            DebugLogUtil.d(TAG , "reqMoreIfNeed 结束请求：" +
                                    channelBean.getId() + "， " + result);
                            if(!isFail){
                                // The cache is changed on the UI thread, not on this worker
                                // thread.
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContentCache.addAll(result.getNewsList());
                                        DebugLogUtil.d(TAG , "reqMoreIfNeed 结束请求：" + mContentCache.size());
                                    }
                                });
                                // Stops after the first successful channel, so one call adds at
                                // most one batch.
                                break;
                            }
                        }
                    }
                }
            }).start();
    }
}
