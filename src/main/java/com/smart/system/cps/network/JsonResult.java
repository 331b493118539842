package com.smart.system.cps.network;

/**
 * The envelope of every CPS server reply: code 0 means OK, data holds the payload.
 */
public class JsonResult<T> {

    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "JsonResult{code=" + code + ", msg=" + msg + ", data=" + data + '}';
    }
}
