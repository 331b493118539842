/*
 * Runs one news channel tab as a pull-to-refresh list with a return-to-top button and an
 * error/loading view. It forwards lifecycle calls (create, show, stop, destroy) and list events
 * (scroll end, pull from top) to the InfoStreamPresenterImpl built in the constructor. That
 * presenter calls back through the NewsCardViewCallback methods showRefreshView,
 * setRefreshComplete and showEmptyView. The mIsPullRefreshing flag is set by showRefreshView,
 * cleared by setRefreshComplete, and read by show() to decide whether a fresh load is needed.
 * Hot-word channels differ: pull-to-refresh is off, and the return-top button scrolls to position
 * 0 without refreshing.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.R$color;
import com.quatalio.android.tiantianVideo.R$id;
import com.quatalio.android.tiantianVideo.R$layout;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.common.util.DeviceUtils;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.quatalio.android.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;

/**
 * 新闻卡片业务Card, 类似于新闻app中的Tab
 * 不同的标签为不同的业务， 内部各自维护自己的数据源
 * 此类的大部分方法为生命周期方法，业务实现放入到{@link InfoStreamPresenterImpl}
 * 中
 */
public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    private RecyclerViewBaseAdapter mAdapter;
    /**
     * The constructor replaces this with a name ending in the channel name, so each card's log
     * lines can be told apart.
     */
    private String TAG = "NewsCardView";
    /**
     * Makes the scroll statistic fire once per show: onScrollEnd sets it, and show() clears it.
     */
    private boolean mIsFirstScrollChanged = false;
    /**
     * Set by setHotWordCardView; setupView reads it to decide whether to clip the list's corners.
     */
    private boolean mIsHotWordCardView = false;
    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;
    private boolean darkMode;
    /**
     * 每次刷新后是否要清理当前显示的数据
     */
    private boolean mAllowClearDataWhenRefresh = true;
    /**
     * Assigned in setupView; the null checks in callbacks and setters cover calls made before it
     * is bound.
     */
    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private NewsCardPagerErrorView mErrorView;
    /**
     * True from showRefreshView until setRefreshComplete; show() treats a refresh in progress like
     * existing data and skips onReadyToShow.
     */
    private boolean mIsPullRefreshing = false;

    public NewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage page,
                        int source) {
        super(context, channel, page);
        TAG = "NewsCardView-" + channel.getName();
        setBackgroundResource(R$color.smart_info_card_background_color);
        // The layout must be inflated before setupView runs, because setupView looks up its child
        // views by id.
        RelativeLayout.inflate(context, getLayoutResId(), this);

        // The presenter is created before setupView, so the listeners attached there can reach it
        // as soon as events arrive.
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, page, this);
        setupView();
    }

    /**
     * 设置数据源，通常为Adapter
     *
     * @param adapter
     */
    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter = adapter;
        // If the list is not bound yet, the adapter is only stored; onScrollEnd still reads
        // mAdapter for the total item count.
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 每次刷新后是否要清理当前显示的数据
     */
    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    /**
     * 返回当前业务显示内容容器布局的资源id
     *
     * @return
     */
    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_view_layout_merge;
    }

    /**
     * 布局初始化后设置View
     */
    protected void setupView() {
        mReturnTopView = findViewById(R$id.card_return_top_view);

        mPullToRefreshRecyclerView = findViewById(R$id.pull_refresh_recycler_view);
        // A divider style of 1 gets a decoration built with a 5dp spacing; any other value uses
        // the default decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels cannot be pulled to refresh.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

        mErrorView = findViewById(R$id.errorView);

        // For normal channels the tag "click_btn_refresh" reaches pullFromTop, which refreshes
        // without clearing the current data.
        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else {
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    @Override
    public void scrollToPosition(final int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);

        // The 50 ms delay lets the scroll settle, so the first visible position is current when
        // the button visibility is chosen.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    /**
     * 剩余未显示条目少于该数量时加载更多
     *
     * @return
     */
    private int getNeedRefreshCount() {
        // Reads the threshold from the shared config response on every call, so config changes
        // apply on the next scroll end.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    /**
     * Turns list events into presenter calls: scroll end drives load-more and statistics, and pull
     * from top drives the top refresh.
     */
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollBegin() {

        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            showReturnTopIfNeed();

            int pageSize = mPullToRefreshRecyclerView.getItemViewCount();
            int firstVisibleItemPosition = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            // Example: 6 items on screen, first visible at 20, so currentCount is 26; with 30
            // items, needLoadMoreCount is 4, and a threshold of 5 triggers a bottom refresh.
            int currentCount = pageSize + firstVisibleItemPosition;
            int totalCount = mAdapter.getItemCount();
            int needLoadMoreCount = totalCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();

            if (mInfoStreamPresenter != null) {
                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
                if (needLoadMoreCount < needRefreshCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }


            // Reported only on the first scroll end after each show().
            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.1-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }

        }

        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);

            if (mInfoStreamPresenter != null) {
                // "enter_refresh" follows mAllowClearDataWhenRefresh; the click and back tags keep
                // the data; any other string does nothing; a non-String tag, including null,
                // refreshes as "top_refresh".
                if (tag instanceof String) {
                    if (tag.equals("enter_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) tag);
                    } else if (tag.equals("click_refresh") || tag.equals("click_btn_refresh") || tag.equals("back_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(false, (String) tag);
                    }
                } else {
                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
                }
            }
        }
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        int firstVisibleItem = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + firstVisibleItem);
        // The button shows once the first visible item is past position 0; at the top it is
        // animated away.
        if (firstVisibleItem > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    /**
     * Only asks the presenter to resume.
     */
    @Deprecated
    @Override
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardResume();
        }
    }

    @Override
    public void onCardCreateNoLoad() {
        // Lets the presenter set up the card without starting a load here.
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardCreate();
        }
    }

    @Deprecated
    @Override
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void show(boolean foreground) {
        // Read before super.show runs, so they hold the state from before this call, as the log
        // labels say.
        boolean isForeground = isCardForeground();
        boolean isResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + isResume + ", mIsForeground(last)="
                + isForeground + ", mIsForeground(cur)=" + foreground
                + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(foreground);

        // 每次页面show, 需要尝试做数据的刷新
        if (isResume && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
            if (!isForeground && foreground) {
                // 如果是从后台到前台，需要做的业务，根据不同的卡片类型，进行不同的操作
                mInfoStreamPresenter.autoPlayIfNeed();
            }
        } else {
            mInfoStreamPresenter.onReadyToShow(foreground);
        }

        // Cleared so that the next scroll end after this show reports the scroll statistic again.
        mIsFirstScrollChanged = false;
    }

    @Deprecated
    @Override
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);

        /**
         * 非真正退出时回到顶部并刷新列表
         */
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    @Deprecated
    @Override
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardStop();
        }
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Falls back to position 0 when no list is bound. The position is given to onCardExit
        // before the card images are released.
        int firstVisibleItemPosition = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisibleItemPosition = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(firstVisibleItemPosition);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");

        if (mReturnTopView != null) {
            mReturnTopView.release();
            // Once this is null, showReturnTopIfNeed returns early, and later scroll events no
            // longer touch the button.
            mReturnTopView = null;
        }
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // The full loading page appears only when there is nothing to show; otherwise only the
        // list's refresh header appears.
        if (mInfoStreamPresenter.getDataCount() == 0) {
            mErrorView.showLoadingPage();
        }
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }

        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        // The hint text is set before the refresh completes, so the closing header can show it.
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public void showEmptyView(boolean isNetworkError) {
        // A network error shows the error page with a retry listener; any other empty result hides
        // the error view.
        if (isNetworkError) {
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    /**
     * Retry hides the error page and starts a refresh with a null tag.
     */
    private View.OnClickListener mOnErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.setGone();
            showRefreshView(null);
        }
    };

    public void setNoTitle(boolean set) {

    }

    public void setSideMargin(int margin) {

    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    /**
     * 设置当前卡片类型
     *
     * @param source Card类型
     */
    public void setContainerType(int source) {
        // The instanceof test also rejects null, since the field is already declared with that
        // class.
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(source);
        }
    }

    /**
     * 是否支持缓存
     *
     * @param isSupportCache
     */
    public void setSupportCache(boolean isSupportCache) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(isSupportCache);
        }
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    /**
     * 是否是热词模式CardView
     *
     * @param isHotWordChannel
     */
    public void setHotWordCardView(boolean isHotWordChannel) {
        mIsHotWordCardView = isHotWordChannel;
        // Clipping with radius 30 applies only when the flag is true; passing false does not undo
        // an earlier clip.
        if (isHotWordChannel) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        // The flag is stored, then pushed to the list and to the presenter.
        darkMode = isDarkMode;
        mPullToRefreshRecyclerView.setDarkMode(isDarkMode);
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(isDarkMode);
        }
    }

    public void setIgnoreJumpOtherPage(boolean isIgnoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(isIgnoreJumpOtherPage);
    }
}
