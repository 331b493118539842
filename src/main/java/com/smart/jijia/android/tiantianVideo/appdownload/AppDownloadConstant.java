/*
 * Holds a download-related path, rebuilt on each call from the files directory DataCache reports
 * plus a fixed subfolder.
 */
package com.smart.jijia.android.tiantianVideo.appdownload;

import com.smart.jijia.android.tiantianVideo.common.data.DataCache;

/**
 *
 * 下载App的常量
 * @function 字段常量， 动态变化以及功能使用的常量
 */

public class AppDownloadConstant {


    /**
     * 在sdk存放下载过图片的路径
     */
    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache";
    }

}
