/*
 * Gives the folder for downloaded app files, a fixed subpath under the files directory that
 * DataCache reports.
 */
package com.quatalio.android.tiantianVideo.appdownload;

import com.quatalio.android.tiantianVideo.common.data.DataCache;

public class AppDownloadConstant {

    /**
     * @Description: app镜像文件的夹地址
     */
    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache"; // app镜像文件的夹地址
    }
}
