/*
 * Gson model of a hot-search reply. The top object carries a message and a DataBean. DataBean
 * holds a list of strings under data and a map under info from string keys to Info entries, each
 * with a click count, label and link. The fields are package-private, read through getters, and
 * toString prints every level for logging.
 */
package com.smart.app.jijia.xin.observationVideo.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 热搜获取响应
 */
@Keep
public class HotInfosGetResponse implements Serializable {
    @Expose
    @SerializedName("data")
    DataBean data;
    /**
     * There is no getter for message, so outside this package it is reachable only through
     * toString.
     */
    @Expose
    @SerializedName("message")
    String message;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HotGetResponse{" +
                "message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 热搜获取响应的data对象
     */
    @Keep
    public static class DataBean {
        @Expose
        @SerializedName("data")
        List<String> data;

        /**
         * This stays null when the JSON has no info object, so callers must check getInfo before
         * looking up keys.
         */
        @Expose
        @SerializedName("info")
        Map<String, Info> info;


        public List<String> getData() {
            return data;
        }

        public Map<String, Info> getInfo() {
            return info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "data=" + data +
                    ", info=" + info +
                    '}';
        }
    }

    @Keep
    public static class Info {
        /**
         * Info has only the implicit no-argument constructor, so a missing click_cnt leaves this
         * at 0 rather than failing.
         */
        @Expose
        @SerializedName("click_cnt")
        int clickCnt;
        @Expose
        @SerializedName("label")
        String label;
        @Expose
        @SerializedName("link")
        String link;

        public int getClickCnt() {
            return clickCnt;
        }

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "clickCnt=" + clickCnt +
                    ", label='" + label + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }
}
