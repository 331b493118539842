/*
 * Keeps a cache of news items fetched from API-type child channels and splices them into a feed
 * list at positions set by the MultiChannel config. reqMoreIfNeed refills the cache on a
 * background thread, trying channels in the order getNextDataSourceByWeight returns and stopping
 * at the first success, then appends the items on the UI thread. addJjApiNews drains up to one
 * cached item per configured position. Both do nothing in app-market audit mode or when the
 * multi-channel has no Jj API channel, two flags read once at construction.
 */
package b.b.c.d.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import b.b.c.d.tiantianVideo.InfoStreamManager;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.thread.UiThreadUtil;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import b.b.c.d.tiantianVideo.entity.MultiChannel;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/** Jj Api 混排辅助类 */
public class JjApiMixedHelper {
    private static String TAG = "ApiMixedHelper";
    private final boolean mHasJiApiChannel;
    private final boolean mIsAppMarketAuditMode;
    /** API 内容缓存池 */
    private List<NewsCardItem> mContentCache = new ArrayList<>();
    private final MultiChannel mMultiChannel;
    private final DataSourcePortContext mApiDataSource;

    public JjApiMixedHelper(MultiChannel multiChannel, DataSourcePortContext dataSourceApi) {
        mMultiChannel = multiChannel;
        mApiDataSource = dataSourceApi;
        mHasJiApiChannel = mMultiChannel.hasJiApiChannel();
        // Read once through the InfoStreamManager singleton, so its config response and data must
        // already exist when this helper is built, and later config changes are not seen here.
        mIsAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /** 把缓存的 API 内容按配置的位置插到列表中的非广告条目之后 */
    public synchronized void addJjApiNews(List<NewsCardItem> newsCopy) {
        List<Integer> indexList = mMultiChannel.getJjApiNewsIndex();
        DebugLogUtil.d(TAG, "addApiContent 缓存数: " + mContentCache.size() + ", 插入位置：" + indexList + ", mHasJiApiChannel:" + mHasJiApiChannel);
        // Any empty input returns early and leaves newsCopy unchanged.
        if (mIsAppMarketAuditMode || !mHasJiApiChannel || CommonUtils.isEmpty(indexList) || CommonUtils.isEmpty(newsCopy) || CommonUtils.isEmpty(mContentCache)) {
            return;
        }
        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < newsCopy.size(); i++) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCopy.get(i);
                DebugLogUtil.d(TAG, "混排前：" + (i + 1) + ", " + (newsBean.isAd() ? "[广告]" : ("[资讯], " + newsBean.getTitle())));
            }
        }

        // Configured positions count only non-ad items: index 1 means right after the first news
        // item, with any ads in between skipped.
        List<NewsCardItem> newsList = new ArrayList<>();
        for (int i = 0; i < newsCopy.size(); i++) {
            // Every item must be an InfoStreamNewsBean, or this cast throws.
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCopy.get(i);
            if (!newsBean.isAd()) {
                newsList.add(newsBean);
            }
        }
        // One item per position at most, capped by both cache size and news count; for example 3
        // positions, 5 cached and 2 news items give size 2.
        int size = Math.min(Math.min(indexList.size(), mContentCache.size()), newsList.size());
        DebugLogUtil.d(TAG, "addApiContent 包含新闻条数: " + newsList.size() + ", 插入个数: " + size);
        List<NewsCardItem> wantToInsertList = new ArrayList<>();
        // Cached ads keep their order at the end while non-ads are prepended in reverse: cache
        // [N1, A1, N2] gives [N2, N1, A1].
        for (int i = 0; i < size; i++) {
            NewsCardItem remove = mContentCache.remove(0);
            InfoStreamNewsBean cacheNewsBean = (InfoStreamNewsBean) remove;
            if (cacheNewsBean.isAd()) {
                // 广告：保持顺序
                wantToInsertList.add(cacheNewsBean);
            } else {
                // 非广告：调转顺序
                wantToInsertList.add(0, cacheNewsBean);
            }
        }
        // Positions are taken in list order; an index of 0 or above the news count is skipped.
        // Items removed from the cache above but not placed here are not returned to it.
        for (int i = 0; i < indexList.size(); i++) {
            int index = indexList.get(i);
            if (index > 0 && index <= newsList.size() && wantToInsertList.size() > 0) {
                NewsCardItem insertNewsCardItem = wantToInsertList.remove(0);
                // Finds the target news item in the current newsCopy, so earlier inserts shift
                // later ones: positions [2, 4] on [n1, ad, n2, n3, n4] put the first item after n2
                // at index 3 and the second after n4 at index 6.
                int insertPos = newsCopy.indexOf(newsList.get(index - 1)) + 1;
                DebugLogUtil.d(TAG, "addApiContent index:" + index + ", destIndex:" + insertPos);
                newsCopy.add(insertPos, insertNewsCardItem);
            }
        }
        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < newsCopy.size(); i++) {
                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCopy.get(i);
                DebugLogUtil.d(TAG, "混排后：" + (i + 1) + ", " + (newsBean.isAd() ? "[广告]" : ("[资讯], " + newsBean.getTitle())));
            }
        }

    }

    /** 缓存不足 10 条时，在后台线程按权重依次请求 API 数据源，第一个成功的结果加入缓存 */
    public void reqMoreIfNeed(final Context context) {
        DebugLogUtil.d(TAG, "reqMoreIfNeed " + mContentCache.size());
        if (mIsAppMarketAuditMode || !mHasJiApiChannel || CommonUtils.isEmpty(mMultiChannel.getJjApiNewsIndex())) {
            return;
        }
        // Refills only below 10 cached items; every call that passes starts its own thread, so
        // calls made before an earlier fetch lands can start several.
        if (mContentCache.size() < 10) {
            final List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < channels.size(); i++) {
                        ChannelBean bean = channels.get(i);
                        if (bean.isAccessTypeApi()) {
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 开始请求：" + bean.getId());
                            long requestTimeBefore = SystemClock.elapsedRealtime();
                            // Runs the network call synchronously on this worker thread; the
                            // request is reported and the child channel count recorded whether or
                            // not it succeeds.
                            final InfoStreamResult result = mApiDataSource.getAllNews(context, mMultiChannel.getPositionId(), bean, "", 1, 5);
                            DataProcessHelper.smart_info_request(context, mMultiChannel.getPositionId(), result, bean, requestTimeBefore);
                            mMultiChannel.recordChildChannelCount(context, bean);
                            // Done only on Success with a non-empty list; otherwise the loop moves
                            // on to the next API channel, and non-API channels are skipped.
                            boolean isNeedReqNext = !(result.getResult() == Result.Success && !CommonUtils.isEmpty(result.getNewsList()));
                            DebugLogUtil.d(TAG, "reqMoreIfNeed 结束请求：" + bean.getId() + "， " + result);
                            if (!isNeedReqNext) {
                                // 请求成功则直接做缓存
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
