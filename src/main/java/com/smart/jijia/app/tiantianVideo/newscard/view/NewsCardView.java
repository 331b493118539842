/*
 * Shows one channel's news feed as a pull-to-refresh list and passes the card's lifecycle and user
 * actions to a per-channel presenter. The presenter gets this view as its NewsCardViewCallback and
 * calls back to set the adapter, show the empty or error page and end refreshes. The constructor
 * inflates the layout, creates the presenter and then wires the list, error page and return-to-top
 * button. The inner listener turns pull types into top refreshes and asks the presenter for more
 * items when few remain below the visible ones. show compares the previous resume and foreground
 * states with the new one to choose between a fresh load and only restarting autoplay.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R$color;
import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.R$layout;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;

public class NewsCardView extends AbsNewsCardView
        implements NewsCardViewCallback {
    /**
     * The constructor appends the channel name, so each channel's log lines can be told apart.
     */
    private String TAG = "NewsCardView";

    /**
     * Presenter层
     */
    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;

    /**
     * 错误页
     */
    private NewsCardPagerErrorView mErrorView;
    /**
     * Assigned once in setupView; most callbacks check it for null before use.
     */
    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private RecyclerViewBaseAdapter mAdapter;

    /**
     * Cleared by every show; the first scroll end after that sends one page-scroll statistics
     * event and sets it.
     */
    private boolean mIsFirstScrollChanged = false;
    private boolean mIsHotWordCardView = false;
    /**
     * Used only for the enter_refresh pull type; every other refresh type passes false, so it
     * never clears data.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    /**
     * Set by showRefreshView and cleared by setRefreshComplete; show treats a pending refresh like
     * loaded data and skips a new load.
     */
    private boolean mIsPullRefreshing = false;

    private boolean darkMode;

    public NewsCardView(Context context,
                        @NonNull MultiChannel multiChannel,
                        @NonNull SmartInfoPage smartInfoPage,
                        int positionId) {
        super(context, multiChannel, smartInfoPage);

        TAG =TAG + "-" + multiChannel.getName();

        setBackgroundResource(R$color.smart_info_card_background_color);

        // Inflates into this view itself, so the findViewById calls in setupView, which runs
        // later, can find the child views.
        RelativeLayout.inflate(context, getLayoutResId(), this);

        // 每个频道都需要持有一个信息流的Presenter
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel,
                smartInfoPage, this);
        // Runs after the presenter exists, so setters and listeners wired here can forward to it.
        setupView();
    }

    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_view_layout_merge;
    }

    protected void setupView() {
        mReturnTopView = (ReturnTopView) findViewById(R$id.card_return_top_view);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R$id.pull_refresh_recycler_view);

        // Divider style 1 builds the decoration with 5 dp converted to pixels; any other style
        // uses the default decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1 ) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(),
                    DeviceUtils.dp2px(getContext(),5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels cannot be pulled to refresh, and the return-top click and back press
        // also avoid refreshing them.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorView);

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal channels jump to the top and start a refresh tagged click_btn_refresh;
                // hot-word channels only scroll to position 0.
                if (!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else {
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });

        // When the constructor calls this, the field still has its default false, so corner
        // clipping then comes from setHotWordCardView.
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        // The presenter is assigned in the constructor, before any caller can reach this setter.
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        if (hotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        // Unless the exit is real, a back press on a normal channel scrolls to the top and
        // refreshes with back_refresh; false is returned on every path.
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }

        return false;
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even when the list is missing, because onScrollEnd reads its item
        // count.
        mAdapter = adapter ;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    public void setContainerType(int containerType) {
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(containerType);
        }
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    public void setSupportCache(boolean supportCache) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(supportCache);
        }
    }

    @Override
    public void setRefreshComplete(String msg) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        // The message becomes the list's hint text before the refresh indicator is closed.
        mPullToRefreshRecyclerView.setHintText(msg);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    private int getNeedRefreshCount() {
        // Threshold of remaining items for loading the next page, read from the manager's config
        // response on each call.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    @Override
    public void show(boolean isForeground) {
        // Read before super.show, which may change these states.
        boolean isLastFg = isCardForeground();
        boolean isLastResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + isLastResume + ", mIsForeground(last)="
                + isLastFg + ", mIsForeground(cur)=" + isForeground + ", mIsPullRefreshing:"
                + mIsPullRefreshing);
        super.show(isForeground);
        // If the card was already resumed and a refresh is pending or data is loaded, only a
        // background-to-foreground change triggers autoplay. For example, resumed with 10 items,
        // last foreground false and now true calls autoPlayIfNeed. In every other case
        // onReadyToShow runs.
        if (isLastResume) {
            if (mIsPullRefreshing
                    || mInfoStreamPresenter.calculateDataSize() != 0) {
                if (!isLastFg && isForeground) {
                    mInfoStreamPresenter.autoPlayIfNeed();
                }
            } else {
                mInfoStreamPresenter.onReadyToShow(isForeground);
            }
        } else {
            mInfoStreamPresenter.onReadyToShow(isForeground);
        }
        mIsFirstScrollChanged = false;
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        if (mInfoStreamPresenter != null) {
            // The super call runs before the presenter is told the card is hidden.
            mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if (mInfoStreamPresenter != null) {
            // stop forwards to onCardStop, while create forwards to onCardResume; onCardCreate is
            // reached only through onCardCreateNoLoad.
            mInfoStreamPresenter.onCardStop();
        }
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardResume();
        }
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardCreate();
        }
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }


    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
        // Later calls to showReturnTopIfNeed check for null and skip the button once it is
        // released.
        if (mReturnTopView != null) {
            mReturnTopView.release();
            mReturnTopView = null;
        }
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Defaults to 0 when the list is missing, so the presenter still gets an exit position.
        int firstVisiblePosition = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisiblePosition = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(firstVisiblePosition);
            // 回收图片资源
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    @Override
    public void scrollToPosition(final int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // Waiting 50 ms lets the jump settle before showReturnTopIfNeed reads the first visible
        // position.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object refreshType) {
        // Both views are used without null checks, so call this after setupView and before
        // releaseCard, which nulls the return-top view.
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(refreshType);
        mReturnTopView.disappearAnima();
    }

    public void setSideMargin(int margin) {
    }

    public void setNoTitle(boolean isNoTitle) {
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // True shows the load-error page with a retry listener; false hides the error view,
        // including a loading page shown by showRefreshView.
        if (isEmpty) {
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    /**
     * 错误页面点击处理
     */
    private OnClickListener mOnErrorClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry hides the error page and starts a refresh with a null type, which is not a
            // String.
            mErrorView.setGone();
            showRefreshView(null);
        }
    };

    @Override
    public void showRefreshView(Object refreshType) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // With no data yet, the loading page covers the empty list while the refresh runs.
        if (mInfoStreamPresenter.getDataCount() == 0) {
            mErrorView.showLoadingPage();
        }
        mIsPullRefreshing = true;

        mPullToRefreshRecyclerView.showRefreshView(refreshType);
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }

        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" +
                mPullToRefreshRecyclerView.getFirstVisibleItemPosition());

        // A first visible position above 0 means the top item has scrolled off, so the button
        // appears; at position 0 it hides.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {

            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    /**
     * Registered on the list in setupView to receive its scroll and pull events; scroll begin
     * needs no work.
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

            // Adds getItemViewCount to the first visible position: 6 and 14 give 20. With 25
            // adapter items remainCount is 5, and a threshold of 8 asks for the next page.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount()
                    + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();

            int remainCount = totalCount - currentCount;

            int needRefreshCount = getNeedRefreshCount();
            if (mInfoStreamPresenter != null) {
                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:"
                        + totalCount + " needRefreshCount:" + needRefreshCount);
                // 剩余条数不足时预加载下一页
                if (remainCount < needRefreshCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                    if (remainCount == 0) {
                        // 已滑到最后一条时再调用一次
                        mInfoStreamPresenter.onCardBottomRefresh();
                    }
                }
            }
            // Statistics carry the position id and channel id, and are sent once per show.
            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(),
                        "1.32.1-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object refreshType) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + refreshType);
            if (mInfoStreamPresenter == null) {
                return;
            }
            // enter_refresh follows mAllowClearDataWhenRefresh, the three click and back types
            // never clear data, and any other string does nothing. A non-String type, including
            // null, refreshes as top_refresh without clearing.
            if (refreshType instanceof String) {
                //打开/回到信息流页面刷新
                if (refreshType.equals("enter_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh,
                            (String)refreshType);
                }
                //点击频道刷新、点击按钮刷新、返回键刷新
                else if (refreshType.equals("click_refresh")
                        || refreshType.equals("click_btn_refresh")
                        || refreshType.equals("back_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(false, (String)refreshType);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        // The list is used without a null check, so this relies on setupView having run in the
        // constructor.
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(darkMode);
        }
    }
}
