/*
 * Helpers shared by the SDK screen tests. initSdk starts StubServer and resets the SmartCPS and
 * ProductDatabase singletons, so each test begins with a new SDK and database. wxLogin and waitFor
 * block the test thread while pumping the main looper, where the SDK posts its answers.
 */
package com.smart.system.cps;

import android.app.Application;
import android.os.Looper;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.bean.LoginInfoBean;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import account.user.LoginManager;
import product.db.ProductDatabase;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and the SDK the way the app does, and waits for answers. */
public final class CpsTestUtil {

    /**
     * Replacing SmartCPS.INSTANCE and setting ProductDatabase.instance to null drops state from
     * earlier tests. The fixed ANDROID_ID gives the SDK the same device id on every run. Tests
     * pass false for checkWxLogin.
     */
    public static Application initSdk(boolean checkWxLogin) throws Exception {
        StubServer.start();
        SmartCPS.INSTANCE = new SmartCPS();
        ProductDatabase.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "test-device");
        SmartCPS.getInstance().init(app, SmartCPSConfig.obtain().setCheckWxLogin(checkWxLogin).setLightSDK(true)
                .setSupportSetting(false).setAlibabaAppKey("YOUR_ALIBABA_APP_KEY").setJdAppId("YOUR_JD_APP_ID")
                .setJdKeySecret("YOUR_JD_KEY_SECRET").setWxAppId("YOUR_WX_APP_ID"));
        return app;
    }

    /** Logs in with the code a WeChat authorisation gives, and waits for the login. */
    public static void wxLogin(String code) throws Exception {
        // The callback writes into an AtomicReference, and waitFor polls it until the login result
        // has arrived.
        AtomicReference<LoginInfoBean> login = new AtomicReference<>();
        LoginManager.getInstance().loginWithCode(code, new FnRunnable<LoginInfoBean>() {
            @Override
            public void call(LoginInfoBean l) {
                login.set(l);
            }
        });
        waitFor(() -> login.get() != null);
    }

    /** Runs the main looper until the condition holds (answers are posted to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; the condition is checked before the first idle, so a condition that
        // is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks that are already posted; the sleep gives background threads time
            // to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
