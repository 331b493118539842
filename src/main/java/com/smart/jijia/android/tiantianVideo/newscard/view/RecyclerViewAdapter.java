/*
 * Turns a list of NewsCardItem entries into RecyclerView rows, choosing a layout and holder class
 * from each item's display value, and drives video auto-play and tap-hint prompts from the visible
 * range. onBindViewHolder records each item with its holder in mAttachedHolders, and
 * onViewRecycled removes that holder again; the find helpers scan this map to locate focused,
 * playing or hint-showing video holders. notifyVisibleItemPositionChanged decides from the visible
 * positions it is given whether to stop, start or hint a video, and it posts work through two
 * shared delayed runnables. notifyScrolled and handleRvTouchDown cancel those posts. Each bind
 * also sends exposure statistics and, when a monitor list is present, an exposure monitor report
 * built from a MacroReplaceBean.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuHotWordViewHolder;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuOneImageViewHolder;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuThreeImagesViewHolder;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuVideoViewHolder;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.event.NetworkChangeManager;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.tiantianVideo.newscard.ClickableTipsUtils;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemAdPlaceHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemEntryPlaceHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemLeftTextRightImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemOnlyImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemPureTextViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemTitleBigImageADHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemTitleBigImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemTitleThreeImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemTitleTwoImageHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemTopicHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemVideoHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.FootViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.IVideoViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.MonitorReportManager;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every holder it creates shares one BitmapDisplayManager, the dark-mode flag, the channel and the
 * page, so a change to any of these in the constructor affects every row type.
 */
public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Static, so every adapter instance shares it. It holds the ids of channels that have already
     * shown the offline toast, and this class never clears it, so each channel id gets that toast
     * at most once.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();
    protected SmartInfoPage mSmartInfoPage;
    private LayoutInflater mLayoutInflater;

    private MultiChannel mMultiChannel;
    private WorkerPool mWorkerPool;
    private BitmapDisplayManager mBitmapDisplayManager;
    private boolean mDarkMode;

    /**
     * Final and read on every bind: its resume and foreground state decide the isManual flag that
     * is sent with exposure statistics.
     */
    private final NewsCardViewCallback mAbsCardView;

    /**
     * Maps each bound item to the holder most recently bound to it. All video lookups read this
     * map instead of asking the RecyclerView, so it must be updated on every bind and on every
     * recycle.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();

    public RecyclerViewAdapter(Context context, List dataList, MultiChannel multiChannel,
                               boolean darkMode, SmartInfoPage smartInfoPage,
                               NewsCardViewCallback absCardView) {
        super(context, dataList, darkMode);
        mDarkMode = darkMode;
        mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = multiChannel;
        mSmartInfoPage = smartInfoPage;
        mAbsCardView = absCardView;

        // The image cache lives in smartInfo/imageCache under the DataCache path. Every holder
        // from onCreateViewHolder gets this same instance, and releaseCardItemImage releases it
        // for all rows at once.
        mBitmapDisplayManager = new BitmapDisplayManager(context, DataCache.getCachePath()
            + "/smartInfo/imageCache", 1 / 16f, true);

        mWorkerPool = new WorkerPool(1);
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only INFOSTREAM items use their display value as the view type; any other data type maps
        // to ITEM_TYPE_FOOTER, so onCreateViewHolder builds a FootViewHolder for it.
        NewsCardItem baseNews = mData.get(position);

        int type = NewsCardItem.ITEM_TYPE_FOOTER;
        if (baseNews.getDataType() == NewsCardItem.ITEM_TYPE_INFOSTREAM) {
            InfoStreamNewsBean detailContentNews = (InfoStreamNewsBean) baseNews;
            //大图广告需要特殊处理
            if (detailContentNews.getFlag() == 1 && detailContentNews.getDisplay() == 2) {
                // Writes -10 back onto the bean, so an item with flag 1 and display 2 gets the -10
                // type, which onCreateViewHolder turns into CardsItemTitleBigImageADHolder.
                // Because the bean itself changes, later calls and setNewsBean also see display
                // -10 and the exposure report sends "-10".
                detailContentNews.setDisplay(-10);
            }
            type = detailContentNews.getDisplay();
        }

        return type;
    }

    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        // A touch cancels only the pending tap hint; a pending auto-play post is left for
        // notifyScrolled to cancel.
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        //检测到滚动出去要移除自动播放
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        // Any scroll, whatever dx and dy are, drops both pending posts. They come back only when
        // notifyVisibleItemPositionChanged posts them again for the new visible range.
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * Runs two independent blocks: auto-play (global switch, config flag and an auto-play channel)
     * and tap hints (hints supported, not audit mode, a non-auto-play channel and alive days
     * reached). Because one block needs isAutoPlayVideo true and the other needs it false, a
     * single call normally acts in at most one of them.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView,
                                                 int firstVisibleItemPosition,
                                                 int lastVisibleItemPosition,
                                                 int firstCompletelyVisibleItemPosition,
                                                 int lastCompletelyVisibleItemPosition) {
        DebugLogUtil.d(
            TAG,
            "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, "
                + "mAttachedHolders.size:%d",
            firstVisibleItemPosition, firstCompletelyVisibleItemPosition,
            lastCompletelyVisibleItemPosition, lastVisibleItemPosition,
            mAttachedHolders.size());
        // Set only when the auto-play block ran. It tells the hint block that
        // firstCompletelyVisibleVideoVH was already computed.
        boolean startAutoPlay = false;
        IVideoViewHolder firstCompletelyVisibleVideoVH = null;
        // Both the global switch and the server config flag must be on; if either is off, no
        // auto-play post is made and any focused video is left alone here.
        if (SmartInfoStream.isGlobalAutoPlay()
            && InfoStreamManager.getInstance().getConfigResponse().getData()
            .isAutoPlayEnable()) {
            //信息流频道可以自动播放、自动播放总开关是否开启
            if (mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {
                // Read up front but used only after a playable fully visible video is found, to
                // choose between the toast and posting playback.
                boolean networkAvailable = NetworkChangeManager.getInstance()
                    .isNetworkAvailable(mContext);
                // Stays null when the first fully visible video holder cannot play directly, even
                // if a later one could, because the search stops at the first video holder.
                firstCompletelyVisibleVideoVH =
                    findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItemPosition,
                        lastCompletelyVisibleItemPosition);
                //1. 停掉正在播放的非首个完整显示的list item
                IVideoViewHolder hasSmartVideoViewFocusVideoViewHolder =
                    findHasSmartVideoViewFocusVideoViewHolder();
                // At most one focused holder is handled per call; the map is a HashMap, so if
                // several holders report focus, which one is found is not fixed.
                if (hasSmartVideoViewFocusVideoViewHolder != null) {
                    if (firstCompletelyVisibleVideoVH != hasSmartVideoViewFocusVideoViewHolder) {
                        //判断角标在屏幕范围内，而且不是首个完整显示的，就停止
                        //排除角标在一屏以上的，或者不可见的
                        boolean lessThanFirst =
                            hasSmartVideoViewFocusVideoViewHolder.getPosition()
                                < firstVisibleItemPosition;
                        boolean greaterThanLast =
                            hasSmartVideoViewFocusVideoViewHolder.getPosition()
                                > lastVisibleItemPosition;
                        boolean smartVideoViewFocusStatusAbnormal =
                            lessThanFirst || greaterThanLast;
                        // Example: a focused holder at position 2 with visible range 5 to 9 is out
                        // of range, so playback is released and the bottom ad removed even when no
                        // other video is in view.
                        if (smartVideoViewFocusStatusAbnormal) {
                            //焦点状态异常
                            hasSmartVideoViewFocusVideoViewHolder.releaseVideoIfPlaying();
                            //移除底部广告
                            hasSmartVideoViewFocusVideoViewHolder.removeBottomAd(false,
                                false);
                        } else {
                            //正常停掉焦点异常的视频，尽早释放，减少内存压力，不然列表滚动太久，所有视频都是播放状态
                            if (firstCompletelyVisibleVideoVH != null) {
                                // The focused holder is inside the visible range but is not the
                                // first fully visible video. It is released only when another
                                // video is about to take over; with no playable video in view it
                                // keeps its state.
                                hasSmartVideoViewFocusVideoViewHolder.releaseVideoIfPlaying();
                            }
                        }
                    }
                }
                //2. 看首个完整显示的list item 是不是就是要自动播放的item
                DebugLogUtil.d(TAG,
                    "notifyVisibleItemPositionChanged 首个视频 "
                        + "firstCompletelyVisibleVideoVh:%s",
                    firstCompletelyVisibleVideoVH);
                if (firstCompletelyVisibleVideoVH != null) {
                    if (!networkAvailable) {
                        // Only the first offline hit per channel id shows the toast; later calls
                        // for that channel return silently.
                        if (!AUTO_PLAY_NET_DISCONNECTED_TIPS
                            .containsKey(mMultiChannel.getId())) {
                            SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                            AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                        }
                        // Returning here also skips the tap-hint block below, so nothing is posted
                        // while offline.
                        return;
                    }
                    //自动播放逻辑：页面可见 && 视频可见 && 网络可用 && 500ms内不划走 && Item未被复用 && 自动播放总开关开启
                    recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                    // Removing first keeps a single pending post, because the runnable instance is
                    // shared and setArg replaces its target. If notifyScrolled or a newer call
                    // cancels within 500 ms, the old target never plays.
                    recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(
                        firstCompletelyVisibleVideoVH), 500);
                }
                // Set whenever the channel qualifies, even when no playable video was found or
                // nothing was posted.
                startAutoPlay = true;
            }
        }
        if (SmartInfoStream.getSupportClickableTips()
            && !SmartInfoStream.isAppMarketAuditMode()) {
            //支持整个区域可点击 && 不是审核模式
            //信息流频道可以点击播放、总开关是否开启，而且达到存活天数
            if (mMultiChannel.isDirPlayChannel() && !mMultiChannel.isAutoPlayVideo()
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()) {
                // Recomputed here so the hint block has the same candidate the auto-play block
                // would have used.
                if (!startAutoPlay) {
                    //如果没自动播放，要刷新第一个完整显示的视频
                    firstCompletelyVisibleVideoVH =
                        findFirstCompletelyVisibleVideoViewHolder(
                            firstCompletelyVisibleItemPosition,
                            lastCompletelyVisibleItemPosition);
                }
                IVideoViewHolder playingVideoViewHolder = findPlayingVideoViewHolder();
                IVideoViewHolder showingClickableTipsViewHolder =
                    findClickableTipsShowingViewHolder();
                DebugLogUtil.d(
                    TAG,
                    "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:%s, "
                        + "正在显示点击引导:%s, 正在播放...:%s",
                    firstCompletelyVisibleVideoVH, showingClickableTipsViewHolder,
                    playingVideoViewHolder);
                // The bounds are asymmetric: the top check uses the first completely visible
                // position, the bottom check the last visible one. Example: a hint on position 3
                // is hidden once the first completely visible position is 4, even if position 3 is
                // still partly on screen.
                if (showingClickableTipsViewHolder != null) {
                    //点击引导显示着，检查列表滑动状态
                    boolean lessThanFirst = showingClickableTipsViewHolder.getPosition()
                        < firstCompletelyVisibleItemPosition;
                    boolean greaterThanLast = showingClickableTipsViewHolder.getPosition()
                        > lastVisibleItemPosition;
                    DebugLogUtil.d(
                        TAG,
                        "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:%s, "
                            + "greaterThanLast:%s",
                        lessThanFirst, greaterThanLast);
                    if (lessThanFirst || greaterThanLast) {
                        showingClickableTipsViewHolder.hideClickableTips();
                    }
                }
                // A hint is posted only while no attached holder reports playback; then the fully
                // visible video gets a hint after 3000 ms unless a touch or scroll cancels it.
                if (playingVideoViewHolder == null) {
                    //没有播放
                    if (firstCompletelyVisibleVideoVH != null) {
                        //只要有完整显示的视频，就自动显示点击引导
                        postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVH);
                    }
                }
            }
        }
    }

    /**
     * The position argument is used only in the log; preRemoveItem finds the real index again with
     * indexOf. Nothing happens when the adapter has no RecyclerView.
     */
    public void removeItem(NewsCardItem baseNews, int position) {
        if (mRecyclerView != null) {
            boolean computingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US,
                "RemoveItem RecyclerView isComputingLayout[%s]"
                    + " removeItem[%d] Data.size=%d %s",
                computingLayout, position, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }

    @Override
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    /**
     * Looks the item up again on every attempt, so a retry after the list changed removes it from
     * its current index; an item that is no longer in mData is ignored.
     */
    private void preRemoveItem(NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                // Changing data while the RecyclerView computes layout is not allowed, so the
                // removal is retried every 200 ms until layout has finished. Each retry captures
                // the same bean.
                if (mRecyclerView.isComputingLayout()) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                } else {
                    // The data change, notifyItemRemoved and the callback run in this order, so
                    // the callback sees the list without the item and receives its old index.
                    mData.remove(baseNews);
                    notifyItemRemoved(index);
                    if (mOnViewAdapterCallback != null) {
                        mOnViewAdapterCallback.onRemoved(baseNews, index);
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public CardsItemBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        CardsItemBaseViewHolder viewHolder = null;
        switch (viewType) {
            case -23: {
                View root = mLayoutInflater
                    .inflate(R.layout.smart_info_rv_item_topic,
                        parent, false);
                viewHolder = new CardsItemTopicHolder(mContext, root,
                    mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case -22: {
                View root = mLayoutInflater
                    .inflate(R.layout.smart_info_entry_place, parent, false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext,
                    root, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case -21: {
                //广告占位
                View rootView;
                // supportAdPadding false picks the layout without side padding; true picks the
                // padded layout.
                if (!mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()) {
                    //支持广告不要左右padding
                    rootView = mLayoutInflater
                        .inflate(R.layout.smart_info_card_item_adplace_nopadding, parent,
                            false);
                } else {
                    rootView = mLayoutInflater
                        .inflate(R.layout.smart_info_card_item_adplace, parent,
                            false);
                }
                viewHolder = new CardsItemAdPlaceHolder(mContext, rootView,
                    mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 1: {
                View rootView = mLayoutInflater
                    .inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                viewHolder = new CardsItemPureTextViewHolder(mContext,
                    rootView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 2: {
                View imageTxtItemView = mLayoutInflater.inflate(
                    R.layout.smart_info_card_item_title_bigimage, parent,
                    false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext,
                    imageTxtItemView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 3: {
                View rootView = mLayoutInflater.inflate(
                    R.layout.smart_info_cards_item_title_twoimage, parent,
                    false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext,
                    rootView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 4: {
                View rootView = mLayoutInflater.inflate(
                    R.layout.smart_info_cards_item_title_threeimage, parent,
                    false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext,
                    rootView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 5: {
                View rootView = mLayoutInflater.inflate(
                    R.layout.smart_info_cards_item_only_image, parent, false);
                viewHolder = new CardsItemOnlyImageHolder(mContext,
                    rootView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 6: {
                View rootView = mLayoutInflater
                    .inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent,
                        false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext,
                    rootView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            case 9: {
                View rootView;
                // A VItemStyle of 1 picks the alternate video layout, and any other value picks
                // the default one; the same rule is applied to type 1003 below.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle()
                    == 1) {
                    rootView = mLayoutInflater
                        .inflate(R.layout.smart_info_cards_item_video1, parent,
                            false);
                } else {
                    rootView = mLayoutInflater
                        .inflate(R.layout.smart_info_cards_item_video, parent, false);
                }
                viewHolder = new CardsItemVideoHolder(mContext, rootView,
                    mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            // Types 1001 to 1004 come from the same getDisplay value as the other types and map to
            // the cpu package holders.
            case 1001:
                viewHolder = new CpuOneImageViewHolder(mContext,
                    mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic,
                        parent, false), mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1002:
                View root = mLayoutInflater
                    .inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext,
                    root, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1003:
                View videoRoot;
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle()
                    == 1) {
                    videoRoot = mLayoutInflater
                        .inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                } else {
                    videoRoot = mLayoutInflater
                        .inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                viewHolder = new CpuVideoViewHolder(mContext,
                    videoRoot, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1004:
                View hotRoot = mLayoutInflater
                    .inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext,
                    hotRoot, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -10: {
                View view = mLayoutInflater.inflate(
                    R.layout.smart_info_card_item_title_bigimage_ad, parent,
                    false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext,
                    view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            }
            // Reached by every non-INFOSTREAM item, through the fallback in getItemViewType.
            case NewsCardItem.ITEM_TYPE_FOOTER: {
                View footView = LayoutInflater.from(mContext)
                    .inflate(R.layout.smart_info_item_foot, parent,
                        false);
                FootViewHolder footViewHolder = new FootViewHolder(
                    mContext, footView, mBitmapDisplayManager, mDarkMode,
                    mSmartInfoPage);
                viewHolder = footViewHolder;
                // Keeps only the most recently created footer holder in the inherited field.
                this.mFootViewHolder = footViewHolder;
                break;
            }
            default:
                break;
        }

        // Every created holder gets the channel, this adapter and the page's text sizes before any
        // bind.
        if (viewHolder != null) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder viewHolder,
                                 int itemPosition) {
        // The item is recorded in mAttachedHolders before setNewsBean, so video lookups made
        // during or after binding already find this holder for it.
        NewsCardItem newsCardItem = mData.get(itemPosition);
        DebugLogUtil.d(TAG,
            "onBindViewHolder position:" + itemPosition + ", viewHolder:"
                + viewHolder + ", newsCardItem:" + newsCardItem);

        //将CardViewHolder与data缓存到映射表
        bindDataToVH(newsCardItem, viewHolder);

        viewHolder.setPosition(itemPosition);
        viewHolder.setRvOnItemClickListener(mOnItemClickListener);
        viewHolder.setRvOnItemTouchListener(mOnItemTouchListener);
        viewHolder.setNewsBean(newsCardItem, itemPosition);

        //上报曝光
        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
            // Ads are reported with source type 1 and all other beans with 2.
            int sourceType = newsBean.isAd() ? 1 : 2;
            if (!newsBean.isInvalid()) {
                // isManual is true only when the card view is both resumed and in the foreground.
                // Statistics are sent on every bind of a valid bean, so a row that scrolls back in
                // is reported again.
                boolean isManual = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                    mContext, mMultiChannel,
                    "1.32.1-SNAPSHOT",
                    mMultiChannel.getPositionId(),
                    mMultiChannel.getId(),
                    newsBean.getAccessCp(),
                    newsBean.getCpKey(), newsBean.getCpSrc(),
                    sourceType, "",
                    String.valueOf(newsBean.getDisplay()),
                    isManual, newsBean.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy",
                    "data invalid: " + newsBean);
            }

            //上报曝光监测链接
            if (!newsBean.hasReportExposure() && !CommonUtils.isEmpty(newsBean.getExposureMonitorList())) {
                // Sent only when the bean has not yet reported exposure and has a non-empty
                // monitor list; the macro values depend on the current screen width and the bind
                // position.
                MonitorReportManager.getInstance().reportExposure(newsBean, getMacroReplaceBean(itemPosition));
            }
        }
    }

    /**
     * Fills the macro values for a list exposure. Width and request width are the screen width,
     * height is a fixed fraction of it, and all touch coordinates are 0.0. Example: a screen width
     * of 1080 gives a height of (int) 601.61, which is 601.
     */
    private MacroReplaceBean getMacroReplaceBean(int itemPosition) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int screeWidth = DeviceUtils.getScreenWidth(mContext);
        int height = (int) (screeWidth * 0.557047f);
        // Float.toString(0.0f) yields "0.0", and that string goes into all eight down and up
        // coordinates.
        String floatZero = Float.toString(0.0f);
        String widthStr = String.valueOf(screeWidth);
        String heightStr = String.valueOf(height);
        macroReplaceBean.setRqWidth(widthStr);
        macroReplaceBean.setRqHeight(heightStr);
        macroReplaceBean.setWidth(widthStr);
        macroReplaceBean.setHeight(heightStr);
        macroReplaceBean.setDnX(floatZero);
        macroReplaceBean.setDnY(floatZero);
        macroReplaceBean.setUpX(floatZero);
        macroReplaceBean.setUpY(floatZero);
        macroReplaceBean.setDnAX(floatZero);
        macroReplaceBean.setDnAY(floatZero);
        macroReplaceBean.setUpAX(floatZero);
        macroReplaceBean.setUpAY(floatZero);
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(itemPosition));
        return macroReplaceBean;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // The base adapter handles attach first, then the holder runs its own attach work.
        viewHolder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        viewHolder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder viewHolder) {
        // The holder runs its own recycle work before it is removed from mAttachedHolders, so the
        // map still points to it during that call.
        super.onViewRecycled(viewHolder);
        viewHolder.onViewRecycled();
        //将CardViewHolder从映射表中剔除
        unBindDataToVH(viewHolder);
    }

    //将CardViewHolder与nesBean缓存到映射表
    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder viewHolder) {
        // put replaces any holder that was stored earlier for an equal item. A holder rebound to
        // another item without being recycled stays under its old key too, until unBindDataToVH
        // removes it.
        mAttachedHolders.put(newsCardItem, viewHolder);
    }

    /**
     * One shared instance, so only one auto-play target can be pending; setArg replaces it and
     * then returns the runnable for posting. playIfNeed runs 500 ms after the post, unless the
     * post was removed first.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };

    /**
     * Removing before setArg means the earlier target is cancelled before the shared runnable is
     * pointed at the new holder, so at most one hint is pending.
     */
    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder viewHolder) {
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(viewHolder), 3000);
    }

    //去除缓存
    //有些元素可能没经过onViewDetachedFromWindow
    private void unBindDataToVH(CardsItemBaseViewHolder viewHolder) {
        // Scans the whole map and compares values by identity, so it removes every key under which
        // this holder was stored, including keys left over from earlier binds. The cost grows with
        // the map size.
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            if (viewHolder == next.getValue()) {
                iterator.remove();
            }
        }
    }

    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(
        int firstCompletelyVisibleItemPosition,
        int lastCompletelyVisibleItemPosition) {
        // Walks the completely visible positions in order and skips items that are null, have no
        // holder or have a hidden holder. Example: if position 4 is hidden and position 5 is the
        // first video holder, position 5 decides the result.
        IVideoViewHolder firstCompletelyVisibleVideoViewHolder = null;
        for (int i = firstCompletelyVisibleItemPosition;
             i <= lastCompletelyVisibleItemPosition; i++) {
            NewsCardItem itemByIndex = CommonUtils.getListIndex(mData, i);
            if (itemByIndex != null) {
                CardsItemBaseViewHolder viewHolder = mAttachedHolders.get(itemByIndex);
                if (viewHolder == null) {
                    continue;
                }
                if (viewHolder.isHidden()) {
                    //排除广告模板最底部申请的占位view
                    continue;
                }
                // The loop stops at the first video holder either way: if it cannot play directly
                // the result is null, and later video holders are never checked.
                if (viewHolder instanceof IVideoViewHolder) {
                    IVideoViewHolder playTestViewHolder1 = (IVideoViewHolder) viewHolder;
                    if (playTestViewHolder1.canPlayDirectly()) {
                        firstCompletelyVisibleVideoViewHolder = playTestViewHolder1;
                    }
                    //只判断首个可显示的就行，后面遇到再判断就浪费资源了
                    break;
                }
            }
        }
        return firstCompletelyVisibleVideoViewHolder;
    }

    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        // Returns the first holder the HashMap iteration finds with focus, or null. Iteration
        // order is not defined, so with several matches the choice is arbitrary.
        IVideoViewHolder hasSmartVideoViewFocusVideoViewHolder = null;
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry
            : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();
            if (viewHolder instanceof IVideoViewHolder) {
                boolean hasSmartVideoViewFocus =
                    ((IVideoViewHolder) viewHolder).hasSmartVideoViewFocus();
                if (hasSmartVideoViewFocus) {
                    hasSmartVideoViewFocusVideoViewHolder = (IVideoViewHolder) viewHolder;
                    break;
                }
            }
        }
        return hasSmartVideoViewFocusVideoViewHolder;
    }

    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        // Same scan as the focus lookup, but it checks isVideoPlaying. The hint block reads a null
        // result as nothing playing.
        IVideoViewHolder playingVideoViewHolder = null;
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry
            : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();
            if (viewHolder instanceof IVideoViewHolder) {
                boolean videoPlaying = ((IVideoViewHolder) viewHolder).isVideoPlaying();
                if (videoPlaying) {
                    playingVideoViewHolder = (IVideoViewHolder) viewHolder;
                    break;
                }
            }
        }
        return playingVideoViewHolder;
    }

    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        // Same scan again, but it checks isClickableTipsShowing. Only one showing hint per call is
        // found and checked against the visible range.
        IVideoViewHolder showingClickableTipsVH = null;
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry
            : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();
            if (viewHolder instanceof IVideoViewHolder) {
                boolean showingClickableTips = ((IVideoViewHolder) viewHolder).isClickableTipsShowing();
                if (showingClickableTips) {
                    showingClickableTipsVH = (IVideoViewHolder) viewHolder;
                    break;
                }
            }
        }
        return showingClickableTipsVH;
    }

    /**
     * One shared instance, like the auto-play runnable. showClickableTips runs 3000 ms after
     * postRunnableClickableTips unless a touch or scroll removes the post first.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };
}
