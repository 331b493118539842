/*
 * Gson model of one order with public fields and no accessors; status and platform are plain ints
 * that the reading code interprets.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One order the user placed through a CPS link; status 1 to be settled, 2 settled, 3 invalid.
 */
@Keep
public class OrderBean {

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("platform")
    public int platform;
    @SerializedName("payAmount")
    public int payAmount;
    @SerializedName("income")
    public int income;
    @SerializedName("status")
    public int status;
    @SerializedName("createTime")
    public long createTime;
}
