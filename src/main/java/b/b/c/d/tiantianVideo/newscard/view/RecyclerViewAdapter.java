/*
 * Binds a list of news card items to RecyclerView view holders, choosing a layout and holder class
 * from each item's display type, and drives video autoplay and a delayed clickable-tips hint from
 * scroll callbacks. onBindViewHolder records each item-to-holder pairing in mAttachedHolders and
 * onViewRecycled removes it, so the lookup helpers only see holders that are currently bound. The
 * owner calls notifyScrolled on each scroll to cancel pending work, then
 * notifyVisibleItemPositionChanged with the visible range. That method posts one of two reusable
 * delayed runnables on the RecyclerView: 500 ms for autoplay, 3000 ms for the tips hint. Binding
 * also sends an exposure statistic and, for beans that have monitor URLs and have not yet
 * reported, an exposure monitor report.
 */
package b.b.c.d.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import news.feed.sdk.core.tiantianVideo.InfoStreamManager;
import news.feed.sdk.core.tiantianVideo.R;
import news.feed.sdk.core.tiantianVideo.SmartInfoPage;
import news.feed.sdk.core.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.baiducpu.CpuHotWordViewHolder;
import b.b.c.d.tiantianVideo.baiducpu.CpuOneImageViewHolder;
import b.b.c.d.tiantianVideo.baiducpu.CpuThreeImagesViewHolder;
import b.b.c.d.tiantianVideo.baiducpu.CpuVideoViewHolder;
import news.feed.sdk.core.tiantianVideo.common.data.DataCache;
import news.feed.sdk.core.tiantianVideo.common.debug.DebugLogUtil;
import news.feed.sdk.core.tiantianVideo.common.event.NetworkChangeManager;
import news.feed.sdk.core.tiantianVideo.common.thread.WorkerPool;
import news.feed.sdk.core.tiantianVideo.common.util.CommonUtils;
import news.feed.sdk.core.tiantianVideo.common.util.DeviceUtils;
import news.feed.sdk.core.tiantianVideo.entity.InfoStreamNewsBean;
import news.feed.sdk.core.tiantianVideo.entity.MultiChannel;
import news.feed.sdk.core.tiantianVideo.entity.NewsCardItem;
import news.feed.sdk.core.tiantianVideo.listimageloader.BitmapDisplayManager;
import news.feed.sdk.core.tiantianVideo.macroreplace.MacroReplaceBean;
import news.feed.sdk.core.tiantianVideo.newscard.ClickableTipsUtils;
import news.feed.sdk.core.tiantianVideo.newscard.FnRunnable;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemAdPlaceHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemEntryPlaceHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemLeftTextRightImageHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemOnlyImageHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemPureTextViewHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemTitleBigImageADHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemTitleBigImageHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemTitleThreeImageHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemTitleTwoImageHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemTopicHolder;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemVideoHolder;
import b.b.c.d.tiantianVideo.newscard.item.FootViewHolder;
import b.b.c.d.tiantianVideo.newscard.item.IVideoViewHolder;
import b.b.c.d.tiantianVideo.newscard.presenter.MonitorReportManager;
import b.b.c.d.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import b.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/************************************************************
 * 功能或目的: 资讯内容类别列表适配器
 ***********************************************************/

public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    /**
     * Page object whose widget params pick alternate layouts and the text size; it is passed to
     * every holder created here.
     */
    protected SmartInfoPage mSmartInfoPage;
    /**
     * Host callback; its resume and foreground state decide the visibility flag sent with each
     * card exposure statistic in onBindViewHolder.
     */
    private final NewsCardViewCallback mAbsCardView;
    private LayoutInflater mLayoutInflater;
    /**
     * One image loader shared by every holder this adapter creates; releaseCardItemImage frees it
     * for all of them at once.
     */
    private BitmapDisplayManager mBitmapDisplayManager;
    private WorkerPool mWorkerPool;
    private boolean mDarkMode;
    private MultiChannel mMultiChannel;
    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Static, so it is shared by every adapter instance and keyed by channel id. Only the presence
     * of a key matters: once a channel has shown the no-network toast, it never shows it again
     * while this class stays loaded.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();

    /**
     * Maps each bound item to its holder, filled in onBindViewHolder and pruned in onViewRecycled.
     * Lookups go through the item's equals and hashCode. The find helpers scan this map, so when
     * several holders match, which one they return follows HashMap iteration order, which is
     * unspecified.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();
    /**
     * A single reusable instance: setArg stores the target holder and its result is what gets
     * posted. Because every repost is preceded by removeCallbacks on this same instance, at most
     * one autoplay is pending at a time.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };
    /**
     * Same pattern as the autoplay runnable, but it shows the clickable tips on the stored holder;
     * notifyScrolled and handleRvTouchDown cancel it.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };

    /**
     * Builds the shared image loader with its cache under DataCache's cache path plus
     * /smartInfo/imageCache. The dark-mode flag is kept here as well as in the base class because
     * every holder constructor receives it.
     */
    public RecyclerViewAdapter(Context context, List data, MultiChannel multiChannel, boolean isDarkMode
            , SmartInfoPage smartInfoPage, final NewsCardViewCallback absCardView
    ) {
        super(context, data, isDarkMode);
        this.mDarkMode = isDarkMode;
        mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = multiChannel;
        mSmartInfoPage = smartInfoPage;
        mAbsCardView = absCardView;
        mBitmapDisplayManager = new BitmapDisplayManager(context, DataCache.getCachePath() + "/smartInfo/imageCache", 0.0625f, true);
        mWorkerPool = new WorkerPool(1);
    }

    /**
     * Items whose data type is 13 are cast to InfoStreamNewsBean and use their display value as
     * the view type; every other item maps to 14, which onCreateViewHolder inflates as the footer.
     * For example, flag 1 with display 2 becomes -10 and gets CardsItemTitleBigImageADHolder,
     * while flag 0 with display 2 stays 2 and gets CardsItemTitleBigImageHolder.
     */
    @Override
    public int getItemViewType(int position) {
        NewsCardItem newsCardItem = mData.get(position);
        if (newsCardItem.getDataType() == 13) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
            if (newsBean.getFlag() == 1 && newsBean.getDisplay() == 2) {
                // This writes to the bean itself, not just to the returned value. Later getDisplay
                // calls therefore see -10, including the one in the exposure statistic, and the
                // check does not fire again.
                newsBean.setDisplay(-10);
            }
            return newsBean.getDisplay();
        }
        return 14;
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    /**
     * A touch cancels only the pending tips hint; any pending autoplay stays queued.
     */
    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    /**
     * Both pending runnables are dropped on every scroll step. They come back only when
     * notifyVisibleItemPositionChanged runs again with the new range, so nothing fires while the
     * list is still moving.
     */
    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * Runs in two stages, autoplay first and clickable tips second. The autoplay stage needs
     * global autoplay, the server config switch, a direct-play channel and the channel's autoplay
     * flag. The tips stage instead needs the channel's autoplay flag to be off, plus the other
     * conditions listed below.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView,
                                                 int firstVisibleItemPosition,
                                                 int lastVisibleItemPosition,
                                                 int firstCompletelyVisibleItemPosition,
                                                 int lastCompletelyVisibleItemPosition) {
        DebugLogUtil.d(TAG
                , "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d"
                , firstVisibleItemPosition, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition, lastVisibleItemPosition, mAttachedHolders.size()
        );

        boolean hasEnteredAutoPlay = false;
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        if (SmartInfoStream.isGlobalAutoPlay()
                && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()
                && mMultiChannel.isDirPlayChannel()
                && mMultiChannel.isAutoPlayVideo() //true播放，false不播放
        ) {
            //自动播放逻辑
            hasEnteredAutoPlay = true;
            boolean netAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            // The holder that currently owns the video view focus. It is only handled when it is
            // not the new autoplay candidate.
            final IVideoViewHolder hasSmartVideoFocusVideoVh = findHasSmartVideoViewFocusVideoViewHolder();
            if (hasSmartVideoFocusVideoVh != null && firstCompletelyVisibleVideoVh != hasSmartVideoFocusVideoVh) {
                // Scroll direction is inferred from where the focused holder sits relative to the
                // partially visible range. For example, with the focused holder at 3 and the
                // visible range 5..9, it has scrolled off the top, so its video is released and
                // its bottom ad removed.
                boolean isScrollUpSlide = hasSmartVideoFocusVideoVh.getPosition() < firstVisibleItemPosition;
                boolean isScrollDownSlide = hasSmartVideoFocusVideoVh.getPosition() > lastVisibleItemPosition;
                if (isScrollUpSlide || isScrollDownSlide) {
                    hasSmartVideoFocusVideoVh.releaseVideoIfPlaying();
                    hasSmartVideoFocusVideoVh.removeBottomAd(false, false);
                } else {
                    // The focused holder is still on screen but another video is fully visible, so
                    // only its playback is released and its bottom ad is kept.
                    if (firstCompletelyVisibleVideoVh != null) {
                        hasSmartVideoFocusVideoVh.releaseVideoIfPlaying();
                    }
                }
            }

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
            if (firstCompletelyVisibleVideoVh != null) {
                if (netAvailable) {
                    recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                    // Playback starts after a 500 ms delay, so a quick follow-up scroll can cancel
                    // it through notifyScrolled before anything plays.
                    recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
                } else {
                    // Without network, the toast is shown once per channel. The early return then
                    // skips the tips stage entirely for this call.
                    if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                        SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                    }
                    return;
                }
            }
        }

        //显示"点击引导按钮"
        if (SmartInfoStream.getSupportClickableTips()
                && !SmartInfoStream.isAppMarketAuditMode()
                && mMultiChannel.isDirPlayChannel()
                && !mMultiChannel.isAutoPlayVideo()
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()
        ) {
            // Reuses the candidate from the autoplay stage when that stage ran; otherwise the same
            // search is done here.
            IVideoViewHolder localFirstCompletelyVisibleVideoVh = firstCompletelyVisibleVideoVh;
            if (!hasEnteredAutoPlay) {
                localFirstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            }
            IVideoViewHolder playingVideoVh = findPlayingVideoViewHolder();
            IVideoViewHolder isClickableTipsShowingVideoVh = findClickableTipsShowingViewHolder();
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips]"
                    + " 首个完全显示视频:" + localFirstCompletelyVisibleVideoVh
                    + ", 正在显示点击引导:" + isClickableTipsShowingVideoVh
                    + ", 正在播放...:" + playingVideoVh
            );
            if (isClickableTipsShowingVideoVh != null) {
                // The bounds differ: a hint is hidden when its holder lies before the first
                // completely visible position or after the last partially visible one. For
                // example, with the hint at 4 and the first complete position at 5, it is hidden.
                boolean isTooSmallPosition = isClickableTipsShowingVideoVh.getPosition() < firstCompletelyVisibleItemPosition;
                boolean isTooBigPosition = isClickableTipsShowingVideoVh.getPosition() > lastVisibleItemPosition;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips]"
                        + " lessThanFirst:" + isTooSmallPosition
                        + ", greaterThanLast:" + isTooBigPosition
                );
                if (isTooSmallPosition || isTooBigPosition) {
                    isClickableTipsShowingVideoVh.hideClickableTips();
                }
            }
            // A hint is only scheduled while no video is playing, so it never covers active
            // playback.
            if (playingVideoVh == null && localFirstCompletelyVisibleVideoVh != null) {
                postRunnableClickableTips(recyclerView, localFirstCompletelyVisibleVideoVh);
            }
        }
    }

    /**
     * Walks the positions in order and skips those with no item, no bound holder, a hidden holder
     * or a non-video holder. The first video holder reached decides the result: if it cannot play
     * directly, the loop breaks and returns null. For example, in the range 2..6, if position 4 is
     * a video that cannot play directly, null is returned even when position 5 could play.
     */
    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
            NewsCardItem newsCardItem = CommonUtils.getListIndex(mData, position);
            if (newsCardItem != null) {
                final CardsItemBaseViewHolder cardsItemBaseViewHolder = mAttachedHolders.get(newsCardItem);
                if (cardsItemBaseViewHolder != null && !cardsItemBaseViewHolder.isHidden()) {
                    if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                        IVideoViewHolder videoViewHolder = (IVideoViewHolder) cardsItemBaseViewHolder;
                        if (videoViewHolder != null) {
                            if (!videoViewHolder.canPlayDirectly()) {
                                break;
                            } else {
                                return videoViewHolder;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first bound video holder that reports it is playing, or null; it scans the
     * attached map, not the visible range.
     */
    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry = iterator.next();
            final CardsItemBaseViewHolder cardsItemBaseViewHolder = entry.getValue();
            if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                final IVideoViewHolder videoViewHolder = (IVideoViewHolder) cardsItemBaseViewHolder;
                if (videoViewHolder.isVideoPlaying()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Finds a bound video holder that holds the video view focus, whether or not it is inside the
     * visible range; the caller compares its position with the range.
     */
    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry = iterator.next();
            final CardsItemBaseViewHolder cardsItemBaseViewHolder = entry.getValue();
            if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                final IVideoViewHolder videoViewHolder = (IVideoViewHolder) cardsItemBaseViewHolder;
                if (videoViewHolder.hasSmartVideoViewFocus()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Finds a bound video holder whose clickable tips are showing;
     * notifyVisibleItemPositionChanged uses it to hide the hint once that holder leaves the range.
     */
    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry = iterator.next();
            final CardsItemBaseViewHolder cardsItemBaseViewHolder = entry.getValue();
            if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                final IVideoViewHolder videoViewHolder = (IVideoViewHolder) cardsItemBaseViewHolder;
                if (videoViewHolder.isClickableTipsShowing()) {
                    return videoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Removing before posting keeps a single pending hint; a new target replaces the old one, and
     * the hint appears 3000 ms after the last visible-range change.
     */
    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder videoViewHolder) {
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(videoViewHolder), 3000);
    }

    /**
     * Releases the image loader shared by all holders, so it affects every card at once.
     */
    @Override
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    /**
     * Does nothing when no RecyclerView is attached. The index argument is only logged;
     * preRemoveItem finds the real position again with indexOf.
     */
    public void removeItem(final NewsCardItem baseNews, final int index) {
        if (mRecyclerView != null) {
            boolean isComputingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s", isComputingLayout, index, mData.size(), baseNews));

            preRemoveItem(baseNews);
        }
    }

    /**
     * When the item is not in the list (null, or already removed by an earlier retry), nothing
     * happens.
     */
    private void preRemoveItem(final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                // RecyclerView throws IllegalStateException if it is notified of a change while
                // computing layout, so the removal retries every 200 ms until layout has finished.
                if (mRecyclerView.isComputingLayout()) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                } else {
                    // The data is removed before notifyItemRemoved so that the adapter count
                    // already matches when RecyclerView reacts; the callback then receives the
                    // index the item had.
                    mData.remove(baseNews);
                    notifyItemRemoved(index);
                    if (mOnViewAdapterCallback != null) {
                        mOnViewAdapterCallback.onRemoved(baseNews, index);
                    }
                }
            }
        }
    }

    /**
     * Maps each view type from getItemViewType to a layout and holder class. A type with no case
     * leaves the holder null and skips the common setup below.
     */
    @NonNull
    @Override
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        CardsItemBaseViewHolder viewHolder = null;
        switch (viewType) {
            case -23:
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -22:
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -21:
                // Ad placeholders get a layout with or without padding depending on the page's
                // widget params.
                if (!mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                }
                viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -10:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 6:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 9:
                // Widget style 1 selects an alternate video layout; the same choice is made for
                // type 1003 below.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                }
                viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 14:
                view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                // The footer holder is also stored in the base-class field so the base adapter can
                // update it later.
                mFootViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                viewHolder = mFootViewHolder;
                break;
            case 1001:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1002:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1003:
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1004:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            default:
                break;
        }
        // Every created holder gets the channel, a back-reference to this adapter and the text
        // size from the page params.
        if (viewHolder != null) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return viewHolder;
    }

    /**
     * put replaces any holder previously stored for an equal item. A holder rebound to another
     * item without being recycled stays under its old key as well until onViewRecycled runs.
     */
    private void bindDataToVH(final NewsCardItem newsCardItem, final CardsItemBaseViewHolder viewHolder) {
        mAttachedHolders.put(newsCardItem, viewHolder);
    }

    /**
     * Matches by identity and removes every entry pointing to this holder, so a holder stored
     * under several items is dropped from all of them.
     */
    private void unBindDataToVH(final CardsItemBaseViewHolder viewHolder) {
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry = iterator.next();
            final CardsItemBaseViewHolder holder = entry.getValue();
            if (viewHolder == holder) {
                iterator.remove();
            }
        }
    }

    /**
     * The holder is registered in the attached map first, so the visibility lookups can find it as
     * soon as it is bound. Position and listeners are set before setNewsBean.
     */
    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder viewHolder, int position) {
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + viewHolder + ", newsCardItem:" + newsCardItem);
        bindDataToVH(newsCardItem, viewHolder);

        viewHolder.setPosition(position);
        viewHolder.setRvOnItemClickListener(mOnItemClickListener);
        viewHolder.setRvOnItemTouchListener(mOnItemTouchListener);
        viewHolder.setNewsBean(newsCardItem, position);

        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
            //资讯卡片展示曝光统计
            int materialType = newsBean.isAd() ? 1 : 2;
            if (!newsBean.isInvalid()) {

                // An exposure counts as visible only while the host is both resumed and in the
                // foreground; the statistic is still sent either way.
                boolean isVisible = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.5", mMultiChannel.getPositionId(), mMultiChannel.getId(), newsBean.getAccessCp()
                        , newsBean.getCpKey(), newsBean.getCpSrc(), materialType, "", String.valueOf(newsBean.getDisplay()), isVisible
                        , newsBean.getUseScene()
                );
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + newsBean);
            }

            //请求资讯卡片曝光监测
            if (!newsBean.hasReportExposure() && !CommonUtils.isEmpty(newsBean.getExposureMonitorList())) {
                MacroReplaceBean macroReplaceBean = getMacroReplaceBean(position);
                MonitorReportManager.getInstance().reportExposure(newsBean, macroReplaceBean);
            }
        }
    }

    /**
     * Builds the macro values for an exposure report. Width and height both use the screen width
     * and a fixed ratio, and every touch coordinate is set to "0.0". For example, a
     * 1080-pixel-wide screen gives width "1080" and height "601", since 1080 × 0.557047 = 601.6,
     * which the int cast truncates.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        String defPosition = Float.toString(0.0f);
        //屏幕的宽度
        String width = String.valueOf(screenWidth);
        //按屏幕宽度比例计算的高度
        String height = String.valueOf((int) (screenWidth * 0.557047f));
        macroReplaceBean.setRqWidth(width);
        macroReplaceBean.setRqHeight(height);

        macroReplaceBean.setWidth(width);
        macroReplaceBean.setHeight(height);
        //按压坐标点X
        macroReplaceBean.setDnX(defPosition);
        //按压坐标点Y
        macroReplaceBean.setDnY(defPosition);
        //松开坐标点X
        macroReplaceBean.setUpX(defPosition);
        //松开坐标点Y
        macroReplaceBean.setUpY(defPosition);
        //按压坐标点相对于广告位的X
        macroReplaceBean.setDnAX(defPosition);
        //按压坐标点相对于广告位的Y
        macroReplaceBean.setDnAY(defPosition);
        //松开坐标点相对于广告位的X
        macroReplaceBean.setUpAX(defPosition);
        //松开坐标点相对于广告位的Y
        macroReplaceBean.setUpAY(defPosition);
        //信息流
        macroReplaceBean.setReferPage("list");
        //信息流元素序号
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }


    /**
     * Forwards the attach event to the holder after the base adapter has handled it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        viewHolder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        viewHolder.onViewDetachedFromWindow();
    }

    /**
     * Unregistering on recycle, rather than on detach, keeps detached but still bound holders
     * visible to the find helpers until RecyclerView reuses them.
     */
    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        viewHolder.onViewRecycled();
        unBindDataToVH(viewHolder);
    }
}
