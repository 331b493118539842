/*
 * Builds ApiErrors whose code is a source prefix joined to the raw code. For example
 * httpError(502) gives "101502" with the message "http_resp_502", and aliError uses "103" and
 * keeps a given message.
 */
package app.cps.analytics;

public final class ResultFactory {

    public static ApiError httpError(int httpResponseCode) {
        return new ApiError("101" + httpResponseCode, "http_resp_" + httpResponseCode);
    }

    public static ApiError aliError(String aliCode, String msg) {
        return new ApiError("103" + aliCode, msg != null ? msg : "alibc_" + aliCode);
    }

    public static ApiError cpsError(int code) {
        return new ApiError("100" + code, "cps_" + code);
    }
}
