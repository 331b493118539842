/*
 * Builds the path of the app-download cache directory under DataCache's files path.
 */
package a.b.c.d.tiantianVideo.appdownload;

import a.b.c.d.tiantianVideo.common.data.DataCache;

public class AppDownloadConstant {

    public static String getDownloadAppCache() {
        return DataCache.getFilesPath() + "/smartInfo/imageCache";
    }
}
