/*
 * Cache path fragments built from /smartInfo; DOWNLOAD_PATH and IMAGE_CACHE_PATH both equal
 * "/smartInfo/imageCache".
 */
package com.quatalio.android.tiantianVideo;

public class SmartInfoConstants
{
    public static final String SMART_INFO_CACHE_PATH = "/smartInfo";
    public static final String IMAGE_CACHE_PATH = SMART_INFO_CACHE_PATH + "/imageCache";
    /**
     * 广点通apk下载存储路径
     */
    public static final String DOWNLOAD_PATH = SMART_INFO_CACHE_PATH + "/imageCache";

}
