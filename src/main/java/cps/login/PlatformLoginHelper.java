/*
 * Starts a platform authorization and reports a LoginResult that carries an integer code and an
 * ApiError. loginType 3 goes through AlibcManager.authorize and reports 4 on success or 2 on
 * failure. Any other type shows a platform login dialog. On cancel, its LoginDialogCallback
 * reports 3. On confirm, it posts a BodyUserBind request whose UserBindCallback opens the binding
 * screen and reports 1, or reports 2 on error. Every outcome is also logged through
 * CpsEventLogger.logAuthorize.
 */
package cps.login;

import android.app.Activity;

import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import shop.alibc.AlibcManager;
import app.cps.sdk.core.ui.UiCallback;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.Logger;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.bean.UserBindBean;
import com.smart.system.cps.network.BodyUserBind;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;

public class PlatformLoginHelper {
    public static String TAG = "PlatformLoginHelper";

    /**
     * Code identifies the path taken; result carries ErrorCodes.SUCCESS, the failure, or null on
     * cancel.
     */
    public static class LoginResult {
        public final int code;
        public final ApiError result;
        public LoginResult(int code, ApiError result) {
            this.code = code;
            this.result = result;
        }
    }

    public static void applyLogin(Activity appCompatActivity, String source, int loginType, FnRunnable<LoginResult> callback) {
        Logger.log(TAG, "applyPlatformLogin %d", loginType);
        // Type 3 skips the dialog because the bind request is sent inside AlibcManager.authorize.
        if (loginType == 3){
            AlibcManager.authorize(appCompatActivity,new Callback2<Object>() {
                @Override
                public void onSuccess(Object callData) {
                    FnRunnable.call(callback, new LoginResult(4, ErrorCodes.SUCCESS));
                    CpsEventLogger.logAuthorize(source, loginType, "success", null);
                }

                @Override
                public void onFailure(ApiError error) {
                    FnRunnable.call(callback, new LoginResult(2, error));
                    CpsEventLogger.logAuthorize(source, loginType, "fail", error);
                }
            });
        } else {
            UiUtil.showPlatformLoginDialog(appCompatActivity, loginType,
                new LoginDialogCallback(loginType, appCompatActivity, callback, source));
        }
    }

    public static class LoginDialogCallback extends UiCallback {
        public final Activity activity;
        public final FnRunnable callback;
        public final int loginType;
        public final String source;

        public LoginDialogCallback(int loginType, Activity activity, FnRunnable callback, String source) {
            this.loginType = loginType;
            this.activity = activity;
            this.callback = callback;
            this.source = source;
        }

        @Override
        public void onCancel() {
            FnRunnable.call(callback, new LoginResult(3, null));
            CpsEventLogger.logAuthorize(source, loginType, "cancel", null);
        }

        @Override
        public void onConfirm() {
            // BodyUserBind gets no token here, unlike the type-3 path in AlibcManager, which
            // passes the access token.
            ApiClient.getInstance().execute(new BodyUserBind(loginType, null),
                RequestParams.defaults()).enqueue(new UserBindCallback(this));
        }

        public class UserBindCallback extends ApiCallback<JsonResult<UserBindBean>> {
            public final LoginDialogCallback dialog;
            public UserBindCallback(LoginDialogCallback dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onSuccess(JsonResult<UserBindBean> data) {
                int rc = data.code;
                if(rc == 0){
                    // The binding screen is started before the callback reports 1, so the caller
                    // runs after the screen launch has been requested.
                    UiUtil.startPlatformUserBinding(dialog.activity, data.getData());
                    FnRunnable.call(dialog.callback, new LoginResult(1, ErrorCodes.SUCCESS));
                    CpsEventLogger.logAuthorize(dialog.source, dialog.loginType, "apply", null);
                    CpsEventLogger.logApiRequest(
                            "user_bind", dialog.loginType, ErrorCodes.SUCCESS);
                }else {
                    // A non-zero code goes through onError, so it reports 2 and is logged like a
                    // transport failure.
                    onError(ResultFactory.cpsError(rc));
                }
            }

            @Override
            public void onError(ApiError error) {
                FnRunnable.call(dialog.callback, new LoginResult(2, error));
                CpsEventLogger.logAuthorize(dialog.source, dialog.loginType, "fail", error);
                CpsEventLogger.logApiRequest(
                    "user_bind", dialog.loginType, error);
            }
        }
    }
}
