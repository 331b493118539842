/*
 * Fetches a URL's content into a byte array through a DownloadService created once per manager,
 * and turns any network failure into a null result. A single shared instance is kept, and the
 * screen dimensions are read from the data cache when it is built.
 */
package com.android.jijia.tiantianVideo.common.network.download;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.data.DataCache;
import com.android.jijia.tiantianVideo.common.network.NetException;

public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final String TMP_POSTFIX = "_tmp";
    private Context mContext;
    private static DownloadManager sDownloadManager;
    private DownloadService mDownloadService;
    private int mScreeWidth;
    private int mScreeHeight;

    /**
     * Synchronized lazy creation: only the context passed on the first call is used, and contexts
     * from later calls are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context);
        }
        return sDownloadManager;
    }

    public DownloadManager(Context context) {
        mContext = context;
        mScreeWidth = DataCache.getScreenWidth(context);
        mScreeHeight = DataCache.getScreenHeightContainsVirtualKeyHeight(mContext);
        mDownloadService = new DownloadService(mContext);
    }

    private byte[] downloadByteArrayToLocal(String url, boolean interruptDownload)
            throws NetException {
        return mDownloadService.downloadByteArray(url, interruptDownload);
    }

    /**
     * Returns the full content, or the bytes read before an interruption, or null after printing
     * the stack trace when the download throws NetException.
     */
    public byte[] downloadBitmap(String urlString, boolean interruptDownload) {
        byte[] bt = null;
        try {
            return downloadByteArrayToLocal(urlString, interruptDownload);
        } catch (NetException e) {
            e.printStackTrace();
        }

        return bt;
    }

}
