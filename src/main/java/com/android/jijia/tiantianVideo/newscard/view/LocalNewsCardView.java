/*
 * A news-list card for a local channel that shows its feed only once location permission is held,
 * and otherwise shows a panel with a grant button. The constructor inflates the layout, creates an
 * InfoStreamPresenterImpl, checks the permissions and then wires the views. A button click either
 * applies an existing grant or starts a permission request. Its outcome comes back through
 * onRequestPermissionsResult, which splits it into granted and denied lists for the two handlers.
 * show and hide forward lifecycle events to the presenter only while mLocationPermGranted is set.
 * RecyclerViewListenerImpl turns scroll ends into bottom loading and pull-downs into top
 * refreshes.
 */
package com.android.jijia.tiantianVideo.newscard.view;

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

import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.LocationManager;
import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.R$layout;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.DeviceUtils;
import com.android.jijia.tiantianVideo.easypermissions.EasyPermissions;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.DarkModeHelper;
import com.android.jijia.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.android.jijia.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地频道资讯新闻卡片，需要定位权限后才显示内容 非线程安全
 */
public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    /**
     * Both location permissions are checked and requested together, but the grant and denial
     * handlers only look at the fine-location entry.
     */
    private static String[] LOCATION_PERMS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int RC_LOCATION_PERM = 122;
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;
    private ViewGroup mRvContainer;
    private final String TAG;
    /**
     * Reset to false on every show while permission is held; onScrollEnd sends its scroll
     * statistic once and then sets it, so the statistic is sent at most once per show.
     */
    private boolean mIsFirstScrollChanged = false;
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    private ReturnTopView mReturnTopView;
    private boolean mIsHotWordCardView = false;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerViewBaseAdapter mAdapter;
    /**
     * Used as the clear flag only for top refreshes tagged "enter_refresh"; every other top
     * refresh passes false.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    private NewsCardPagerErrorView mErrorPage;
    private LinearLayout mVgGrantLocalPermission;
    private TextView mBtnGrantLocalPermission;
    /**
     * Set from the permission check in the constructor and set true by handlePermissionsGranted;
     * nothing in this class sets it back to false.
     */
    private boolean mLocationPermGranted = false;
    /**
     * True from showRefreshView until setRefreshComplete; show() reads it so that an empty card is
     * not asked to load again while a top refresh is still running.
     */
    private boolean mIsPullRefreshing = false;
    private boolean darkMode;

    /**
     * 浏览资讯错误页点击监听
     */
    private OnClickListener mLoadErrClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the error page, then starts a top refresh with null params; pullFromTop
            // handles any non-String params as a plain "top_refresh".
            showEmptyView(false);
            showRefreshView(null);
        }
    };

    public LocalNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage page, int style) {
        super(context, channel, page);
        // The channel name is part of the log tag, so log lines from several cards can be told
        // apart.
        TAG = "NewsCardView-" + channel.getName();
        // Inflation has to come before setupView, because setupView looks up the inflated children
        // by id.
        RelativeLayout.inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, page, this);
        // The permission state must be known before setupView, because setupView uses it to choose
        // between the grant panel and the list.
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    private void checkCity() {
    }

    /**
     * Returns the remaining-item threshold that onScrollEnd uses to decide on loading more. It is
     * read from the global config on every call, and no step in the getter chain is checked for
     * null.
     */
    private int getNeedRefreshCount() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    /**
     * Acts only on results of requests sent with RC_LOCATION_PERM, i.e. those made when no
     * rationale was due; results with code 123 never reach CommonUtils.openAppSettings here.
     */
    private void handlePermissionsDenied(int requestCode, @NonNull List<String> deniedList) {
        // A denial counts only when fine location is in it and the context is an Activity, since
        // the rationale query needs an Activity; a denial of coarse location alone is ignored.
        if (requestCode == RC_LOCATION_PERM && deniedList.contains("android.permission.ACCESS_FINE_LOCATION") && getContext() instanceof Activity) {
            boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
            DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
            // Checked again after the denial; CommonUtils.openAppSettings runs only when the platform still
            // reports no rationale for the location permissions.
            if (!shouldShowRationale) {
                CommonUtils.openAppSettings(getContext());
            }
        }
    }

    private void handlePermissionsGranted(int requestCode, @NonNull List<String> granteList) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + granteList + ", requestCode:" + requestCode);
        // Only a fine-location grant unlocks the card; if only coarse location is granted, the
        // grant panel stays visible.
        if (granteList.contains("android.permission.ACCESS_FINE_LOCATION")) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
            // Re-runs show with the current foreground state so that the newly unlocked card loads
            // data at once. If the card has already resumed and is empty, for example, show
            // reaches onReadyToShow.
            show(isCardForeground());
        }
    }

    public void setContainerType(int containType) {
        mInfoStreamPresenter.setContainerType(containType);
    }

    /**
     * API 点击后回到顶部，并刷新数据
     */
    @Override
    public void scrollToTopAndShowRefreshView(Object params) {
        // Same behaviour as the return-top button: jump to the top, refresh, and hide the button.
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(params);
        mReturnTopView.disappearAnima();
    }

    public void setIgnoreJumpOtherPage(boolean ignore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignore);
    }

    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        if (mIsHotWordCardView) {
            // Clipping is applied here because setupView runs in the constructor while
            // mIsHotWordCardView is still false.
            com.android.jijia.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setNoTitle(boolean enableNoTitle) {

    }

    public void setSideMargin(int margin) {

    }

    protected void setupView() {
        mRvContainer = findViewById(R$id.news_card_list_container);
        mReturnTopView = findViewById(R$id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R$id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = findViewById(R$id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = findViewById(R$id.btnGrantLocalPermission);

        // Divider style 1 gives the item decoration a 5dp value; any other style uses the
        // decoration's default.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }

        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        //热词频道不需要下拉刷新
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorPage = findViewById(R$id.errorPage);

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });
        // During construction this flag is still false, so this branch does nothing on the first
        // setupView.
        if (mIsHotWordCardView) {
            com.android.jijia.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
        // Exactly one of the grant panel and the list container is visible, depending on the
        // permission state.
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(VISIBLE);
            mRvContainer.setVisibility(GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
        }
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), 0xffdbdbdb);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions can only be requested from an Activity; with any other context the
                // click does nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // If permission was granted elsewhere, for example in settings, the grant is
                    // applied locally with no request. Both permissions are passed so that the
                    // fine-location check passes.
                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);

                        // A request that starts while a rationale is due uses code 123, so a later
                        // denial of it is not passed on to CommonUtils.openAppSettings.
                        int requestCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
                        // The result is handled in onRequestPermissionsResult below, not here.
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
                    }
                }
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
        TextView tvPermissionDesc = findViewById(R$id.tvPermissionMsg);
        // Colours the characters at indices 11 to 14 of the message red; these offsets must stay
        // inside the text if the message is edited.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 11, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionDesc.setText(spannableStringBuilder);
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // Any first visible position above 0 means the list has scrolled past its first item, so
        // the button appears; at the top it animates away.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_local;
    }

    @Override
    public void setDarkMode(boolean dark) {
        darkMode = dark;
        // Dark mode is passed to the list view, to the presenter and to the empty-view text
        // colour.
        mPullToRefreshRecyclerView.setDarkMode(dark);
        mInfoStreamPresenter.setDarkMode(dark);
        TextView emptyTip = findViewById(R$id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), emptyTip, dark);
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mAdapter = adapter;
        // The adapter is stored even when the list view is missing, so that onScrollEnd can still
        // read its item count.
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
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
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    /**
     * 卡片destroy
     */
    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Falls back to position 0 when the list view is missing.
        int currentTopPosition = mPullToRefreshRecyclerView != null ? mPullToRefreshRecyclerView.getFirstVisibleItemPosition() : 0;
        // The exit is reported with the top position before the card's images are released.
        mInfoStreamPresenter.onCardExit(currentTopPosition);
        mInfoStreamPresenter.releaseCardImage();
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardResume();
    }


    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        // A back press that does not leave scrolls to the top and refreshes, except on hot-word
        // channels, which have no pull refresh. It always returns false, so the press is never
        // consumed.
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    /**
     * 显示空面板样式
     */
    @Override
    public void showEmptyView(boolean needShow) {
        if (needShow) {
            // The error page gets mLoadErrClickListener, so tapping it retries with a top refresh.
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardCreate();
    }

    /**
     * 页面显示调用
     */
    @Override
    public void show(boolean show) {
        // Both values are read before super.show, so they describe the state before this call.
        boolean beforeIsResume = isCardResume();
        boolean beforeIsForeground = isCardForeground();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + beforeIsResume + ", mIsForeground(last)=" + beforeIsForeground + ", mIsForeground(cur)=" + show
                + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(show);
        if (mLocationPermGranted) {
            // On the first show (not yet resumed), or when the card is empty and no refresh is
            // running, the presenter prepares and loads data. Otherwise a move from background to
            // foreground only triggers autoplay.
            if (!beforeIsResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
                mInfoStreamPresenter.onReadyToShow(show);
            } else {
                if (!beforeIsForeground && show) {
                    mInfoStreamPresenter.autoPlayIfNeed();
                }
            }
            mIsFirstScrollChanged = false;
        }
        if (show) {
            // The city check runs on every show, whether or not permission is held.
            LocationManager.getInstance().checkUpdateCity();
        }
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        // Mirrors show: the presenter is told of hide events only while permission is held.
        if (mLocationPermGranted) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    public void setSupportCache(boolean cache) {
        mInfoStreamPresenter.setSupportCache(cache);
    }

    @Override
    public void showRefreshView(Object params) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Set before the refresh starts, so a show during the refresh does not trigger a second
        // load.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(params);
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

    public void setAllowClearDataWhenRefresh(boolean allowClear) {
        mAllowClearDataWhenRefresh = allowClear;
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The return-top state is checked 50 ms later, so the first visible position is read after
        // the jump rather than at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);

        // permissions[i] is paired with grantResults[i], so both arrays must have the same length.
        // If both are empty, both lists stay empty and neither handler acts.
        List<String> permissionList = Arrays.asList(permissions);
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissionList.size(); i++) {
            String permission = permissionList.get(i);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }

        //缓存正确获取定位方法的权限
        handlePermissionsGranted(requestCode, grantedList);
        //查看拒绝的权限
        handlePermissionsDenied(requestCode, deniedList);
    }


    /**
     * 资讯信息流卡片数据监听处理类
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
            // Counts the items seen so far as the visible count plus the first visible index. For
            // example, first index 10 with 5 visible gives 15; with 20 items in total, 5 remain,
            // and a threshold of 6 triggers loading more.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();
            int restItemNum = totalCount - currentCount;
            int refreshNum = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + refreshNum);
            if (restItemNum < refreshNum) {
                //触发加载更多行为
                mInfoStreamPresenter.onCardBottomRefresh();
                // At the very end of the list, where no items remain, onCardBottomRefresh is
                // called a second time in a row.
                if (restItemNum == 0) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            if (!mIsFirstScrollChanged) {
                // The page-scroll statistic is sent once per show, on the first scroll end.
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.5", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object params) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + params);
            if (params instanceof String) {
                String param = (String) params;
                // "enter_refresh" uses mAllowClearDataWhenRefresh as its clear flag, and the three
                // click or back tags never clear. Any other String tag starts no refresh, and
                // non-String params refresh as "top_refresh".
                if (param.equals("enter_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, param);
                } else if (param.equals("click_refresh") || param.equals("click_btn_refresh") || param.equals("back_refresh")) {
                    //下拉刷新
                    mInfoStreamPresenter.onCardTopRefresh(false, param);
                }
            } else {
                //下拉刷新
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }
}
