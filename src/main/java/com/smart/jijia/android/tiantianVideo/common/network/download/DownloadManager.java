/*
 * Process-wide entry point for fetching a URL into a byte array. downloadBitmap passes the call
 * through downloadByteArrayToLocal to DownloadService, and any NetException is logged and turned
 * into a null return. The constructor also caches screen dimensions from DataCache.
 */
package com.smart.jijia.android.tiantianVideo.common.network.download;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static DownloadManager sDownloadManager;
    private Context mContext;
    private int mScreeWidth;
    private int mScreeHeight;
    private DownloadService mDownloadService;

    private static final String TMP_POSTFIX = "_tmp";

    public DownloadManager(Context context) {
        mContext = context;
        mScreeWidth = DataCache.getScreenWidth(mContext);
        mScreeHeight = DataCache.getScreenHeightContainsVirtualKeyHeight(mContext);
        mDownloadService = new DownloadService(mContext);
    }

    private byte[] downloadByteArrayToLocal(String url, boolean keepDownloading) throws NetException {
        return mDownloadService.downloadByteArray(url, keepDownloading);
    }

    /**
     * Synchronized lazy singleton, so only the first caller's context is kept and later arguments
     * are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context);
        }
        return sDownloadManager;
    }

    /**
     * keepDownloading reaches DownloadService as hasEncryptedData, so true makes the copy loop
     * ignore interrupt requests and read to the end. Callers must handle null, which is what every
     * failure returns.
     */
    public byte[] downloadBitmap(String url, boolean keepDownloading) {
        byte[] bytes = null;
        try {
            bytes = downloadByteArrayToLocal(url, keepDownloading);
        } catch (NetException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
