/*
 * Sets up process-wide state at startup. It publishes itself as a static singleton, wraps the base
 * context with a font scale, picks and stores the SDK channel, and starts leak detection, OAID
 * lookup, activity lifecycle monitoring and Umeng pre-init in every process except the LeakCanary
 * analyzer process. The ad, content-stream, CPS, weather and analytics SDKs start only through
 * initAds. onCreate calls initAds once the stored user_auth flag is true, and a guard flag makes
 * its body run once. Inside initAds most SDK setup runs only in the main process, and shared
 * alive-days and device checks decide which SDK permissions and network ad loading are switched
 * off. initSmartLibs must run first because the SDK configs in initAds read the static channel it
 * sets.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebView;

import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.minors.MinorModeManager;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.app.jijia.xin.observationVideo.utils.OaidUtil;
import com.smart.app.jijia.xin.observationVideo.utils.DeviceCheckUtil;
import com.smart.sdk.weather.WeatherSdkConfig;
import com.smart.sdk.weather.WeatherSdk;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.BaiduSdkPermissionController;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.system.webview.AdWebViewSdk;
import com.squareup.leakcanary.LeakCanary;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyApplication extends MultiDexApplication {
    /**
     * Default channel. initSmartLibs uses it only when no channel has been stored yet, and
     * onCreate logs it.
     */
    public static String umengChannel = "vivo";
    /**
     * Set in both attachBaseContext and onCreate, so getInstance works from the moment the base
     * context is attached; before that it returns null.
     */
    private static MyApplication instance;
    /**
     * Filled by initSmartLibs from preferences or the default, then read by the SDK configs in
     * initAds and by TalkingData; it is null until initSmartLibs runs.
     */
    private static String channel;
    /**
     * Boxed so that null means not yet computed; isMainProcess stores its first result here.
     */
    private Boolean isMainProcess;
    private List<String> stringList = new ArrayList<>();
    private Set<String> mSet = new HashSet<>();
    /**
     * Guards initAds so its SDK setup runs at most once per process.
     */
    private boolean initialized = false; //是否初始化过
    private BaiduSdkPermissionController baiduPermController;

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getChannel() {
        return channel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        Log.d("MyApplication", "MyApplication.attachBaseContext base:" + base);

        // Above API 24 the font scale is applied by wrapping the base context; at or below it,
        // getResources patches the resources instead, so each API level uses exactly one of the
        // two paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            base = FontScaleSetting.wrapContext("MyApplication.attachBaseContext", base, FontScaleSetting.getFontScale(base));
        }
        // The wrapped context, not the original, must reach the superclass or the scale is lost on
        // newer devices.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Captured only for the log line below.
        long currentMills = SystemClock.elapsedRealtime();
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);

        // 初始化SmartLibs
        initSmartLibs();

        // Runs in every process, early in startup, so each process other than the main one is
        // given its own WebView data directory.
        initWebViewSuffix(this);

        OaidUtil.init();

        registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance());

        Log.d("MyApplication", "MyApplication.onCreate" +
                " getBaseContext:" + getBaseContext() +
                ", elapsedRealtime:" + currentMills +
                ", UMENG_CHANNEL:" + umengChannel);

        // Must run before the alive-day reads in initAds and in the SDK controller getters, which
        // depend on it.
        AppAliveUtils.init();
        UmengHelper.preInit(this);
        // 用户已授权时才初始化各SDK
        if (PrefsHelper.getBoolean("user_auth", false)) {
            // Without the stored user_auth flag, no SDK beyond the ones above starts during this
            // onCreate.
            initAds();
        }
    }

    /**
     * Builds the controller on first call and caches it. Storage and location are turned off only
     * when the channel is one of the two names checked, the app is on its first alive day, and the
     * device is flagged risky or not safe. Device info, device ID and app list are always off.
     * Example: a matching channel, aliveDays 1 and isRiskDevice true give disable true, so storage
     * and location become false.
     */
    private BaiduSdkPermissionController getBaiduPermController() {
        if (baiduPermController == null) {
            baiduPermController = new BaiduSdkPermissionController();

            final String channel = getChannel();
            final int aliveDays = AppAliveUtils.getAliveDays();
            boolean isVivoOppo = "oppo".equals(channel) || "xiaomi".equals(channel);
            boolean disable = isVivoOppo && aliveDays == 1 &&
                    (DeviceCheckUtil.isRiskDevice() || !DeviceCheckUtil.isSafeDevice());
            baiduPermController.setPermStorage(!disable)
                    .setPermDeviceInfo(false)
                    .setPermReadDeviceID(false)
                    .setPermAppList(false)
                    .setPermLocation(!disable);
        }
        return baiduPermController;
    }

    private CustomSdkController customSdkController;

    /**
     * Builds and caches the controller using the same disable test as getBaiduPermController.
     * disable is captured once, so later changes to alive days or device checks do not reach a
     * controller that is already built. Wi-Fi state, external storage and location follow
     * !disable, while phone state, Android ID, background processes and microphone are always
     * refused.
     */
    private CustomSdkController getCustomSdkController() {
        if (customSdkController == null) {
            final int aliveDays = AppAliveUtils.getAliveDays();
            final String channel = getChannel();
            boolean isVivoOppo = "oppo".equals(channel) || "xiaomi".equals(channel);
            boolean disable = isVivoOppo && aliveDays == 1 &&
                    (DeviceCheckUtil.isRiskDevice() || !DeviceCheckUtil.isSafeDevice());
            DebugLogUtil.d("MyApplication", "createCustomSdkController disable:" + disable);

            customSdkController = new CustomSdkController() {
                @Override
                @Nullable
                public String getAndroidId() {
                    // Read on every call through the static instance rather than cached.
                    return DeviceUtils.getAndroidId(MyApplication.getInstance());
                }

                @Override
                @Nullable
                public String getDevImei() {
                    return DeviceUtils.getImei(MyApplication.getInstance());
                }

                @Override
                @Nullable
                public String getDevOaid() {
                    return OaidUtil.getOaid();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return false; // 是否允许sdk READ_PHONE_STATE
                }

                @Override
                public boolean isCanUseWifiState() {
                    return !disable; // 是否允许sdk 读取手机硬件信息ACCESS_WIFI_STATE
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return !disable; // 是否允许sdk 在SD卡中读取缓存外部存储权限
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return false; // 是否允许sdk 使用AndroidID
                }

                @Override
                public boolean alist() {
                    return false; // 是否允许sdk 访问后台进程
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return false; // 是否允许sdk 麦克风RECORD_AUDIO
                }

                @Override
                public boolean isCanUseLocation() {
                    return !disable; // 是否允许sdk 地理位置LOCATION
                }
            };
        }
        return customSdkController;
    }

    @Keep
    public static void onCreate(Application self, String authCode, String appId, String appSecret) {
        // do nothing
    }

    /**
     * Starts the SDKs after consent. The OAID callback is registered in every process and passes
     * the value to the ad and CPS SDKs when it arrives. The ad, stream, CPS and weather setup runs
     * only in the main process, while Umeng and TalkingData init run in every process that reaches
     * this method.
     */
    public void initAds() {
        DebugLogUtil.d("MyApplication", "init --> mIsInit：" + initialized);
        if (initialized) return;
        // init()只允许被执行一次
        initialized = true;

        OaidUtil.requestOaid(new FnRunnable<String>() {
            @Override
            protected void call(@NonNull String oaid) {
                JJAdManager.getInstance().setOaid(oaid);
                SmartCPS.getInstance().setOaid(oaid);
            }
        });

        if (isMainProcess()) {
            int days = AppAliveUtils.getAliveDays();
            // Example: on the first alive day on a device for which isPanguiteDevice is true,
            // disableNetAcc is true and both SDKs are told not to load ads from SDKs; on any other
            // day or device they may.
            boolean disableNetAcc = days == 1 && DeviceUtils.isPanguiteDevice(this);
            boolean enableNetAdv = !disableNetAcc;
            AdWebViewSdk.setCanLoadAdFromSDK(enableNetAdv);
            SmartInfoStream.setCanLoadAdFromSDK(enableNetAdv);

            // The ad manager and the content stream share one controller instance, so both see the
            // same permission answers.
            CustomSdkController customSdkController = getCustomSdkController();
            SmartInfoStream.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setBaiduSdkPermController(getBaiduPermController());
            // Forwards every ad SDK event to the app's analytics reporter unchanged, for all three
            // event shapes.
            JJAdManager.setAppStatAgent(new JJAdManager.AppStatAgent() {
                @Override
                public void onEvent(Context context, String eventId) {
                    AnalyticsReporter.onEvent(context, eventId);
                }

                @Override
                public void onEvent(Context context, String eventId, String label) {
                    AnalyticsReporter.onEvent(context, eventId, label);
                }

                @Override
                public void onEvent(Context context, String eventId, Map<String, String> params) {
                    AnalyticsReporter.onEvent(context, eventId, params);
                }
            });
            JJAdManager.getInstance().init(this,
                    new AdSdkConfig.Builder()
                            .setSmartLibsChannel(channel)
                            .setSmartLibsAppID("YOUR_SMARTLIBS_APP_ID")
                            .setWxAppId("YOUR_WX_APP_ID")
                            .build());
            // Ad spot configuration is loaded only after the ad manager has been initialised with
            // the app config.
            JJAdManager.getInstance().initConfigData(this, AdSpotConfig.getAdSpotList("channelVIVO"));

            // The font size comes from the same stored scale used by attachBaseContext and
            // getResources, so stream text follows the app's scale.
            SmartInfoStream.getInstance().init(this,
                    SmartInfoConfig.obtain()
                            .setSmartLibsChannel(channel)
                            .setSmartLibsAppID("YOUR_SMARTLIBS_APP_ID")
                            .setKeyGuard(false)
                            .setTTDpSdkSettingJson("TT_Content_SDK_Setting.json")
                            .setAppName_EN("observationVideo")
                            .setFontSize(FontScaleSetting.toFontSize(FontScaleSetting.getFontScale(this)),
                                    FontScaleSetting.getFontScale(this))
                            .setSupportHistoryList(true) // 开启历史列表功能
                            .setGlobalInfoWidgetParams(SmartInfoWidgetParams.obtain()
                                    .setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 22.800001f)
                                    .setTextSizeLabel(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            )
            );

            SmartInfoStream.setSupportClickableTips(false);
            SmartInfoStream.setWxAppId("YOUR_WX_APP_ID");
            // days is the alive-day count read at the start of this branch, the same one used for
            // the ad-loading decision.
            SmartInfoStream.getInstance().setAliveDays(days);
            SmartInfoStream.setOnlyVideoWhenAuditMode(true);
            SmartInfoStream.setGlobalAutoPlay(true);
            SmartInfoStream.getInstance().setUseDetailPage(true);
            SmartInfoStream.getInstance().setSupportFullscreen(false);
            SmartCPS.getInstance().init(this, SmartCPSConfig.obtain()
                    .setSmartLibsAppID("YOUR_SMARTLIBS_APP_ID")
                    .setSmartLibsChannel(channel)
                    .setAppPackageName("com.smart.app.jijia.xin.observationVideo")
                    .setAppVersionName("1.0.7.b")
                    .setAppVersionCode(String.valueOf(10007002))
                    .setWxAppId("YOUR_WX_APP_ID")
                    .setAppName_CN(getString(R.string.build_app_name))
                    .setAppIconReaId(R.drawable.ttv_ic_launcher_new)
                    .setCheckWxLogin(false)
                    .setLoadingText("大眼观天下")
                    .setAlibabaAppKey("YOUR_ALIBABA_APP_KEY")
                    .setJdAppId("YOUR_JD_APP_ID")
                    .setJdKeySecret("YOUR_JD_KEY_SECRET")
                    .setSupportSetting(false)
                    .setLightSDK(true)
            );
            WeatherSdk.init(this, new WeatherSdkConfig.Builder()
                    .setAppName("大眼观天下")
                    .setSmartLibsChannel(channel)
                    .build());

            // 初始化配置
            SerCfgManager.getInstance().init();
            // 初始化未成年模式
            MinorModeManager.getInstance().init();
            // 上报硬件信息
            logDeviceInfo();

            // Registered only in the main process, after the config and minor-mode managers are
            // set up.
            TimeChangedManager.getInstance().register(this);
        }
        // Outside the main-process check, so these run in every process that calls initAds.
        UmengHelper.initUmeng(this);
        initTalkingData();
    }

    /**
     * Prefers the stored channel. On first run, or when the stored value is empty, it falls back
     * to umengChannel and stores that, so later launches keep the first channel even if the
     * default changes.
     */
    private void initSmartLibs() {
        channel = PrefsHelper.getString("channel_for_smart_libs", null);
        if (TextUtils.isEmpty(channel)) {
            channel = umengChannel;
            PrefsHelper.putString("channel_for_smart_libs", channel);
        }

        // Pushes the chosen channel and app ID into the shared library config before any SDK reads
        // them.
        com.smart.system.commonlib.SmartLibsConfig.setChannel(channel);
        com.smart.system.commonlib.SmartLibsConfig.setAppId("YOUR_SMARTLIBS_APP_ID");
    }

    /**
     * Skipped on the first alive day on a device for which isPanguiteDevice is true, the same
     * condition initAds uses for ad loading. Otherwise TalkingData starts with logging and
     * uncaught-exception reporting turned on.
     */
    private void initTalkingData() {
        final int aliveDays = AppAliveUtils.getAliveDays();
        if (aliveDays == 1 && DeviceUtils.isPanguiteDevice(this)) {
            return;
        }
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", getChannel());
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * From API 28, each process other than the one named exactly after the package gets a WebView
     * data directory suffixed with its own process name.
     */
    private void initWebViewSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9.0以上的版本，不支持webview多进程，需要保证只在一个进程中使用webview，否则会报错
            String processName = getProcessName(context);
            Log.d("MyApplication", "MyApplication.onCreate processName:" + processName);
            if (!"com.smart.app.jijia.xin.observationVideo".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Finds the current process by matching its pid in the running-process list. Returns null for
     * a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // At or below API 24 attachBaseContext did not wrap the context, so the scale is reapplied
        // to the resources on every call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Resources resources = super.getResources();
            FontScaleSetting.applyFontScale(resources, FontScaleSetting.getFontScale(this));
            return resources;
        } else {
            return super.getResources();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.d("MyApplication", "onConfigurationChanged " + newConfig);
    }

    /**
     * Computes the Umeng main-process check once and reuses the cached result afterwards.
     */
    public boolean isMainProcess() {
        if (isMainProcess == null) {
            isMainProcess = UMUtils.isMainProgress(this);
        }
        return isMainProcess;
    }

    /**
     * Reports one my_device event with brand, manufacturer, root and debug flags, build tags and
     * alive days. Alive days above 30 are grouped as 30+, so 31 and 90 both report 30+ while 7
     * reports 7.
     */
    private void logDeviceInfo() {
        if (isMainProcess()) {
            DebugLogUtil.d("MyApplication", "hasRootPrivilege:" + DeviceUtils.hasRootPrivilege()
                    + ", isDebuggable:" + DeviceUtils.isDebuggable()
                    + ", Build.TAGS:" + Build.TAGS);
            AnalyticsReporter.onEvent(getApplicationContext(), "my_device", DataMap.get()
                    .append("brand", Build.BRAND)
                    .append("manufacturer", Build.MANUFACTURER)
                    .append("isDebuggable", DeviceUtils.isDebuggable())
                    .append("BuildTAGS", Build.TAGS)
                    .append("hasRootPrivilege", DeviceUtils.hasRootPrivilege())
                    .append("aliveDays", AppAliveUtils.getAliveDays() > 30 ? "30+" : String.valueOf(AppAliveUtils.getAliveDays()))
                    .append("isPanguiteDevice", DeviceUtils.isPanguiteDevice(this))
            );
        }
    }
}
