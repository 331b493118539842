/*
 * Acts as the process-wide singleton entry point of the info-stream SDK. init stores the host
 * config, then hands the app id, channel and keyguard flag to DataCache, InfoStreamManager, the
 * web view SDK and the ad SDK, running at most once per process because of mIsInited. Static flags
 * such as auto play, personal recommend and audit-mode video are plain fields that callers may set
 * at any time. Instance methods open the favorite, history and news screens, build
 * NewsCardPagerView instances and pass listeners to InfoStreamManager or AggregationManager.
 * Methods that read mSmartInfoConfig or sAppCtx need init to have run first.
 */
package com.smart.jijia.app.tiantianVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smart.jijia.app.tiantianVideo.activity.SmartInfoFavoriteActivity;
import com.smart.jijia.app.tiantianVideo.activity.SmartInfoHistoryActivity;
import com.smart.jijia.app.tiantianVideo.activity.SmartInfoNewsActivity;
import com.smart.jijia.app.tiantianVideo.aggregation.AggregationManager;
import com.smart.jijia.app.tiantianVideo.common.data.AppConstants;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.event.NetworkChangeManager;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.db.DbUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.Pair;
import com.smart.jijia.app.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.app.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.app.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.app.tiantianVideo.stats.BehaviorAnalysisManager;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.app.tiantianVideo.ui.favorite.FavUtils;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.webview.AdWebViewSdk;
import com.smart.system.webview.WebPlusConfig;

import java.io.File;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SmartInfoStream {
	private static final String TAG = "SmartInfoStreamManager";

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private volatile static SmartInfoStream sInstance;
	private Context mContext;

	/**
	 * Filled by initHostPackageInfo during init and left null if the lookup fails, in which case
	 * getHostVersion returns "", getHostVersionCode returns 0 and getAppName stays "".
	 */
	private PackageInfo mHostPackageInfo;

	private static boolean sGlobalAutoPlay = false;

	private boolean mSupportFullscreen = true;
	private static boolean sOnlyVideoWhenAuditMode = false;

	/**
	 * Shared Gson that skips final, transient and static fields when reading and writing JSON.
	 */
	public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();

	public static int FLAG_IS_KEYGUARD = 1;
	public static int FLAG_WINDOW_CHANGE_SERVICE = 2;

	private static String sWxAppId;
	private static boolean sSupportClickableTips = false;
	private static boolean sPersonalRecommend = true;
	private static boolean sCanLoadAdFromSDK = true;

	private boolean mIsInited;
	private SmartInfoConfig mSmartInfoConfig;
	/**
	 * Set to the application context in init, so getAppCtx returns null until init has run.
	 */
	private static Context sAppCtx;

	@Nullable
	private CustomSdkController mCustomSdkController;

	private String disableSdkList = "";

	/**
	 * SystemClock.elapsedRealtime() taken at the end of init; stays 0 until init completes.
	 */
	private long mInitTime = 0L;

	private String mAppName = "";

	private String mUmengDeviceToken;
	/**
	 * key is the day last counted and value is the number of distinct days seen; it starts at the
	 * current day with a count of 1 and lives only in this object.
	 */
	private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);

	private int mTestBdMainChannelId = 0;
	private int mTestBdDeputyChannelId = 0;

	private OnVideoEventListener mOnVideoEventListener;

	@Keep
	public static interface OnVideoEventListener {
		void onVideoPlayComplete(String category, long curPosition, long totalDuration);
	}

	public static boolean canLoadAdFromSDK() {
		return sCanLoadAdFromSDK;
	}

	public static Context getAppCtx() {
		return sAppCtx;
	}

	private SmartInfoStream() {
	}

	/**
	 * The first null check skips the lock after creation; the second check, inside the lock, stops
	 * two threads that both saw null from each building an instance.
	 */
	public static SmartInfoStream getInstance() {
		if (sInstance == null) {
			synchronized (SmartInfoStream.class) {
				if (sInstance == null) {
					sInstance = new SmartInfoStream();
				}
			}
		}
		return sInstance;
	}

	public static boolean getPersonalRecommend() {
		return sPersonalRecommend;
	}

	public static boolean getSupportClickableTips() {
		return sSupportClickableTips;
	}

	public static String getWxAppId() {
		return sWxAppId;
	}

	private void initHostPackageInfo(Context context) {
		try {
			// Flag 0 requests no optional package data; only versionName, versionCode and
			// applicationInfo are read later.
			mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Keep
	public static boolean isAppMarketAuditMode() {
		// Reads the audit flag from the config response data held by InfoStreamManager rather than
		// from a local field.
		return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
	}

	public static boolean isGlobalAutoPlay() {
		return sGlobalAutoPlay;
	}

	public static boolean isOnlyVideoWhenAuditMode() {
		return sOnlyVideoWhenAuditMode;
	}

	public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
		sCanLoadAdFromSDK = canLoadAdFromSDK;
	}

	private void setDisableSdkList(String disableSdkList) {
		this.disableSdkList = disableSdkList;
	}

	public static void setGlobalAutoPlay(boolean globalAutoPlay) {
		sGlobalAutoPlay = globalAutoPlay;
	}

	public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
		sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
	}

	@Keep
	public static void setPersonalRecommend(boolean personalRecommend) {
		sPersonalRecommend = personalRecommend;
	}

	@Keep
	public static void setSupportClickableTips(boolean supportClickableTips) {
		sSupportClickableTips = supportClickableTips;
	}

	@Keep
	public static void setWxAppId(String wxAppId) {
		sWxAppId = wxAppId;
	}

	@Deprecated
	public void init(Context context, boolean keyGuard) {
		if (mIsInited) {
			return;
		}
		// Reads app id and channel from the manifest; keyGuard goes into the useDetailPage slot,
		// which the next overload turns into setKeyGuard.
		init(context, CommonUtils.getAppIdFromManifest(context), CommonUtils.getChannelFromManifest(context), keyGuard);
	}

	@Deprecated
	public void init(Context context, String appId, String channel, boolean useDetailPage) {
		init(context, appId, channel, useDetailPage, "");
	}

	@Deprecated
	public void init(Context context, String appId, String channel, boolean useDetailPage, String publishChannel) {
		init(context,
		     SmartInfoConfig.obtain()
			     .setSmartLibsAppID(appId)
			     .setSmartLibsChannel(channel)
			     .setKeyGuard(useDetailPage));
	}

	@Deprecated
	public void init(Context context, String appId, String channel, String publishChannel, int loadMode) {
		// keyGuard is not set here, so the config keeps its own default for it.
		init(context,
		     SmartInfoConfig.obtain()
			     .setSmartLibsAppID(appId)
			     .setSmartLibsChannel(channel));
	}

	public boolean isKeyguard() {
		// Reads the config stored by init, so mSmartInfoConfig must be non-null by then.
		return mSmartInfoConfig.isKeyGuard();
	}

	public void init(Context context, SmartInfoConfig config) {
		// A second call is ignored even when it carries a different config.
		if (mIsInited) {
			return;
		}
		// Only a null app id or channel falls back to the manifest, and an empty string is kept.
		// The caller's config object is changed in place.
		if (config.getSmartLibsAppID() == null) {
			SmartInfoConfig tmp = config;
			String appId = CommonUtils.getAppIdFromManifest(context);
			tmp.setSmartLibsAppID(appId);
		}
		if (config.getSmartLibsChannel() == null) {
			SmartInfoConfig tmp = config;
			String channel = CommonUtils.getChannelFromManifest(context);
			tmp.setSmartLibsChannel(channel);
		}

		mSmartInfoConfig = config;
		// Keeps the application context rather than the passed one, which may be an Activity.
		mContext = context.getApplicationContext();
		sAppCtx = mContext;
		initHostPackageInfo(context);

		// With channel "abc" the log tag becomes "abc/Smart_InfoStream_Sdk" where the path
		// separator is "/".
		DebugLogUtil.setLogTag(config.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");

		AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
		AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);

		DataCache.setAppId(config.getSmartLibsAppID());
		DataCache.setChannel(config.getSmartLibsChannel());
		NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);

		// Started after DataCache already holds the app id and channel set just above.
		InfoStreamManager.getInstance().start(mContext);

		// The web view SDK and the ad SDK get the same app id and channel, and the keyguard flag
		// becomes their show-when-locked setting.
		WebPlusConfig.Builder webConfigBuilder = new WebPlusConfig.Builder()
			                                         .setSmartLibsAppID(config.getSmartLibsAppID())
			                                         .setSmartLibsChannel(config.getSmartLibsChannel())
			                                         .setShowWhenLocked(config.isKeyGuard());

		AdWebViewSdk.init(mContext, webConfigBuilder.build());

		AdSdkConfig.Builder jdAdManagerBuilder = new AdSdkConfig.Builder()
			                                         .setSmartLibsAppID(config.getSmartLibsAppID())
			                                         .setSmartLibsChannel(config.getSmartLibsChannel())
			                                         .setShowWhenLocked(config.isKeyGuard())
			                                         .setNeedReqServerConfig(true);

		AdSdkConfig sdkAdConfig = jdAdManagerBuilder.build();

		// Receives the context passed to init, not the application context.
		JJAdManager.getInstance().init(context, sdkAdConfig);
		DebugLogUtil.d(TAG, "init " + config);
		setDisableSdkList(disableSdkList);

		SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());

		BehaviorAnalysisManager.getInstance().init();
		// mIsInited is set last, so if any step above throws, a later init call runs the whole
		// sequence again.
		mInitTime = SystemClock.elapsedRealtime();
		mIsInited = true;
	}

	@Deprecated
	public void deInit() {
	}

	/**
	 * Start to favorite page.
	 */
	@Keep
	public void startFavoriteActivity(Activity activity, String posId) {
		Intent intent = new Intent();
		intent.setClass(activity, SmartInfoFavoriteActivity.class);
		activity.startActivity(intent);

		// posId is used only for the statistics event; the favorite screen is started without it.
		InfoStreamStatisticsPolicy.start_favorite(posId);
	}

	@Keep
	public void startHistoryActivity(Activity activity, String posId) {
		// Does nothing when the config disables the history list; this needs init to have stored a
		// config.
		if (!getSmartInfoConfig().isSupportHistoryList()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, SmartInfoHistoryActivity.class);
		activity.startActivity(intent);

		InfoStreamStatisticsPolicy.start_history(posId);
	}

	@Keep
	public void startNewsActivity(Activity activity, SmartInfoWidgetParams widgetParams) {
		SmartInfoNewsActivity.start(activity, widgetParams);
	}

	public void showDebugToast(String msg) {
	}

	/**
	 * Counts at most one step per call, however many days have passed. For example, a stored day
	 * with count 3 and a call made three days later gives 4, and the key moves to the current day.
	 */
	public int getAliveDays() {
		Date start = mAliveDays.key;
		Date end = DateUtils.toDate(System.currentTimeMillis());
		// compare by formatted day rather than exact timestamp
		ThreadLocal<?> dayFormat = DateUtils.DATE_FORMAT;
		// Each thread gets its own formatter from the ThreadLocal, and two times on the same
		// calendar day format to equal strings.
		boolean equals = ((SimpleDateFormat) dayFormat.get()).format(start)
			.equals(((SimpleDateFormat) dayFormat.get()).format(end));
		if (!equals) {
			int days = mAliveDays.value;
			mAliveDays.value = days + 1;
			// Changes the stored Date in place instead of replacing the key.
			mAliveDays.key.setTime(end.getTime());
		}
		return mAliveDays.value;
	}

	public String getAppName() {
		// The label is cached once found and looked up again while empty, for example when package
		// info is missing.
		if (TextUtils.isEmpty(mAppName)) {
			if (mHostPackageInfo != null && mHostPackageInfo.applicationInfo != null) {
				// Uses getAppCtx, so this needs init to have run.
				mAppName = String.valueOf(mHostPackageInfo.applicationInfo.loadLabel(getAppCtx().getPackageManager()));
			}
		}
		return mAppName;
	}

	@Nullable
	public CustomSdkController getCustomSdkController() {
		return mCustomSdkController;
	}

	public String getDisableSdkList() {
		return disableSdkList;
	}

	public String getHostVersion() {
		String version = "";

		if (mHostPackageInfo != null) {
			version = mHostPackageInfo.versionName;
		}

		return version;
	}

	public int getHostVersionCode() {
		int versionCode = 0;

		if (mHostPackageInfo != null) {
			versionCode = mHostPackageInfo.versionCode;
		}

		return versionCode;
	}

	public long getInitTime() {
		return mInitTime;
	}

	public OnVideoEventListener getOnVideoEventListener() {
		return mOnVideoEventListener;
	}

	public SmartInfoConfig getSmartInfoConfig() {
		return mSmartInfoConfig;
	}

	public int getTestBdDeputyChannelId() {
		return mTestBdDeputyChannelId;
	}

	public int getTestBdMainChannelId() {
		return mTestBdMainChannelId;
	}

	public String getUmengDeviceToken() {
		return mUmengDeviceToken;
	}

	@Deprecated
	public NewsCardPagerView inflateView(Activity activity, String posId) {
		// Uses the light style by passing false for dark style.
		return inflateView(activity, posId, false);
	}

	/**
	 * 添加某个posId对应的posId改变监听器
	 */
	@MainThread
	@Keep
	public void addPosIdChangedListener(String posId, OnPosIdChangeListener positionChanged) {
		InfoStreamManager.getInstance().addPosIdChangedListener(posId, positionChanged);
	}


	@Keep
	@MainThread
	public void removePosIdChangeListener(String posId, OnPosIdChangeListener positionChanged) {
		InfoStreamManager.getInstance().removePosIdChangeListener(posId, positionChanged);
	}

	/**
	 * 设置活跃天数
	 */
	@Keep
	public void setAliveDays(int aliveDays) {
		// Resets the count and anchors it to the current day, so a call to getAliveDays on a later
		// day returns aliveDays + 1.
		Date current = DateUtils.toDate(System.currentTimeMillis());
		mAliveDays.value = aliveDays;
		mAliveDays.key.setTime(current.getTime());
	}

	public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
		mCustomSdkController = customSdkController;
	}

	public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener onClickDetailPageListener) {
		InfoStreamManager.getInstance().setClickDetailPageListener(onClickDetailPageListener);
	}

	@Keep
	public void setOnVideoEventListener(OnVideoEventListener onVideoEventListener) {
		mOnVideoEventListener = onVideoEventListener;
	}

	public void setRequestAdDelay(long requestAdDelay) {
		AdViewCache.getInstance().setRequestAdDelay(requestAdDelay);
	}

	public void setSupportFullscreen(boolean supportFullscreen) {
		mSupportFullscreen = supportFullscreen;
	}

	@Keep
	public void setTestBdDeputyChannelId(int testBdDeputyChannelId) {
		mTestBdDeputyChannelId = testBdDeputyChannelId;
	}

	@Keep
	public void setTestBdMainChannelId(int testBdMainChannelId) {
		mTestBdMainChannelId = testBdMainChannelId;
	}

	public void setUmengDeviceToken(String umengToken) {
		mUmengDeviceToken = umengToken;
	}

	public void setUseDetailPage(boolean userDetail) {
		// Ignored before init, so the setting is not queued for later.
		if (!mIsInited) {
			return;
		}
		InfoStreamManager.getInstance().setUseSmartInfoDetailPage(userDetail);
	}

	@Keep
	public void checkFavoriteStatus(String newsId, FnRunnable<Boolean> run) {
		DbUtils.checkFavoriteStatus(newsId, run);
	}

	@Keep
	public void checkFavoriteExist(@Nullable FnRunnable<Boolean> run) {
		FavUtils.checkFavoriteExist(run);
	}

	@Keep
	public void updateFavoriteStatus(String posId, InfoStreamNewsBean newsBean, boolean isAddCollection, FnRunnable<Boolean> callback) {
		// The bean is updated before the database write, so callers see the new state at once;
		// DbUtils reports the write result through the callback.
		newsBean.setFavStatus(isAddCollection);

		DbUtils.updateFavorite(newsBean, isAddCollection, callback);

		// 埋点
		InfoStreamStatisticsPolicy.favorite(newsBean, posId, isAddCollection);
		// Only an add sets the exists flag; removing a favorite never clears it here.
		if (isAddCollection) {
			FavUtils.setFavoriteExist(true);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** 通过posId获取聚合对象 **/
	@Keep
	public void getAggregation(Activity activity, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation> runnable) {
		AggregationManager.getInstance().getAggregationView(activity, posId, runnable);
	}


	/**
	 * 是否支持全屏
	 */
	public boolean isSupportFullscreen() {
		return mSupportFullscreen;
	}

	@Deprecated
	public NewsCardPagerView inflateView(Activity context, String posId, boolean isDarkStyle) {
		// Builds the params object with ad padding turned on.
		return inflateView(context, SmartInfoWidgetParams.obtain()
			                            .setPosId(posId)
			                            .setDarkStyle(isDarkStyle)
			                            .setSupportAdPadding(true));
	}

	@Keep
	public NewsCardPagerView inflateView(Activity context, SmartInfoWidgetParams widgetParams) {
		DebugLogUtil.d(TAG, "inflateView:" + widgetParams);
		NewsCardPagerView view = new NewsCardPagerView(context, widgetParams);
		// The dark-style flag goes straight to setDarkMode.
		boolean dayMode = widgetParams.isDarkStyle();
		view.setDarkMode(dayMode);
		view.setPositionId(widgetParams.getPosId());
		// Clears the jump-to-other-page flag for this posId each time a view is built.
		InfoStreamManager.getInstance().setIsJumpOtherPage(widgetParams.getPosId(), false);
		return view;
	}

	@Keep
	public static interface OnPosIdChangeListener {
		void onChanged(String ownPosId, boolean isMainPosId);
	}

	public static interface OnStartInfoStreamActivityResult {
		public void onResult(boolean isSuccess);
	}
}
