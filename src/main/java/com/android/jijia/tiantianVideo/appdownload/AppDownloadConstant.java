/*
 * Builds the download cache directory path beneath the files path from DataCache.
 */
package com.android.jijia.tiantianVideo.appdownload;

import com.android.jijia.tiantianVideo.common.data.DataCache;

public class AppDownloadConstant {

	// 缓存路径
	public static String getDownloadAppCache() {
		return DataCache.getFilesPath() + "/smartInfo/imageCache";
	}

}
