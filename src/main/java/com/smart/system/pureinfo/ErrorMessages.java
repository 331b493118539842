/*
 * Turns a feed service error code into a RequestError with a fixed message: 1001 and 1002 have
 * their own texts, and every other code gets the generic retry text but keeps its number.
 */
package com.smart.system.pureinfo;

import com.smart.system.commonlib.analysis.RequestError;

/**
 * Texts shown for the error codes of the feed service.
 */
public class ErrorMessages {

    public static RequestError createError(int code) {
        String message;
        switch (code) {
            case 1001:
                message = "请求参数错误";
                break;
            case 1002:
                message = "频道不存在";
                break;
            default:
                message = "加载失败，请稍后重试";
                break;
        }
        return new RequestError(code, message);
    }
}
