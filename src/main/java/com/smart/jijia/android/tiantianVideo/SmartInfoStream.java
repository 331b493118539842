/*
 * Acts as the single public entry point of the info-stream SDK: a lazily created singleton plus
 * static switches that the host can set at any time. init(Context, SmartInfoConfig) runs once and
 * must come before the instance methods that read the config or the host package info. It fills in
 * the app ID and channel from the manifest when they are null, stores the application context in a
 * static field read through getAppCtx, and sets up logging, domains, network listening, the
 * web-view and ad SDKs and behavior analysis. Most other methods forward to InfoStreamManager,
 * DbUtils, FavUtils or AggregationManager, or start activities, and the favorite and history entry
 * points also record statistics.
 */
package com.smart.jijia.android.tiantianVideo;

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
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoFavoriteActivity;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoHistoryActivity;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoNewsActivity;
import com.smart.jijia.android.tiantianVideo.aggregation.AggregationManager;
import com.smart.jijia.android.tiantianVideo.common.data.AppConstants;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.event.NetworkChangeManager;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.Pair;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.android.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.tiantianVideo.stats.BehaviorAnalysisManager;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.ui.favorite.FavUtils;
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
    private static Context sAppCtx;
    // 广告SDK开关
    private static boolean sCanLoadAdFromSDK = true;
    /**
     * Besides the static and transient fields Gson skips by default, final fields are excluded
     * too, so they are neither written nor filled in when this instance serializes or parses.
     */
    public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();
    private static boolean sGlobalAutoPlay; // 视频ItemView全局自动播放
    // 审核状态下是否只显示视频
    private static boolean sOnlyVideoWhenAuditMode;
    private static boolean sSupportClickableTips;
    private static boolean sPersonalRecommend = true;
    private static String sWxAppId;
    /**
     * Each flag is a distinct bit, so the two can be combined with | and tested with &.
     */
    public static int FLAG_IS_KEYGUARD = 0x1;

    public static int FLAG_WINDOW_CHANGE_SERVICE = 0x2;

    /**
     * 资讯单例
     */
    public static SmartInfoStream getInstance() {
        // 双重检查锁
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both passed the outer
            // check from each creating an instance; it relies on sInstance being volatile.
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new SmartInfoStream();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until init has run, because only init assigns sAppCtx.
     */
    public static Context getAppCtx() {
        return sAppCtx;
    }

    /**
     * 广告SDK开关，合作方控制是否加载SDK广告(false 是全部都不加载SDK广告)
     */
    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    /**
     * 广告SDK开关，合作方控制是否加载SDK广告(false 是全部都不加载SDK广告)
     */
    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        SmartInfoStream.sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    /**
     * 是否全局自动播放
     */
    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    /**
     * 设置全局自动播放
     *
     * @param globalAutoPlay
     */
    public static void setGlobalAutoPlay(boolean globalAutoPlay) {
        sGlobalAutoPlay = globalAutoPlay;
    }

    /**
     * 审核模式必须只能出视频
     */
    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    /**
     * 审核模式必须只能出视频
     *
     * @param onlyVideoWhenAuditMode
     */
    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
    }

    // 从配置信息取
    @Keep
    public static boolean isAppMarketAuditMode() {
        // Unlike the overload below, this does not check whether a config request has completed,
        // so it reports whatever the current config response holds.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * @param defValue the answer while no config has come from the server yet
     */
    @Keep
    public static boolean isAppMarketAuditMode(boolean defValue) {
        // A last request time above 0 is taken to mean a server config has arrived. For example,
        // with a time of 0 this returns defValue, and after a response it returns the config's own
        // flag.
        return InfoStreamManager.getInstance().getConfigResponse().getLastRequestTimeMillis() > 0 ? isAppMarketAuditMode() : defValue;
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

    public static boolean getSupportClickableTips() {
        return sSupportClickableTips;
    }

    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    public static String getWxAppId() {
        return sWxAppId;
    }

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance.
     */
    private static volatile SmartInfoStream sInstance;
    private boolean mSupportFullscreen = true; // 是否允许横竖屏切换

    public void setSupportFullscreen(boolean supportFullscreen) {
        this.mSupportFullscreen = supportFullscreen;
    }

    private String disableSdkList = "";

    public String getDisableSdkList() {
        return disableSdkList;
    }

    private void setDisableSdkList(String disableSdkList) {
        this.disableSdkList = disableSdkList;
    }

    /**
     * 当前是否初始化
     */
    private boolean mIsInited;

    /**
     * Application context set by init; null before then.
     */
    private Context mContext;
    /**
     * 初始化时间
     */
    private long mInitTime = 0;
    /**
     * 合作方配置
     */
    private SmartInfoConfig mSmartInfoConfig;

    /**
     * Stays null before init or when the package lookup fails; getAppName, getHostVersion and
     * getHostVersionCode fall back in that case.
     */
    private PackageInfo mHostPackageInfo;
    private String mAppName = "";

    private OnVideoEventListener mOnVideoEventListener;

    /**
     * Key is the last day already counted and value is the active-day count; it starts at today
     * with 1. The Date in key is changed in place rather than replaced.
     */
    private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);

    public String getUmengDeviceToken() {
        return mUmengDeviceToken;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        this.mUmengDeviceToken = umengDeviceToken;
    }

    private String mUmengDeviceToken;

    @Nullable
    private CustomSdkController mCustomSdkController;

    @Keep
    public interface OnVideoEventListener {
        void onVideoPlayComplete(String postId, long duration, long currentPosition);
    }

    @Keep
    public interface OnPosIdChangeListener {
        void onChanged(String posId, boolean visibility2User);
    }

    /**
     * Private so the only instance comes from getInstance.
     */
    private SmartInfoStream() {
    }

    private void initHostPackageInfo(Context context) {
        try {
            // Flags 0 asks only for basic package info such as version name, version code and
            // application info. A NameNotFoundException leaves mHostPackageInfo null.
            mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void deInit() {
    }

    /**
     * 获取app名，默认从宿主包信息读取
     */
    public String getAppName() {
        // Loads the label once and caches it in mAppName. An empty label is tried again on the
        // next call. This uses getAppCtx, so it needs init to have run.
        if (TextUtils.isEmpty(mAppName) && mHostPackageInfo != null && mHostPackageInfo.applicationInfo != null) {
            mAppName = String.valueOf(mHostPackageInfo.applicationInfo.loadLabel(SmartInfoStream.getAppCtx().getPackageManager()));
        }
        return mAppName;
    }

    /**
     * 是否支持详情页切换横竖屏
     */
    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    public long getInitTime() {
        return mInitTime;
    }

    /**
     * 是否显示在锁屏上
     */
    public boolean isKeyguard() {
        // Reads mSmartInfoConfig, which is only set by init, so calling this before init fails.
        return mSmartInfoConfig.isKeyGuard();
    }

    public SmartInfoConfig getSmartInfoConfig() {
        return mSmartInfoConfig;
    }

    public OnVideoEventListener getOnVideoEventListener() {
        return mOnVideoEventListener;
    }

    @Keep
    @MainThread
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener onPosIdChangeListener) {
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, onPosIdChangeListener);
    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener onPosIdChangeListener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, onPosIdChangeListener);
    }

    /**
     * Zero until a test channel is set through the setters below.
     */
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;

    public int getTestBdMainChannelId() {
        return mTestBdMainChannelId;
    }

    /**
     * 测试bd频道Id
     *
     * @param mTestBdMainChannelId
     */
    @Keep
    public void setTestBdMainChannelId(int mTestBdMainChannelId) {
        this.mTestBdMainChannelId = mTestBdMainChannelId;
    }

    public int getTestBdDeputyChannelId() {
        return mTestBdDeputyChannelId;
    }

    /**
     * 测试bd频道Id
     *
     * @param mTestBdDeputyChannelId
     */
    @Keep
    public void setTestBdDeputyChannelId(int mTestBdDeputyChannelId) {
        this.mTestBdDeputyChannelId = mTestBdDeputyChannelId;
    }

    /**
     * Use {@link #inflateView(Activity, SmartInfoWidgetParams)} instead
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity context, String posId) {
        // Both deprecated overloads end in inflateView(Activity, SmartInfoWidgetParams). The
        // posId-only form passes darkStyle false, and ad padding is always enabled.
        return inflateView(context, posId, false);
    }

    @Deprecated
    public void init(Context context, boolean isKeyguard) {
        // Checked here as well so the manifest is not read again once the SDK is set up.
        if (mIsInited) {
            return;
        }

        init(context, CommonUtils.getAppIdFromManifest(context), CommonUtils.getChannelFromManifest(context), isKeyguard);
    }

    /**
     * Use {@link #init(Context, SmartInfoConfig)} instead
     */
    @Deprecated
    public void init(Context context, String smartLibsAppID, String smartLibsChannel, boolean isKeyguard) {
        init(context, smartLibsAppID, smartLibsChannel, isKeyguard, "");
    }

    /**
     * Use {@link #init(Context, SmartInfoConfig)} instead
     */
    @Deprecated
    public void init(Context context, String smartLibsAppID, String smartLibsChannel, boolean isKeyguard, String umengDeviceToken) {
        init(context, SmartInfoConfig.obtain().setSmartLibsAppID(smartLibsAppID).setSmartLibsChannel(smartLibsChannel).setKeyGuard(isKeyguard));
    }

    /**
     * Use {@link #init(Context, SmartInfoConfig)} instead
     */
    @Deprecated
    public void init(Context context, String smartLibsAppID, String smartLibsChannel, String umengDeviceToken, int type) {
        init(context, SmartInfoConfig.obtain().setSmartLibsAppID(smartLibsAppID).setSmartLibsChannel(smartLibsChannel));
    }

    /**
     * 初始化方法
     *
     * @param context
     */
    public void init(Context context, SmartInfoConfig smartInfoConfig) {
        // A second init is ignored even when it carries a different config; the first config stays
        // in force.
        if (mIsInited) {
            return;
        }

        // 未配置appId、渠道时从Manifest读取
        if (smartInfoConfig.getSmartLibsAppID() == null) {
            smartInfoConfig.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }
        if (smartInfoConfig.getSmartLibsChannel() == null) {
            smartInfoConfig.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }
        mSmartInfoConfig = smartInfoConfig;
        // 使用ApplicationContext
        mContext = context.getApplicationContext();
        sAppCtx = mContext;

        initHostPackageInfo(context);
        // The tag is built from the channel, the path separator and a fixed suffix. For example,
        // channel "abc" gives "abc/Smart_InfoStream_Sdk" on Android, where the separator is "/".
        DebugLogUtil.setLogTag(mSmartInfoConfig.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");
        // Both domains come from string resources and are written into static AppConstants fields
        // before the network receiver and InfoStreamManager are started below.
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);

        DataCache.setAppId(mSmartInfoConfig.getSmartLibsAppID());
        DataCache.setChannel(mSmartInfoConfig.getSmartLibsChannel());

        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);
        InfoStreamManager.getInstance().start(mContext);

        // The web-view SDK gets the same app ID, channel and lock-screen flag as this SDK.
        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(mSmartInfoConfig.isKeyGuard())
                .build());

        // This call is given the caller's context rather than mContext, and it asks the ad SDK to
        // request its own server config.
        JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(mSmartInfoConfig.isKeyGuard())
                .setNeedReqServerConfig(true)
                .build());

        DebugLogUtil.d(TAG, "init " + mSmartInfoConfig);

        setDisableSdkList(disableSdkList);
        // Video player logging follows whether logcat output is enabled for this SDK.
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());

        BehaviorAnalysisManager.getInstance().init();

        // elapsedRealtime counts from boot and does not jump when the wall clock is changed;
        // getInitTime returns 0 before init.
        mInitTime = SystemClock.elapsedRealtime();
        // Set last, so if any step above throws, the flag stays false and a later init call runs
        // the whole setup again.
        mIsInited = true;
    }

    // 提供活跃天数前端显示功能
    @Keep
    public void setAliveDays(int aliveDays) {
        // Resets the counter and marks today as already counted, so getAliveDays will not add to
        // it again until the date changes.
        Date today = DateUtils.toDate(System.currentTimeMillis());
        mAliveDays.value = aliveDays;
        mAliveDays.key.setTime(today.getTime());
    }

    public int getAliveDays() {
        Date preDayDate = mAliveDays.key;
        Date today = DateUtils.toDate(System.currentTimeMillis());
        ThreadLocal<SimpleDateFormat> dateFormat = DateUtils.DATE_FORMAT;
        // 日期变化时活跃天数加一
        if (!dateFormat.get().format(preDayDate).equals(dateFormat.get().format(today))) {
            mAliveDays.value = mAliveDays.value + 1;
            mAliveDays.key.setTime(today.getTime());
        }
        return mAliveDays.value;
    }


    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener clickDetailPageListener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(clickDetailPageListener);
    }

    // internal api
    public void setUseDetailPage(boolean use) {

        // 初始化后才生效
        if (!mIsInited) {
            return;
        }

        InfoStreamManager.getInstance().setUseSmartInfoDetailPage(use);
    }

    /**
     * 开始收藏Activity
     */
    @Keep
    public void startFavoriteActivity(Activity context, String posId) {
        // posId is used only for the statistics event, which is recorded after the activity is
        // started.
        Intent intent = new Intent();
        intent.setClass(context, SmartInfoFavoriteActivity.class);
        context.startActivity(intent);
        InfoStreamStatisticsPolicy.start_favorite(posId);
    }

    /**
     * 检查收藏信息
     *
     * @param onFavStatusCheckCallBack 检查回调
     */
    @Keep
    public void checkFavoriteStatus(String id, FnRunnable<Boolean> onFavStatusCheckCallBack) {
        DbUtils.checkFavoriteStatus(id, onFavStatusCheckCallBack);
    }

    /**
     * 检查收藏列表是否为空
     *
     * @param favoriteExistRunnable 检查列表是否为空runnable
     */
    @Keep
    public void checkFavoriteExist(@Nullable FnRunnable<Boolean> favoriteExistRunnable) {
        FavUtils.checkFavoriteExist(favoriteExistRunnable);
    }

    /**
     * 获取聚合View
     *
     * @param currentAct
     * @param posId
     * @param onInitCallBack
     */
    @Keep
    public void getAggregation(Activity currentAct, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation> onInitCallBack) {
        AggregationManager.getInstance().getAggregationView(currentAct, posId, onInitCallBack);
    }


    /**
     * 开始历史Activity
     */
    @Keep
    public void startHistoryActivity(Activity context, String posId) {
        // When the config does not support a history list, nothing is started and no statistics
        // are recorded. This reads the config, so init must have run.
        if (getSmartInfoConfig().isSupportHistoryList()) {
            Intent intent = new Intent();
            intent.setClass(context, SmartInfoHistoryActivity.class);
            context.startActivity(intent);
            InfoStreamStatisticsPolicy.start_history(posId);
        }
    }

    /**
     * 启动资讯的新闻页面
     *
     * @param activity
     * @param params
     */
    @Keep
    public void startNewsActivity(Activity activity, SmartInfoWidgetParams params) {
        SmartInfoNewsActivity.start(activity, params);
    }

    /**
     * 收藏、取消收藏
     *
     * @param mCurStream
     * @param statusRunnable
     */
    @Keep
    public void updateFavoriteStatus(String posId, InfoStreamNewsBean mCurStream, boolean status, FnRunnable<Boolean> statusRunnable) {
        // The bean's flag is updated before the database write, so the caller's object shows the
        // new state at once; the callback reports the write. Only a true status marks favorites as
        // existing, and unfavoriting leaves that marker as it is.
        mCurStream.setFavStatus(status);
        DbUtils.updateFavorite(mCurStream, status, statusRunnable);
        InfoStreamStatisticsPolicy.favorite(mCurStream, posId, status);
        if (status) {
            FavUtils.setFavoriteExist(true);
        }
    }

    /**
     * Use {@link #inflateView(Activity, SmartInfoWidgetParams)} instead
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity context, String newsListId, boolean darkStyle) {
        return inflateView(context,
                SmartInfoWidgetParams.obtain()
                        .setPosId(newsListId)
                        .setDarkStyle(darkStyle)
                        .setSupportAdPadding(true));
    }

    @Keep
    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams params) {
        DebugLogUtil.d(TAG, "inflateView:" + params);

        // The view is built from params, and then dark mode and position ID are also applied
        // directly from the same params.
        NewsCardPagerView listView = new NewsCardPagerView(activity, params);
        listView.setDarkMode(params.isDarkStyle());
        listView.setPositionId(params.getPosId());

        // 初始化清空从详情页返回的标记
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return listView;
    }

    public void showDebugToast(String message) {
    }

    public interface OnStartInfoStreamActivityResult {
        /**
         * @param isHandled 是否被自定义处理
         */
        void onResult(boolean isHandled);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        this.mCustomSdkController = customSdkController;
    }

    public void setRequestAdDelay(long requestAdDelay) {
        AdViewCache.getInstance().setRequestAdDelay(requestAdDelay);
    }

    /**
     * 获取宿主版本名
     */
    public String getHostVersion() {
        // Falls back to "" for the name and 0 for the code when package info could not be loaded
        // or init has not run.
        return (mHostPackageInfo != null) ? mHostPackageInfo.versionName : "";
    }

    /**
     * 获取宿主版本号
     */
    public int getHostVersionCode() {
        return (mHostPackageInfo != null) ? mHostPackageInfo.versionCode : 0;
    }
}
