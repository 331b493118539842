/*
 * Turns a list of news card items into RecyclerView rows. Each item's display value picks a layout
 * and a holder class, and every bind reports exposure statistics and, at most once per item,
 * monitor links. A map from bound item to holder is filled on bind and cleared on recycle. The
 * scroll callbacks search that map for the video holder that has focus, is playing, or is showing
 * a clickable tip, then release videos that have scrolled out of view and post a delayed auto-play
 * or tip runnable. Item removal waits while the RecyclerView is computing layout.
 */
package c.b.c.d.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import infostream.sdk.core.lib.tiantianVideo.InfoStreamManager;
import infostream.sdk.core.lib.tiantianVideo.R;
import infostream.sdk.core.lib.tiantianVideo.SmartInfoPage;
import infostream.sdk.core.lib.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.baiducpu.CpuHotWordViewHolder;
import c.b.c.d.tiantianVideo.baiducpu.CpuOneImageViewHolder;
import c.b.c.d.tiantianVideo.baiducpu.CpuThreeImagesViewHolder;
import c.b.c.d.tiantianVideo.baiducpu.CpuVideoViewHolder;
import infostream.sdk.core.lib.tiantianVideo.common.data.DataCache;
import infostream.sdk.core.lib.tiantianVideo.common.debug.DebugLogUtil;
import infostream.sdk.core.lib.tiantianVideo.common.event.NetworkChangeManager;
import infostream.sdk.core.lib.tiantianVideo.common.thread.WorkerPool;
import infostream.sdk.core.lib.tiantianVideo.common.util.CommonUtils;
import infostream.sdk.core.lib.tiantianVideo.common.util.DeviceUtils;
import infostream.sdk.core.lib.tiantianVideo.entity.InfoStreamNewsBean;
import infostream.sdk.core.lib.tiantianVideo.entity.MultiChannel;
import infostream.sdk.core.lib.tiantianVideo.entity.NewsCardItem;
import infostream.sdk.core.lib.tiantianVideo.listimageloader.BitmapDisplayManager;
import infostream.sdk.core.lib.tiantianVideo.macroreplace.MacroReplaceBean;
import infostream.sdk.core.lib.tiantianVideo.newscard.ClickableTipsUtils;
import infostream.sdk.core.lib.tiantianVideo.newscard.FnRunnable;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemAdPlaceHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemEntryPlaceHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemLeftTextRightImageHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemOnlyImageHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemPureTextViewHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemTitleBigImageADHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemTitleBigImageHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemTitleThreeImageHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemTitleTwoImageHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemTopicHolder;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemVideoHolder;
import c.b.c.d.tiantianVideo.newscard.item.FootViewHolder;
import c.b.c.d.tiantianVideo.newscard.item.IVideoViewHolder;
import c.b.c.d.tiantianVideo.newscard.presenter.MonitorReportManager;
import c.b.c.d.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import c.b.c.d.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerViewBaseAdapter                                       {
    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Static, so it is shared by every adapter instance and keyed by channel id. A present key
     * means the no-network toast has already been shown for that channel, and this class never
     * removes entries.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();

    protected SmartInfoPage mSmartInfoPage;
    private LayoutInflater mLayoutInflater;
    private BitmapDisplayManager mBitmapDisplayManager;
    private boolean mDarkMode;
    private MultiChannel mMultiChannel;
    /**
     * Filled in onBindViewHolder and pruned in onViewRecycled, so it holds only holders that are
     * bound and not yet recycled. It is keyed by the item, so items that are equal by
     * equals/hashCode share one entry and the last bind wins.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();
    private final NewsCardViewCallback mAbsCardView;
    private WorkerPool mWorkerPool;

    public RecyclerViewAdapter(Context context, List data, MultiChannel channel, boolean darkMode,
                               SmartInfoPage smartInfoPage, NewsCardViewCallback absCardView) {
        super(context, data, darkMode);
        mDarkMode = darkMode;
        mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = channel;
        mSmartInfoPage = smartInfoPage;
        mAbsCardView = absCardView;
        // Each adapter gets its own image manager over this cache directory, released through
        // releaseCardItemImage.
        String clCachePath = DataCache.getCachePath() + "/smartInfo/imageCache";
        mBitmapDisplayManager = new BitmapDisplayManager(context, clCachePath, 1.0f / 16, true);
        mWorkerPool = new WorkerPool(1);
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    @Override
    public int getItemViewType(int position) {
        NewsCardItem data = mData.get(position);
        if (data.getDataType() == 13) {
            InfoStreamNewsBean baseNews = (InfoStreamNewsBean) data;
            if (baseNews.getFlag() == 1 && baseNews.getDisplay() == 2) {
                baseNews.setDisplay(-10);
            }
            return baseNews.getDisplay();
        }
        // footer
        return 14;
    }

    @NonNull
    @Override
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardsItemBaseViewHolder holder = null;
        View view;
        switch (viewType) {
            case 14:
                view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                // The footer holder is also stored in the inherited mFootViewHolder field, so the
                // base adapter can reach the most recently created footer.
                mFootViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                holder = mFootViewHolder;
                break;
            case 9:
                boolean isStyle1 = mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1;
                // Widget style 1 selects the alternative video layout; any other value uses the
                // default one. The same switch applies to type 1003 below.
                view = isStyle1 ? mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false)
                        : mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                holder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                holder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                holder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                holder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                holder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                holder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 6:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                holder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -10:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                holder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -22:
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                holder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -21:
                // The ad slot layout depends on whether the widget parameters allow ad padding.
                view = mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()
                        ? mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false)
                        : mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                holder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -23:
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                holder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1001:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                holder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1002:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                holder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1003:
                view = mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1
                        ? mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false)
                        : mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                holder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1004:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                holder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            default:
                break;
        }
        // Each created holder gets the channel, a back reference to this adapter and the widget
        // text size before it is first bound.
        if (holder != null) {
            holder.setInfoStreamChannelBean(mMultiChannel);
            holder.setAdapter(this);
            holder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return holder;
    }

    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder cardsItemBaseViewHolder) {
        // A holder rebound to a different item without being recycled stays under its old key as
        // well, until unBindDataToVH removes every entry pointing at it.
        mAttachedHolders.put(newsCardItem, cardsItemBaseViewHolder);

    }

    private void unBindDataToVH(CardsItemBaseViewHolder holder) {
        // Compares values by identity and removes through the iterator, so the map can be changed
        // while it is scanned. The cost grows with the number of attached holders.
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> it = mAttachedHolders.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = it.next();
            if (holder == next.getValue()) {
                it.remove();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder holder, int i) {
        NewsCardItem newsCardItem = mData.get(i);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + i + ", viewHolder:" + holder + ", newsCardItem:" + newsCardItem);
        bindDataToVH(newsCardItem, holder);
        holder.setPosition(i);
        holder.setRvOnItemClickListener(mOnItemClickListener);
        holder.setRvOnItemTouchListener(mOnItemTouchListener);
        holder.setNewsBean(newsCardItem, i);

        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean data = (InfoStreamNewsBean) newsCardItem;
            final boolean itemIsAd = data.isAd();
            int cardSource = itemIsAd ? 1 : 2;
            // 无效数据不做曝光统计
            if (!data.isInvalid()) {
                // The exposure counts as foreground only when the page is both resumed and in the
                // foreground.
                final boolean isForeground = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.5",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(), data.getAccessCp(), data.getCpKey(),
                        data.getCpSrc(), cardSource, "", String.valueOf(data.getDisplay()), isForeground, data.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + data);
            }
            // Monitor exposure is sent only while the bean reports it has not been sent, and only
            // when it has a non-empty monitor list.
            if (!data.hasReportExposure()) {  // 监控链接曝光，尚未上报过
                if (!CommonUtils.isEmpty(data.getExposureMonitorList())) {
                    MacroReplaceBean macroReplaceBean = getMacroReplaceBean(i);
                    MonitorReportManager.getInstance().reportExposure(data, macroReplaceBean);
                }
            }
        }
    }

    /**
     * Builds macro values for exposure monitor URLs. No touch happens at exposure time, so every
     * down/up coordinate is "0.0". The request and display sizes are the same: width is the screen
     * width and height is (int)(width * 0.557047). For example, 1080 gives 601.61, truncated to
     * 601. The position is the adapter position as a string.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        // 请求尺寸、展示尺寸、点击位置等宏替换参数
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        float x = 0;
        float y = 0;
        String downX = Float.toString(x);
        String downY = Float.toString(y);
        String downAX = Float.toString(x);
        String downAY = Float.toString(y);
        String upX = Float.toString(x);
        String upY = Float.toString(y);
        String upAX = Float.toString(x);
        String upAY = Float.toString(y);
        String width = String.valueOf(screenWidth);
        String height = String.valueOf((int) (screenWidth * 0.557047F));
        macroReplaceBean.setRqWidth(width);
        macroReplaceBean.setRqHeight(height);
        macroReplaceBean.setWidth(width);
        macroReplaceBean.setHeight(height);
        macroReplaceBean.setDnX(downX);
        macroReplaceBean.setDnY(downY);
        macroReplaceBean.setUpX(upX);
        macroReplaceBean.setUpY(upY);
        macroReplaceBean.setDnAX(downAX);
        macroReplaceBean.setDnAY(downAY);
        macroReplaceBean.setUpAX(upAX);
        macroReplaceBean.setUpAY(upAY);
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }

    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
        unBindDataToVH(holder);
    }

    /**
     * One shared runnable whose target is set through setArg before each post. A new post
     * therefore needs the old one removed first; otherwise one queued callback would run against
     * the newest target.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };

    /**
     * Same single-instance pattern as the auto-play runnable, used for the clickable-tip action.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };

    /**
     * Any scroll cancels both pending actions. Auto-play and the tip fire only after a
     * visible-range update is followed by 500 ms or 3000 ms with no scrolling.
     */
    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * Has two independent stages, one for auto-play and one for the clickable tip, each with its
     * own gate of global, config and channel flags. The auto-play stage requires the channel's
     * auto-play switch on and the tip stage requires it off. The early return on no network also
     * skips the tip stage.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView, int first, int last,
                                                 int firstCompletelyVisible, int lastCompletelyVisible) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d",
                first, firstCompletelyVisible, lastCompletelyVisible, last, mAttachedHolders.size());
        boolean checkVideoAutoPlay = false;
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        if (SmartInfoStream.isGlobalAutoPlay()
                && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()
                && mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {
            checkVideoAutoPlay = true;
            final boolean networkAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);

            // The result is kept so the tip stage can reuse it instead of scanning again.
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisible, lastCompletelyVisible);
            // 持有焦点的视频若已滑出可见区域或被新的首个视频取代，则释放
            IVideoViewHolder videoViewHolder = findHasSmartVideoViewFocusVideoViewHolder();
            // A focused video that is not the new candidate is released when it lies outside the
            // partly visible range [first, last]. For example, focus at 3 with first = 5 is
            // released and loses its bottom ad. If it is still on screen, it is released only when
            // another video is about to take over; otherwise it keeps playing.
            if (videoViewHolder != null && firstCompletelyVisibleVideoVh != videoViewHolder) {
                boolean lessThanFirst = videoViewHolder.getPosition() < first;
                boolean greaterThanLast = videoViewHolder.getPosition() > last;
                if (lessThanFirst || greaterThanLast) {
                    videoViewHolder.releaseVideoIfPlaying();
                    videoViewHolder.removeBottomAd(false, false);
                } else {
                    if (firstCompletelyVisibleVideoVh != null) {
                        videoViewHolder.releaseVideoIfPlaying();
                    }
                }
            }

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
            if (firstCompletelyVisibleVideoVh != null) {
                // Without network no auto-play is posted. The toast appears only the first time
                // for each channel id, tracked in the static map.
                if (!networkAvailable) {
                    HashMap<String, Boolean> classification = AUTO_PLAY_NET_DISCONNECTED_TIPS;
                    if (!classification.containsKey(mMultiChannel.getId())) {
                        SmartAbsVideoView.showToast(mContext,
                                "网络未连接\n请检查网络设置");
                        classification.put(mMultiChannel.getId(), true);
                    }
                    return;
                }

                // Replaces any earlier pending auto-play with the current candidate, which plays
                // 500 ms later unless a scroll cancels it.
                recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh),
                        500L);
            }
        }
        if (SmartInfoStream.getSupportClickableTips() && !SmartInfoStream.isAppMarketAuditMode()
                && mMultiChannel.isDirPlayChannel()
                && !mMultiChannel.isAutoPlayVideo()  // 未开启自动播放视频开关
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()
                ) {   // 点击引导生命周期内
            if (!checkVideoAutoPlay) {
                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisible, lastCompletelyVisible);
            }

            IVideoViewHolder videoPlayingViewHolder = findPlayingVideoViewHolder();
            IVideoViewHolder showingClickableTipsViewHolder = findClickableTipsShowingViewHolder();
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:"
                    + firstCompletelyVisibleVideoVh + ", 正在显示点击引导:" + showingClickableTipsViewHolder
                    + ", 正在播放...:" + videoPlayingViewHolder);
            if (showingClickableTipsViewHolder != null) {
                // The lower bound is the first completely visible position, so a tip at 4 with
                // firstCompletelyVisible = 5 is hidden even though row 4 is partly visible. The
                // upper bound is the last partly visible position.
                boolean lessThanFirst = showingClickableTipsViewHolder.getPosition() < firstCompletelyVisible;
                boolean greaterThanLast = showingClickableTipsViewHolder.getPosition() > last;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:"
                        + lessThanFirst + ", greaterThanLast:" + greaterThanLast);
                if (lessThanFirst || greaterThanLast) {
                    showingClickableTipsViewHolder.hideClickableTips();
                }
            }

            // The tip is only scheduled when no attached holder is playing, and the target must be
            // the first completely visible video that can play directly.
            if (videoPlayingViewHolder == null && firstCompletelyVisibleVideoVh != null) {   // 当前出现一视频，显示点击引导
                postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
            }
        }
    }

    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder viewHolder) {
        // Removing first keeps only one pending tip, which is shown 3000 ms later for the newest
        // target.
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(viewHolder), 3000L);
    }

    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> itemCardsItemBaseViewHolderEntry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = itemCardsItemBaseViewHolderEntry.getValue();
            if (viewHolder instanceof IVideoViewHolder && ((IVideoViewHolder) viewHolder).hasSmartVideoViewFocus()) {
                return ((IVideoViewHolder) viewHolder);
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisible,
                                                                       int lastCompletelyVisible) {
        for (int i = firstCompletelyVisible; i <= lastCompletelyVisible; i++) {
            NewsCardItem item = CommonUtils.getListIndex(mData, i);
            if (item != null) {
                CardsItemBaseViewHolder holder = mAttachedHolders.get(item);
                if (holder != null && !holder.isHidden() && holder instanceof IVideoViewHolder) {
                    IVideoViewHolder holder1 = (IVideoViewHolder) holder;
                    if (holder1.canPlayDirectly()) {
                        return holder1;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> itemCardsItemBaseViewHolderEntry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = itemCardsItemBaseViewHolderEntry.getValue();
            if (viewHolder instanceof IVideoViewHolder && ((IVideoViewHolder) viewHolder).isVideoPlaying()) {
                return ((IVideoViewHolder) viewHolder);
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> itemCardsItemBaseViewHolderEntry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = itemCardsItemBaseViewHolderEntry.getValue();
            if (viewHolder instanceof IVideoViewHolder && ((IVideoViewHolder) viewHolder).isClickableTipsShowing()) {
                return ((IVideoViewHolder) viewHolder);
            }
        }
        return null;
    }

    @Override
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    /**
     * Does nothing for null or for items no longer in the list. While the RecyclerView is
     * computing layout, notifyItemRemoved would throw, so the removal retries every 200 ms. Each
     * retry looks the index up again, so earlier shifts in the list are taken into account. The
     * callback receives the index the item had before removal.
     */
    private void preRemoveItem(final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                if (mRecyclerView.isComputingLayout()) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                } else {
                    // remove(Object) and indexOf both act on the first equal element, so the
                    // notified index matches the element that was removed.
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
     * The index argument is only logged; the real position is recomputed from the list. Nothing
     * happens while the adapter is not attached to a RecyclerView.
     */
    public void removeItem(NewsCardItem baseNews, int index) {
        if (mRecyclerView != null) {
            boolean isComputing = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US,
                    "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s",
                    isComputing, index, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }
}
