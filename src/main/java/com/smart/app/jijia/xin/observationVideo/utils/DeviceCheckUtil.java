/*
 * Answers questions about the device from Build fields: whether it is rooted or debuggable, and
 * whether its maker matches one of the names in Brands or one fixed brand. Every brand test
 * compares case-insensitively against both MANUFACTURER and BRAND, so a match on either field is
 * enough.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.os.Build;

import com.smart.app.jijia.market.video.Brands;
import com.smart.system.commonlib.DeviceUtils;

/**
 * Device brand and trust checks.
 */
public class DeviceCheckUtil {

    /**
     * Rooted or debuggable.
     */
    public static boolean isRiskDevice() {
        return DeviceUtils.hasRootPrivilege() || DeviceUtils.isDebuggable();
    }

    /**
     * Made by one of the supported brands.
     */
    public static boolean isSafeDevice() {
        for (String brand : Brands.brandNames) {
            if (isBrand(brand)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBrand(String brand) {
        // Case is ignored, so "VIVO" also matches a device that reports "vivo".
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return isBrand("XiaoMi");
    }

    public static boolean isHuawei() {
        return isBrand("HuaWei");
    }

    public static boolean isOppo() {
        return isBrand("OPPO");
    }

    public static boolean isVivo() {
        return isBrand("VIVO");
    }
}
