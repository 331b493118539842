/*
 * Fetches a remote resource into memory as raw bytes through one process-wide instance.
 * getInstance builds that instance on first use, and it owns a DownloadService that does the
 * transfer through RequestApi. downloadBitmap passes the URL and interrupt flag through the
 * private helper to DownloadService.downloadByteArray and turns any NetException into a null
 * return. Callers therefore get either the bytes or null and never a checked exception.
 */
package com.quatalio.android.tiantianVideo.common.network.download;

import android.content.Context;

import com.quatalio.android.tiantianVideo.common.data.DataCache;
import com.quatalio.android.tiantianVideo.common.network.NetException;

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static final String TMP_POSTFIX = "_tmp";
    private static DownloadManager sDownloadManager = null;

    private Context mContext;
    private int mScreeWidth;
    private int mScreeHeight;

    private DownloadService mDownloadService;

    public DownloadManager(Context context) {
        mContext = context;
        mScreeWidth = DataCache.getScreenWidth(mContext);
        mScreeHeight = DataCache.getScreenHeightContainsVirtualKeyHeight(mContext);
        mDownloadService = new DownloadService(mContext);
    }

    private byte[] downloadByteArrayToLocal(final String url, boolean ignoreInterrupt) throws NetException{
        return mDownloadService.downloadByteArray(url, ignoreInterrupt);
    }

    /**
     * Synchronized lazy creation: once the instance exists, the context passed on later calls is
     * ignored and the first instance is returned.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager(context);
        }
        return sDownloadManager;
    }

    public byte[] downloadBitmap(String url,
                                 boolean ignoreInterrupt
    ) {
        byte[] bytes = null;
        try {
            bytes = downloadByteArrayToLocal(url, ignoreInterrupt);
        }catch (NetException e){
            e.printStackTrace();
        }
        return bytes;
    }
}
