/*
 * Shows a news feed card for a location-based channel, and keeps the list hidden behind a
 * permission prompt until fine location is granted. The constructor inflates the layout and
 * creates an InfoStreamPresenterImpl that calls back into this view. It then records whether
 * location permission is already held, and wires the views in setupView. Lifecycle calls such as
 * show and hide reach the presenter only once permission is held. Permission results arrive
 * through onRequestPermissionsResult or the grant button, and they switch the card from the prompt
 * to the list. The inner listener turns scroll stops and pulls into return-to-top visibility,
 * bottom paging and top refresh requests.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.LocationManager;
import com.quatalio.android.tiantianVideo.R$id;
import com.quatalio.android.tiantianVideo.R$layout;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.DeviceUtils;
import com.quatalio.android.tiantianVideo.easypermissions.EasyPermissions;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.DarkModeHelper;
import com.quatalio.android.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.quatalio.android.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.quatalio.android.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    /**
     * Log tag built per instance in the constructor from the channel name, so each card logs under
     * its own channel.
     */
    private final String TAG;
    /**
     * Request code used when no rationale was due before asking; denials under this code are the
     * only ones that can lead to the app settings screen.
     */
    private static final int RC_LOCATION_PERM = 122;
    /**
     * Request code used when a rationale was due before asking; handlePermissionsDenied takes no
     * action for results under it.
     */
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;
    /**
     * Both permissions are requested together, but only ACCESS_FINE_LOCATION is checked when
     * results are sorted into granted and denied.
     */
    private static String[] LOCATION_PERMS = {
            // 定位精确位置
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ReturnTopView mReturnTopView;
    private RecyclerViewBaseAdapter mAdapter;
    private NewsCardPagerErrorView mErrorPage;
    private boolean darkMode;
    /**
     * Reset on each show that has permission and set on the first scroll end after it, so the
     * scroll statistic is sent once per showing.
     */
    private boolean mIsFirstScrollChanged = false;
    private boolean mIsHotWordCardView = false;
    /**
     * Passed to the presenter only for enter_refresh pulls; every other pull tag refreshes with
     * clearing turned off.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    private ViewGroup mRvContainer;
    private LinearLayout mVgGrantLocalPermission;
    private TextView mBtnGrantLocalPermission;
    /**
     * Gates every presenter lifecycle call in show and hide. It starts from the current permission
     * state and is only ever set to true afterwards, never back to false.
     */
    private boolean mLocationPermGranted = false;

    public LocalNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage, int extra) {
        super(context, multiChannel, smartInfoPage);
        TAG = "NewsCardView-" + multiChannel.getName();
        // Inflation must precede setupView, which finds its child views in this layout.
        inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);
        // Must be set before setupView, because it decides whether the prompt or the list
        // container is visible.
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    private void checkCity() {
    }

    public void setSideMargin(int param1) {

    }

    public void setNoTitle(boolean param1) {

    }

    private int getNeedRefreshCount() {
        // Threshold for bottom paging, read from the global config on each call: onScrollEnd asks
        // for more data when fewer than this many items remain past the visible ones.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    /**
     * Acts only on denials under RC_LOCATION_PERM where fine location was refused and the context
     * is an Activity. If the system then reports that no rationale should be shown, the
     * CommonUtils.openAppSettings call is made.
     */
    private void handlePermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        // A list without fine location, a request under RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE, or
        // a non-Activity context falls through with no action.
        if (requestCode == RC_LOCATION_PERM && deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && getContext() instanceof Activity) {
            boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(((Activity) getContext()), LOCATION_PERMS);
            DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);

            // A false result after a denial under RC_LOCATION_PERM is treated as a lasting
            // refusal, so the settings screen is the only route left.
            if (shouldShowRationale == false) {
                CommonUtils.openAppSettings(getContext());
            }
        }
    }

    private void handlePermissionsGranted(int requestCode, @NonNull List<String> grantedPermissions) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + grantedPermissions + ", requestCode:" + requestCode);
        // A coarse-only grant leaves the prompt in place. A fine grant swaps in the list and
        // replays show. With no data and no pull running, show reaches onReadyToShow, so the first
        // load starts.
        if (grantedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(View.GONE);
            mRvContainer.setVisibility(View.VISIBLE);
            show(isCardForeground());
        }
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // A first visible position of 0 hides the button; any later position shows it with its
        // appear animation.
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
        // This deprecated entry point forwards to the presenter's resume step, not its create
        // step.
        mInfoStreamPresenter.onCardResume();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_local;
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        // While permission was missing the presenter never got show calls, so hide is not
        // forwarded to it either.
        if (mLocationPermGranted)
            mInfoStreamPresenter.onCardHide();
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
        // Returning false lets the caller carry on with its own back handling. This view only
        // scrolls up and starts a back_refresh pull, which pullFromTop maps to a refresh that
        // keeps existing data.
        if (realExit == false && getMultiChannel().isHotWordChannel() == false) {// 未真正退出且不是热点频道时，回到顶部刷新
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }

        return false;
    }

    /**
     * 创建卡片，但不加载数据
     */
    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardCreate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode
                + ", permissions:" + permissions + ", grantResults:" + grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Expects grantResults to be index-aligned with permissions. Example: [fine, coarse] with
        // results [DENIED, GRANTED] gives granted [coarse] and denied [fine], so only the denial
        // path acts.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Both handlers run for every result, and each one filters by request code or by fine
        // location itself.
        handlePermissionsGranted(requestCode, granted);
        handlePermissionsDenied(requestCode, denied);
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
        // The button check runs 50 ms later, so that the first visible position reflects the jump.
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // 对于直接滚到指定位置的，需要检测是否显示到顶按钮
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object refreshType) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(refreshType);
        // Hidden directly, because the list is heading to the top, where showReturnTopIfNeed would
        // hide it anyway.
        mReturnTopView.disappearAnima();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter recyclerViewBaseAdapter) {
        // Stored even when the list view is absent, because onScrollEnd reads its item count.
        mAdapter = recyclerViewBaseAdapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(recyclerViewBaseAdapter);
    }

    /**
     * 设置调用刷新接口是否清除数据
     *
     * @param allowClearDataWhenRefresh
     */
    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    /**
     * 提供容器的类型
     *
     * @param containerType
     */
    public void setContainerType(int containerType) {
        mInfoStreamPresenter.setContainerType(containerType);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
    }

    @Override
    public void setDarkMode(boolean z) {
        darkMode = z;
        // Requires setupView to have run, since the list view is used without a null check.
        mPullToRefreshRecyclerView.setDarkMode(z);
        mInfoStreamPresenter.setDarkMode(z);
        TextView textView = findViewById(R$id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), textView, darkMode);

    }

    /**
     * 设置是否为关键字TAB
     *
     * @param hotWordCardView
     */
    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        if (hotWordCardView) {
            // Clips the list to a 30 corner radius; false leaves any earlier clipping as it was.
            com.quatalio.android.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }


    @Override
    public void setRefreshComplete(String text) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clearing this flag lets a later show reload the presenter when the list is still empty.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(text);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    /**
     * 设置是否支持缓存
     *
     * @param isSupportCache
     */
    public void setSupportCache(boolean isSupportCache) {
        mInfoStreamPresenter.setSupportCache(isSupportCache);
    }

    protected void setupView() {
        mRvContainer = (ViewGroup) findViewById(R$id.news_card_list_container);
        mReturnTopView = (ReturnTopView) findViewById(R$id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R$id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = ((LinearLayout) findViewById(R$id.vgGrantLocalPermission));
        mBtnGrantLocalPermission = ((TextView) findViewById(R$id.btnGrantLocalPermission));
        // Divider style 1 passes 5 dp, converted to pixels, to the decoration; every other style
        // uses its default constructor.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            int margin = DeviceUtils.dp2px(getContext(), 5);
            RecyclerViewDecoration decoration = new RecyclerViewDecoration(getContext(), margin);
            mPullToRefreshRecyclerView.addItemDecoration(decoration);
        } else {
            RecyclerViewDecoration decoration = new RecyclerViewDecoration(getContext());
            mPullToRefreshRecyclerView.addItemDecoration(decoration);
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // The pull gesture is turned off for hot-word channels, but code can still trigger
        // refreshes.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel()); //热点TAB不支持下拉刷新

        mErrorPage = findViewById(R$id.errorPage);

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            com.quatalio.android.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }

        // Exactly one of the prompt and the list container is visible, chosen by the permission
        // state recorded in the constructor.
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(View.VISIBLE);
            mRvContainer.setVisibility(View.GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(View.GONE);
            mRvContainer.setVisibility(View.VISIBLE);
        }
        // Gives the grant button a large corner value and a 1 dp border in a fixed color.
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), (int) 0xFFDBDBDB);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity can request permissions here, so taps from any other context do
                // nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // 检查是否已有权限
                    boolean hasPermissions = EasyPermissions.hasPermissions(activity, LOCATION_PERMS);
                    // Permission may have been granted outside this card, so the grant path runs
                    // directly without a system dialog.
                    if (hasPermissions) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        // 是否应该弹出理由说明
                        boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);

                        // The request code records whether a rationale was due before asking, so
                        // that handlePermissionsDenied can tell the two cases apart afterwards.
                        int requestCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
                    }
                }
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
        TextView tvPermissionMsg = findViewById(R$id.tvPermissionMsg);
        // Characters from index 11 up to 15 of the message are drawn red. The indices are tied to
        // this exact text, so changing the message means moving them.
        builder.setSpan(new ForegroundColorSpan(Color.RED), 11, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionMsg.setText(builder);
    }

    @Override
    public void show(boolean isForeground) {
        // Captured before super.show runs, so the branches below compare the previous state with
        // the new one.
        boolean lastForegroundFlag = isCardForeground();
        boolean lastResumeFlag = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastResumeFlag + ", mIsForeground(last)="
                + lastForegroundFlag + ", mIsForeground(cur)=" + isForeground + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isForeground);
        if (mLocationPermGranted) {
            // Loads when the card was not resumed before, or when it was resumed but has no data
            // and no pull is running. Otherwise, a move from background to foreground only asks
            // for autoplay. Example: resumed with 12 items, background then foreground, gives
            // autoPlayIfNeed.
            if (lastResumeFlag == false || (mIsPullRefreshing == false && mInfoStreamPresenter.calculateDataSize() == 0)) {
                mInfoStreamPresenter.onReadyToShow(isForeground);
            } else if (lastForegroundFlag == false && isForeground) { // lastForegroundFlag==false&&isForeground==true
                mInfoStreamPresenter.autoPlayIfNeed();
            }
            mIsFirstScrollChanged = false;
        }

        if (isForeground) {
            // The city check runs on every foreground show, whether or not permission is held.
            LocationManager.getInstance().checkUpdateCity();
        }
    }

    /**
     * Retry action for the error page. A null refresh type is not a String, so pullFromTop, if
     * reached, turns it into a top_refresh that keeps existing data.
     */
    private View.OnClickListener mLoadErrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEmptyView(false);
            showRefreshView(null);
        }
    };

    @Override
    public void showEmptyView(boolean showError) {
        if (showError) {
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    /**
     * Set by showRefreshView and cleared by setRefreshComplete; show uses it so that it does not
     * start a load while a pull is running.
     */
    private boolean mIsPullRefreshing = false;

    @Override
    public void showRefreshView(Object refreshType) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(refreshType);
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Position 0 is reported when the list view is absent.
        int position = 0;
        if (mPullToRefreshRecyclerView != null) {
            position = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }

        mInfoStreamPresenter.onCardExit(position);
        // 释放资源
        mInfoStreamPresenter.releaseCardImage();
    }

    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollBegin() {

        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            // 到顶按钮
            showReturnTopIfNeed();

            // Index just past the last visible item. Example: 6 visible items from position 20
            // give 26. With 30 items, restIndex is 4, and a threshold of 5 triggers bottom paging.
            int nextPageVisibleIndex = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();//获取下一页可见视图的位置索引
            int itemTotalCount = mAdapter.getItemCount();
            int restIndex = itemTotalCount - nextPageVisibleIndex;
            int needRefreshCount = getNeedRefreshCount();

            mInfoStreamPresenter.onCardScrollEnd(nextPageVisibleIndex);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + nextPageVisibleIndex + " total Count:" + itemTotalCount + " needRefreshCount:" + needRefreshCount);
            if (restIndex < needRefreshCount) { // 离底部不足needRefreshCount张卡片时刷新
                mInfoStreamPresenter.onCardBottomRefresh();
                // A restIndex of 0 means the last item is visible, so a second bottom refresh is
                // requested right after the first.
                if (restIndex == 0) {
                    // 已滑到最底部时再刷新一次
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            // Sends the scroll statistic once per showing, using this card's position id and
            // channel id.
            if (mIsFirstScrollChanged == false) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.1-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        /**
         * 下拉刷新
         */
        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
            // Only the listed string tags refresh, and any other string tag does nothing.
            // Non-string tags, including null, refresh as top_refresh without clearing.
            if (tag instanceof String) {
                if (tag.equals("enter_refresh")) { // 进入刷新
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) tag);
                } else if (tag.equals("click_refresh") || tag.equals("click_btn_refresh") || tag.equals("back_refresh")) { // 点击刷新
                    mInfoStreamPresenter.onCardTopRefresh(false, (String) tag);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }

    }

}
