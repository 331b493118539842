/*
 * Base for API requests that carry the shared query parameters. The constructor fills the
 * inherited header and URL-parameter lists with the user agent, app and device identifiers, a
 * timestamp and a signature over some of them, so a subclass instance has them from construction
 * with no further calls. getSign joins its arguments with & and hashes the joined text with MD5.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.content.Context;
import android.os.Build;

import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.data.DataCache;
import com.smart.jijia.app.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.app.tiantianVideo.common.network.utils.UserAgentCacheUtil;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * 添加统一参数的api基类
 */
public abstract class JjApiService<T> extends BaseService<T> {
    protected Context mContext;

    /*统一参数字段*/
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";
    static final String SIGN = "s";
    static final String TIMESTAMP = "t";
    static final String CLIENT_VERSION = "v";//版本号
    static final String MODEL = "m";
    static final String DEVICE = "d";
    static final String MCC = "mcc";
    static final String USER_ID = "u";
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String AAR_VERSION = "av";//aar版本号
    static final String NETWORK_TYPE= "n";

    static final String SIGN_DIVIDER = "&";

    /**
     * Parameter order in mUrlParams follows the add calls here; each signed value is kept in a
     * local so that the string that is signed is exactly the string that is sent.
     */
    public JjApiService(Context context) {
        this.mContext = context;
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));
        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));
        String ch = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, ch));
        String userId = DataCache.getEncodedIMEI(context);//用IMEI做用户ID
        mUrlParams.add(new BasicNameValuePair(USER_ID, userId));
        String version = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, version));
        String model = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, model));
        String deviceSdk = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, deviceSdk));
        // Read once so that the t parameter and the signed timestamp text are identical.
        long ts = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(ts)));

        // The argument order is part of the signed text and differs from the order the parameters
        // are added, so reordering these arguments changes every sign.
        String sign = getSign(userId, version, model, deviceSdk, String.valueOf(ts), appId);//签名

        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.1-SNAPSHOT"));
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(context)));
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(NetWorkUtils.getNetworkType(context))));
    }

    /**
     * 签名参数<br/>
     * userid&version&model&sdk&timestamp&appid 的 md5
     */
    static String getSign(String... params) {
        // Example: getSign("u1", "1.0") builds "u1&1.0", with the divider only between items and
        // never after the last, and returns its MD5. A null argument is appended as the text
        // "null" by StringBuilder.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            builder.append(param);
            if (i < params.length - 1) {
                builder.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(builder.toString());
    }
}
