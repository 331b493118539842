/*
 * Gson model of a live room. It is also Serializable so it can travel in an Intent or Bundle,
 * which works only if the ProductBean and LotteryInfoBean elements of its lists are Serializable
 * too.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A live room: its author, product categories, products on sale and lucky-bag lotteries.
 */
@Keep
public class LiveRoomBean implements Serializable {

    @SerializedName("liveId")
    public String liveId;
    @SerializedName("ext")
    public String ext;
    @SerializedName("authorPic")
    public String authorPic;
    @SerializedName("authorName")
    public String authorName;
    @SerializedName("productCategory")
    public List<String> productCategory;
    @SerializedName("productInfos")
    public List<ProductBean> productInfos;
    @SerializedName("lotteryInfos")
    public List<LotteryInfoBean> lotteryInfos;
    /**
     * transient keeps the link out of Java serialization and out of Gson, which skips transient
     * fields by default. It is null after parsing or deserializing until setProductLinkBean is
     * called.
     */
    public transient ProductLinkBean productLinkBean;

    public String getLiveId() {
        return liveId;
    }

    public String getExt() {
        return ext;
    }

    public List<String> getProductCategory() {
        return productCategory;
    }

    public List<ProductBean> getProductInfos() {
        return productInfos;
    }

    public List<LotteryInfoBean> getLotteryInfos() {
        return lotteryInfos;
    }

    public ProductLinkBean getProductLinkBean() {
        return productLinkBean;
    }

    public void setProductLinkBean(ProductLinkBean productLinkBean) {
        this.productLinkBean = productLinkBean;
    }
}
