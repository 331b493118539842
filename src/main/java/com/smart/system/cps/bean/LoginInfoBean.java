/*
 * Holds login credentials mapped by Gson from the JSON keys token, secret, loginMode,
 * authLoginMode and authLoginToken. Each of the five fields has a public getter and setter, so the
 * values can also be filled or replaced in code after parsing.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LoginInfoBean {

    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("secret")
    @Expose
    public String secret;
    /**
     * Both int mode fields default to 0 when their keys are missing from the JSON.
     */
    @SerializedName("loginMode")
    @Expose
    public int loginMode;
    @SerializedName("authLoginMode")
    @Expose
    public int authLoginMode;
    @SerializedName("authLoginToken")
    @Expose
    public String authLoginToken;

    public int getAuthLoginMode() {
        return authLoginMode;
    }

    public String getAuthLoginToken() {
        return authLoginToken;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public void setAuthLoginMode(int authLoginMode) {
        this.authLoginMode = authLoginMode;
    }

    public void setAuthLoginToken(String authLoginToken) {
        this.authLoginToken = authLoginToken;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Includes every field in the returned text, token and secret among them.
     */
    @Override
    public String toString() {
        return "LoginInfoBean{" +
                "token='" + token + '\'' +
                ", secret='" + secret + '\'' +
                ", loginMode=" + loginMode +
                ", authLoginMode=" + authLoginMode +
                ", authLoginToken='" + authLoginToken + '\'' +
                '}';
    }
}
