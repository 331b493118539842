/*
 * Mixes items fetched from API-type channels into a feed list. reqMoreIfNeed refills an in-memory
 * cache on a background thread when it holds fewer than ten items. It tries channels until one
 * returns data, then appends that data on the UI thread. addJjApiNews takes items from the front
 * of that cache and inserts one after the nth non-ad item of the given list, for each configured
 * position n. Both methods return early in app market audit mode, when there is no API channel, or
 * when no insert positions are configured.
 */
package a.b.c.d.tiantianVideo.newscard.presenter;

import a.b.c.d.tiantianVideo.InfoStreamManager;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.thread.UiThreadUtil;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import a.b.c.d.tiantianVideo.entity.MultiChannel;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.newscard.model.Result;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * api资讯和广告信息流混排
 **/
public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;
    /**
     * Appended to only inside the UI-thread task posted by reqMoreIfNeed, and drained from its
     * front by addJjApiNews.
     */
    private List<NewsCardItem> mContentCache = new ArrayList<>();
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;

    public JjApiMixedHelper(MultiChannel multiChannel,DataSourcePortContext apiDataSource) {
        mMultiChannel = multiChannel;
        mApiDataSource = apiDataSource;
        mHasJiApiChannel = multiChannel.hasJiApiChannel();
        // Read once here, so a later change to audit mode in the config does not affect an
        // existing helper.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * Edits originData in place. Positions in the multi-channel index list are 1-based counts of
     * non-ad items only, not raw list indexes.
     */
    public synchronized void addJjApiNews(List<NewsCardItem> originData) {
        List<Integer> apiInsertIndex = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + apiInsertIndex
                + ", mHasJiApiChannel:" + mHasJiApiChannel);
        if (mIsAppMarketAuditMode) {//当前为商店审核模式，直接返回
            return;
        }

        if (!mHasJiApiChannel) {//没有api频道
            return;
        }
        if (CommonUtils.isEmpty(apiInsertIndex)) {//不需要混排api数据
            return;
        }
        if (CommonUtils.isEmpty(originData)) {//原始数据为空
            return;
        }
        if (CommonUtils.isEmpty(mContentCache)){//缓存数据为空
            return;
        }

        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < originData.size(); i++) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) originData.get(i);
                DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (bean.isAd() ? "[广告]" : "[资讯], " + bean.getTitle()));
            }
        }

        //新闻数据列表
        List<InfoStreamNewsBean> newsList = new ArrayList<>();
        for (int i = 0; i < originData.size(); i++) {
            InfoStreamNewsBean bean = (InfoStreamNewsBean) originData.get(i);
            if (!bean.isAd()) {
                newsList.add(bean);
            }
        }

        // Example: 3 positions, 5 cached items and 2 news items in the page give 2 items taken
        // from the cache.
        int realApiInsertCount = Math.min(Math.min(apiInsertIndex.size(), mContentCache.size()), newsList.size());

        DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsList.size() + ", 插入个数: " + realApiInsertCount);

        List<NewsCardItem> mTmpList = new ArrayList<>();
        // News items are pushed to the front and ads appended. Example: a cache of [N1, Ad, N2]
        // becomes [N2, N1, Ad], so news goes out first, in reverse cache order. Items taken here
        // but left unplaced by the loop below are not returned to the cache.
        for (int i = 0; i < realApiInsertCount; i++) {//从缓存中取出能使用的数据到临时数据中
            InfoStreamNewsBean bean = (InfoStreamNewsBean) mContentCache.remove(0);
            if (bean.isAd()) {
                mTmpList.add(bean);
            } else {//将新闻添加到列表前部
                mTmpList.add(0, bean);
            }
        }


        // Positions are handled in list order. Each anchor is looked up again with indexOf, so
        // earlier inserts shift raw indexes without moving later anchors. Example: with news at
        // raw indexes 0, 2 and 3, positions [1, 3] insert at 1 and then at 5.
        for (int i = 0; i < apiInsertIndex.size(); i++) {
            int index = apiInsertIndex.get(i);

            // A position of zero or less, or one larger than the news count, is skipped and uses
            // up no cached item.
            if (index>0 && index <= newsList.size()){
                if (mTmpList.size()>0){
                    int destIndex = originData.indexOf(newsList.get(index-1));
                    int finalDestIndex = destIndex + 1;
                    InfoStreamNewsBean bean = (InfoStreamNewsBean) mTmpList.remove(0);
                    DebugLogUtil.d(TAG, "addApiContent index:" + index +
                            ", destIndex:" + finalDestIndex);
                    originData.add(finalDestIndex, bean);
                }
            }
        }

        if (DebugLogUtil.isLogcatEnable()){
            for (int i = 0; i < originData.size(); i++) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) originData.get(i);
                DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (bean.isAd() ? "[广告]" : "[资讯], " + bean.getTitle()));
            }
        }
    }

    /**
     * api缓存不足时，去请求一次
     */
    public void reqMoreIfNeed(final Context context){
        DebugLogUtil.d(TAG,"reqMoreIfNeed "+mContentCache.size());
        if (mIsAppMarketAuditMode) {//当前为商店审核模式，不请求api
            return;
        }

        if (!mHasJiApiChannel) {//没有api频道
            return;
        }
        List<Integer> apiInsertIndex = mMultiChannel.getJjApiNewsIndex();
        if (CommonUtils.isEmpty(apiInsertIndex)) {//不需要混排api数据
            return;
        }

        if (mContentCache.size()<10){
            // The channel list is fetched on the calling thread before the worker starts.
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isFinish = false;
                    // Only API-type channels are requested, in list order. A failed or empty
                    // response moves on to the next channel, and the first one with data ends the
                    // thread through the return below.
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean bean = channels.get(i);
                        if (bean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG,"reqMoreIfNeed 开始请求："+bean.getId());
                            long startTime = SystemClock.elapsedRealtime();
                            InfoStreamResult result = mApiDataSource.getAllNews(context,
                                    mMultiChannel.getPositionId(), bean, "", 1, 5);
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(),
                                    result, bean, startTime);
                            //记录接口响应后的次数
                            mMultiChannel.recordChildChannelCount(context, bean);
                            isFinish = result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList());
                            DebugLogUtil.d(TAG,"reqMoreIfNeed 结束请求："+bean.getId() + "， "+result);
                            if (!isFinish){
                                // The append is posted to the UI thread, so the cache grows only
                                // there and never on this worker.
                                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContentCache.addAll(result.getNewsList());
                                        DebugLogUtil.d(TAG,"reqMoreIfNeed 结束请求："+mContentCache.size());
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
}
