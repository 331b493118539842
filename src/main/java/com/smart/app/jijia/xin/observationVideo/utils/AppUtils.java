/*
 * Opens a WeChat customer-service chat through the WeChat open SDK after checking that WeChat is
 * installed and new enough.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppUtils {
    /**
     * Opens the WeChat customer-service chat of the company corpId at url; tells the user when
     * WeChat is missing or too old.
     */
    public static void openWxCustomerService(Activity activity, String wxAppId, String corpId, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId);
        // Build here is the SDK's constants class, not android.os.Build; the installed app's
        // supported API level must reach the customer-service chat level, or a toast shows
        // instead.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            Toast.makeText(activity, "请先安装最新版微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId;
        req.url = url;
        api.sendReq(req);
    }
}
