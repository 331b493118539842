/*
 * Singleton that drives WeChat login and customer-service chat through the OpenSDK. login sends an
 * authorisation request and remembers the listener. The answer arrives later: handleIntent passes
 * an incoming intent to the SDK, which calls onResp on this object, and onResp hands the code or
 * an error to that listener once. Only one login can be pending, and a new login replaces the
 * earlier listener. Each call creates and registers a fresh IWXAPI.
 */
package app.cps.sdk.core.wx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.smart.system.cps.SmartCPS;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.cps.sdk.core.util.Logger;

/**
 * WeChat through its OpenSDK: the login authorisation (its answer reaches the caller app's
 * WXEntryActivity, which hands the intent to handleIntent) and the customer-service chat.
 */
public class WxApiManager implements IWXAPIEventHandler {

    private static final String TAG = "WxApiManager";
    private static final WxApiManager INSTANCE = new WxApiManager();

    /**
     * Listener of the login in flight. It is set before sendReq and cleared when the answer
     * arrives or sending fails, so a listener hears from onResp at most once.
     */
    private WxLoginListener pendingListener;

    public static WxApiManager getInstance() {
        return INSTANCE;
    }

    private static IWXAPI api(Context context, String appId) {
        // true turns on the SDK's signature check; registerApp runs every time an instance is
        // made.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    public void login(WxLoginListener listener) {
        // getSmartInfoConfig() must be non-null here, unlike in RequestParams.create, which checks
        // it.
        String appId = SmartCPS.getInstance().getSmartInfoConfig().getWxAppId();
        IWXAPI api = api(SmartCPS.getApplication(), appId);
        if (!api.isWXAppInstalled()) {
            listener.onError("未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The timestamp makes each request's state value different.
        req.state = "smart_cps_" + System.currentTimeMillis();
        pendingListener = listener;
        // sendReq returning false means the request never left, so the listener is cleared and
        // told at once.
        if (!api.sendReq(req)) {
            pendingListener = null;
            listener.onError("微信登录失败");
        }
    }

    public void handleIntent(Intent intent) {
        String appId = SmartCPS.getInstance().getSmartInfoConfig().getWxAppId();
        api(SmartCPS.getApplication(), appId).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log(TAG, "onResp type:%d err:%d", resp.getType(), resp.errCode);
        // The listener is read into a local before it is cleared. Non-auth responses, such as
        // customer-service chat, and responses with no pending login are only logged.
        WxLoginListener listener = pendingListener;
        if (!(resp instanceof SendAuth.Resp) || listener == null) {
            return;
        }
        pendingListener = null;
        // Success needs both ERR_OK and a non-empty code; anything else, including a cancel,
        // reports an error.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            listener.onSuccess(((SendAuth.Resp) resp).code);
        } else {
            listener.onError("微信授权失败");
        }
    }

    /**
     * Uses the app id passed in rather than the configured one, and does not report whether
     * sendReq succeeded.
     */
    public static void openCustomerService(Context context, String corpId, String url, String appId) {
        IWXAPI api = api(context, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId;
        req.url = url;
        api.sendReq(req);
    }
}
