/*
 * Relative path names under a common "/smartInfo" folder; DOWNLOAD_PATH holds the same value as
 * IMAGE_CACHE_PATH, so both name one directory.
 */
package com.smart.jijia.android.tiantianVideo;

public class SmartInfoConstants {

    /**
     * 存储缓存文件的约定关键字
     */
    public static final String IMAGE_CACHE_PATH = "/smartInfo/imageCache";

    /**
     * 下载app的路径
     */
    public static final String DOWNLOAD_PATH = "/smartInfo/imageCache";

    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";

}
