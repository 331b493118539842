/*
 * Holds one page of news items together with the server's data versions.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** list.do answer: {"code", "data": [news items], "ver": versions}. */
public class InfoStreamListResponse {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<InfoStreamNewsBean> data;
    @SerializedName("ver")
    private InfoStreamListVer ver = new InfoStreamListVer();

    /**
     * Returns the parsed list itself under the IBaseNews type, not a copy; this works because
     * every element is an InfoStreamNewsBean. It is null when the answer had no data.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<IBaseNews> getData() {
        return (List) data;
    }

    public InfoStreamListVer getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return "InfoStreamListResponse{code=" + code + ", size=" + (data == null ? 0 : data.size()) + ", ver=" + ver + '}';
    }
}
