/*
 * Base for API services that stamps each request with a shared identity. The constructor adds a
 * User-Agent header to the inherited header list. It then appends, in order, the app id, channel,
 * encoded user id, app version, device model, SDK level, a timestamp, an MD5 signature over six of
 * those values, a fixed library version, the request source code, language, MCC and network type
 * to the inherited URL parameter list. getSign builds that signature by joining its arguments with
 * the divider and hashing the result.
 */
package com.quatalio.android.tiantianVideo.network;

import android.content.Context;
import android.os.Build;

import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.data.DataCache;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.quatalio.android.tiantianVideo.common.network.utils.UserAgentCacheUtil;
import com.quatalio.android.tiantianVideo.common.util.DeviceUtils;
import com.quatalio.android.tiantianVideo.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    /**
     * Context given at construction; the constructor reads the user id, version name, MCC and
     * network type through it.
     */
    protected Context mContext;

    /**
     * Short query-parameter keys; their values are filled in once, in the constructor.
     */
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";//渠道号
    static final String DEVICE = "d";//设备版本号
    static final String MODEL = "m";//型号
    static final String CLIENT_VERSION = "v";//客户端版本号
    static final String TIMESTAMP = "t";//时间戳
    static final String USER_ID = "u";//用户id
    static final String SIGN = "s"; // MD5(u&v&m&d&t&aid)
    static final String NETWORK_TYPE = "n"; // 网络类型
    static final String MCC = "mcc"; // mcc 国家码
    static final String LANGUAGE = "lan"; // lan 语言
    static final String AAR_VERSION = "av"; // app，aar版本号
    static final String REQUEST_FROM = "f"; // 客户端标记
    /**
     * Separator placed between signed values, never after the last one.
     */
    static final String SIGN_DIVIDER = "&";

    /**
     * Every value is read once here, so a service built before a network or locale change keeps
     * sending the old values.
     */
    public JjApiService(Context ctx){
        mContext = ctx;

        // The header is built from SmartInfoStream's application context, not from ctx.
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));

        // app id
        String appId =DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));
        // 渠道号
        String channel=DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));
        // 用户id
        String userId = DataCache.getEncodedIMEI(ctx);
        mUrlParams.add(new BasicNameValuePair(USER_ID, userId));
        // 客户端版本号
        String clientVersion = DataCache.getVersionName(ctx);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, clientVersion));
        // 型号
        String model = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, model));
        // 设备版本号
        String deviceVersion = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, deviceVersion));
        // 时间戳
        long timestamp = System.currentTimeMillis();
        // The timestamp is read once and reused for both t and the signature, so within one
        // instance the two always agree.
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timestamp)));

        // sign
        String str = getSign(userId, clientVersion, model, deviceVersion, String.valueOf(timestamp), appId);
        // The hash is upper-cased with the default locale before being sent. Its inputs are the
        // same strings already added for u, v, m, d, t and aid, in that order.
        mUrlParams.add(new BasicNameValuePair(SIGN, str.toUpperCase(Locale.getDefault())));

        //aar版本
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.1-SNAPSHOT"));
        // f carries MakeUrlHelper.FROM, the request source code.
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM,String.valueOf(MakeUrlHelper.FROM)));
        // language
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        // mcc
        String mcc = DataCache.getMcc(ctx);
        mUrlParams.add(new BasicNameValuePair(MCC, mcc));
        // network type
        int networkType = NetWorkUtils.getNetworkType(ctx);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(networkType)));
    }

    /**
     * Joins the arguments with '&' and returns the MD5 of that string. For example, getSign("u1",
     * "2.0", "X", "28", "1000", "a") hashes "u1&2.0&X&28&1000&a". An empty argument still keeps
     * its dividers, so the later values stay in their positions.
     */
    static String getSign(String... params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            // A divider goes only between values, so n arguments produce n-1 dividers.
            if (i < params.length - 1) {
                sb.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(sb.toString());
    }

}
