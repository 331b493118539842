/*
 * Gson model with a web bindUrl and an app deeplink for the same authorisation step; type is a
 * plain int for the reading code.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of user_bind: the page where the user authorises this app on the platform.
 */
@Keep
public class UserBindBean {

    @SerializedName("type")
    public int type;
    @SerializedName("bindUrl")
    public String bindUrl;
    @SerializedName("deeplink")
    public String deeplink;
}
