/*
 * Builds the download cache folder path by adding a fixed subpath to DataCache's files path.
 */
package c.b.c.d.tiantianVideo.appdownload;

import c.b.c.d.tiantianVideo.common.data.DataCache;

public class AppDownloadConstant {
	public static String getDownloadAppCache(){
		return  DataCache.getFilesPath()+"/smartInfo/imageCache";
	}
}
