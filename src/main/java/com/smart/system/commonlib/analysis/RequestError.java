/*
 * Immutable pair of an error code and a message, built by ReqResult for failed calls; toString
 * prints both for logs.
 */
package com.smart.system.commonlib.analysis;

/**
 * A failed request: the server's or HTTP error code and a message for it.
 */
public class RequestError {

    public final int code;
    public final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RequestError{code=" + code + ", message='" + message + "'}";
    }
}
