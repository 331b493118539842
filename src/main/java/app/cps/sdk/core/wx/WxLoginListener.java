/*
 * Result callback for WxApiManager.login; at most one of the two methods is called per login.
 */
package app.cps.sdk.core.wx;

/**
 * Result of a WeChat authorisation: the code to log in with, or an error message.
 */
public interface WxLoginListener {

    void onSuccess(String code);

    void onError(String msg);
}
