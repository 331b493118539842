/*
 * Tagged union from the feed JSON: type says whether to read product or activityGroup. The other
 * field stays null when its key is absent, because Gson leaves missing fields unset.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the home feed: a product (type 1) or an activity group (type 2).
 */
@Keep
public class ProductOrActivityInfoBean {

    @SerializedName("type")
    public int type;
    @SerializedName("product")
    public ProductBean product;
    @SerializedName("activityGroup")
    public ActivityGroupBean activityGroup;
}
