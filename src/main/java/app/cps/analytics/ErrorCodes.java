/*
 * Holds shared ApiError constants for API results: success, an unknown fallback, server codes
 * built with the prefix "100", and HTTP errors starting at 101000. Some codes are strings joined
 * from parts, so "100" + 3102 gives the code "1003102" for CPS_LIVE_ENDED and "1003101" for
 * CPS_UNREGISTERED.
 */
package app.cps.analytics;

/**
 * 这里记录API请求返回的错误码
 */
public interface ErrorCodes {

    ApiError SUCCESS = new ApiError(0, "success");

    ApiError UNKNOWN = new ApiError(100000, "unknown");

    //cps错误码
    ApiError CPS_UNREGISTERED = createCpsUnregistered();

    ApiError CPS_LIVE_ENDED = new ApiError("100" + 3102, "cps_live_has_ended");

    ApiError UNAUTHORIZED = new ApiError("100" + 3103, "cps_platform_unauthorized");

    private static ApiError createCpsUnregistered() {
        ApiError invalid_login_info = new ApiError(100001, "login_info_error");
        ApiError invalid_device_info = new ApiError(100002, "device_info_error");
        ApiError invalid_device_time = new ApiError(100003, "device_time_error");
        return new ApiError("100" + 3101, "cps_un_registered");
    }

    //HTTP错误
    ApiError HTTP_REQ_ERROR = new ApiError(101000, "http_req_error");
    ApiError HTTP_REQ_TIMEOUT = new ApiError(101001, "http_req_timeout");
    boolean httpJsonErrorInit = initHttpJsonError();

    private static boolean initHttpJsonError() {
        ApiError httpJsonError = new ApiError(101002, "http_json_error");
        ApiError http502 = ResultFactory.httpError(502);
        return true;
    }

}
