/*
 * Holds a user's profile and earnings summary, parsed from JSON by Gson, with each field bound to
 * the JSON key named in its @SerializedName. Callers read the values through the getters.
 * getConfigInfoBean is the one accessor with logic: it creates an empty ConfigInfoBean on first
 * access, so it never returns null.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UserInfoBean {

    @Expose
    @SerializedName("isDefault")
    public boolean isDefault = false;

    @Expose
    @SerializedName("head")
    public String head;

    @Expose
    @SerializedName("nick")
    public String nick;

    @Expose
    @SerializedName("transferDesc")
    public String transferDesc;

    @Expose
    @SerializedName("monthIncome")
    public int monthIncome;

    @Expose
    @SerializedName("todayIncome")
    public int todayIncome;

    @Expose
    @SerializedName("totalIncome")
    public int totalIncome;

    @Expose
    @SerializedName("userType")
    public int userType;

    @Expose
    @SerializedName("withdrawMoney")
    public int withdrawMoney;

    @Expose
    @SerializedName("config")
    public ConfigInfoBean configInfoBean;

    @Expose
    @SerializedName("tbBind")
    public int tbBind = 0;

    @Expose
    @SerializedName("pddBind")
    public int pddBind = 0;

    public UserInfoBean() {
    }

    /**
     * Builds a placeholder flagged as default, with every number zero and every string null.
     */
    public UserInfoBean(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * When the JSON had no config, creates and stores an empty ConfigInfoBean on the first call,
     * so later calls return the same instance and callers need no null check. toString shows null
     * until this has run.
     */
    @NonNull
    public ConfigInfoBean getConfigInfoBean() {
        if (configInfoBean == null) {
            this.configInfoBean = new ConfigInfoBean();
        }
        return configInfoBean;
    }

    public String getHead() {
        return head;
    }

    public int getMonthIncome() {
        return monthIncome;
    }

    public String getNick() {
        return nick;
    }

    public int getPddBind() {
        return pddBind;
    }

    public int getTbBind() {
        return tbBind;
    }

    public int getTodayIncome() {
        return todayIncome;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public String getTransferDesc() {
        return transferDesc;
    }

    public int getUserType() {
        return userType;
    }

    public int getWithdrawMoney() {
        return withdrawMoney;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setPddBind(int pddBind) {
        this.pddBind = pddBind;
    }

    public void setTbBind(int tbBind) {
        this.tbBind = tbBind;
    }


    @Override
    public String toString() {
        return "UserInfoBean{" +
                "isDefault=" + isDefault +
                ", head='" + head + '\'' +
                ", nick='" + nick + '\'' +
                ", transferDesc='" + transferDesc + '\'' +
                ", monthIncome=" + monthIncome +
                ", todayIncome=" + todayIncome +
                ", totalIncome=" + totalIncome +
                ", userType=" + userType +
                ", withdrawMoney=" + withdrawMoney +
                ", configInfoBean=" + configInfoBean +
                ", tbBind=" + tbBind +
                ", pddBind=" + pddBind +
                '}';
    }
}
