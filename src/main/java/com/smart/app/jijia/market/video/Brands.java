/*
 * Lists the four brand name strings, exposed as a public array.
 */
package com.smart.app.jijia.market.video;

/**
 * 所有支持品牌
 */
public final class Brands {
    public final static String[] brandNames = {
            "OPPO",
            "VIVO",
            "XiaoMi",
            "HuaWei",
    };
}
