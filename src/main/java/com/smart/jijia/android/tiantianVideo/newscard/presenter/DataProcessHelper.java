/*
 * Serves one channel tab's news list from a memory cache backed by InfoStreamCache. Refresh calls
 * go through request, which tries the tab's sources by weight. The first non-empty page gets
 * entries, a topic card and ad places, then goes to the top or bottom of mCache and is saved.
 * Cache calls hand out leading slices of mCache, and mShowCount records how many were last handed
 * out. Network work runs outside the instance lock; only cache updates are synchronized.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import android.support.annotation.NonNull;

import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWordManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.android.tiantianVideo.entity.NewsEntry;
import com.smart.jijia.android.tiantianVideo.entity.NewsItemTopic;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.cache.InfoStreamCache;
import com.smart.jijia.android.tiantianVideo.newscard.model.InfoStreamFromAPIImpl;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;
import com.smart.jijia.android.tiantianVideo.network.InfoStreamListGetService;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The data of one channel tab: fetches pages from the tab's sources (in weight order), keeps all
 * items in memory (newest first) and on disk (InfoStreamCache), and hands the list parts out.
 */
public class DataProcessHelper {

    private static final String TAG = "DataProcessHelper";

    /**
     * One live helper per positionId_channelId key; getInstance replaces it on every call.
     */
    private static final Map<String, DataProcessHelper> sInstances = new HashMap<>();

    private final Context mContext;
    private final String mPosId;
    private MultiChannel mMultiChannel;
    /**
     * Newest items first: top refreshes insert at index 0, bottom refreshes append.
     */
    private final List<NewsCardItem> mCache = new ArrayList<>();
    /**
     * Length of the slice firstItems last handed out; the removal methods clamp it to
     * mCache.size().
     */
    private int mShowCount;
    private CpuNativeDataLoader mCpuNativeDataLoader;
    private final DataSourcePortContext mApiDataSource = new DataSourcePortContext(new InfoStreamFromAPIImpl());

    private DataProcessHelper(Context context, String posId, MultiChannel channel) {
        // The application context is kept, so a helper held in the static map keeps no reference
        // to the caller's context.
        mContext = context.getApplicationContext();
        mPosId = posId;
        mMultiChannel = channel;
    }

    public static synchronized DataProcessHelper getInstance(Context context, String posId, MultiChannel channel) {
        String key = posId + "_" + channel.getId();
        DataProcessHelper old = sInstances.get(key);
        // a card built anew for the tab (the pager rebuilds its cards after a channel answer) goes on with
        // the list and the request counts (the next page) of the card it replaces, which clears its own on exit
        DataProcessHelper helper = new DataProcessHelper(context, posId, old == null ? channel : old.mMultiChannel);
        if (old != null) {
            // Copying under the old helper's lock keeps a refresh finishing on it from changing
            // the list mid-copy.
            synchronized (old) {
                // mShowCount is not copied, so the new helper starts with nothing shown.
                helper.mCache.addAll(old.mCache);
            }
        }
        sInstances.put(key, helper);
        return helper;
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        mCpuNativeDataLoader = loader;
    }

    public synchronized void resetCount() {
        mShowCount = 0;
    }

    public synchronized void clearMemoryCache() {
        mCache.clear();
        mShowCount = 0;
    }

    /** Keeps in memory only the items the list still holds. */
    public synchronized void clearInvalidMemory(ArrayList<NewsCardItem> keep) {
        mCache.retainAll(keep);
        // Example: 30 cached with 20 shown, and keep holds 15 of them: the cache becomes 15 and
        // mShowCount drops to 15.
        mShowCount = Math.min(mShowCount, mCache.size());
    }

    public synchronized void removeCache(NewsCardItem item) {
        mCache.remove(item);
        mShowCount = Math.min(mShowCount, mCache.size());
        // Saving right away keeps the disk copy from bringing the item back on the next cold load.
        InfoStreamCache.save(mPosId, mMultiChannel.getId(), mCache);
    }

    private int pageSize() {
        // Page size is the config's refresh number, read on each call.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
    }

    private void loadDiskCacheIfNeed(boolean supportCache) {
        // Disk is read only when memory is empty and caching is allowed, so a filled memory list
        // is never replaced from disk.
        if (mCache.isEmpty() && supportCache) {
            mCache.addAll(InfoStreamCache.load(mPosId, mMultiChannel.getId()));
        }
    }

    private InfoStreamResult firstItems(int count) {
        int end = Math.min(count, mCache.size());
        // mShowCount is set even when nothing is returned, to zero in that case.
        mShowCount = end;
        if (end <= 0) {
            return new InfoStreamResult(Result.Exception, null);
        }
        // A copy of the slice, so callers can change it without touching mCache.
        return new InfoStreamResult(Result.Success, new ArrayList<>(mCache.subList(0, end)));
    }

    /** The first {@code count} cached items (from disk when memory is empty); Exception when there are none. */
    public synchronized InfoStreamResult getDataFromCache(int start, int count, boolean supportCache, boolean topicEnable) {
        loadDiskCacheIfNeed(supportCache);
        DebugLogUtil.d(TAG, "getDataFromCache cache:" + mCache.size() + ", count:" + count);
        return firstItems(count);
    }

    /** One more page from the cache below the shown items; Exception when the cache has no more. */
    public synchronized InfoStreamResult getDataFromCacheBottom(boolean supportCache) {
        loadDiskCacheIfNeed(supportCache);
        // Every cached item is already shown, so there is no further page here.
        if (mShowCount >= mCache.size()) {
            return new InfoStreamResult(Result.Exception, null);
        }
        // Returns the whole list up to one more page. Example: 30 cached, 10 shown, page size 10
        // gives items 0 to 19 and sets mShowCount to 20.
        return firstItems(mShowCount + pageSize());
    }

    /** Pull-to-refresh: a new page goes on top; the answer holds the new page. */
    public InfoStreamResult getAllDataForRefreshTop(boolean clearCache, String reason, int containerType,
                                                    boolean supportCache, NewsEntry lastEntry) {
        // The request runs before the lock is taken, so cache readers are not blocked meanwhile.
        InfoStreamResult result = request(reason);
        synchronized (this) {
            if (Result.Success == result.getResult()) {
                // With clearCache the old list goes first, so mCache holds only the new page.
                if (clearCache) {
                    mCache.clear();
                }
                mCache.addAll(0, result.getNewsList());
                if (supportCache) {
                    InfoStreamCache.save(mPosId, mMultiChannel.getId(), mCache);
                }
                // The answer is just the new page at its decorated size, and mShowCount becomes
                // that size.
                InfoStreamResult all = firstItems(result.getNewsList().size());
                all.setChannel(result.getChannel());
                all.setInfoStreamListVer(result.getInfoStreamListVer());
                return all;
            }
        }
        // A failed request is returned as is and leaves the cache unchanged.
        return result;
    }

    /** Load more: a new page goes below; the answer holds the whole list. */
    public InfoStreamResult getAllDataForRefreshBottom(int containerType, String reason, boolean supportCache, NewsEntry lastEntry) {
        InfoStreamResult result = request(reason);
        synchronized (this) {
            if (Result.Success == result.getResult()) {
                mCache.addAll(result.getNewsList());
                if (supportCache) {
                    InfoStreamCache.save(mPosId, mMultiChannel.getId(), mCache);
                }
                // Unlike the top refresh, the whole cache is returned and counted as shown.
                InfoStreamResult all = firstItems(mCache.size());
                all.setChannel(result.getChannel());
                return all;
            }
        }
        return result;
    }

    /** Asks the tab's sources in weight order until one gives items. */
    private InfoStreamResult request(String reason) {
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        List<ChannelBean> channels = mMultiChannel.getNextDataSourceByWeight();
        for (ChannelBean channel : channels) {
            long startTime = SystemClock.elapsedRealtime();
            InfoStreamResult r;
            if (channel.isAccessTypeApi()) {
                // API sources are always asked, Baidu sources only when a loader was set, and
                // other kinds are skipped.
                r = mApiDataSource.getAllNews(mContext, mPosId, channel, "", InfoStreamListGetService.SCENE_DEFAULT, 0);
            } else if (channel.isBdCpuNativeChannel() && mCpuNativeDataLoader != null) {
                r = mCpuNativeDataLoader.load(mContext, channel, channel.getId(), CommonUtils.parseInt(channel.getSdkChannelId(), 0),
                        mPosId, channel.getHotWord(), 1, channel.isOnlyVideo());
                if (r == null) {
                    // A loader that gives no result moves on without reporting or counting.
                    continue;
                }
                r.setChannel(channel);
            } else {
                continue;
            }
            // Every source that answered is reported and counted, whether it succeeded or not.
            smart_info_request(mContext, mPosId, r, channel, startTime);
            mMultiChannel.recordChildChannelCount(mContext, channel);
            DebugLogUtil.d(TAG, "request " + reason + " " + channel.getId() + " -> " + r);
            // The last answer is kept, so when all fail the caller gets that source's failure;
            // with no usable source it stays Exception with no list.
            result = r;
            // A success with no items counts as a miss, and the next source is tried.
            if (Result.Success == r.getResult() && !CommonUtils.isEmpty(r.getNewsList())) {
                List<NewsCardItem> page = new ArrayList<>(r.getNewsList());
                // Order matters: entries go in first, the topic then lands at index 2 counting
                // those entries, and ad positions apply to the list holding both.
                addEntries(page, channel);
                addTopic(page, channel);
                addAdCardItems(page, channel);
                // The decorated copy replaces the page in the result handed back.
                r.setNewsList(page);
                break;
            }
        }
        return result;
    }

    /** Content-SDK entries of the channel ("ic" with cp chuanshanjia): after "is" items, then every "ii" items. */
    private static void addEntries(List<NewsCardItem> page, ChannelBean channel) {
        ChannelBean.EntryContent content = channel.getEntryContent();
        // Example: start 3, interval 4 on 10 items puts an entry at 3 with numberBehind 7 and one
        // at 8 with 3 behind; 13 is past the end of the now 12 items, so it stops.
        if (content == null || !"chuanshanjia".equals(content.getCp()) || channel.getEntryStart() <= 0) {
            return;
        }
        // Intervals below one are treated as one.
        int step = Math.max(1, channel.getEntryInterval());
        // Stepping by step + 1 passes over the entry just added, leaving step news items between
        // entries; pos may equal the size, so an entry can close the page.
        for (int pos = channel.getEntryStart(); pos <= page.size(); pos += step + 1) {
            NewsEntry entry = new NewsEntry();
            entry.setChannelBean(channel);
            entry.setJjChannelId(channel.getId());
            entry.setPositionId(channel.getPositionId());
            entry.setCpKey(content.getCp());
            entry.setNumberBehind(page.size() - pos);
            entry.setTimeStamp(System.currentTimeMillis());
            page.add(pos, entry);
        }
    }

    /** With topics on, a card of up to three hot words nobody shows yet goes after the second item. */
    private void addTopic(List<NewsCardItem> page, ChannelBean channel) {
        if (!mMultiChannel.isTopicEnable() || page.size() < 2) {
            return;
        }
        final List<BdHotWord> words = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        // lodeMore answers through a FnRunnable callback; the latch lets this thread wait for it.
        BdHotWordManager.getInstance().lodeMore(3, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                for (BdHotWord word : hotWords) {
                    // Used words are skipped, and at most three are kept however many come back.
                    if (!word.isUsed() && words.size() < 3) {
                        words.add(word);
                    }
                }
                latch.countDown();
            }
        });
        try {
            // Waits at most five seconds; on timeout the card is built from whatever words arrived
            // by then, and checkData with isValid decides whether it is added.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so code up the stack still sees the interrupt.
            Thread.currentThread().interrupt();
        }
        NewsItemTopic topic = new NewsItemTopic();
        topic.setHotWords(words);
        topic.checkData(mMultiChannel.isTopicAggEnable());
        if (topic.isValid()) {
            // Words are marked as used only once the topic is sure to be added.
            BdHotWordManager.getInstance().handleHotWordsUseResult(topic.getHotWords());
            topic.setChannelBean(channel);
            topic.setJjChannelId(channel.getId());
            topic.setPositionId(channel.getPositionId());
            page.add(2, topic);
        }
    }

    private static void addAdCardItems(List<NewsCardItem> page, ChannelBean channel) {
        List<Integer> positions = channel.getListADPositionIds();
        // Without positions or a non-empty ad place id the page gets no ad places.
        if (CommonUtils.isEmpty(positions) || channel.getListADPlaceId() == null || channel.getListADPlaceId().isEmpty()) {
            return;
        }
        for (int i = 0; i < positions.size(); i++) {
            int pos = positions.get(i);
            // Ascending positions refer to the final page, since each insertion shifts the later
            // items; positions past the current end are skipped, while index i still counts them.
            if (pos < 0 || pos > page.size()) {
                continue;
            }
            page.add(pos, newAdPlace(channel, i));
        }
    }

    /**
     * Builds an ad place item carrying the channel's ad place id and the position's index in the
     * configured list.
     */
    private static NewsCardItemAd newAdPlace(ChannelBean channel, int index) {
        NewsCardItemAd ad = new NewsCardItemAd();
        ad.setAdId(channel.getListADPlaceId());
        ad.setIndex(index);
        ad.setChannelBean(channel);
        ad.setJjChannelId(channel.getId());
        ad.setPositionId(channel.getPositionId());
        ad.setTimeStamp(System.currentTimeMillis());
        return ad;
    }

    /**
     * Puts the channel's list ad places into a list for hosts that draw their own list: at each of
     * the channel's ad positions, the next of {@code adItems} or, when there are none, an empty place.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addAdCardItems(List<IBaseNews> list, ChannelBean channel, List<NewsCardItem> adItems) {
        List<Integer> positions = channel.getListADPositionIds();
        if (list == null || CommonUtils.isEmpty(positions) || channel.getListADPlaceId() == null) {
            return;
        }
        int next = 0;
        for (int i = 0; i < positions.size(); i++) {
            int pos = positions.get(i);
            if (pos < 0 || pos > list.size()) {
                continue;
            }
            Object item;
            // A null adItems gives every position a new empty place; otherwise the supplied items
            // are used in order.
            if (adItems == null) {
                item = newAdPlace(channel, i);
            } else if (next < adItems.size()) {
                item = adItems.get(next++);
            } else {
                // Once the supplied items run out, the remaining positions get nothing.
                break;
            }
            ((List) list).add(pos, item);
        }
    }

    /** Reports one list request: its time, outcome and how many text and video items came back. */
    public static void smart_info_request(Context ctx, String posId, InfoStreamResult result, ChannelBean channel, long startTime) {
        int imgTxtCount = 0;
        int videoCount = 0;
        for (NewsCardItem item : result.getNewsList()) {
            if (item instanceof InfoStreamNewsBean) {
                int display = ((InfoStreamNewsBean) item).getDisplay();
                // Displays 9 and 1003 count as video, and every other news display counts as image
                // and text; items that are not news are not counted.
                if (display == 9 || display == 1003) {
                    videoCount++;
                } else {
                    imgTxtCount++;
                }
            }
        }
        String status = Result.Success == result.getResult() ? "success" : "failure";
        // The time comes from elapsedRealtime, so wall-clock changes do not affect it; the
        // trailing counters are always zero here.
        InfoStreamStatisticsPolicy.smart_info_request(channel, SystemClock.elapsedRealtime() - startTime, status,
                imgTxtCount, videoCount, 0, 0, 0, 0, 0);
    }
}
