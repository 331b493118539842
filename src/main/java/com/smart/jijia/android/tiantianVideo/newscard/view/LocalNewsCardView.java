/*
 * Shows the local news channel as a card holding a pull-to-refresh list, a return-to-top button,
 * an error page and a panel that asks for location permission. The constructor inflates the layout
 * and builds an InfoStreamPresenterImpl with this view as its callback. It then reads the
 * permission state before setupView picks the permission panel or the list. Lifecycle calls are
 * passed to the presenter, and show and hide reach it only once permission is held. List events
 * flow through RecyclerViewListenerImpl into the presenter, which calls back through setAdapter,
 * showRefreshView and setRefreshComplete.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.LocationManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.easypermissions.EasyPermissions;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    /**
     * Fine and coarse location are asked for together, and hasPermissions and the rationale check
     * are run against this whole array.
     */
    private static String[] LOCATION_PERMS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code used when no rationale was due before asking; only a denial under this code can
     * lead to the app settings screen in handlePermissionsDenied.
     */
    private static final int RC_LOCATION_PERM = 122;
    /**
     * Used when the system wanted a rationale before the request; denials under this code are
     * logged and lead to nothing else.
     */
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;

    /**
     * Built from the channel name so log lines from several cards can be told apart.
     */
    private final String TAG;
    /**
     * Set after the first scroll end of a showing and cleared in show while permission is held, so
     * the scroll statistic is sent at most once per showing.
     */
    private boolean mIsFirstScrollChanged = false;
    private boolean mIsHotWordCardView = false;
    /**
     * Passed to the presenter only for the enter_refresh tag in pullFromTop; every other refresh
     * passes false.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    private NewsCardPagerErrorView mErrorPage;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private RecyclerViewBaseAdapter mAdapter;
    private ViewGroup mRvContainer;
    /**
     * Gates the presenter calls in show and hide and chooses between the permission panel and the
     * list; it only ever becomes true, in handlePermissionsGranted.
     */
    private boolean mLocationPermGranted = false;
    private LinearLayout mVgGrantLocalPermission;
    private TextView mBtnGrantLocalPermission;
    private boolean darkMode;
    /**
     * True from showRefreshView until setRefreshComplete; show treats a refresh in progress like
     * existing data and then skips onReadyToShow.
     */
    private boolean mIsPullRefreshing = false;
    private final InfoStreamPresenterImpl mInfoStreamPresenter;

    /**
     * Order matters: the layout must be inflated before setupView looks up its views, and
     * mLocationPermGranted must be read before setupView decides which panel to show.
     */
    public LocalNewsCardView(Context context, @NonNull MultiChannel mChannel, @NonNull SmartInfoPage infoPage, int pagerPosition) {
        super(context, mChannel, infoPage);
        TAG = "NewsCardView-" + mChannel.getName();
        RelativeLayout.inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), mChannel, infoPage, this);
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    /**
     * 需要刷新的数量
     */
    private int getNeedRefreshCount() {
        // Reads the remaining-number-load value from the stream config; onScrollEnd asks for more
        // items once fewer than this many lie below the visible ones. The chain expects the config
        // response and its data to be present.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    private void handlePermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only denials from a request under RC_LOCATION_PERM that include fine location are
        // handled; a coarse-only denial or the rationale code falls through.
        if (requestCode == RC_LOCATION_PERM && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (getContext() instanceof Activity) {
                // Checked after the denial: when it is false the system will not show its dialog
                // again, so the app settings screen is the only way left to grant.
                boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
                DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
                if (!shouldShowRationale) {
                    CommonUtils.openAppSettings(getContext());
                }
            }
        }
    }

    private void handlePermissionsGranted(int requestCode, @NonNull List<String> perms) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + perms + ", requestCode:" + requestCode);
        // Keys only on fine location and ignores the request code, so results under either code,
        // or the direct call from the grant button, switch the card over.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
            // Re-runs show with the current foreground state so the presenter now gets the calls
            // that show skipped while permission was missing.
            show(isCardForeground());
        }
    }


    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // A first visible position of 0 hides the button; any later one, such as 3, shows it with
        // its appear animation.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        // Deprecated entry that only tells the presenter the card resumed.
        mInfoStreamPresenter.onCardResume();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Stays 0 when there is no list view, so the exit is then reported as at the top.
        int firstVisibleItem = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisibleItem = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        // The exit position is reported before the card images are released.
        mInfoStreamPresenter.onCardExit(firstVisibleItem);
        mInfoStreamPresenter.releaseCardImage();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_local;
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        if (mLocationPermGranted) {
            // show also skips the presenter without permission, so hide keeps the two in step.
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
    public boolean onBackPressed(boolean realBackPress) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realBackPress);
        // Returns false in every case, so the back press is never consumed here. A non-real back
        // on a normal channel also scrolls to the top and starts a refresh tagged back_refresh,
        // which pullFromTop turns into a top refresh that keeps existing data.
        if (realBackPress || getMultiChannel().isHotWordChannel()) {
            return false;
        }
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        return false;
    }

    // 首次 不 加载
    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        // Forwards only onCardCreate; loading is left to show through onReadyToShow.
        mInfoStreamPresenter.onCardCreate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // Splits results by index into granted and denied lists, so permissions and grantResults
        // are expected to have the same length. Both handlers run, so a mixed result such as fine
        // denied and coarse granted reaches each of them.
        List<String> grantPerms = new ArrayList<>();
        List<String> denyPerms = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantPerms.add(perm);
            } else {
                denyPerms.add(perm);
            }
        }
        handlePermissionsGranted(requestCode, grantPerms);
        handlePermissionsDenied(requestCode, denyPerms);
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }


    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
    }


    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        //因为界面有超出屏幕的，所以滚动到指定位置后要判断一下显示按钮
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        // The button is hidden at once because the list is being sent to the top.
        mReturnTopView.disappearAnima();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is kept even when there is no list view, since onScrollEnd reads its item
        // count.
        this.mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        this.mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    public void setContainerType(int position_id) {
        mInfoStreamPresenter.setContainerType(position_id);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        // Dark mode goes to the list, the presenter and the failure text, so all three stay in the
        // same mode.
        mInfoStreamPresenter.setDarkMode(darkMode);
        TextView tv = (TextView) findViewById(R.id.info_stream_empty_view_text);
        // 加载失败
        DarkModeHelper.setLoadingFailTextColor(getContext(), tv, darkMode);
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        // Clips the list corners with radius 30 when turned on; turning it off leaves any earlier
        // clipping in place.
        if (mIsHotWordCardView) {
            com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignore);
    }

    public void setNoTitle(boolean isNoTitle) {
        // do nothing
    }

    public void setSideMargin(int marginDP) {
        // do nothing
    }

    public void setSupportCache(boolean supportCache) {
        mInfoStreamPresenter.setSupportCache(supportCache);
    }

    @Override
    public void setRefreshComplete(String statsHint) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clearing the flag lets a later show call onReadyToShow again if the list is still empty.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(statsHint);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    protected void setupView() {
        mRvContainer = findViewById(R.id.news_card_list_container);
        mReturnTopView = findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R.id.pull_refresh_recycler_view);
        //顶部本地校验权限面板
        mVgGrantLocalPermission = findViewById(R.id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = findViewById(R.id.btnGrantLocalPermission);

        // Divider style 1 gives a decoration built with 5 dp converted to pixels; any other style
        // uses the decoration's default constructor.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels get no pull-to-refresh, which matches onBackPressed skipping its
        // refresh for them.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

        mErrorPage = findViewById(R.id.errorPage);

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click_btn_refresh tag makes pullFromTop run a top refresh that keeps
                // existing data.
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
        // Exactly one of the permission panel and the list is visible; handlePermissionsGranted
        // swaps them later when access arrives.
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(VISIBLE);
            mRvContainer.setVisibility(GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
        }
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1),
                0xFFDBDBDB);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions can only be requested from an Activity context; on any other context
                // the tap does nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // If access was already granted, for example from app settings, the tap
                    // switches the card over without asking again.
                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
                        // The request code records whether a rationale was due; the result is
                        // handled in onRequestPermissionsResult, where only RC_LOCATION_PERM can
                        // open app settings.
                        int rc = RC_LOCATION_PERM;
                        if (shouldShowRationale) {
                            rc = RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE;
                        }
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, rc);
                    }
                }
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String title = "“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯";
        builder.append(title);
        TextView tvTitle = findViewById(R.id.tvPermissionMsg);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Colours the characters at indices 11 to 14, the words for location information, red; the
        // end index 15 is exclusive.
        builder.setSpan(colorSpan, 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTitle.setText(builder);
    }

    @Override
    public void show(boolean foreground) {
        // Both states are read before super.show so the checks below use the values from before
        // this call.
        boolean isResume = isCardResume();
        boolean lastForegroundStatus = isCardForeground();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + isResume + ", mIsForeground(last)=" + lastForegroundStatus + ", mIsForeground(cur)=" + foreground
                + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(foreground);
        if (mLocationPermGranted) {
            // onReadyToShow runs when the card was not resumed before, or when it has no data and
            // no pull refresh is running. Otherwise the presenter only auto-plays on a change from
            // background to foreground. For example, a resumed card with 10 items that returns to
            // the front gets autoPlayIfNeed and no reload.
            if (!isResume || !(mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
                mInfoStreamPresenter.onReadyToShow(foreground);
            } else if (!lastForegroundStatus && foreground) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }
            mIsFirstScrollChanged = false;
        }
        if (foreground) {
            // The city check runs on every foreground show, whether or not location permission is
            // held.
            LocationManager.getInstance().checkUpdateCity();
        }
    }

    @Override
    public void showEmptyView(boolean networkError) {
        if (networkError) {
            // A network error shows the error page with a retry listener; any other empty result
            // hides the page.
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    @Override
    public void showRefreshView(Object obj) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(obj);
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    /**
     * Retry hides the error page and starts a refresh with a null tag; if that tag reaches
     * pullFromTop, it is not a String and becomes a top_refresh.
     */
    private View.OnClickListener mLoadErrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEmptyView(false);
            showRefreshView(null);
        }
    };

    private void checkCity() {
    }

    /**
     * onScrollEnd drives the return-top button, loading more and the scroll statistic, and
     * pullFromTop maps refresh tags to presenter calls.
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

            // currentCount is the index just past the last visible item. With 20 items, first
            // visible 12 and 5 on screen, it is 17, leaving 3 below; with a config value of 5, 3 <
            // 5 asks for a bottom refresh.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() +
                    mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();
            int countToBottom = totalCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();
            // The presenter learns how far the user has read on every scroll end, before the
            // load-more decision.
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount
                    + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
            if (countToBottom < needRefreshCount) {
                mInfoStreamPresenter.onCardBottomRefresh();
                // countToBottom is 0 when the last item is on screen, e.g. 20 items, first visible
                // 15 and 5 on screen.
                if (countToBottom == 0) {
                    //强制加载更多数据,确保底部显示加载更多
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            if (!mIsFirstScrollChanged) {
                // Sends the scroll statistic with a fixed version string, the position id and the
                // channel id.
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.1-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object obj) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + obj);
            // The tag decides clearing: enter_refresh uses mAllowClearDataWhenRefresh, the click
            // and back tags never clear, other strings are ignored, and any non-String, null
            // included, becomes a top_refresh that does not clear.
            if (obj instanceof String) {
                if (obj.equals("enter_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) obj);
                } else if (obj.equals("click_refresh") || obj.equals("click_btn_refresh") ||
                        obj.equals("back_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(false, (String) obj);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }
}
