/*
 * Runs the WeChat login and reports the outcome to an optional FnRunnable as an integer. It
 * reports 1 when login succeeds or is not required, 2 when login fails, is declined or the login
 * info is missing, and 3 for a WeChat-side error. loginOrPrompt uses SmartCPSConfig and the cached
 * LoginInfoBean to decide whether to skip, prompt or refetch. Confirming the dialog leads to
 * wxLogin, which exchanges the WeChat code through LoginManager.loginWithCode.
 */
package cps.login;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.Toast;

import account.user.LoginManager;
import app.cps.analytics.CpsEventLogger;
import app.cps.sdk.core.login.dialog.LoginDialog;
import app.cps.sdk.core.ui.UiCallback;
import app.cps.sdk.core.util.Logger;
import app.cps.sdk.core.wx.WxApiManager;
import app.cps.sdk.core.wx.WxLoginListener;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.system.cps.SmartCPSEventCallback;
import com.smart.system.cps.bean.LoginInfoBean;

public class LoginHelper {

    public static void login(Activity activity, String source, @Nullable FnRunnable resultCallback) {
        wxLogin(activity, source, resultCallback);
    }

    public static void loginOrPrompt(Activity activity, String source, @Nullable FnRunnable<Integer> resultCallback) {
        //如果配置了, 则提示是否要登录
        SmartCPS instance = SmartCPS.getInstance();
        SmartCPSConfig config = instance.getSmartInfoConfig();
        boolean bLoign = config.checkWxLogin();
        if (!bLoign) {
            FnRunnable.call(resultCallback, 1);  //直接成功
            return;
        }
        LoginInfoBean loginInfo = LoginManager.getInstance().getLoginInfo();
        if(loginInfo != null) {
            // Login mode 0 is the only case that shows the dialog; any other mode reports 1
            // without logging in.
            if (loginInfo.getLoginMode() == 0){
                showLoginDialog(activity, source, resultCallback);
            }else {
                FnRunnable.call(resultCallback, 1);  //直接成功
            }
        } else {
            // Reports 2 at once, then starts fetchLoginInfo with no callback, so a later
            // loginOrPrompt call may find the info.
            FnRunnable.call(resultCallback, 2); // 数据没获取到 提示要求重新加载
            LoginManager.getInstance().fetchLoginInfo(null);
        }
    }

    public static void showLoginDialog(Activity activity, String source, @Nullable FnRunnable<Integer> resultCallback) {
            LoginDialog.show(activity, new UiCallback() {
                @Override
                public void onConfirm() {
                    // Starts wxLogin with a null source; the dialog's own source is used only for
                    // the event log.
                    LoginHelper.login(activity, null, resultCallback);
                    CpsEventLogger.logLoginDialog(source, "go");
                }

                @Override
                public void onCancel() {
                    FnRunnable.call(resultCallback, 2);
                    CpsEventLogger.logLoginDialog(source, "close");
                }
            });

    }


    public static void wxLogin(Activity activity, String source, @Nullable FnRunnable<Integer> resultCallback) {
        WxApiManager.getInstance().login(new WxLoginListener() {
            @Override
            public void onSuccess(String code) {
                Logger.log("WxLoginHelper", "code:" + code);
                LoginManager.getInstance().loginWithCode(code, new FnRunnable<LoginInfoBean>() {
                    @Override
                    public void call(LoginInfoBean loginInfo) {
                        if (loginInfo != null) {
                            // The login state is marked before the result callback, so code run by
                            // resultCallback already sees the user as logged in.
                            LoginManager.getLoginState().setLoggedIn(true, null);
                            FnRunnable.call(resultCallback, 1);  //回调
                            //成功回调
                            SmartCPSEventCallback callback = SmartCPS.getInstance().getSmartInfoConfig().getCallback();
                            if(callback != null) {
                                callback.onWxLogin();
                            }
                        } else {
                            FnRunnable.call(resultCallback, 2);  //回调
                            Toast.makeText(SmartCPS.getApplication(), "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // A WeChat-side error reports 3 and shows its message, while a failed code
                // exchange reports 2 instead.
                FnRunnable.call(resultCallback, 3);  //回调
                Toast.makeText(SmartCPS.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
