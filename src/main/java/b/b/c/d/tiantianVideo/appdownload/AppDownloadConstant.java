/*
 * Builds the cache directory path for downloaded apps by appending a fixed subfolder to the
 * DataCache files path.
 */
package b.b.c.d.tiantianVideo.appdownload;

import video.sdk.core.module.tiantianVideo.common.data.DataCache;

public class AppDownloadConstant {

    /**
     * 获取下载类应用缓存路径
     */
    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache";
    }
}
