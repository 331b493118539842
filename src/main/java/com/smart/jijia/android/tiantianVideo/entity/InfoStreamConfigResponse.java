/*
 * Wraps the config answer for caching. getData and getVer replace a null part, such as a JSON null
 * or setData(null), with a default instance, so callers always get a usable object.
 * lastRequestTimeMillis is a serialized field, so a stored copy keeps the time set through its
 * setter.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;

/** config.do answer: {"code", "data": config, "ver": versions}; the SDK caches it with the time of the last request. */
public class InfoStreamConfigResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private InfoStreamConfigBean data = new InfoStreamConfigBean();
    @SerializedName("ver")
    private InfoStreamListVer ver = new InfoStreamListVer();
    @SerializedName("lastRequestTimeMillis")
    private long lastRequestTimeMillis;

    public InfoStreamConfigBean getData() {
        if (data == null) {
            data = new InfoStreamConfigBean();
        }
        return data;
    }

    /**
     * Passing null is allowed; the next getData substitutes a default bean.
     */
    public void setData(InfoStreamConfigBean data) {
        this.data = data;
    }

    public InfoStreamListVer getVer() {
        if (ver == null) {
            ver = new InfoStreamListVer();
        }
        return ver;
    }

    public long getLastRequestTimeMillis() {
        return lastRequestTimeMillis;
    }

    public void setLastRequestTimeMillis(long lastRequestTimeMillis) {
        this.lastRequestTimeMillis = lastRequestTimeMillis;
    }

    @Override
    public String toString() {
        return "InfoStreamConfigResponse{code=" + code + ", data=" + data + ", ver=" + ver + '}';
    }
}
