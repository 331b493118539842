/*
 * Downloads a URL into memory. It opens the response stream through the shared RequestApi, copies
 * it in 1024-byte chunks into a byte buffer and returns the bytes, and can stop early when the
 * network utilities ask for an interruption. Any failure is rethrown as NetException code 3, and
 * the stream is closed once it has been opened.
 */
package com.android.jijia.tiantianVideo.common.network.download;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.common.network.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadService {

    private static final String TAG = "DownloadService";
    private Context mContext;

    private static final int BUFFER = 1024;

    public DownloadService(Context context) {
        mContext = context;
    }

    /**
     * Returns true only on a mobile data network when the remaining allowance is known and smaller
     * than the content; for example, 5000 bytes against 2000 remaining gives true, while -1 or
     * 6000 remaining gives false.
     */
    private boolean isMobileDataLimitToDownload(int contentLength, int dataRemain) {
        if (!NetWorkUtils.isMobileDataNetwork(mContext)) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload netWork isLimit : false.");
            return false;
        }

        // -1 means the remaining data is unknown
        if (dataRemain == -1 || dataRemain >= contentLength) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload remainData isLimit : true.");
            return false;
        }

        DebugLogUtil.d(TAG, "isMobileDataLimitToDownload isLimit : true.");
        return true;
    }

    private void writeInputStreamToOutputStream(InputStream is, OutputStream out,
            boolean force) throws IOException {
        byte[] dataBuffer = new byte[BUFFER];
        int readLen;

        while ((readLen = is.read(dataBuffer)) != -1) {
            out.write(dataBuffer, 0, readLen);
            // With force true the interruption check is skipped and the whole stream is copied;
            // otherwise a positive check stops the loop after the current chunk and keeps the
            // bytes written so far.
            if (!NetWorkUtils.needInterruptDownloadOrNot() || force) {
                continue;
            }

            DebugLogUtil.d(TAG, "interrupt download true.");
            break;
        }
    }

    public byte[] downloadByteArray(String url, boolean interruptDownload) throws NetException {
        InputStream is = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            is = RequestApi.getInstance(mContext).requestGetInputStream(url);
            // interruptDownload is passed as force, so a true value means the copy never stops
            // early.
            writeInputStreamToOutputStream(is, out, interruptDownload);

            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // This also wraps a NetException from the request itself, so that exception's status
            // code is not carried over.
            throw new NetException(3);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
