/*
 * init passes the app key, the secret and the device's Android id to o.asyncInitSdk and logs the
 * listener's outcome. openJdUrl checks whether the app named by AppConfig.jdPackage is installed.
 * If it is, it opens the URL through KeplerApiManager's web view service and reports success only
 * on status 3. Otherwise it opens PlatformBrowserActivity and reports success at once.
 */
package shop.jd;

import android.app.Activity;
import android.app.Application;

import app.cps.analytics.ErrorCodes;
import app.cps.sdk.core.config.AppConfig;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.ClassUtil;
import app.cps.sdk.core.util.Logger;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.sdk.o;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;

public class JdManager {

    public static void init(Application platformContext, String jdAppKey, String jdAppSecret) {
        // The secret is masked in the log, while the key is printed in full.
        Logger.log("JDApiManager", "initSdk appKey:%s, keySecret:%s", jdAppKey, jdAppSecret == null ? null : "***");
        // With a missing key or secret the method returns after logging, so the listener never
        // fires.
        if(jdAppKey == null || jdAppSecret == null) {
            return;
        }

        o.asyncInitSdk(platformContext, jdAppKey, jdAppSecret,
                DeviceUtils.getAndroidId(platformContext), new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        Logger.log("JDApiManager", "Kepler asyncInitSdk onSuccess ");
                    }
                    @Override
                    public void onFailure(String msg) {
                        Logger.log("JDApiManager", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致" + msg);
                    }
                });
    }

    public static void openJdUrl(Activity activity, String url, Callback2<Object> callback) {
        boolean jdAppInstalled = ClassUtil.isAppInstalled(activity, AppConfig.jdPackage);
        Logger.log("JDApiManager", "openJDUrlPage isAppInstalled[%s] url:%s", jdAppInstalled, url);
        KeplerAttachParameter attachParameter = new KeplerAttachParameter();
        if (jdAppInstalled) {
            try {
                KeplerApiManager.getWebViewService().openJXUrlPage(url, attachParameter, activity, new OpenAppAction() {
                    @Override
                    public void onStatus(int status) {
                        Logger.log("JDApiManager", "openJDUrlPage.onStatus %d", status);
                        // Only status 3 reaches the callback; other statuses are only logged, so
                        // the caller may get no answer at all.
                        if (status == 3) {
                            callback.onSuccess(null);
                        }
                    }
                }, 5000);
            } catch (Exception e) {
                Logger.log("JDApiManager", "openJDUrlPage", e);
                callback.onFailure(ErrorCodes.UNKNOWN);
            }
        } else {
            PlatformBrowserActivity.start(activity, url, "京东商城", 4);
            // Success is reported as soon as the browser activity is started, without waiting for
            // the page to load.
            callback.onSuccess(null);
        }
    }

}
