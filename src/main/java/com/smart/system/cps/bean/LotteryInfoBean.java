/*
 * Gson model of one lottery, Serializable for passing between screens, with two transient links
 * that are filled in after parsing.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A lucky-bag lottery in a live room; lotteryStartTime is the draw time in ms.
 */
@Keep
public class LotteryInfoBean implements Serializable {

    @SerializedName("productId")
    public String productId;
    @SerializedName("ext")
    public String ext;
    @SerializedName("platform")
    public int platform;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("price")
    public int price;
    @SerializedName("couponPrice")
    public int couponPrice;
    @SerializedName("lotteryStartTime")
    public long lotteryStartTime;
    /**
     * Neither link is written by Java serialization or by Gson, so both are null on a parsed or
     * deserialized copy until assigned again; liveRoomBean has no setter and is assigned directly.
     * Being transient also stops serialization from following the room back into its own lottery
     * list.
     */
    public transient LiveRoomBean liveRoomBean;
    public transient ProductLinkBean productLinkBean;

    public String getProductId() {
        return productId;
    }

    public String getExt() {
        return ext;
    }

    public int getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    public ProductLinkBean getProductLinkBean() {
        return productLinkBean;
    }

    public void setProductLinkBean(ProductLinkBean productLinkBean) {
        this.productLinkBean = productLinkBean;
    }
}
