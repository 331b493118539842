/*
 * Parses the click answer. getData never returns null, substituting an empty Data when the JSON
 * has none, but clickId and appDownloadUrl inside may still be null; ret is 0 when absent.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;

/** Answer of a GDT click URL: {"ret", "data": {"clickid", "dstlink"}} (the click id and the real download link). */
public class InfoStreamMacroBean {

    @SerializedName("ret")
    private int ret;
    @SerializedName("data")
    private Data data = new Data();

    public int getRet() {
        return ret;
    }

    public Data getData() {
        return data == null ? new Data() : data;
    }

    public static class Data {
        @SerializedName("clickid")
        private String clickId;
        @SerializedName("dstlink")
        private String appDownloadUrl;

        public String getClickId() {
            return clickId;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }
    }
}
