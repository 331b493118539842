/*
 * Generic server envelope whose code and data fields Gson fills. getData returns data without
 * checking code.
 */
package com.smart.system.commonlib.network;

import com.google.gson.annotations.Expose;

/**
 * Server reply: code 0 means success, data holds the payload.
 */
public class JsonResult<T> {

    @Expose
    public int code;
    @Expose
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "JsonResult{code=" + code + ", data=" + data + "}";
    }
}
