/*
 * Public fields let Gson fill the typed data directly.
 */
package com.smart.jijia.android.tiantianVideo.network;

/** Envelope {"code", "msg", "data"} of the nav service answers (ip2region). */
public class JsonResult<T> {
    public int code;
    public String msg;
    public T data;
}
