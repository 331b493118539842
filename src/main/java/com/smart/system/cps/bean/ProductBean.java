/*
 * Describes one product. Twenty fields map to JSON through Gson annotations, while
 * productLinkBean, liveRoomBean and favStatus are attached in code through setters. Instances come
 * from Gson through the empty constructor or from the twenty-argument constructor. Serializable
 * with a fixed serialVersionUID lets them pass as serialized objects. The transient modifier keeps
 * the link data out of Java serialization, whereas liveRoomBean and favStatus travel with the
 * object.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ProductBean implements Serializable {

    /**
     * Pinning the version at 1 means adding or removing fields keeps earlier serialized bytes
     * readable. Otherwise a recomputed version mismatch would raise InvalidClassException on
     * reading.
     */
    public static final long serialVersionUID = 1L;

    @SerializedName("productId")
    @Expose
    public String productId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("cover")
    @Expose
    @Nullable
    public String cover;
    @SerializedName("ext")
    @Expose
    public String ext;
    @SerializedName("shopId")
    @Expose
    public String shopId;
    @SerializedName("shopName")
    @Expose
    public String shopName;
    /**
     * The int amount fields default to 0 when their keys are missing, so a 0 coupon, fee or price
     * cannot be told apart from an absent one.
     */
    @SerializedName("couponPrice")
    @Expose
    public int couponPrice;
    @SerializedName("couponAmount")
    @Expose
    public int couponAmount;
    @SerializedName("couponStartEndTime")
    @Expose
    public String couponStartEndTime;
    @SerializedName("giftAmount")
    @Expose
    public int giftAmount;
    @SerializedName("platform")
    @Expose
    public int platform;
    @SerializedName("source")
    @Expose
    public int source;
    @SerializedName("price")
    @Expose
    public int price;
    @SerializedName("sales")
    @Expose
    public int sales;
    @SerializedName("salesStr")
    @Expose
    public String salesStr;
    @SerializedName("timeBackFee")
    @Expose
    public int timeBackFee;
    @SerializedName("backFee")
    @Expose
    public int backFee;
    @SerializedName("categoryId")
    @Expose
    public int categoryId;
    @SerializedName("categoryName")
    @Expose
    public String categoryName;
    @SerializedName("extraJson")
    @Expose
    public String extraJson;

    /**
     * Java serialization skips transient fields, and Gson excludes them by default. After either
     * round trip this field is null and must be attached again with setProductLinkBean.
     */
    public transient ProductLinkBean productLinkBean;
    /**
     * Not transient, so serializing a ProductBean writes this object too. It must be null or
     * Serializable, or writeObject throws NotSerializableException.
     */
    public LiveRoomBean liveRoomBean;
    /**
     * Defaults to false, and no annotation ties it to JSON.
     */
    public boolean favStatus;

    /**
     * Leaves every field at its default so values can be filled one by one, as Gson does through
     * reflection.
     */
    public ProductBean() {

    }

    /**
     * Assigns the twenty JSON-backed fields in declaration order and leaves productLinkBean and
     * liveRoomBean null and favStatus false. Ten parameters are int and several String parameters
     * sit side by side. Swapping two of them, such as couponPrice and couponAmount, still compiles
     * and silently stores each value in the wrong field.
     */
    public ProductBean(String productId, String title, String cover, String ext, String shopId, String shopName, int couponPrice, int couponAmount, String couponStartEndTime, int giftAmount, int platform, int source, int price, int sales, String salesStr, int timeBackFee, int backFee, int categoryId, String categoryName, String extraJson) {
        this.productId = productId;
        this.title = title;
        this.cover = cover;
        this.ext = ext;
        this.shopId = shopId;
        this.shopName = shopName;
        this.couponPrice = couponPrice;
        this.couponAmount = couponAmount;
        this.couponStartEndTime = couponStartEndTime;
        this.giftAmount = giftAmount;
        this.platform = platform;
        this.source = source;
        this.price = price;
        this.sales = sales;
        this.salesStr = salesStr;
        this.timeBackFee = timeBackFee;
        this.backFee = backFee;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.extraJson = extraJson;
    }

    public int getBackFee() {
        return backFee;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public String getCouponStartEndTime() {
        return couponStartEndTime;
    }

    @Nullable
    public String getCover() {
        return cover;
    }

    public String getExt() {
        return ext;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns null until setProductLinkBean is called, and again after Java or Gson
     * deserialization, because the field is transient.
     */
    public ProductLinkBean getProductLinkBean() {
        return productLinkBean;
    }

    public int getSales() {
        return sales;
    }

    public String getSalesStr() {
        return salesStr;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getSource() {
        return source;
    }

    public int getTimeBackFee() {
        return timeBackFee;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavStatus() {
        return favStatus;
    }

    public void setBackFee(int backFee) {
        this.backFee = backFee;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponStartEndTime(String couponStartEndTime) {
        this.couponStartEndTime = couponStartEndTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setLiveRoomBean(LiveRoomBean liveRoomBean) {
        this.liveRoomBean = liveRoomBean;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductLinkBean(ProductLinkBean productLinkBean) {
        this.productLinkBean = productLinkBean;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSalesStr(String salesStr) {
        this.salesStr = salesStr;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTimeBackFee(int timeBackFee) {
        this.timeBackFee = timeBackFee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves out cover, couponStartEndTime, source, extraJson and the three fields attached in
     * code.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
            "productId='" + productId + '\'' +
            ", title='" + title + '\'' +
            ", ext='" + ext + '\'' +
            ", shopId='" + shopId + '\'' +
            ", shopName='" + shopName + '\'' +
            ", couponPrice=" + couponPrice +
            ", couponAmount=" + couponAmount +
            ", giftAmount=" + giftAmount +
            ", platform=" + platform +
            ", price=" + price +
            ", sales=" + sales +
            ", salesStr='" + salesStr + '\'' +
            ", timeBackFee=" + timeBackFee +
            ", backFee=" + backFee +
            ", categoryId=" + categoryId +
            ", categoryName='" + categoryName + '\'' +
            '}';
    }
}
