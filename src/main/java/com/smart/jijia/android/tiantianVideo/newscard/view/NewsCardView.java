/*
 * Hosts one channel's news list as a pull-to-refresh recycler view with a return-to-top button and
 * an error page, and forwards lifecycle, refresh and scroll events to an InfoStreamPresenterImpl
 * built in the constructor. The presenter calls back through NewsCardViewCallback methods such as
 * setAdapter, showRefreshView and setRefreshComplete. Scroll-end events decide when more items are
 * loaded from the bottom. Pull-from-top events are mapped by their source string to a top refresh.
 * The pull-refreshing flag and the first-scroll flag are shared state between these callbacks and
 * show.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    /**
     * Instance field rather than a constant, so each card logs under its own tag, for example
     * "NewsCardView-" plus the channel name.
     */
    private String TAG = "NewsCardView";

    /**
     * Kept so onScrollEnd can read the total item count, even when the list view was absent at the
     * time setAdapter was called.
     */
    private RecyclerViewBaseAdapter mAdapter;
    private ReturnTopView mReturnTopView;
    private NewsCardPagerErrorView mErrorView;
    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Reset to false on every show, so the scroll statistics event in onScrollEnd fires at most
     * once per show.
     */
    private boolean mIsFirstScrollChanged = false;
    private boolean mIsHotWordCardView = false;
    private boolean mAllowClearDataWhenRefresh = true;

    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;


    // 表示当前是否正在下拉刷新
    private boolean mIsPullRefreshing = false;

    public NewsCardView(Context context, @NonNull MultiChannel channel,
                        @NonNull SmartInfoPage smartInfoPage, int containerType) {
        super(context, channel, smartInfoPage);

        TAG += "-" + channel.getName();

        setBackgroundResource(R.color.smart_info_card_background_color);

        // The layout is inflated into this view before setupView runs, because setupView finds its
        // child views by id.
        RelativeLayout.inflate(context, getLayoutResId(), this);

        // The presenter is created before setupView, and the error-page click listener later
        // depends on it through showRefreshView.
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, smartInfoPage, this);
        setupView();

    }

    private int getNeedRefreshCount() {
        // Reads the remaining-item threshold from the config response; onScrollEnd starts a bottom
        // load when fewer than this many items are left below the visible window.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView != null && mReturnTopView != null) {
            //判断是否显示懒加载的回到顶部View
            DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
            // Any first visible position above 0 means the top item has scrolled away, so the
            // button is shown; at position 0 it is hidden.
            if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
                mReturnTopView.setVisibility(View.VISIBLE);
                mReturnTopView.appearAnima();
            } else {
                //隐藏view
                mReturnTopView.disappearAnima();
            }
        }
    }

    @Deprecated
    @Override
    public void create() {

        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardResume();
        }

    }

    /**
     * last step card view lifecycle
     */
    @Override
    public void destroy() {

        DebugLogUtil.d(TAG, "destroy");

        // Falls back to position 0 when the list view is absent, so onCardExit always receives a
        // position.
        int position = 0;
        if (mPullToRefreshRecyclerView != null) {
            position = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(position);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_view_layout_merge;
    }

    /**
     * Hide the card view
     */
    @Override
    public void hide() {

        DebugLogUtil.d(TAG, "hide");

        super.hide();

        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardHide();
        }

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
    public boolean onBackPressed(boolean realExit) {

        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);

        // A real exit does nothing here; otherwise hot-word channels ignore back, and other
        // channels scroll to the top with the "back_refresh" source, one of the sources
        // pullFromTop recognises.
        if (!realExit) {
            // 如果不是退出应用，处理逻辑为:如果是一级热词频道则不做任何动作，否则执行首页推荐频道的点击刷新按钮的按钮处理
            if (getMultiChannel().isHotWordChannel()) {
                // 返回键返回时不处理

            } else {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
            }
        }

        // Always returns false, in both branches.
        return false;
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardCreate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");

        if (mReturnTopView != null) {
            // After this the field is null, so showReturnTopIfNeed no longer touches the button.
            mReturnTopView.release();
            mReturnTopView = null;
        }
    }

    @Deprecated
    @Override
    public void resume() {
        DebugLogUtil.d(TAG, "resume");

    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }

        mPullToRefreshRecyclerView.scrollToPosition(position);

        // The return-top check runs 50 ms later instead of right away, so the first visible
        // position is read after the scroll request has had time to apply.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object source) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(source);
        mReturnTopView.disappearAnima();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter = adapter;

        if (mPullToRefreshRecyclerView == null) {
            return;
        }

        mPullToRefreshRecyclerView.setAdapter(adapter);

    }

    public void setAllowClearDataWhenRefresh(boolean allow) {
        mAllowClearDataWhenRefresh = allow;
    }

    public void setContainerType(int type) {
        // instanceof is false for null, so this acts as a null check on the presenter.
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(type);
        }
    }


    public void setCpuNativeDataLoader(CpuNativeDataLoader nativeDataLoader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(nativeDataLoader);
        }
    }

    private boolean darkMode;

    @Override
    public void setDarkMode(boolean dark) {
        darkMode = dark;

        mPullToRefreshRecyclerView.setDarkMode(dark);

        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(dark);
        }
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (isHotWordCardView) {
            // Clips the list to rounded corners with a radius of 30.
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

    public void setNoTitle(boolean noTitle) {

    }

    public void setSideMargin(int margin) {

    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    public void setSupportCache(boolean supportCache) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(supportCache);
        }
    }

    protected void setupView() {
        mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);

        // Divider style 1 adds a decoration built with a 5 dp value; every other style uses the
        // decoration's default constructor.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels cannot be pulled to refresh.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!(getMultiChannel().isHotWordChannel()));

        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorView);

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onBackPressed: normal channels scroll up and refresh with
                // "click_btn_refresh", while hot-word channels only jump to item 0 without
                // refreshing.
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
    public void show(boolean wantPlay) {
        // Both flags are read before super.show runs, so the decisions below use the values from
        // before this call.
        boolean fromForeground = isCardForeground();
        boolean fromResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + fromResume + ", mIsForeground(last)=" + fromForeground
                + ", mIsForeground(cur)=" + wantPlay + ", mIsPullRefreshing:" + mIsPullRefreshing);

        super.show(wantPlay);

        // A full load is requested when the card was not resumed, or when no refresh is running
        // and the presenter holds no data. Otherwise, a card moving from background to wanting
        // playback only triggers autoplay. For example, resumed with 0 items and not refreshing
        // leads to onReadyToShow.
        if (!fromResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
            mInfoStreamPresenter.onReadyToShow(wantPlay);
        } else if (!fromForeground && wantPlay) {
            mInfoStreamPresenter.autoPlayIfNeed();
        }

        mIsFirstScrollChanged = false;
    }

    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            // The error page gets mOnErrorClickListener, so a tap on it hides the page and starts
            // a new refresh.
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    @Override
    public void showRefreshView(Object source) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // With no data yet, the error view shows its loading page, so the user does not see an
        // empty list during the refresh.
        if (mInfoStreamPresenter.getDataCount() == 0) {
            mErrorView.showLoadingPage();
        }
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(source);
    }

    /**
     * stop card view lifecycle
     */
    @Deprecated
    @Override
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardStop();
        }

    }

    /**
     * Turns scroll and pull events from the list view into presenter calls.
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

            //判断是否显示懒加载的回到顶部View
            showReturnTopIfNeed();

            // Counts items up to the bottom of the visible window. For example, 6 visible items
            // starting at position 10 gives 16; with 20 adapter items, lastPozCount is 4.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalApkCount = mAdapter.getItemCount();
            int lastPozCount = totalApkCount - currentCount;

            int needRefreshCount = getNeedRefreshCount();

            if (mInfoStreamPresenter != null) {
                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalApkCount + " needRefreshCount:" + needRefreshCount);
                // With the counts above and a threshold of 5, 4 < 5 starts a bottom load. When
                // exactly 0 items remain, onCardBottomRefresh is called a second time.
                if (lastPozCount < needRefreshCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                    if (lastPozCount == 0) {
                        mInfoStreamPresenter.onCardBottomRefresh();
                    }
                }
            }

            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.1-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object source) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + source);

            if (mInfoStreamPresenter != null) {
                // A null or non-String source, such as the null passed from the error-page click,
                // takes the else branch as "top_refresh". A String matching none of the listed
                // values starts no refresh.
                if (source instanceof String) {
                    if (source.equals("enter_refresh")) {
                        // Only the "enter_refresh" source may clear the existing data, and only
                        // when setAllowClearDataWhenRefresh has left that allowed; the click and
                        // back sources always pass false.
                        mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) source);
                    } else if (source.equals("click_refresh") || source.equals("click_btn_refresh") || source.equals("back_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(false, (String) source);
                    }
                } else {

                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
                }
            }

        }
    }

    /**
     * 点击错误页后隐藏错误页并重新刷新
     */
    private View.OnClickListener mOnErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The error page is hidden before showRefreshView, which may show the loading page
            // again when the presenter has no data.
            mErrorView.setGone();
            showRefreshView(null);
        }
    };
}
