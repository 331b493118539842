package com.android.jijia.tiantianVideo;

/**
 * 常量类
 */
public class SmartInfoConstants {
    /**
     * smartinfo文件路径
     */
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";
    /**
     * smartinfo 图片文件路径
     */
    public static final String IMAGE_CACHE_PATH = SMART_INFO_CACHE_PATH + "/imageCache";
    /**
     * smartinfo下载文件路径
     */
    public static final String DOWNLOAD_PATH = SMART_INFO_CACHE_PATH + "/imageCache";
}
