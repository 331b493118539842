/*
 * Builds a cache directory path by appending a fixed subfolder to DataCache's files path.
 */
package com.smart.jijia.app.tiantianVideo.appdownload;

import com.smart.jijia.app.tiantianVideo.common.data.DataCache;

public class AppDownloadConstant {

    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache";
    }
}
