/*
 * Request body for "cps/link": the chained setters fill the public fields that form the JSON, and
 * pathType, pathExt and platform stay null unless they are set.
 */
package com.smart.system.cps.network;

import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductDetailBean;
import com.smart.system.cps.bean.ProductLinkBean;

/**
 * Asks the server for the promotion link of a product.
 */
public class BodyLinkV2 extends Body<JsonResult<ProductLinkBean>> {

    public String productId;
    public String ext;
    public Integer platform;
    public Integer pathType;
    public String pathExt;
    public String shopId;

    public BodyLinkV2() {
        super("cps/link");
    }

    /**
     * The product must be non-null; its id and ext are copied, but its platform is not.
     */
    public BodyLinkV2 setProduct(ProductBean product) {
        productId = product.getProductId();
        ext = product.getExt();
        return this;
    }

    public BodyLinkV2 setProductDetail(ProductDetailBean detail) {
        // A null detail leaves shopId as it was.
        if (detail != null) {
            shopId = detail.getShopId();
        }
        return this;
    }

    public BodyLinkV2 setPathType(Integer pathType) {
        this.pathType = pathType;
        return this;
    }

    public BodyLinkV2 setPathExt(String pathExt) {
        this.pathExt = pathExt;
        return this;
    }

    public BodyLinkV2 setPlatform(int platform) {
        this.platform = platform;
        return this;
    }
}
