/*
 * Shows one channel's news feed in a RecyclerView. Work runs as named tasks on a one-thread
 * WorkerPool, one for each trigger: entering the page, pull-to-refresh at the top, load-more at
 * the bottom, and trimming after a scroll. Each task fetches from DataProcessHelper (cache or
 * network) and posts its result to the main thread. There mData is replaced in place, a BottomBean
 * footer is appended and the adapter is notified. initAdapter builds the adapter over the same
 * mData list, so onCardCreate or onCardResume must run before any update that touches mAdapter.
 * Item clicks record touch coordinates, send statistics and go through
 * chooseUseSmartInfoDetailPage to a detail screen. Static helpers offer the same click and
 * impression handling without a presenter.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.smart.jijia.android.tiantianVideo.AdSdKWrapper;
import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.activity.CustomDetailActivity;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.tiantianVideo.appdownload.AppDownloadControlManager;
import com.smart.jijia.android.tiantianVideo.appdownload.AppDownloadController;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.android.tiantianVideo.entity.AppDownStatus;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.FullscreenVideo;
import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.android.tiantianVideo.entity.NewsEntry;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.tiantianVideo.newscard.InfoStreamDataRefresh;
import com.smart.jijia.android.tiantianVideo.newscard.bean.BottomBean;
import com.smart.jijia.android.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewAdapter;
import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;
import com.smart.jijia.android.tiantianVideo.stats.BehaviorAnalysisManager;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-channel state. sFirstPosition and LAST_BOTTOM_AD_POSITION are static, so every
 * presenter instance shares them.
 */
public class InfoStreamPresenterImpl implements InfoStreamPresenter {
    /**
     * Built from the channel name so log lines from presenters of different channels can be told
     * apart.
     */
    private final String TAG;

    // scroll end
    private static final String CLEAR_CACHE = "clear_cache";
    // bottom
    private static final String BOTTOM_REFRESH = "bottom_refresh";
    // top
    private static final String TOP_REFRESH = "top_refresh";

    /**
     * The adapter receives this exact list object in initAdapter, so updates clear and refill it
     * in place and never reassign it. After any successful update its last element is a BottomBean
     * footer, which getDataCount leaves out of the count.
     */
    private List<NewsCardItem> mData = new ArrayList<>();
    private final SmartInfoPage mSmartInfoPage;
    private final NewsCardViewCallback mCallback;
    private Context mContext;
    /**
     * Obtained per context, position id and channel. Every cache read, cache trim and network
     * fetch in this class goes through it.
     */
    private DataProcessHelper mDataProcessHelper;
    /**
     * A pool of one. Tasks carry the names CLEAR_CACHE, TOP_REFRESH or BOTTOM_REFRESH, and
     * getWorker lookups by name drop a new top or bottom request while one of the same name is
     * still held.
     */
    private WorkerPool mWorkerPool;
    /* 记录第一个要显示的位置, 便于页面切换后恢复*/
    private static int sFirstPosition = 0;
    // 按下时相对于View的位置
    private float mDownX;
    private float mDownY;
    // 抬起时相对于View的位置
    private float mUpX;
    private float mUpY;
    // 按下时相对于屏幕的位置
    private float mDownAX;
    private float mDownAY;
    // 抬起时相对于屏幕的位置
    private float mUpAX;
    private float mUpAY;
    // View的宽度
    private int mViewWidth;
    // View的高度
    private int mViewHeight;
    /**
     * Worker tasks post through this handler so that mData, the adapter and the callback are
     * touched on the main looper.
     */
    private Handler mMainHandler;
    private final MultiChannel mChannel;
    /**
     * Read only when initAdapter builds the adapter, so setDarkMode after that has no effect until
     * the adapter is rebuilt.
     */
    private boolean mDarkMode;
    /**
     * Passed unchanged to both the top and the bottom network fetch. It stays 1 unless
     * setContainerType is called.
     */
    private int mContainerType = 1;

    private boolean mSupportCache = true; //是否支持从缓存数据
    // 是否允许检测自动刷新
    private boolean mCheckAutoRefresh = true;
    /**
     * Static map keyed by channel id. This class only writes null for its own channel, after a
     * full reload from a top refresh or from cache on entry.
     */
    public static final HashMap<String, Integer> LAST_BOTTOM_AD_POSITION = new HashMap<>();
    /**
     * When true, onReadyToShow reloads data even when returning from a page this presenter opened,
     * instead of keeping the current list.
     */
    boolean mIgnoreJumpOtherPage = false; // 忽略非线性页面跳转

    private RecyclerViewAdapter mAdapter;// Adapter
    /**
     * Taken from the channel once, at construction. It makes bottom loads skip the cache, hides
     * the footer (state -1) and forces full notifyDataSetChanged instead of range notifications.
     */
    final boolean mIsHotWordChannel;// 是否是热搜

    /**
     * Stores collaborators only. No adapter exists and no data is loaded until onCardCreate or
     * onCardResume runs.
     */
    public InfoStreamPresenterImpl(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage smartInfoPage,
                                   @NonNull NewsCardViewCallback callback) {
        TAG = "NewsCardViewPresenter-" + channel.getName();
        mSmartInfoPage = smartInfoPage;
        mCallback = callback;
        mContext = context;
        mDataProcessHelper = DataProcessHelper.getInstance(context, channel.getPositionId(), channel);
        mWorkerPool = new WorkerPool(1);
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = channel;
        mIsHotWordChannel = mChannel.isHotWordChannel();
    }

    @Override
    public void onCardCreate() {
        // Resets the helper's counters, then builds a fresh adapter over mData and hands it to the
        // callback.
        mDataProcessHelper.resetCount();
        initAdapter();
    }

    public void setIgnoreJumpOtherPage(boolean ignore) {
        this.mIgnoreJumpOtherPage = ignore;
    }

    @Override
    public void onCardExit(int destory) {
        // The argument is stored in the static sFirstPosition. getDataForEnterCard later reads
        // sFirstPosition + 20 items from cache: an exit at 35 restores 55 items. The helper's
        // memory cache is then cleared and the list ad place is destroyed.
        sFirstPosition = destory;
        DebugLogUtil.d(TAG, "onCardExit-sFirstPosition:" + sFirstPosition);
        mDataProcessHelper.clearMemoryCache();

        if (null != mChannel) {
            AdSdKWrapper.getInstance().destroy(mChannel.getListADPlaceId());
        }
    }

    @Override
    @Deprecated
    public void onCardStop() {
        // Only written in this class, reset whenever the card stops.
        mIsEnterRefreshed = false;
    }

    @Override
    public void onCardHide() {
        // Same reset as onCardStop, for a hidden card.
        mIsEnterRefreshed = false;
    }

    /**
     * 刷新卡片<br/>
     *
     * @param clearCacheAndReQuest 是否需要清理缓存重新请求，true表示是，false表示否
     * @param reason               刷新原因
     */
    @SuppressWarnings("SameParameterValue")
    @Override
    public void onCardTopRefresh(boolean clearCacheAndReQuest, String reason) {
        // Delegates to getDataForTopRefresh, which ignores the call while a TOP_REFRESH task is
        // held.
        getDataForTopRefresh(clearCacheAndReQuest, reason);
    }


    @Override
    @Deprecated
    public void onCardResume() {
        // Same steps as onCardCreate, then the page-visible logic with the callback's current
        // foreground state.
        mDataProcessHelper.resetCount();
        initAdapter();

        // 页面可见后的处理
        onReadyToShow(mCallback.isForeground());
    }

    @Override
    public void onCardScrollEnd(int count) {
        // Trims the list after scrolling stops. count is the position the caller passes.
        getDataWhenScrollEnd(count);
    }

    private int getCacheNumber() {
        // Number of extra items kept past the scroll position when the list is trimmed. It comes
        // from the server config response.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getCacheNumber();
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader dataLoader) {
        if (mDataProcessHelper != null) {
            mDataProcessHelper.setCpuNativeDataLoader(dataLoader);
        }
    }

    private void getDataWhenScrollEnd(final int count) {
        DebugLogUtil.d(TAG, "getDataWhenScrollEnd <start> count:" + count);
        // Runs on the pool thread under the CLEAR_CACHE name. No duplicate check is made for this
        // name.
        mWorkerPool.execute(new Worker(CLEAR_CACHE) {

            @Override
            protected void runTask() {
                int cacheNumber = getCacheNumber();

                // Example: count 30 and cacheNumber 10 give pos 40. With 51 entries (50 items plus
                // footer) the first 40 are kept. With 35 entries the task returns without
                // trimming.
                int pos = count + cacheNumber;
                int dataSize = mData.size();
                DebugLogUtil.d(TAG, "getDataWhenScrollEnd pos:" + pos + ", data.size:" + dataSize);

                if (dataSize < pos) {
                    return;
                }

                try {
                    // subList is a view backed by mData, so it is copied before mData is cleared
                    // on the main thread. The size check above keeps pos within bounds.
                    List<NewsCardItem> subData = mData.subList(0, pos);
                    ArrayList<NewsCardItem> updateData = new ArrayList<>(subData);
                    // The helper first drops memory outside the kept items, then re-reads
                    // positions 0 to the kept size so the list is rebuilt from its cache.
                    mDataProcessHelper.clearInvalidMemory(updateData);

                    //获取更改后的数据
                    InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, updateData.size(), mSupportCache, false);
                    DebugLogUtil.d(TAG, "onCardScrollEnd " + "cacheData:" + (cacheData.getNewsList() == null ? "null" : cacheData.getNewsList().size() + ""));
                    updateUIWhenScrollEnd(cacheData);
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, e.getMessage());
                }
            }
        });
    }

    private void updateUIWhenScrollEnd(final InfoStreamResult cacheData) {
        // Hands the trimmed result to the main thread, where mData and the adapter may be changed.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromScrollEnd(cacheData);
            }
        });
    }

    /**
     * 滑动结束之后，卡片UI数据
     *
     * @param cacheData
     */
    private void updateUIFromScrollEnd(final InfoStreamResult cacheData) {
        DebugLogUtil.d(TAG, "updateUIFromScrollEnd:" + cacheData.getResult());

        // Any result other than Success leaves the current list and footer as they were.
        if (Result.Success == cacheData.getResult()) {
            int orgDataSize = mData.size();
            mData.clear();
            mData.addAll(cacheData.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromScrollEnd mData:" + mData.size());
            addBottomItem(cacheData);
            int newDataSize = mData.size();

            // Both sizes include the footer. The hot-word channel always redraws everything.
            if (newDataSize < orgDataSize && !mIsHotWordChannel) {
                // Example: 51 entries before and 41 after gives a removal starting at 40 for 10
                // items. That covers the tail beyond the new footer's slot.
                mAdapter.notifyItemRangeRemoved(newDataSize - 1, orgDataSize - newDataSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (null != mCallback) {
                mCallback.showEmptyView(false);
            }
        }
    }

    @Override
    public void onCardBottomRefresh() {
        DebugLogUtil.d(TAG, "onCardBottomRefresh");
        // Footer state 0 is set first, the same code addBottomItem uses for the loading footer,
        // before the load starts.
        updateLastItem(0);
        getDataForBottomRefresh("bottom_pull");
    }

    private void getDataForBottomRefresh(String reason) {
        // While a BOTTOM_REFRESH task is held, repeated load-more requests are dropped instead of
        // queued.
        if (mWorkerPool.getWorker(BOTTOM_REFRESH) != null) {
            DebugLogUtil.d(TAG, "getDataForBottomRefresh worker != null");
            return;
        }

        //get lastItem from Data used to query some news infos  after this entry
        NewsEntry lastItem = getLastEntry();
        // The last NewsEntry is found on the calling thread, before the task is queued. Its
        // numberBehind is updated as a side effect.
        DebugLogUtil.d(TAG, "getDataForBottomRefresh lastNewsEntry:" + lastItem);

        mWorkerPool.execute(new Worker(BOTTOM_REFRESH) {

            @Override
            protected void runTask() {
                DebugLogUtil.d(TAG, "getDataForBottomRefresh begin");
                // Starts as Exception so that any path not overwriting it reports a failure.
                InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
                int itemcount = mAdapter.getItemCount();

                //Here we first refer items from Cache
                InfoStreamResult cacheData;
                // A hot-word channel never reads the cache. The forced Exception sends it straight
                // to the network branch.
                if (mIsHotWordChannel) {
                    cacheData = new InfoStreamResult(Result.Exception, null);
                } else {
                    cacheData = mDataProcessHelper.getDataFromCacheBottom(mSupportCache);
                }
                DebugLogUtil.d(TAG, "getDataForBottomRefresh InfoStreamResult:" + cacheData);
                if (Result.Exception == cacheData.getResult()) {
                    //no entry from Cache Data
                    if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                        // Without a network the No_net result is shown after a 500 ms delay. The
                        // network path posts with no delay.
                        result.setResult(Result.No_net);
                        updateUIWhenBottomRefresh(result, 500);
                    } else {//request from web service
                        result = mDataProcessHelper.getAllDataForRefreshBottom(mContainerType,
                                reason, mSupportCache, lastItem);
                        // The refresh time is recorded after every network attempt, whether or not
                        // the fetch succeeded.
                        InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                        updateUIWhenBottomRefresh(result, 0);
                    }
                } else {//cache mode
                    // Cached items are shown without any network request and without updating the
                    // refresh time.
                    updateUIWhenBottomRefresh(cacheData, 0);
                }
            }
        });
    }

    /**
     * 上拉加载时，更新UI
     *
     * @param result
     * @param delay
     */
    private void updateUIWhenBottomRefresh(final InfoStreamResult result, int delay) {
        // Runs on the main thread after the delay. The empty view is hidden before the list is
        // updated.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.showEmptyView(false);
                }
                updataUIFromBottom(result);
            }
        }, delay);
    }

    private void updataUIFromBottom(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updataUIFromBottom result:" + result);
        if (Result.Success == result.getResult()) {
            int dataSizeBef = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            addBottomItem(result);
            int dataSize = mData.size();

            if (dataSize > dataSizeBef && !mIsHotWordChannel) {
                // The insert range starts at the old footer slot. Example: 21 entries before (20
                // plus footer) and 41 after gives an insert at 20 for 20 items.
                mAdapter.notifyItemRangeInserted(dataSizeBef - 1, dataSize - dataSizeBef);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (Result.Exception == result.getResult()) {
            // On failure mData is not changed and only the footer state switches: 2 for Exception,
            // 1 for No_net, matching addBottomItem's codes.
            updateLastItem(2);
        } else if (Result.No_net == result.getResult()) {
            updateLastItem(1);
        }
    }

    private void getDataForTopRefresh(final boolean clearCache, final String reason) {
        // getDataForEnterCard also uses the TOP_REFRESH name, so a top refresh requested while the
        // entry task is held is dropped here.
        if (mWorkerPool.getWorker(TOP_REFRESH) != null) {
            DebugLogUtil.d(TAG, "getDataForTopRefresh,worker != null");
            return;
        }
        // Handed to the top fetch together with the clear flag, reason, container type and cache
        // flag.
        NewsEntry lastItem = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForTopRefresh lastNewsEntry:" + lastItem
                + ", isForeground:" + mCallback.isForeground()
                + ", clearCache:" + clearCache
                + ", type:" + reason
        );
        Worker worker = new Worker(TOP_REFRESH) {

            @Override
            protected void runTask() {
                InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
                // Without a network the No_net result is posted at once, and the refresh time is
                // not recorded.
                if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                    result.setResult(Result.No_net);
                    updateUIWhenTopRefresh(result, clearCache);
                } else {
                    result = mDataProcessHelper.getAllDataForRefreshTop(clearCache,
                            reason, mContainerType, mSupportCache, lastItem);
                    // The refresh time is recorded after every network attempt, successful or not.
                    InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                    updateUIWhenTopRefresh(result, clearCache);
                }
            }
        };

        mWorkerPool.execute(worker);
    }

    private void updateUIWhenTopRefresh(final InfoStreamResult result, final boolean isClear) {
        // Posted to the main thread, where updateUIFromTop changes mData and the adapter.
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                updateUIFromTop(result, isClear);
            }
        });
    }

    private void updateUIFromTop(InfoStreamResult result, boolean isClear) {
        DebugLogUtil.d(TAG, "updateUIFromTop result:" + result);
        // The list is emptied before the result is checked. A failed clearing refresh therefore
        // ends with an empty list and the empty view.
        if (isClear) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        // A Success with an empty list is handled like a failure: the current data is kept, and
        // the hint reports zero items.
        if (Result.Success == result.getResult() && !CommonUtils.isEmpty(result.getNewsList())) {
            mData.clear();
            mData.addAll(result.getNewsList());

            addBottomItem(result);
            mAdapter.notifyDataSetChanged();

            if (mCallback != null) {
                mCallback.showEmptyView(false);
                mCallback.scrollToPosition(0);
            }
            if (null != result.getChannel()) {
                // Cached ad views of the result's channel are released, since the whole list was
                // replaced.
                AdViewCache.getInstance().releaseAllAdView(result.getChannel().getId(), result.getChannel().getListADPlaceId());
            }
            LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
            // Auto-play is attempted only after a successful reload. It re-checks the page state
            // and layout itself.
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        } else {
            boolean isEmpty = mData.isEmpty();

            if (isEmpty) {// 本地数据为空，才显示异常状态
                if (mCallback != null) {
                    mCallback.showEmptyView(true);
                }
            }
        }
        // 设置下拉刷新Loading状态刷新
        int count = calculateDataSize();
        String hintStr = getHintText(result, count);
        if (mCallback != null) {
            mCallback.setRefreshComplete(hintStr);
        }
    }

    /**
     * 进入卡片页面时，处理逻辑
     */
    @Override
    public void onReadyToShow(boolean isForeground) {
        // Whether a detail page was opened from this position id is tracked by InfoStreamManager,
        // which chooseUseSmartInfoDetailPage sets.
        String posId = mChannel.getPositionId();
        boolean isJumpOtherPage = InfoStreamManager.getInstance().isJumpOtherPage(posId);
        DebugLogUtil.d(TAG, "onReadyToShow "
                + " foreground:" + mCallback.isForeground()
                + ", isJumpOtherPage:" + isJumpOtherPage);
        // 提前预加载广告
        preLoadFeedAd(mContext);

        // 非线性页面返回
        if (isJumpOtherPage && !mIgnoreJumpOtherPage) {
            // The jump flag is cleared on return and the list is kept as it is. Only auto-play
            // resumes, and only in the foreground. The early return also skips the ad resume call
            // below.
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, false);
            DebugLogUtil.d(TAG, "onReadyToShow->getDataSwitchChannelCard->return");
            if (isForeground) {
                autoPlayIfNeed();
            }
            return;
        } else {
            // 重新加载数据
            getDataForEnterCard();
        }

        if (null != mChannel) {
            AdSdKWrapper.getInstance().resume(mChannel.getListADPlaceId());
        }
    }

    private void preLoadFeedAd(Context context) {
        // The flag is set even when the SDK cannot load ads, so preloading is tried at most once
        // per presenter.
        if (!preLoadFeedAdDone) {
            if (SmartInfoStream.canLoadAdFromSDK()) {
                // Ad width is the screen width minus the item padding on both sides, converted to
                // dp. Example: 1080 px with 24 px padding at density 3 gives about 344 dp. Height
                // is passed as 0.
                int dpScreenWidth = DeviceUtils.px2dp(context, DataCache.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd) * 2);
                JJAdManager.getInstance().preLoadFeedAd(mContext.getApplicationContext(), mChannel.getPositionId(),
                        mChannel.getListADPlaceId(), 1, null,
                        new AdPosition.Builder()
                                .setWidth(dpScreenWidth)
                                .setHeight(0)
                                .build());
            }

            preLoadFeedAdDone = true;
        }
    }

    /**
     * Guards preLoadFeedAd so that each presenter preloads at most once.
     */
    boolean preLoadFeedAdDone = false;

    @Deprecated
    private boolean mIsEnterRefreshed = false;

    /**
     * 进入卡片时获取数据
     */
    private void getDataForEnterCard() {
        // Read on the calling thread before the task is queued. The task decides between refresh,
        // cache read and auto-play by this snapshot.
        final int dataSize = calculateDataSize();
        DebugLogUtil.d(TAG, "getDataForEnterCard <start> curDataSize:" + dataSize);

        // The task is named TOP_REFRESH, so top refreshes requested while it is held are rejected
        // by getDataForTopRefresh.
        Worker worker = new Worker(TOP_REFRESH) {

            @Override
            protected void runTask() {
                // Enough items to restore the position stored in onCardExit, plus 20 more.
                int pos = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForEnterCard-needCount:" + pos
                        + ", curDataSize:" + dataSize + ", foreground:" + mCallback.isForeground());

                // 热搜只刷新接口，不需要取缓存
                if (mChannel.isHotWordChannel()) {
                    // Hot-word channels never read the cache. They only ask for a refresh when the
                    // list is empty.
                    if (dataSize < 1) {
                        showRefreshView("enter_refresh");
                    }
                    return;
                }

                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                // 是否需要刷新
                boolean needRefresh = InfoStreamDataRefresh.isInfoDataNeedAutoRefresh(mContext, mChannel.getId());
                DebugLogUtil.d(TAG, "getDataForEnterCard "
                        + "是否要刷新:" + needRefresh
                        + ", isNetworkAvailable:" + isNetworkAvailable
                        + ", mCheckAutoRefresh:" + mCheckAutoRefresh);
                // The auto-refresh rule counts only while mCheckAutoRefresh is set or the list is
                // empty, and a network is required. Example: a second entry with 20 items shown
                // goes to the auto-play branch.
                if (((mCheckAutoRefresh || dataSize <= 0) ? needRefresh : false) && isNetworkAvailable) {
                    mDataProcessHelper.resetCount();
                    // 需要刷新时, 自动刷新
                    mWorkerPool.remove(this);
                    showRefreshView("enter_refresh");
                    mCheckAutoRefresh = false;
                } else if (dataSize < 1) {
                    // 从缓存里取数据
                    final InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, pos, mSupportCache, mChannel.isTopicEnable());
                    if (Result.Exception == cacheData.getResult()) {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存无数据");
                        showRefreshView("enter_refresh");
                    } else {// 缓存有数据时, 显示缓存数据
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存有数据");
                        updateUI(cacheData);
                    }
                } else {
                    // The list already has data and no refresh is due, so only auto-play is
                    // re-checked on the main thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
                        }
                    });
                }
            }
        };

        mWorkerPool.execute(worker);
    }

    /**
     * Same value as getDataCount: the number of entries without the footer.
     */
    public int calculateDataSize() {
        int dataSize = getDataCount();
        return dataSize;
    }

    @Override
    public int getDataCount() {
        // Example: 21 entries ending in a BottomBean gives 20. An empty list gives 0. A list with
        // no footer at the end is counted in full.
        int count = CommonUtils.getListSize(mData);
        if (count > 0) {
            NewsCardItem entry = CommonUtils.getListIndex(mData, count - 1);
            if (entry instanceof BottomBean) {
                count--;
            }
        }
        return count;
    }

    /**
     * 在主线程用缓存数据刷新UI
     *
     * @param result
     */
    private void updateUI(final InfoStreamResult result) {
        // Cached results reach the screen only on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromResume(result);
            }
        });
    }

    private void updateUIFromResume(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updateUIFromResume: foreground:" + mCallback.isForeground() + ", " + mChannel + " " + result.getResult());
        // Non-success results are ignored. The list always scrolls to the top, although
        // sFirstPosition is logged.
        if (Result.Success == result.getResult()) {
            mData.clear();
            mData.addAll(result.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromResume mData:" + mData.size());
            addBottomItem(result);
            // Without an adapter mData is still refilled, but nothing is notified, scrolled or
            // auto-played.
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
                LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                    DebugLogUtil.d(TAG, "uodateUIFromResume sFirstPosition:" + sFirstPosition);
                    mCallback.scrollToPosition(0);
                }
                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
            }
        }
    }

    @Deprecated
    private void getDataForSwitchChannelCard() {
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                final int pos = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForSwitchChannelCard-needCount:" + pos);
                // 直接从缓存里取数据
                final InfoStreamResult cacheData = mDataProcessHelper
                        .getDataFromCache(0, pos, mSupportCache, false);
                if (Result.Exception == cacheData.getResult()) {
                    showRefreshView("enter_refresh");
                } else {
                    updateUI(cacheData);
                    // 进入页面时自动刷新
                    boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                    if (!isNetworkAvailable) {
                        return;
                    }
                    // 判断是否需要刷新
                    boolean needRefresh = InfoStreamDataRefresh.isInfoDataNeedSwitchChannelRefresh(mContext, mChannel.getId());
                    DebugLogUtil.d(TAG, "getDataForChangeChannel needRefresh:" + needRefresh);
                    if (needRefresh) {
                        mDataProcessHelper.resetCount();
                        showRefreshView("enter_refresh");
                    }
                }
            }
        };

        mWorkerPool.execute(worker);
    }

    /**
     * The reason object is passed untouched to the callback on the main thread. Only a log line is
     * written when no callback exists.
     */
    private void showRefreshView(final Object reason) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.showRefreshView(reason);
                } else {
                    DebugLogUtil.d(TAG, "showRefreshView,null == mCallback");
                }
            }
        });
    }


    /**
     * Takes effect the next time initAdapter builds an adapter.
     */
    public void setDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }

    /**
     * Used by later top and bottom network fetches, not by fetches already running.
     */
    public void setContainerType(int containerType) {
        this.mContainerType = containerType;
    }


    @Nullable
    private NewsEntry getLastEntry() {
        NewsEntry lastItem = null;
        int loadNumBehind = 0; // 靠后的浏览条数
        for (int i = mData.size() - 1; i >= 0; i--) {
            NewsCardItem item = mData.get(i);
            if (item instanceof BottomBean) {
                continue;
            }
            if (item instanceof NewsEntry) {
                lastItem = (NewsEntry) item;
                break;
            } else {
                if (item instanceof IBaseNews) {
                    IBaseNews ntItem = (IBaseNews) item;
                    if (!ntItem.isAd() && !ntItem.isAdPlace()) {
                        loadNumBehind++;
                    }
                }
            }
        }
        if (lastItem != null) {
            lastItem.setNumberBehind(loadNumBehind);
        }
        return lastItem;
    }

    /**
     * 设置是否支持从缓存里取数据
     *
     * @param supportCache
     */
    public void setSupportCache(boolean supportCache) {
        // Read each time a fetch starts, so it affects only fetches that start later.
        this.mSupportCache = supportCache;
    }

    /**
     * 加载数据结果的提示信息
     *
     * @param result
     * @param rcdNum
     * @return
     */
    private String getHintText(InfoStreamResult result, int rcdNum) {
        DebugLogUtil.d(TAG, "getHintText-->recommondCount " + rcdNum);

        String hintStr;
        Result rs = result.getResult();

        if (Result.No_net == rs) {
            hintStr = mContext.getString(R.string.smart_info_no_net);
        } else if (Result.Exception == rs) {
            hintStr = mContext.getString(R.string.smart_info_data_load_fail);
        } else { //we get some recommond number here
            if (rcdNum > 0) {
                hintStr = mContext.getString(R.string.smart_info_refresh_count_hint, rcdNum);
            } else {
                hintStr = mContext.getString(R.string.smart_info_no_data);
            }
        }
        return hintStr;
    }

    @Override
    public void releaseCardImage() {
        // Nothing happens before an adapter exists.
        if (null != mAdapter) {
            mAdapter.releaseCardItemImage();
        }
    }

    /**
     * Appends exactly one footer. The state codes are 1 no network, 2 failure, 0 loading and -1
     * hidden for hot-word channels. Callers clear mData first, so a single footer ends the list.
     */
    private void addBottomItem(InfoStreamResult result) {
        if (Result.No_net == result.getResult()) {
            BottomBean bottomBean = new BottomBean(1);
            mData.add(bottomBean);
        } else if (Result.Exception == result.getResult()) {
            BottomBean bottomBean = new BottomBean(2);
            mData.add(bottomBean);
        }
        // 其他情况下加"正在加载"
        else {
            int visibility = mIsHotWordChannel ? -1 : 0;
            BottomBean bottomBean = new BottomBean(visibility);
            mData.add(bottomBean);
        }
    }

    /**
     * Changes only the footer through the adapter, on the main thread. It needs mAdapter to be
     * built already.
     */
    private void updateLastItem(final int state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateFootView(state);
            }
        });
    }

    /**
     * Filled for third-party click reporting, using the touch coordinates from the most recent
     * down and up events seen by the touch listener.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean bean = new MacroReplaceBean();

        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        // Example: a screen width of 1080 gives 1080 × 0.557047 ≈ 601.6, truncated to 601.
        int screenHeight = (int) ((float) screenWidth * 0.557047f);
        String strScreenWidth = String.valueOf(screenWidth);
        String strScreenHeight = String.valueOf(screenHeight);

        bean.setRqWidth(strScreenWidth);
        bean.setRqHeight(strScreenHeight);

        bean.setWidth(strScreenWidth);
        bean.setHeight(strScreenHeight);
        // Down and up positions relative to the touched view come first, then the raw screen
        // positions.
        bean.setDnX(String.valueOf(mDownX));
        bean.setDnY(String.valueOf(mDownY));
        bean.setUpX(String.valueOf(mUpX));
        bean.setUpY(String.valueOf(mUpY));
        bean.setDnAX(String.valueOf(mDownAX));
        bean.setDnAY(String.valueOf(mDownAY));
        bean.setUpAX(String.valueOf(mUpAX));
        bean.setUpAY(String.valueOf(mUpAY));
        bean.setReferPage("list");
        bean.setPosition(String.valueOf(position));

        return bean;

    }


    private void initAdapter() {
        // Every call creates a new adapter over the same mData list, replacing the one the
        // callback held before.
        mAdapter = new RecyclerViewAdapter(mContext, mData, mChannel, mDarkMode, mSmartInfoPage, mCallback);
        mAdapter.setOnViewAdapterCallback(new RecyclerViewBaseAdapter.OnViewAdapterCallback() {
            @Override
            public void onRemoved(NewsCardItem item, int position) {
                // A removed item is also dropped from the helper's cache, so the next cache read
                // does not bring it back.
                mDataProcessHelper.removeCache(item);
            }
        });
        // 记录点击的坐标位置
        mAdapter.setOnItemTouchListener(new RecyclerViewBaseAdapter.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(View v, MotionEvent event, NewsCardItem item, int position) {
                mViewWidth = v.getWidth();
                mViewHeight = v.getHeight();

                // Only down and up are recorded. Returning false lets the event continue to normal
                // click handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mDownAX = event.getRawX();
                        mDownAY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mUpY = event.getY();
                        mUpAX = event.getRawX();
                        mUpAY = event.getRawY();
                        break;
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final NewsCardItem newsBean, boolean supportFav, @Nullable Map<String, Object> params) {

                DebugLogUtil.d(TAG, "onItemClick position:" + position);

                // 点击广告位不做处理
                if (newsBean instanceof NewsCardItemAd)
                    return;

                int dataType = newsBean.getDataType();
                // Only ITEM_TYPE_INFOSTREAM items are handled. Their bean is cast to
                // InfoStreamNewsBean.
                if (dataType == NewsCardItem.ITEM_TYPE_INFOSTREAM) {
                    try {
                        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsBean;

                        // 原生统计
                        boolean isAd = bean.isAd();
                        // Statistics type 1 marks an ad and 2 any other item. handleNewsImpression
                        // adds 3 for ad places.
                        int cType = isAd ? 1 : 2;
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext,
                                mChannel,
                                "1.32.1-SNAPSHOT",
                                mChannel.getPositionId(),
                                mChannel.getId(),
                                bean.getAccessCp(),
                                bean.getCpKey(),
                                bean.getCpSrc(),
                                cType,
                                String.valueOf(bean.getDisplay()),
                                bean.getUseScene());

                        //第三方统计
                        if (!bean.hasReportClick() && !CommonUtils.isEmpty(bean.getClickMonitorList())) {
                            // A click is reported to third parties only when the bean has not
                            // reported one yet and has a non-empty monitor list.
                            MonitorReportManager.getInstance().reportClick(bean, getMacroReplaceBean(position));
                        }

                        // 执行点击事件
                        chooseUseSmartInfoDetailPage(mContext, view, bean, mChannel, mSmartInfoPage.getSmartInfoWidgetParams(), supportFav, params);
                        if (SmartInfoStream.getInstance().getSmartInfoConfig().isSupportHistoryList()) {
                            if (!isAd) {
                                // When the config allows history, only non-ad items are saved.
                                DbUtils.insertOrUpdateHistory(bean);
                            }
                        }

                        if (mChannel.isBaiduMixed()) {
                            if (!isAd) {
                                if (bean.getItemViewType() == 9) {
                                    // Non-ad clicks in a mixed channel are reported as a video
                                    // click when the view type is 9, and as an image-text click
                                    // otherwise.
                                    BehaviorAnalysisManager.getInstance().reportVideoClick(mChannel.getName());
                                } else {
                                    BehaviorAnalysisManager.getInstance().reportImgTxtClick(mChannel.getName());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the click path is logged and swallowed, and the
                        // remaining steps are skipped.
                        DebugLogUtil.d(TAG, "onItemClick:" + e.getMessage());
                    }
                }
            }
        });
        if (null != mCallback) {
            // The callback receives the adapter it should attach to the list.
            mCallback.setAdapter(mAdapter);
        }
    }

    public void autoPlayIfNeed() {
        // Public entry that skips auto-play when no adapter or RecyclerView exists yet.
        if (null != mAdapter && null != mAdapter.getRecyclerView()) {
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        }
    }

    /**
     * 处理页面可用情况下 自动播放视频
     *
     * @param rv
     * @param adapter
     * @param data
     */
    private void autoPlayIfNeed(final RecyclerView rv, final RecyclerViewAdapter adapter, final List<NewsCardItem> data) {
        // 全局控制
        if (!SmartInfoStream.isGlobalAutoPlay()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!SmartInfoStream.isGlobalAutoPlay()) return");
            return;
        }
        // 后台控制
        boolean isAutoPlayEnable = InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable();
        // The server config switch is checked after the global switch, before the channel
        // settings.
        if (!isAutoPlayEnable) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!isAutoPlayEnable) return");
            return;
        }

        // The channel must allow both direct play and video auto-play.
        if (!this.mChannel.isDirPlayChannel() || !this.mChannel.isAutoPlayVideo()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mChannel.isDirPlayChannel()) return");
            return;
        }
        // Playback starts only while the page is resumed and in the foreground.
        if (!this.mCallback.isResume()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isResume()) return");
            return;
        }
        if (!this.mCallback.isForeground()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isForeground()) return");
            return;
        }
        if (CommonUtils.isEmpty(data)) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (CommonUtils.isEmpty(data)) return");
            return;
        }
        // The cast assumes a LinearLayoutManager. A null manager ends the attempt without a retry.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (null != layoutManager) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(firstVisibleItem);
            boolean relayoutCompletely = false;
            if (viewHolder instanceof CardsItemBaseViewHolder) {
                CardsItemBaseViewHolder baseViewHolder = (CardsItemBaseViewHolder) viewHolder;
                InfoStreamNewsBean newsBean = baseViewHolder.getNewsBean() instanceof InfoStreamNewsBean ? (InfoStreamNewsBean) baseViewHolder.getNewsBean() : null;
                if (newsBean != null) {
                    Object obj = CommonUtils.getListIndex(data, firstVisibleItem);
                    // Layout counts as complete when the first visible holder shows the same bean
                    // object found at that index in data, and the adapter's item count equals
                    // data's size.
                    if (newsBean == obj && totalItemCount == data.size()) {
                        relayoutCompletely = true;
                    }
                }
            }
            boolean isComputingLayout = rv.isComputingLayout();
            boolean isInLayout = rv.isInLayout();
            DebugLogUtil.d(TAG, "autoPlayIfNeed visibleItemCount:" + visibleItemCount
                    + ", totalItemCount:" + totalItemCount
                    + ", relayoutCompletely:" + relayoutCompletely
            );
            if (relayoutCompletely && !isComputingLayout && !isInLayout) {
                // The four visible-position values are passed straight to the adapter, which
                // decides what to play.
                int[] rvPosInfo = ViewUtils.getRvVisiblePosition(rv, null);
                DebugLogUtil.d(TAG, "updateUIFromResume rvVisiblePosition:" + rvPosInfo);
                adapter.notifyVisibleItemPositionChanged(rv, rvPosInfo[0], rvPosInfo[1], rvPosInfo[2], rvPosInfo[3]);
            } else {
                // 布局未完成时稍后重试
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoPlayIfNeed(rv, adapter, data);
                    }
                }, 1000);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void handleNewsClick(Context context, View view, InfoStreamNewsBean newsBean) {
        try {
            int cType = newsBean.isAd() ? 1 : 2;
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(context, null,
                    "1.32.1-SNAPSHOT",
                    newsBean.getPositionId(),
                    newsBean.getJjChannelId(),
                    newsBean.getAccessCp(),
                    newsBean.getCpKey(),
                    newsBean.getCpSrc(),
                    cType,
                    String.valueOf(newsBean.getDisplay()),
                    newsBean.getUseScene()
            );
            chooseUseSmartInfoDetailPage(context, view, newsBean, null, null, false, null);
        } catch (Exception e) {
            // Failures are only logged under a fixed tag.
            DebugLogUtil.d("NewsCardViewPresenter", "onItemClick:" + e.getMessage());
        }
    }

    public static void handleNewsImpression(Context context, View view, InfoStreamNewsBean newsBean) {
        int cType;
        // The ad-place check comes first, so an ad place is reported as type 3 even if it is also
        // an ad.
        if (newsBean.isAdPlace()) {
            cType = 3;
        } else {
            cType = newsBean.isAd() ? 1 : 2;
        }
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(context, null,
                "1.32.1-SNAPSHOT",
                newsBean.getPositionId(),
                newsBean.getJjChannelId(),
                newsBean.getAccessCp(),
                newsBean.getCpKey(),
                newsBean.getCpSrc(),
                cType, "",
                String.valueOf(newsBean.getDisplay()), true,
                newsBean.getUseScene());
    }


    private static void chooseUseSmartInfoDetailPage(Context context, View view, InfoStreamNewsBean newsBean,
                                                     @Nullable MultiChannel channel, @Nullable SmartInfoWidgetParams smartInfoWidgetParams,
                                                     boolean supportFav, @Nullable Map<String, Object> params) {
        String positionId = newsBean.getPositionId();
        // Routing order: display 1004 opens the recommend-channel page, and ads with display 1001
        // to 1003 are handled by the item itself. Everything else tries CustomDetailActivity, then
        // the built-in detail page or an external handler, then an app download, and finally a
        // toast.
        DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage " + newsBean);
        int displayType = newsBean.getDisplay();
        // A bean with display 1004 must be a CpuNativeCardItem. Otherwise the cast below throws,
        // and the caller's catch logs it.
        if (displayType == 1004) {
            String channelName;
            if (channel != null) {
                channelName = channel.getName();
            } else {
                // A fixed channel name is used when the caller has no channel, as in
                // handleNewsClick.
                channelName = "热榜";
            }
            String hotWord = ((CpuNativeCardItem) newsBean).getHotWord();
            Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class);
            if (!(context instanceof Activity)) {
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("posId", positionId);
            intent.putExtra("channelCp", newsBean.getAccessCp());
            // The channel id and name get a "_recommend" suffix so the opened page is kept apart
            // from the source channel.
            intent.putExtra("channelId", newsBean.getJjChannelId() + "_recommend");
            intent.putExtra("channelName", channelName + "_recommend");
            intent.putExtra("hotWord", hotWord);
            intent.putExtra("isDark", false);
            if (smartInfoWidgetParams != null) {
                intent.putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding());
                intent.putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
            }

            if (channel != null) {
                ChannelBean firstChannel = channel.getFirstChannel();
                if (firstChannel != null) {
                    String listAdId = firstChannel.getListADPlaceId();
                    List<Integer> listAdPos = firstChannel.getListADPositionIds();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage adId:" + listAdId + ", listAdPos:" + listAdPos);
                    // List ad extras are sent only when the first channel has a non-null list of
                    // ad positions. The list is copied into an ArrayList for the intent.
                    if (listAdPos != null) {
                        intent.putExtra("listAdId", listAdId);
                        ArrayList<Integer> listPos = new ArrayList<>(listAdPos);
                        intent.putIntegerArrayListExtra("listAdPos", listPos);
                    }
                }
            }
            context.startActivity(intent);
            // Marks the jump so onReadyToShow keeps the current list on return.
            InfoStreamManager.getInstance().setIsJumpOtherPage(positionId, true);
            return;
        } else if (newsBean.getDisplay() == 1003 ||
                newsBean.getDisplay() == 1001 ||
                newsBean.getDisplay() == 1002) {
            // Ads with these display values are handled by the item. Non-ad items fall through to
            // the general detail routing below.
            DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage 点击百度内容" + newsBean);
            final CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsBean;
            if (cpuNativeCardItem.isAd()) {
                if (cpuNativeCardItem.isAppDownload()) {
                    int downProgress = cpuNativeCardItem.getAppDownProgress();
                    AppDownStatus downStatus = cpuNativeCardItem.getAppDownStatus();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage downStatus:" + downStatus + ", downProgress:" + downProgress);
                    // A running download is paused. Paused, finished, installed and failed
                    // downloads go to handleCreativeView. Any other status lets the server config
                    // choose the confirm path or the direct creative path.
                    if (AppDownStatus.Running == downStatus) {
                        cpuNativeCardItem.pauseAppDownload();
                    } else if (AppDownStatus.DownPaused == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.DownSuccessful == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.InstallSuccessful == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.DownFailed == downStatus) {
                        cpuNativeCardItem.handleCreativeView(view);
                    } else {
                        boolean isDownAPPConfirmDialog = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                        if (isDownAPPConfirmDialog) {
                            cpuNativeCardItem.handleCanClickView(view);
                        } else {
                            cpuNativeCardItem.handleCreativeView(view);
                        }
                    }
                } else {
                    // Ads that are not app downloads always take the click-view path.
                    cpuNativeCardItem.handleCanClickView(view);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(positionId, true);
                return;
            }
        }

        Bundle smartInfoBundle;
        // Extra data from the host's event callback is sent to the detail page when both widget
        // params and callback exist.
        if (smartInfoWidgetParams != null && smartInfoWidgetParams.getSmartInfoEventCallback() != null) {
            smartInfoBundle = smartInfoWidgetParams.getSmartInfoEventCallback().getExtra();
        } else {
            smartInfoBundle = null;
        }
        // CustomDetailActivity.start is tried first. A true result means it handled the item, so
        // only the jump flag is set.
        boolean open = CustomDetailActivity.start(context, positionId, newsBean.getJjChannelId(), newsBean, supportFav, true, smartInfoBundle);
        if (open) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(positionId, true);
        } else {
            Uri uri = Uri.parse(newsBean.getClickUrl());
            // The later paths need a non-empty click URL. Otherwise an app download or a toast
            // follows.
            if (uri != null && !uri.toString().equals("")) {
                // The built-in detail page is opened by an implicit intent restricted to this
                // app's package.
                if (InfoStreamManager.getInstance().isUseSmartInfoDetailPage()) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_pos_id", positionId);
                    intent.putExtra("intent_adwebview_url", newsBean.getClickUrl());
                    intent.putExtra("intent_channel_id", newsBean.getJjChannelId());
                    intent.putExtra("intent_access_cp", newsBean.getAccessCp());
                    intent.putExtra("relation", supportFav);
                    intent.putExtra("supportFavBtn", true);
                    intent.putExtra("baseNews", newsBean);
                    intent.putExtra("start_scene", 1);
                    String channelName = channel != null ? channel.getName() : "";
                    // slow_play is true only when the channel name equals the fixed string. A null
                    // channel gives "" and so false.
                    intent.putExtra("slow_play", "一起学".equals(channelName));

                    if (params != null) {
                        Object isFullScreenObj = params.get("DetailFullscreen");
                        Object itemClickAreaObj = params.get("ItemClickArea");
                        // A missing or wrongly typed DetailFullscreen value counts as false.
                        // ItemClickArea defaults to "Others".
                        boolean isFullScreen = (isFullScreenObj instanceof Boolean) ? (boolean) isFullScreenObj : false;
                        String itemClickArea = (itemClickAreaObj instanceof String) ? (String) itemClickAreaObj : "Others";

                        if (isFullScreen) {
                            // Full-screen video data is built from the bean's title, duration,
                            // play URL and thumbnail, plus the click area.
                            intent.putExtra("fullscreen_video",
                                    new FullscreenVideo().setPosId(positionId)
                                            .setChannelId(newsBean.getJjChannelId())
                                            .setItemClickArea(itemClickArea)
                                            .setvTitle(newsBean.getTitle())
                                            .setvDuration(newsBean.getVideoDuration())
                                            .setvPlayUrl(newsBean.getVideoUrl())
                                            .setvThumbUrl(newsBean.getVideoThumbUrl()));
                        }
                    }
                    if (smartInfoBundle != null) {
                        // Host extras are merged after the built-in extras, so a key present in
                        // both takes the host's value.
                        intent.putExtras(smartInfoBundle);
                    }
                    intent.setData(Uri.parse("smartapp://smartinfo/detail"));
                    intent.setPackage(context.getPackageName());
                    // From an Activity the page opens with startActivityForResult and request code
                    // 1. Other contexts start it in a new task without a result.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, 1);
                    }
                    InfoStreamManager.getInstance().setIsJumpOtherPage(positionId, true);
                } else {
                    // A registered detail-page listener takes priority. Otherwise an intent uses
                    // the package name plus a fixed action suffix, the position id as category and
                    // the click URL as data.
                    if (InfoStreamManager.getInstance().getClickDetailPageListener() != null) {
                        InfoStreamManager.getInstance().getClickDetailPageListener().onDetailPageClick(newsBean);
                    } else {
                        StringBuilder sb = new StringBuilder()
                                .append(context.getPackageName())
                                .append(".smart.system.info.action.VIEW");
                        Intent intent = new Intent(sb.toString());
                        intent.setPackage(context.getPackageName());
                        intent.addCategory(positionId);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                        }
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                }
            } else if (null != newsBean.getAppDownloadUrl() && newsBean.isAppDownload()) {
                // The view passed in must contain the download layout with this id, since the
                // controller is built on it.
                DownloadLayout downloadLayout = (DownloadLayout) view.findViewById(R.id.cards_bigImage_download_layout);
                AppDownloadController controller = AppDownloadControlManager.getInstance(context).buildController(newsBean, positionId, downloadLayout);
                if (null != controller) {
                    // No controller is built when buildController returns null, and then nothing
                    // happens.
                    controller.performClick();
                }
            } else {
                // Reached when there is no click URL and no app download.
                Toast.makeText(context, context.getResources().getString(R.string.smart_info_no_uri), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
