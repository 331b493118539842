/*
 * Builds the query-parameter map sent with API calls, as a HashMap of strings. create() fills in
 * the caller app's identity from the SDK config, the device ids and the login token. Each value
 * goes through putIfSet, so absent or blank values leave their key out. defaults() returns the
 * same result as create(), and ofToken() starts from an empty map. Callers then chain putIfSet for
 * their own keys, as SearchRepository does.
 */
package app.cps.sdk.core.network;

import android.text.TextUtils;

import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.system.cps.bean.LoginInfoBean;

import java.util.HashMap;

import account.user.LoginManager;

/**
 * Query parameters of a request. create() and defaults() carry the caller app's identity, the
 * device ids and the login token.
 */
public class RequestParams extends HashMap<String, String> {

    /**
     * Every source may be missing: a null config skips all five app keys, a null Application skips
     * androidId, and no login info means no token key.
     */
    public static RequestParams create() {
        RequestParams params = new RequestParams();
        SmartCPS cps = SmartCPS.getInstance();
        SmartCPSConfig config = cps.getSmartInfoConfig();
        if (config != null) {
            params.putIfSet("appId", config.getSmartLibsAppID());
            params.putIfSet("channel", config.getSmartLibsChannel());
            params.putIfSet("appVersionCode", config.getAppVersionCode());
            params.putIfSet("appVersionName", config.getAppVersionName());
            params.putIfSet("pkg", config.getAppPackageName());
        }
        params.putIfSet("oaid", cps.getOaid());
        if (SmartCPS.getApplication() != null) {
            params.putIfSet("androidId", DeviceUtils.getAndroidId(SmartCPS.getApplication()));
        }
        LoginInfoBean loginInfo = LoginManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            params.putIfSet("token", loginInfo.getToken());
        }
        return params;
    }

    /**
     * Each call builds a fresh map through create().
     */
    public static RequestParams defaults() {
        return create();
    }

    /** Just the access token a platform's authorisation returned. */
    public static RequestParams ofToken(String accessToken) {
        RequestParams params = new RequestParams();
        params.putIfSet("accessToken", accessToken);
        return params;
    }

    /**
     * Stores value.toString(), so numbers become text (page 2 becomes "2"). Null or an empty
     * string adds nothing and leaves any earlier value for that key in place. Returns this for
     * chaining.
     */
    public RequestParams putIfSet(String key, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            put(key, value.toString());
        }
        return this;
    }
}
