/*
 * Public entry point of the SDK. It is kept as one shared instance that the host app sets up with
 * init before using the rest. init stores the Application and SmartCPSConfig and starts login
 * handling, activity tracking and the JD and Alibaba shop SDKs. Later static calls read that
 * stored config, and startCPS stores the host's login object and opens the main screen. The static
 * factories build widgets from their params, and WeChat callbacks and customer-service launches
 * are passed on to WxApiManager.
 */
package com.smart.system.cps;

import account.user.LoginManager;
import app.cps.sdk.core.util.Logger;
import shop.alibc.AlibcManager;
import shop.jd.JdManager;
import cps.login.ActivityTracker;
import app.cps.home.HomeMainWidget;
import app.cps.home.HomeWidgetImpl;
import cps.sdk.internal.core.ui.interstitial.InterstitialActManager;
import cps.sdk.internal.core.ui.live.LiveWidgetImpl;
import app.cps.sdk.core.wx.WxApiManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.MainThreadHelper;
import com.smart.system.cps.ui.activity.MainActivity;
import com.smart.system.cps.ui.widget.CommonErrorView;

@Keep
public class SmartCPS {

    public static final String TAG = "SmartCPS";
    /**
     * A static flag that setTestEnv changes; it starts as false.
     */
    public static boolean TEST_ENV = false;

    public static SmartCPS INSTANCE = new SmartCPS();

    /**
     * Set only by init, so it stays null until init runs.
     */
    public Application mApplication;
    public boolean mInit = false;
    /**
     * Supplied by the host through setOaid; it is null until that call.
     */
    public String mOaid = null;
    public SmartCPSConfig mSmartCPSConfig;
    public SmartAuthLogin login;

    @Keep
    public static SmartCPSHomeWidget createHomeWidget(Context context, SmartCPSHomeWidgetParams params) {
        // Each call returns a new widget built from the given params.
        return new HomeWidgetImpl(params);
    }

    @Keep
    public static SmartCPSLiveWidget createLiveWidget(Context context, SmartCPSLiveWidgetParams params) {
        return new LiveWidgetImpl(params);
    }

    @Keep
    public static SmartCPSMainWidget createMainWidget(Context context, SmartCPSMainWidgetParams params) {
        return new HomeMainWidget(params);
    }

    public static Application getApplication() {
        return getInstance().mApplication;
    }

    public static SmartCPS getInstance() {
        return INSTANCE;
    }

    /**
     * 获得插屏组件
     */
    @Keep
    @Nullable
    public static void getInterstitialActWidget(Context context, @NonNull SmartCPSInterstitialActListener listener) {
        // The widget is delivered through the listener, not returned.
        InterstitialActManager.getInstance().loadWidget(context, listener);
    }

    /**
     * 是否轻量版SDK
     */
    @Keep
    public static boolean isLightSDK() {
        // Reads the stored config directly, so init must have run first; before that the config
        // field is null.
        return getInstance().getSmartInfoConfig().isLightSDK();
    }

    /**
     * 启动微信客服
     */
    @Keep
    public static void openWxCustomerService(Context context, String wxCorpId, String wxCustomerServiceUrl, String wxAppId) {
        WxApiManager.openCustomerService(context,  wxCorpId,  wxCustomerServiceUrl,  wxAppId);
    }

    /**
     * 设置测试环境，默认是正式环境。
     */
    @Keep
    public static void setTestEnv(boolean testEnv) {
        TEST_ENV = testEnv;
    }

    /**
     * 设置微信客服参数。
     */
    @Keep
    public static void setWxCustomerServiceParams(String corpId, String customerServiceUrl) {
        SmartCPSConfig smartInfoConfig = getInstance().getSmartInfoConfig();
        if (smartInfoConfig!=null) {
            // Before init the config is null and this call changes nothing. The two values are
            // written together through the chained setters.
            smartInfoConfig.setWxCorpId(corpId).setWxCustomerServiceUrl(customerServiceUrl);
        }
    }

    /**
     * 启动CPS工具页面
     */
    @Keep
    public static void startCPS(Context context, SmartAuthLogin login) {
        // The login object is stored before the login check runs and before the screen opens. With
        // a null callback, no check result comes back to this method.
        getInstance().setSmartCPSLogin(login);
        Logger.log(TAG, "login %s", login);
        LoginManager.getInstance().checkLogin((FnRunnable) null);
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获得当前设备的oaid。
     * 上游SDK(即调用SmartCPS SDK库的主项目)使用自己的oaid模块获得oaid之后，通过setOaid传过来。
     */
    public String getOaid() {
        return mOaid;
    }

    public SmartAuthLogin getSmartCPSLogin() {
        return login;
    }

    public SmartCPSConfig getSmartInfoConfig() {
        return mSmartCPSConfig;
    }

    /**
     * 处理微信登录授权回调，需要在WXEntryActivity的onCreate调用。
     * 上游SDK(即调用SmartCPS SDK库的主项目)如果需要微信登录功能，则需要在WXEntryActivity的onCreate
     * 和onNewIntent中调用。
     */
    @Keep
    public void handleWXEntryActivityOnCreate(Activity activity) {
        // Both WeChat handlers pass the activity's current intent on to WxApiManager.
        WxApiManager.getInstance().handleIntent(activity.getIntent());
    }

    /**
     * 处理微信登录授权回调，需要在WXEntryActivity的onNewIntent调用。
     * 上游SDK(即调用SmartCPS SDK库的主项目)如果需要微信登录功能，则需要在WXEntryActivity的onCreate
     * 和onNewIntent中调用。
     */
    @Keep
    public void handleWXEntryActivityOnNewIntent(Activity activity) {
        WxApiManager.getInstance().handleIntent(activity.getIntent());
    }

    @Keep
    public void init(Application application, SmartCPSConfig config) {
        // This guard makes init run only once. Later calls are ignored entirely, including any
        // different application or config.
        if (mInit) {
            return;
        }
        mInit = true;
        mApplication = application;
        mSmartCPSConfig = config;
        LoginManager.obtain().initialize();
        // The loading text is copied into a static field once. Changing the config afterwards does
        // not update CommonErrorView.
        CommonErrorView.loadingText = config.getLoadingText();
        // The tracker is registered on the Application, so it receives lifecycle events for every
        // activity in the app.
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // 初始化京东SDK
        JdManager.init(application, config.getJdAppId(), config.getJdKeySecret());
        AlibcManager.init(application);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 判断是否微信登录了
     */
    public boolean isWxLogin() {
        return LoginManager.getInstance().isWxLogin();
    }

    /**
     * Both logoff and logout hand the callback to LoginManager, which supplies the Boolean result.
     */
    public void logoff(FnRunnable<Boolean> callback) {
        LoginManager.getInstance().logoff(callback);
    }

    /**
     * 退出微信登录
     */
    public void logout(FnRunnable<Boolean> callback) {
        LoginManager.getInstance().logout(callback);
    }

    @Keep
    public void setOaid(String oaid) {
        mOaid = oaid;
    }

    public void setSmartCPSLogin(SmartAuthLogin login) {
        this.login = login;
    }
}
