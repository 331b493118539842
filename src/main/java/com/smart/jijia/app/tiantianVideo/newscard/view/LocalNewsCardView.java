/*
 * Shows one channel's news list in a pull-to-refresh list, but only after location permission is
 * held; until then a grant panel with a highlighted message takes the list's place. The
 * constructor inflates the layout, builds the presenter with this view as its callback, reads the
 * permission state and then wires the views in setupView. Host lifecycle calls (show, hide,
 * destroy, stop) and list events from RecyclerViewListenerImpl go to the presenter. The presenter
 * answers through the NewsCardViewCallback methods to set the adapter, start or end a refresh and
 * show the error page. Permission results come in through onRequestPermissionsResult, and a
 * fine-location grant swaps the panel for the list and runs show again.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.LocationManager;
import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.R$layout;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.easypermissions.EasyPermissions;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.NewsCardViewCallback;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单个频道的页面
 */
public class LocalNewsCardView extends AbsNewsCardView
		implements NewsCardViewCallback {//此控件最好能全权负责自己的RecyclerView控件,而且持有与RecyclerView一模一样的属性

	/**
	 * Built in the constructor from the channel name, so log lines from several cards can be told
	 * apart.
	 */
	private final String TAG ;

	//以下变量是属于RecyclerView控件必须控制的变量
	private RecyclerViewBaseAdapter mAdapter;

	private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	/**
	 * Shown exactly when the grant panel is hidden, and the other way round; setupView and
	 * handlePermissionsGranted keep the two opposite.
	 */
	private ViewGroup mRvContainer;

	private ReturnTopView mReturnTopView;
	private final InfoStreamPresenterImpl mInfoStreamPresenter;

	/**
	 * Reset on each show while permission is held; the first onScrollEnd after that sends one
	 * scroll statistics event and sets it, so there is at most one event per show.
	 */
	private boolean mIsFirstScrollChanged = false;
	private boolean mIsHotWordCardView = false;

	private boolean mAllowClearDataWhenRefresh = true;//刷新时是否允许清除数据

	//本地资讯是否获得了定位权限
	private boolean mLocationPermGranted = false;

	//列表正处于刷新中
	private boolean mIsPullRefreshing = false;

	/**
	 * Shown by showEmptyView(true); its retry click hides it again and starts a refresh.
	 */
	private NewsCardPagerErrorView mErrorPage;

	/**
	 * The click handler uses this code when no rationale is due; handlePermissionsDenied reacts
	 * only to this code, never to the rationale code below.
	 */
	private static final int RC_LOCATION_PERM = 122;
	private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;
	/**
	 * Fine and coarse location are always requested together, but grant and denial handling look
	 * only at fine location.
	 */
	private static String[] LOCATION_PERMS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	/**
	 * Kept here and also pushed into the list and the presenter by setDarkMode.
	 */
	private boolean darkMode;

	/**
	 * Order matters: the layout must be inflated before setupView looks up views, and
	 * mLocationPermGranted must be read first because setupView uses it to choose between the list
	 * and the grant panel.
	 */
	public LocalNewsCardView(@NonNull Context context, @NonNull MultiChannel multiChannel,
							 @NonNull SmartInfoPage smartInfoPage, int contentType) {
		super(context, multiChannel, smartInfoPage);
		TAG = "NewsCardView-" + multiChannel.getName();
		RelativeLayout.inflate(context, getLayoutResId(), this);
		mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);
		mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
		setupView();
		DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
	}

	/**
	 * Minimum number of unseen items below which onScrollEnd asks for more; it is read from the
	 * global config on every call, not cached.
	 */
	private int getNeedRefreshCount() {
		return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
	}

	/**
	 * Acts only when fine location was refused under RC_LOCATION_PERM and the context is an
	 * Activity; a denial under the rationale code does nothing here, so the grant panel simply
	 * stays.
	 */
	private void handlePermissionsDenied(int requestCode, @NonNull List<String> deniedPermisisons) {
		switch (requestCode) {
			case RC_LOCATION_PERM: {
				//拒绝了权限
				if (deniedPermisisons.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
					if (getContext() instanceof Activity) {
						boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
						DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
						// No rationale after a denial is taken as "don't ask again", so it is
						// handed to CommonUtils.openAppSettings.
						if (!shouldShowRationale) {
							//用户选择了不再提示权限
							CommonUtils.openAppSettings(getContext());
						}

					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Also called straight from the grant button when the permissions are already held. Setting
	 * the flag before show matters, because show only reaches the presenter while
	 * mLocationPermGranted is true, so this triggers the first load.
	 */
	private void handlePermissionsGranted(int requestCode, @NonNull List<String> grantedPermissions) {
		DebugLogUtil.d(TAG, "handlePermissionsGranted " + grantedPermissions + ", requestCode:" + requestCode);

		if (grantedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
			//用户授予了位置权限，重新显示
			mLocationPermGranted = true;
			mVgGrantLocalPermission.setVisibility(View.GONE);
			mRvContainer.setVisibility(View.VISIBLE);
			show(isCardForeground());
		}
	}

	/**
	 * Index 0 means the first item is still at the top, so the button is animated away; any later
	 * index, e.g. 3, makes it visible and animates it in.
	 */
	private void showReturnTopIfNeed(){


		if (mPullToRefreshRecyclerView == null || mReturnTopView == null)return;

		DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());

		if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
			//显示返回顶部
			mReturnTopView.setVisibility(VISIBLE);
			mReturnTopView.appearAnima();
		} else {
			//隐藏返回顶部
			mReturnTopView.disappearAnima();
		}
	}

	@Override
	@Deprecated
	public void create() {
		DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
		mInfoStreamPresenter.onCardResume();
	}

	/**
	 * If the list was never found, the presenter is told the top item is 0.
	 */
	@Override
	public void destroy() {
		DebugLogUtil.d(TAG, "destroy");
		int topVisibleItem = 0;
		if (mPullToRefreshRecyclerView != null) {
			topVisibleItem = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
		}
		mInfoStreamPresenter.onCardExit(topVisibleItem);
		mInfoStreamPresenter.releaseCardImage();
	}

	public MultiChannel getChannel() {
		return getMultiChannel();
	}

	protected int getLayoutResId() {
		return R$layout.smart_info_news_card_local;
	}

	/**
	 * The presenter hears about hiding only when permission is held, which matches show, where it
	 * is told about showing only under the same condition.
	 */
	@Override
	public void hide() {
		DebugLogUtil.d(TAG, "hide");
		super.hide();
		if (mLocationPermGranted) {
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

	/**
	 * The argument false means this is not a real exit: non-hot-word channels scroll to the top
	 * and refresh with "back_refresh", which pullFromTop turns into a refresh that keeps the data.
	 * Always returns false, so the back press is never consumed here.
	 */
	@Override
	public boolean onBackPressed(boolean b) {
		DebugLogUtil.d(TAG, "onBackPressed realExit：" + b);
		if (!b && !getMultiChannel().isHotWordChannel()) {
			mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
		}
		return false;
	}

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

	/**
	 * Splits results by index, so permissions and grantResults must be the same length. Both
	 * handlers always run and each checks fine location itself: fine denied with coarse granted
	 * leaves the grant handler idle and sends the denial handler to check the rationale.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
		List<String> grantedPermissions = new ArrayList<>();
		List<String> deniedPermissions = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(permission);
			} else {
				deniedPermissions.add(permission);
			}
		}

		handlePermissionsGranted(requestCode, grantedPermissions);
		handlePermissionsDenied(requestCode, deniedPermissions);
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

	/**
	 * The 50 ms delay gives the list time to finish moving, so showReturnTopIfNeed reads the new
	 * first visible position rather than the old one.
	 */
	@Override
	public void scrollToPosition(final int position) {
		if (mPullToRefreshRecyclerView == null) return ;
		mPullToRefreshRecyclerView.scrollToPosition(position);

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
	    mReturnTopView.disappearAnima();
	}

	/**
	 * The adapter is kept even when the list is missing, because onScrollEnd reads its item count.
	 */
	@Override
	public void setAdapter(RecyclerViewBaseAdapter adapter) {
		mAdapter = adapter;
		if (mPullToRefreshRecyclerView == null) return ;
		mPullToRefreshRecyclerView.setAdapter(adapter);
	}

	public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
	    mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
	}

	public void setContainerType(int type) {
		mInfoStreamPresenter.setContainerType(type);
	}

	public void setCpuNativeDataLoader (CpuNativeDataLoader loader) {
		mInfoStreamPresenter.setCpuNativeDataLoader(loader);
	}

	@Override
	public void setDarkMode(boolean darkMode) {
		this.darkMode = darkMode;
		mPullToRefreshRecyclerView.setDarkMode(darkMode);
		mInfoStreamPresenter.setDarkMode(darkMode);

		final TextView text = (TextView) findViewById(R$id.info_stream_empty_view_text);
		DarkModeHelper.setLoadingFailTextColor(getContext(), text, darkMode);
	}

	/**
	 * A true value clips the list to a corner radius of 30; setupView applies the same clip if the
	 * flag is already set when it runs.
	 */
	public void setHotWordCardView(boolean hotWordCardView) {
		mIsHotWordCardView = hotWordCardView;
		if (hotWordCardView){
			com.smart.jijia.app.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
		}
	}

	public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
		mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
	}

	/**
	 * Clearing mIsPullRefreshing here matters to show, which skips reloading while a refresh is in
	 * progress.
	 */
	@Override
	public void setRefreshComplete(String content) {
		if (mPullToRefreshRecyclerView == null) return ;

		DebugLogUtil.d(TAG, "下拉刷新结束");

		mIsPullRefreshing = false;

		mPullToRefreshRecyclerView.setHintText(content);
		mPullToRefreshRecyclerView.setRefreshComplete();
	}

	public void setSupportCache(boolean supportCache) {
		mInfoStreamPresenter.setSupportCache(supportCache);
	}

	/**
	 * Must run after the layout is inflated; every lookup here depends on ids from that layout.
	 */
	protected void setupView() {
		mRvContainer = findViewById(R$id.news_card_list_container);
		mReturnTopView = (ReturnTopView)findViewById(R$id.card_return_top_view);
		mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R$id.pull_refresh_recycler_view);
		mVgGrantLocalPermission = findViewById(R$id.vgGrantLocalPermission);
		mBtnGrantLocalPermission = findViewById(R$id.btnGrantLocalPermission);


		// Divider style 1 gives a 5 dp decoration; any other style uses the decoration's default.
		if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
			mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
		} else {
			mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
		}
		mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
		// Hot word channels cannot be pulled to refresh, and onBackPressed skips its refresh for
		// them too.
		mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
		mErrorPage = (NewsCardPagerErrorView) findViewById(R$id.errorPage);

		mReturnTopView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
				mReturnTopView.disappearAnima();
			}
		});

		if (mIsHotWordCardView){
			com.smart.jijia.app.tiantianVideo.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
		}

		if (!mLocationPermGranted) {
			//没有获得了权限
			mVgGrantLocalPermission.setVisibility(View.VISIBLE);
			mRvContainer.setVisibility(View.GONE);
		} else {
			//已获得了权限
			mVgGrantLocalPermission.setVisibility(GONE);
			mRvContainer.setVisibility(VISIBLE);
		}

		ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), 0xFFDBDBDB);
		// If both permissions are already held there is no system dialog and the click goes
		// straight to the grant path. Otherwise the request code records whether a rationale was
		// due, which decides if a later denial opens app settings.
		mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					Activity activity = (Activity) getContext();
					if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
						//已经拥有了权限
						handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
					} else {
						boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
						DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
						int requestCode;
						if (shouldShowRationale) {
							requestCode = RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE;
						} else {
							requestCode = RC_LOCATION_PERM;
						}
						ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
					}
				}
			}
		});

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");

		TextView tvPermissionMsg = findViewById(R$id.tvPermissionMsg);

		// The span covers characters 11 to 14 (end is exclusive), so four characters are drawn
		// red; SPAN_INCLUSIVE_INCLUSIVE only decides whether text typed at either edge would take
		// the colour.
		final int start = 11; //起始坐标
		final int end = 15; //终止坐标
		final int color = 0xFFFF0000; //颜色
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		final int mode = Spannable.SPAN_INCLUSIVE_INCLUSIVE ;
		builder.setSpan(colorSpan, start, end, mode);
		tvPermissionMsg.setText(builder);
	}

	private LinearLayout mVgGrantLocalPermission;
	private TextView mBtnGrantLocalPermission;

	/**
	 * The previous foreground and resume states are saved before super.show, which updates them.
	 */
	@Override
	public void show(boolean isForeground) {
		boolean lastForeground = isCardForeground();
		boolean lastResume = isCardResume();
		DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastResume
				+ ", mIsForeground(last)=" + lastForeground
				+ ", mIsForeground(cur)=" + isForeground
				+ ", mIsPullRefreshing:" + mIsPullRefreshing);

		super.show(isForeground);

		//定位权限已获得了才做请求
		if (mLocationPermGranted) {
			// A card that was already resumed and has data or a refresh running is not reloaded;
			// it only autoplays when moving from background to foreground. On the first show
			// lastResume is false, so onReadyToShow runs and the presenter loads.
			if (lastResume && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
				if (!lastForeground && isForeground) {
					mInfoStreamPresenter.autoPlayIfNeed();
				}
			} else {
				mInfoStreamPresenter.onReadyToShow(isForeground);
			}

			mIsFirstScrollChanged = false;
		}

		// The city check runs whenever the card comes to the foreground, even without location
		// permission.
		if (isForeground) {
			LocationManager.getInstance().checkUpdateCity();
		}
	}

	@Override
	public void showEmptyView(boolean show) {
		if (show) {
			mErrorPage.showLoadErrorPage(mLoadErrClickListener);
		} else {
			mErrorPage.setGone();
		}
	}

	/**
	 * A null tag is not a String, so if it comes back through pullFromTop it refreshes as
	 * "top_refresh" and keeps the existing data.
	 */
	private View.OnClickListener mLoadErrClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showEmptyView(false);
			showRefreshView(null);
		}
	};

	@Override
	public void showRefreshView(Object tag) {
		if (mPullToRefreshRecyclerView == null) return ;

		DebugLogUtil.d(TAG, "下拉刷新开始");

		mIsPullRefreshing = true;
		mPullToRefreshRecyclerView.showRefreshView(tag);
	}

	@Override
	@Deprecated
	public void stop() {
		DebugLogUtil.d(TAG, "stop");
		mInfoStreamPresenter.onCardStop();
	}

	public void setNoTitle(boolean hasb) {

    }

	private void checkCity() {
	}


	public void setSideMargin(int sideMargin) {
    }

	/**
	 * Turns list scroll and pull callbacks into presenter calls and return-top updates.
	 */
	class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

		@Override
		public void onScrollBegin() {

		}

		@Override
		public void onScrollEnd() {
			if (mPullToRefreshRecyclerView == null) return;
			showReturnTopIfNeed();
			// Adds the visible count to the first visible index to get the position just past the
			// visible window: with first visible 20 and 5 visible, currentCount is 25; with 30
			// items in total, 5 remain, and a config of 8 triggers a bottom load.
			int currentCount = mPullToRefreshRecyclerView.getItemViewCount()
					+ mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
			int totalCount = mAdapter.getItemCount();
			int needRefreshCount = totalCount - currentCount;
			int configNeedRefreshCount = getNeedRefreshCount();
			mInfoStreamPresenter.onCardScrollEnd(currentCount);
			DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount +
					" total Count:" + totalCount +
					" needRefreshCount:" + configNeedRefreshCount
			);

			if (needRefreshCount < configNeedRefreshCount) {
				//剩余的数据小于设置，触发一次加载
				mInfoStreamPresenter.onCardBottomRefresh();

				// When nothing remains below the window, onCardBottomRefresh is called a second
				// time in the same pass.
				if (needRefreshCount == 0) {
					//列表到底了
					mInfoStreamPresenter.onCardBottomRefresh();
				}
			}
			if (!mIsFirstScrollChanged) {
				InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.1-SNAPSHOT", getPositionId(), getChannel().getId());
				mIsFirstScrollChanged = true;
			}
		}

		/**
		 * String tags choose how to refresh: "enter_refresh" follows mAllowClearDataWhenRefresh,
		 * the click and back tags always keep the data, and any other string does nothing.
		 * Non-string tags, including null, refresh as "top_refresh" and keep the data.
		 */
		@Override
		public void pullFromTop(Object tag) {
			DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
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
