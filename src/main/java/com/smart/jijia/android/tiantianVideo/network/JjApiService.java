/*
 * Base for API requests that sends a User-Agent header and a shared set of query parameters. The
 * constructor gathers app, channel, user, version, device, language, MCC and network values and
 * stamps the current time. It then signs six of those values with an MD5 hash of their
 * ampersand-joined text. All of these, timestamp and sign included, are computed once in the
 * constructor and kept in the inherited header and parameter lists.
 */
package com.smart.jijia.android.tiantianVideo.network;

import android.content.Context;
import android.os.Build;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.network.utils.UserAgentCacheUtil;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    /** 请求参数 */
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";
    static final String USER_ID = "u";
    static final String CLIENT_VERSION = "v";
    static final String MODEL = "m";
    static final String DEVICE = "d";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String AAR_VERSION = "av";
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    static final String NETWORK_TYPE = "n";

    /**
     * Kept for the MCC and network-type lookups made after the encoded IMEI and version name are
     * read from the constructor argument.
     */
    protected Context mContext;

    public JjApiService(Context context) {
        mContext = context;

        //UA
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));

        //通用参数
        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));   //应用ID
        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel)); // 渠道号
        String encodeIMEI = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, encodeIMEI));   //用户唯一标识
        String versionName = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, versionName));   //应用当前版本号
        String modelCode = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, modelCode));    //设备型号
        String osApiLevel = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, osApiLevel));   //系统版本号
        long time = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(time)));  //时间戳
        // The sign covers exactly these six values in this order: user ID, version, model, API
        // level, timestamp, app ID. Reordering them or adding a value changes the hash.
        String sign = getSign(encodeIMEI, versionName, modelCode, osApiLevel,
                String.valueOf(time), appId);
        // The MD5 text is sent in upper case.
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));   //请求sign

        // The SDK version string is fixed here rather than read from build data.
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.32.1-SNAPSHOT"));    //SDK版本
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(mContext)));
        int networkType = NetWorkUtils.getNetworkType(mContext);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(networkType)));
    }

    /**
     * Joins the arguments with SIGN_DIVIDER between them and hashes the result. For example,
     * ("a","b","c") hashes "a&b&c", with no divider at either end. A null argument is appended as
     * the text "null".
     */
    static String getSign(String... args) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            builder.append(arg);
            if (i < args.length - 1) {
                builder.append(SIGN_DIVIDER);
            }
        }
        return  MD5Util.getMD5String(builder.toString());
    }

    /**
     * A compile-time constant, so getSign can use it even though it is declared below the method.
     */
    static final String SIGN_DIVIDER = "&";
}
