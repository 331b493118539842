/*
 * Adapts a list of news card items to RecyclerView rows: getItemViewType turns each item into a
 * view-type number, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder binds the item, records it in mAttachedHolders and reports exposure.
 * mAttachedHolders is filled on bind and emptied on recycle. It is the shared state that the
 * scroll callbacks scan to find the first fully visible video card, the card holding video focus,
 * a playing card or a card showing the click-play tip. notifyVisibleItemPositionChanged uses those
 * lookups to schedule auto-play after 500 ms or a tip after 3 s, through two reusable delayed
 * runnables that scrolling and touch-down cancel. Item removal waits while the RecyclerView is
 * computing layout.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuHotWordViewHolder;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuOneImageViewHolder;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuThreeImagesViewHolder;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuVideoViewHolder;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.event.NetworkChangeManager;
import com.smart.jijia.app.tiantianVideo.common.thread.WorkerPool;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.app.tiantianVideo.newscard.ClickableTipsUtils;
import com.smart.jijia.app.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemAdPlaceHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemEntryPlaceHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemLeftTextRightImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemOnlyImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemPureTextViewHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemTitleBigImageADHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemTitleBigImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemTitleThreeImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemTitleTwoImageHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemTopicHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemVideoHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.FootViewHolder;
import com.smart.jijia.app.tiantianVideo.newscard.item.IVideoViewHolder;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.MonitorReportManager;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on mData, mContext, mRecyclerView, mFootViewHolder, mOnItemClickListener,
 * mOnItemTouchListener and mOnViewAdapterCallback, which come from RecyclerViewBaseAdapter because
 * they are not declared here.
 */
public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private static final String TAG = "RecyclerViewAdapter";
    private LayoutInflater mLayoutInflater;
    private final NewsCardViewCallback mAbsCardView;
    private boolean mDarkMode = false;
    private MultiChannel mMultiChannel;
    private BitmapDisplayManager mBitmapDisplayManager;
    private WorkerPool mWorkerPool;
    /**
     * Static, so every adapter instance shares it. It is keyed by channel id, so the no-network
     * toast is shown once per channel id whichever adapter scrolls; this class only ever adds ids
     * to it.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();
    /**
     * Maps each bound item to the holder showing it. Entries are added in bindDataToVH and removed
     * by holder identity in unBindDataToVH on recycle, and the find lookups only ever see holders
     * present here.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();
    protected SmartInfoPage mSmartInfoPage;

    public RecyclerViewAdapter(Context context, List newsCardItems, MultiChannel multiChannel,
                               boolean darkMode, SmartInfoPage page, NewsCardViewCallback iAbsCardView) {
        super(context, newsCardItems, darkMode);
        this.mDarkMode = darkMode;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mMultiChannel = multiChannel;
        mSmartInfoPage = page;
        mAbsCardView = iAbsCardView;
        // Image manager with an on-disk cache under the DataCache path, handed to every holder
        // created below and released in releaseCardItemImage.
        mBitmapDisplayManager = new BitmapDisplayManager(context, DataCache.getCachePath() + "/smartInfo/imageCache",
                1.0f / 16, true);
        mWorkerPool = new WorkerPool(1);
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }


    /**
     * A touch on the list cancels a pending click-play tip, so the tip does not appear while the
     * user is interacting; the base handling runs first.
     */
    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    /**
     * Every scroll event cancels both delayed actions. notifyVisibleItemPositionChanged posts them
     * again with a fresh delay, so only a card that stays in place for the whole delay plays or
     * shows a tip.
     */
    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * Two passes: auto-play, gated by the global flag, the server config flag and both channel
     * flags, then the click-play tip, gated by tip support, no audit mode, a direct-play channel
     * without auto-play and the alive-days check. The passes need opposite isAutoPlayVideo values,
     * so they never both act in one call.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView, int firstVisibleItem,
                                                 int lastVisibleItem, int firstCompletelyVisibleItem,
                                                 int lastCompletelyVisibleItem) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d",
                firstVisibleItem, firstCompletelyVisibleItem, lastCompletelyVisibleItem, lastVisibleItem,
                mAttachedHolders.size());
        //自动播放开启，仅动态频道有自动播放
        boolean autoPlayProcessed = false;
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        if (SmartInfoStream.isGlobalAutoPlay()
                && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()  //api下发开关
                && mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {//本地视频频道 + 该频道自动播放开关
            boolean networkAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItem, lastCompletelyVisibleItem);
            IVideoViewHolder presetPlayingVideoVh = findHasSmartVideoViewFocusVideoViewHolder();
            //还在继续滑，释放之前的预置播放
            if (presetPlayingVideoVh != null && firstCompletelyVisibleVideoVh != presetPlayingVideoVh) {
                boolean lessFirstVisibleItem = presetPlayingVideoVh.getPosition() < firstVisibleItem;
                boolean moreLastVisibleItem = presetPlayingVideoVh.getPosition() > lastVisibleItem;
                if (lessFirstVisibleItem || moreLastVisibleItem) {
                    presetPlayingVideoVh.releaseVideoIfPlaying();
                    //去除广告事件 屏上没找不到这个广告，就不应该为它保留广告事件
                    presetPlayingVideoVh.removeBottomAd(false, false);
                } else if (firstCompletelyVisibleVideoVh != null) {
                    presetPlayingVideoVh.releaseVideoIfPlaying();
                }
            }

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
            if (firstCompletelyVisibleVideoVh != null) {
                //控制频繁tips
                if (!networkAvailable) {
                    if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                        SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                    }
                    return;
                } else {
                    // Removing first leaves at most one pending auto-play. setArg stores the
                    // holder inside the shared runnable, so a later post replaces the target of an
                    // earlier one, and playIfNeed runs after 500 ms unless a scroll or a newer
                    // call cancels it.
                    recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                    recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
                }
            }
            // Records that firstCompletelyVisibleVideoVh has already been computed in this call.
            autoPlayProcessed = true;
        }

        //点击播放引导，只支持动态频道，并且频道没有自动播放配置
        if (SmartInfoStream.getSupportClickableTips() && !SmartInfoStream.isAppMarketAuditMode()
                && mMultiChannel.isDirPlayChannel()//是本地视频
                && !mMultiChannel.isAutoPlayVideo() //不开启自动播放
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()//符合天数要求
        ) {
            if (!autoPlayProcessed) {
                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompletelyVisibleItem, lastCompletelyVisibleItem);
            }
            IVideoViewHolder smartVideoViewHasFocusVh = findPlayingVideoViewHolder(); //播放中的视频
            IVideoViewHolder clickTipsShowingVh = findClickableTipsShowingViewHolder();
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:" + firstCompletelyVisibleVideoVh
                    + ", 正在显示点击引导:" + clickTipsShowingVh
                    + ", 正在播放...:" + smartVideoViewHasFocusVh);
            if (clickTipsShowingVh != null) {
                // The lower bound here is the first completely visible item, not the first visible
                // one. A tip card that is only partly visible at the top loses its tip (card at 4,
                // first visible 4, first completely visible 5 gives true), while at the bottom
                // partial visibility keeps it.
                boolean lessFirstVisibleItem = clickTipsShowingVh.getPosition() < firstCompletelyVisibleItem;
                boolean moreLastVisibleItem = clickTipsShowingVh.getPosition() > lastVisibleItem;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:" + lessFirstVisibleItem + ", greaterThanLast:" + moreLastVisibleItem);
                if (lessFirstVisibleItem || moreLastVisibleItem) { //已经不可见
                    clickTipsShowingVh.hideClickableTips();
                }
            }

            // The tip is only scheduled when no attached card is playing and a direct-play video
            // card is fully visible; it shows 3 s later unless scrolling or a touch cancels it.
            if (smartVideoViewHasFocusVh == null && firstCompletelyVisibleVideoVh != null) { //没有视频正在播放
                postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
            }
        }
    }

    /**
     * Keeps at most one pending tip by cancelling the earlier post before storing the new holder
     * and posting again.
     */
    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder viewHolder) {
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(viewHolder), 3 * 1000);
    }

    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisibleItem, int lastCompletelyVisibleItem) {
        // Walks the fully visible positions in order, skipping null items and items whose holder
        // is missing from mAttachedHolders or hidden. The first video holder met decides the
        // result: it is returned if it can play directly, otherwise null, without looking at later
        // video cards. If first exceeds last, the loop does not run and null is returned.
        for (int i = firstCompletelyVisibleItem; i <= lastCompletelyVisibleItem; i++) {
            NewsCardItem cardItem = CommonUtils.getListIndex(mData, i);
            if (cardItem == null) {
                continue;
            }
            CardsItemBaseViewHolder viewHolder = mAttachedHolders.get(cardItem);
            if (viewHolder == null || viewHolder.isHidden()) {
                continue;
            }

            boolean video = viewHolder instanceof IVideoViewHolder;
            if (video) {
                IVideoViewHolder videoViewHolder = (IVideoViewHolder) viewHolder;
                if (videoViewHolder.canPlayDirectly()) {
                    return videoViewHolder;
                }
                //只看首个视频卡
                break;
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        // Returns the first attached video holder with video focus. HashMap iteration order is
        // unspecified, so when several qualify, which one comes back is not fixed.
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder value = entry.getValue();
            if (value instanceof IVideoViewHolder) {
                IVideoViewHolder iVideoViewHolder = (IVideoViewHolder) value;
                if (iVideoViewHolder.hasSmartVideoViewFocus()) {
                    return iVideoViewHolder;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        // Same scan as the focus lookup, matching the holder that currently shows the click-play
        // tip.
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder value = entry.getValue();
            if (value instanceof IVideoViewHolder) {
                IVideoViewHolder iVideoViewHolder = (IVideoViewHolder) value;
                if (iVideoViewHolder.isClickableTipsShowing()) {
                    return iVideoViewHolder;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        // Same scan, matching any holder whose video is playing; a match keeps the tip pass from
        // posting a new tip.
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder value = entry.getValue();
            if (value instanceof IVideoViewHolder) {
                IVideoViewHolder iVideoViewHolder = (IVideoViewHolder) value;
                if (iVideoViewHolder.isVideoPlaying()) {
                    return iVideoViewHolder;
                }
            }
        }
        return null;
    }

    /**
     * Reused for every auto-play post: the holder is supplied through setArg just before posting
     * and handed to call when the delay elapses.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };

    /**
     * Reused for every tip post in the same way, showing the tip on the stored holder.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };

    private void bindDataToVH(NewsCardItem itemData, CardsItemBaseViewHolder viewHolder) {
        // Keyed by item, so binding the same item again replaces its holder; entries only leave
        // through unBindDataToVH when the holder is recycled.
        mAttachedHolders.put(itemData, viewHolder);
    }


    /**
     * Items of data type 13 are cast to InfoStreamNewsBean and their display value becomes the
     * view type; every other item gets 14, the footer type. A bean with flag 1 and display 2 has
     * its display rewritten to -10 here. It is then inflated with the big-image ad layout rather
     * than the big-image layout, and later calls and the exposure report also see -10.
     */
    @Override
    public int getItemViewType(int position) {
        NewsCardItem newsCardItem = mData.get(position);

        int type = newsCardItem.getDataType();
        if (type == 13) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
            if (infoStreamNewsBean.getFlag() == 1) {
                if (infoStreamNewsBean.getDisplay() == 2) {
                    infoStreamNewsBean.setDisplay(-10);
                }
            }
            return infoStreamNewsBean.getDisplay();
        } else {
            return 14;
        }
    }


    @NonNull
    @Override
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardsItemBaseViewHolder materialViewHolder = null;
        View view;
        CardsItemAdPlaceHolder cardsItemAdPlaceHolder;
        CardsItemEntryPlaceHolder cardsItemEntryPlaceHolder;
        // Each case pairs one layout with one holder class, and every holder receives the same
        // context, image manager, dark-mode flag and page.
        switch (viewType) {

            case 1:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                materialViewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                materialViewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                materialViewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                materialViewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                materialViewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;

            case 6:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                materialViewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;

            case 9:
                // Video cards use the alternative layout when the widget params report item style
                // 1; the holder class is the same either way.
                view = mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1 ?
                        mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false) :
                        mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                materialViewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;

            case -23:
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                materialViewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -22:
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                cardsItemEntryPlaceHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                materialViewHolder = cardsItemEntryPlaceHolder;
                break;
            case -21:
                // Ad slots use the no-padding layout unless the widget params support ad padding.
                if (!mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()){
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                }else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                }

                cardsItemAdPlaceHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                materialViewHolder = cardsItemAdPlaceHolder;
                break;

            case -10:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                materialViewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;

            case 1001:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                CpuOneImageViewHolder cpuOneImageViewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                materialViewHolder = cpuOneImageViewHolder;
                break;

            case 1002:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                CpuThreeImagesViewHolder cpuThreeImagesViewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                materialViewHolder = cpuThreeImagesViewHolder;
                break;

            case 1003:
                view = mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1 ?
                        mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false) :
                        mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                CpuVideoViewHolder cpuVideoViewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                materialViewHolder = cpuVideoViewHolder;
                break;

            case 1004:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                CpuHotWordViewHolder cpuHotWordViewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                materialViewHolder = cpuHotWordViewHolder;
                break;

            case 14: //footer
                view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                materialViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                // Keeps the footer holder in the inherited field as well as returning it.
                mFootViewHolder = (FootViewHolder) materialViewHolder;
                break;

            default:
                break;
        }

        // Channel, adapter back-reference and text size are applied once, when the holder is
        // created, not on every bind.
        if (null != materialViewHolder) {
            materialViewHolder.setInfoStreamChannelBean(mMultiChannel);
            materialViewHolder.setAdapter(this);

            materialViewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }

        return materialViewHolder;
    }

    //获取宏替换bean
    private MacroReplaceBean getMacroReplaceBean(int position) {
        // Builds the macro values passed to reportExposure. Width is the screen width and height
        // is that width times 0.557047, truncated: 1080 gives 601 (601.6). Every touch coordinate
        // is Float.toString of 0, which is "0.0". The position is the adapter position as a
        // string.
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        String zero = Float.toString(0);
        String width = screenWidth + "";
        String height = (int) (screenWidth * 0.557047F) + "";
        macroReplaceBean.setRqWidth(width);
        macroReplaceBean.setRqHeight(height);
        macroReplaceBean.setWidth(width);
        macroReplaceBean.setHeight(height);
        macroReplaceBean.setDnX(zero);
        macroReplaceBean.setDnY(zero);
        macroReplaceBean.setUpX(zero);
        macroReplaceBean.setUpY(zero);
        macroReplaceBean.setDnAX(zero);
        macroReplaceBean.setDnAY(zero);
        macroReplaceBean.setUpAX(zero);
        macroReplaceBean.setUpAY(zero);
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }


    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder materialViewHolder, int position) {

        // The holder is registered in mAttachedHolders before anything else, so the visibility
        // lookups can find it, then position, listeners and item are set.
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + materialViewHolder + ", newsCardItem:" + newsCardItem);
        bindDataToVH(newsCardItem, materialViewHolder);

        materialViewHolder.setPosition(position);

        materialViewHolder.setRvOnItemClickListener(mOnItemClickListener);
        materialViewHolder.setRvOnItemTouchListener(mOnItemTouchListener);
        materialViewHolder.setNewsBean(newsCardItem, position);

        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
            // 展现次数上报 允许重复上报,即每次onBindViewHolder上报一次
            int adState = 2;
            if (infoStreamNewsBean.isAd()) {
                adState = 1;
            }

            if (!infoStreamNewsBean.isInvalid()) { //无效数据不需要上传
                // Counts as foreground only when the card view is both resumed and in the
                // foreground. The display value sent is the one getItemViewType may have
                // rewritten.
                boolean isForeground = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(),
                        infoStreamNewsBean.getAccessCp(), infoStreamNewsBean.getCpKey(), infoStreamNewsBean.getCpSrc(), adState, "",
                        String.valueOf(infoStreamNewsBean.getDisplay()), isForeground, infoStreamNewsBean.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + infoStreamNewsBean);
            }

            // Monitor exposure goes out only when the bean has not reported yet and has a
            // non-empty monitor list, unlike the statistics call above, which fires on every bind.
            if (!infoStreamNewsBean.hasReportExposure() && !CommonUtils.isEmpty(infoStreamNewsBean.getExposureMonitorList())) {
                MacroReplaceBean macroReplaceBean = getMacroReplaceBean(position);
                MonitorReportManager.getInstance().reportExposure(infoStreamNewsBean, macroReplaceBean);
            }
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards attach to the holder after the base handling.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Forwards detach to the holder after the base handling.
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder cleans up first, then it is dropped from mAttachedHolders so the visibility
        // lookups stop seeing it.
        holder.onViewRecycled();
        unBindDataToVH(holder);
    }

    private void unBindDataToVH(CardsItemBaseViewHolder materialViewHolder) {
        // Removes by holder identity rather than by item and checks every entry, so each item
        // mapped to this holder is dropped; removal goes through the iterator so the loop can keep
        // going over the map.
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> holderEntry = iterator.next();
            if (materialViewHolder == holderEntry.getValue()) {
                iterator.remove();
            }
        }
    }


    /**
     * Does nothing while no RecyclerView is attached. The index argument is only logged; the real
     * index is looked up again from mData.
     */
    public void removeItem(final NewsCardItem baseNews, final int index) {
        if (mRecyclerView != null) {
            boolean computingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s", computingLayout, index, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }

    /**
     * An item no longer in mData gives index -1 and nothing happens, so a repeated removal does no
     * harm. RecyclerView rejects change notifications while computing layout, so the whole check
     * retries every 200 ms until layout ends, reading the index again each time in case the list
     * changed meanwhile.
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
                    // The item leaves mData first, then notifyItemRemoved uses the index found
                    // before removal, and the callback gets the same item and index.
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
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }
}
