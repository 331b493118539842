/*
 * Holds the component's version name as a compile-time constant.
 */
package com.smart.jijia.android.tiantianVideo;

/**
 * 组件相关配置
 */
public class ProductConfig {
    public static final String VERSION_NAME = "1.32.1-SNAPSHOT";
}
