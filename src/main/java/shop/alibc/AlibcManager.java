/*
 * Wraps the Alibaba Baichuan trade SDK. init starts its asynchronous setup and only logs the
 * result. authorize runs the TopAuth dialog and then binds the returned access token with a
 * BodyUserBind request of type 3. openByUrl opens a URL natively through AlibcTrade. authorize
 * calls onSuccess(null) only after the bind request returns code 0, and before that it sets the
 * user info's TbBind value in LoginManager's login state. openByUrl also reports success with
 * null.
 */
package shop.alibc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import account.user.LoginManager;
import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.Logger;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.system.cps.bean.UserBindBean;
import com.smart.system.cps.network.BodyUserBind;
import com.smart.system.cps.network.JsonResult;

import java.util.HashMap;
import java.util.Map;

public class AlibcManager {

    /**
     * Runs asynchronously and returns at once. Success and failure are only logged; nothing is
     * reported to the caller.
     */
    public static void init(Application application) {
        AlibcTradeSDK.asyncInit(application, new HashMap<>(16), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                AlibcLogger.i("AlibcSDKManager", "init sdk success");
                Logger.log("AlibcSDKManager", "initSDK onSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.log("AlibcSDKManager", "initSDK onFailure code:%d, msg:%s", code, msg);
                AlibcLogger.e("AlibcSDKManager", "init sdk fail: code = " + code + ", msg = " + msg);
            }
        });
    }

    public static void authorize(Activity activity, Callback2<Object> callback) {
        Logger.log("AlibcSDKManager", "showAuthDialog <START>");
        SmartCPS instance = SmartCPS.getInstance();
        // The dialog's icon resource id, app name and Alibaba app key all come from
        // SmartCPSConfig.
        SmartCPSConfig config = instance.getSmartInfoConfig();
        //淘宝授权
        TopAuth.showAuthDialog(activity,
                config.getAppIconReaId(),
                config.getAppName_CN(),
                config.getAlibabaAppKey(), new AuthCallback() {
                    @Override
                    public void onSuccess(String accessToken, String expiresIn) {
                        // The access token is masked in the log, so only whether it is null shows.
                        Logger.log("AlibcSDKManager", "showAuthDialog <END> onSuccess accessToken:%s, expireTime:%s", accessToken == null ? null : "***", expiresIn);
                        //绑定触发接口
                        ApiClient.getInstance().execute(new BodyUserBind(3, RequestParams.ofToken(accessToken)), RequestParams.defaults())
                                .enqueue(new ApiCallback<JsonResult<UserBindBean>>() {
                            @Override
                            public void onSuccess(JsonResult<UserBindBean> data) {
                                int rc = data.code;
                                if(rc == 0) {
                                    // The local user info is updated before the callback, so
                                    // PlatformLoginHelper's result handler already sees the new
                                    // value.
                                    LoginManager.getLoginState().getUserInfo().setTbBind(2);
                                    callback.onSuccess(null);
                                    CpsEventLogger.logApiRequest("user_bind", 3, ErrorCodes.SUCCESS);
                                }else{
                                    // A non-zero code reuses onError, which gives
                                    // callback.onFailure and the same event log as a network
                                    // error.
                                    onError(ResultFactory.cpsError(rc));
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                callback.onFailure(error);
                                CpsEventLogger.logApiRequest("user_bind", 3, error);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String msg) {
                        Logger.log("AlibcSDKManager", "showAuthDialog <END> onError code:%s, msg:%s", code, msg);
                        // The auth dialog's string code and message become an ApiError through
                        // ResultFactory.aliError, and no bind request is sent.
                        ApiError error = ResultFactory.aliError(code, msg);
                        callback.onFailure(error);
                    }
                });
    }

    public static void openByUrl(Context context, String url, Callback2<Object> callback) {
        Logger.log("AlibcSDKManager", "openByUrl %s", url);
        //打开流程设置
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> ext = new HashMap<>();

        AlibcTrade.openByUrl(context, url, showParams, taokeParams, ext, new AlibcTradeCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Logger.error("AlibcSDKManager", "open fail: code = " + code + ", msg = " + msg);
                // The SDK's int code is turned into a string for aliError, matching the string
                // codes from the auth path.
                callback.onFailure(ResultFactory.aliError(String.valueOf(code), msg));
            }

            @Override
            public void onSuccess(int showType, Object callData) {
                Logger.log("AlibcSDKManager", "openByUrl.onSuccess code:%d, o:%s", showType, callData);
                // showType and callData are only logged; the caller receives null.
                callback.onSuccess(null);
            }
        });
    }
}
