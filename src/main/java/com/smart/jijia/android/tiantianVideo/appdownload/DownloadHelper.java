/*
 * Fetches a file's bytes on a new thread, writes them under the app download cache and tells the
 * registered callback whether that worked. The file name comes from name, not from url, so the
 * same name always maps to the same path.
 */
package com.smart.jijia.android.tiantianVideo.appdownload;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.StoreManager;
import com.smart.jijia.android.tiantianVideo.appdownload.callback.DownLoadCallback;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.download.DownloadManager;

import java.io.File;

/**
 * Downloads an app file on its own thread into the SDK's download cache
 * (AppDownloadConstant.getDownloadAppCache(), file named after the given name as
 * StoreManager.existDownloadApp expects) and reports the result to the callback.
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    private final Context mContext;
    private DownLoadCallback mDownLoadCallback;

    public DownloadHelper(Context context) {
        mContext = context;
    }

    public void setDownLoadCallback(DownLoadCallback downLoadCallback) {
        mDownLoadCallback = downLoadCallback;
    }

    /**
     * @param url      where the file is fetched from
     * @param name     name the cached file is derived from (the item's own download url)
     * @param mimeType type of the file (application/vnd.android.package-archive for apps)
     */
    public void download(final String url, final String name, final String mimeType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "download " + url + ", " + mimeType);
                byte[] data = DownloadManager.getInstance(mContext).downloadBitmap(url, true);
                // The result of mkdirs is not checked; an already existing directory is the normal
                // case.
                File dir = new File(AppDownloadConstant.getDownloadAppCache());
                dir.mkdirs();
                String path = dir.getAbsolutePath() + File.separator + StoreManager.constructValidFileNameByUrl(name);
                // The callback is read once, after the download, so a callback set while the
                // download runs is the one that hears the result. With none set, the result is
                // dropped.
                DownLoadCallback callback = mDownLoadCallback;
                // Null data, empty data and a failed save all end in downloadFail; the path is
                // reported only after saveDownloadFile succeeded.
                if (data != null && data.length > 0 && StoreManager.saveDownloadFile(data, path)) {
                    if (callback != null) {
                        callback.downloadSuccess(path, false);
                    }
                } else if (callback != null) {
                    callback.downloadFail();
                }
            }
        }, TAG).start();
    }
}
