/*
 * Holds the full detail of one product as Gson maps it from JSON. It carries the price, coupon,
 * fee, sales and category fields, plus a shop logo, a detail page URL, an image list and a nested
 * shop rating object. Every field has a getter and a setter, so a parsed instance can be adjusted
 * in code before use. Unlike ProductBean it does not implement Serializable.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ProductDetailBean {

    @Keep
    public static class ShopScore {

        /**
         * Each of the three areas has a score as text and a grade as an int. Grades default to 0
         * and scores to null when their keys are missing.
         */
        @SerializedName("logisticsScore")
        @Expose
        public String logisticsScore;
        @SerializedName("productScore")
        @Expose
        @Nullable
        public String productScore;
        @SerializedName("serviceScore")
        @Expose
        public String serviceScore;
        @SerializedName("logisticsGrade")
        @Expose
        public int logisticsGrade;
        @SerializedName("productGrade")
        @Expose
        public int productGrade;
        @SerializedName("serviceGrade")
        @Expose
        public int serviceGrade;

        public int getLogisticsGrade() {
            return logisticsGrade;
        }

        public String getLogisticsScore() {
            return logisticsScore;
        }

        public int getProductGrade() {
            return productGrade;
        }

        @Nullable
        public String getProductScore() {
            return productScore;
        }

        public int getServiceGrade() {
            return serviceGrade;
        }

        public String getServiceScore() {
            return serviceScore;
        }

        /**
         * Prints all six fields.
         */
        @Override
        public String toString() {
            return "ShopScore{" +
                    "logisticsScore='" + logisticsScore + '\'' +
                    ", productScore='" + productScore + '\'' +
                    ", serviceScore='" + serviceScore + '\'' +
                    ", logisticsGrade=" + logisticsGrade +
                    ", productGrade=" + productGrade +
                    ", serviceGrade=" + serviceGrade +
                    '}';
        }
    }

    @SerializedName("productId")
    @Expose
    public String productId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("ext")
    @Expose
    public String ext;
    @SerializedName("shopId")
    @Expose
    public String shopId;
    @SerializedName("shopName")
    @Expose
    public String shopName;
    @SerializedName("shopLogo")
    @Expose
    public String shopLogo;
    /**
     * The int price, fee and count fields fall back to 0 when missing from the JSON.
     */
    @SerializedName("backFee")
    @Expose
    public int backFee;
    @SerializedName("couponPrice")
    @Expose
    public int couponPrice;
    @SerializedName("categoryName")
    @Expose
    public String categoryName;
    @SerializedName("categoryId")
    @Expose
    public int categoryId;
    @SerializedName("platform")
    @Expose
    public int platform;
    @SerializedName("price")
    @Expose
    public int price;
    @SerializedName("sales")
    @Expose
    public int sales;
    @SerializedName("timeBackFee")
    @Expose
    public int timeBackFee;
    @SerializedName("giftAmount")
    @Expose
    public int giftAmount;
    @SerializedName("couponAmount")
    @Expose
    public int couponAmount;
    @SerializedName("couponStartEndTime")
    @Expose
    public String couponStartEndTime;
    @SerializedName("detailUrl")
    @Expose
    public String detailUrl;
    /**
     * The JSON key is imgs, while the field and its accessors use the name imageUrls. The list
     * stays null rather than empty when the key is missing, so iterating getImageUrls needs a null
     * check.
     */
    @SerializedName("imgs")
    @Expose
    public List<String> imageUrls;

    @SerializedName("salesStr")
    @Expose
    public String salesStr;

    @SerializedName("source")
    @Expose
    public int source;

    @SerializedName("shopScore")
    @Expose
    @Nullable
    public ShopScore shopScore;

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

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getExt() {
        return ext;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public List<String> getImageUrls() {
        return imageUrls;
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

    public int getSales() {
        return sales;
    }

    public String getSalesStr() {
        return salesStr;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    @Nullable
    public ShopScore getShopScore() {
        return shopScore;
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

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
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

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSalesStr(String salesStr) {
        this.salesStr = salesStr;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Accepts null as well, which getShopScore then returns.
     */
    public void setShopScore(ShopScore shopScore) {
        this.shopScore = shopScore;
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
     * Leaves out shopLogo, categoryName, categoryId, giftAmount, couponAmount, couponStartEndTime,
     * salesStr and source. shopScore prints through ShopScore.toString when set, and as null
     * otherwise.
     */
    @Override
    public String toString() {
        return "ProductDetailBean{" +
                "title='" + title + '\'' +
                ", ext='" + ext + '\'' +
                ", productId='" + productId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", backFee=" + backFee +
                ", couponPrice=" + couponPrice +
                ", platform=" + platform +
                ", price=" + price +
                ", sales=" + sales +
                ", timeBackFee=" + timeBackFee +
                ", detailUrl='" + detailUrl + '\'' +
                ", imageUrls=" + imageUrls +
                ", shopScore=" + shopScore +
                '}';
    }
}
