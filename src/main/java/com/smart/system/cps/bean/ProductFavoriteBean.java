/*
 * Pairs a product id with a favorite status, a creation time and, optionally, the full
 * ProductBean, which is set separately through setProduct. None of its fields carry Gson
 * annotations, so any JSON mapping follows the field names as they stand.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

@Keep
public class ProductFavoriteBean {

    public String productId;
    /**
     * Starts at 0 with the empty constructor; the three-argument constructor overwrites it.
     */
    public int status = 0;
    public long createTime;
    public ProductBean product;

    public ProductFavoriteBean() {

    }

    /**
     * Leaves product null; attach it with setProduct when the full item is needed.
     */
    public ProductFavoriteBean(String productId, int status, long createTime) {
        this.productId = productId;
        this.status = status;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ProductBean getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public int getStatus() {
        return status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
