package com.smart.system.commonlib.network;

/**
 * Server reply: code 0 means success, data holds the payload.
 */
public class JsonResult<T> {

    public int code;
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "JsonResult{code=" + code + ", data=" + data + "}";
    }
}
