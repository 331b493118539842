/*
 * Gson model of the app config reply: a status code, a message and a data object, Cfg. Cfg holds
 * the bottom tabs, the floating balls and contact and feedback settings. Because JsonCodec reads
 * only @Expose fields, a new field needs both @Expose and @SerializedName to be filled.
 */
package com.smart.app.jijia.xin.observationVideo.network.resp;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.observationVideo.entity.TabConfig;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the app config request (app/cfg): code 0 means "data" holds the config.
 */
@Keep
public class CfgGetResponse implements Serializable {
    /**
     * Stays -1 when the reply has no code field, so a missing code never reads as success (0).
     */
    @Expose
    @SerializedName("code")
    int code = -1;
    @Expose
    @SerializedName("message")
    String message;
    @Expose
    @SerializedName("data")
    Cfg cfg;

    public int getCode() {
        return code;
    }

    /**
     * Never null: a reply without data gives an empty config.
     */
    public Cfg getCfg() {
        // Created lazily so callers can chain getters; the new Cfg is kept, so later calls return
        // the same object, whose lists are still null.
        if (cfg == null) {
            cfg = new Cfg();
        }
        return cfg;
    }

    @Override
    public String toString() {
        return "CfgGetResponse{code=" + code + ", message='" + message + "', cfg=" + cfg + '}';
    }

    @Keep
    public static class Cfg implements Serializable {
        /**
         * Bottom tabs in display order.
         */
        @Expose
        @SerializedName("tabs")
        List<TabConfig> tabs;
        /**
         * Floating balls for the home page and the settings page.
         */
        @Expose
        @SerializedName("balls")
        List<BallBean> balls;
        @Expose
        @SerializedName("wxCorpId")
        String wxCorpId;
        @Expose
        @SerializedName("wxCustomerServiceUrl")
        String wxCustomerServiceUrl;
        @Expose
        @SerializedName("qq")
        String qq;
        @Expose
        @SerializedName("qqKey")
        String qqKey;
        @Expose
        @SerializedName("feedbackUrl")
        String feedbackUrl;

        /**
         * May be null when the reply had no tabs; getCfg guards only the Cfg itself, not its
         * fields.
         */
        public List<TabConfig> getTabs() {
            return tabs;
        }

        public List<BallBean> getBalls() {
            return balls;
        }

        public String getWxCorpId() {
            return wxCorpId;
        }

        public String getWxCustomerServiceUrl() {
            return wxCustomerServiceUrl;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        @Override
        public String toString() {
            // Leaves out the WeChat fields and qqKey.
            return "Cfg{tabs=" + tabs + ", balls=" + balls + ", qq='" + qq + "', feedbackUrl='" + feedbackUrl + "'}";
        }
    }
}
