/*
 * Downloads a URL's whole body into a byte array. downloadByteArray opens the stream through the
 * shared RequestApi instance and copies it into an in-memory buffer with
 * writeInputStreamToOutputStream. It closes the stream itself whether the copy succeeds or fails.
 * The copy loop can stop early when NetWorkUtils signals an interrupt, unless the caller passes
 * ignoreInterrupt.
 */
package com.quatalio.android.tiantianVideo.common.network.download;

import android.content.Context;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.common.network.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadService {

    private static final String TAG      = "DownloadService";
    private static final int    BUFFER = 1024;

    private Context mContext;

    public DownloadService(Context context) {
        mContext = context;
    }

    private boolean isMobileDataLimitToDownload(int totalSize, int remainData) {
        if (!NetWorkUtils.isMobileDataNetwork(mContext)) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload netWork isLimit : " + false + ".");
            return false;
        }
        if (remainData == -1 || remainData >= totalSize) {
            DebugLogUtil.d(TAG, "isMobileDataLimitToDownload remainData isLimit : " + true + ".");
            return false;
        }
        DebugLogUtil.d(TAG, "isMobileDataLimitToDownload isLimit : " + true + ".");
        return true;
    }

    /**
     * Copies in chunks of up to BUFFER bytes until read reports end of stream. Read may fill less
     * than the buffer, so only ret bytes are written: a 3000-byte body is written as 1024, 1024
     * and 952 bytes. The interrupt check runs after each write, so the chunk already read is kept.
     */
    private void writeInputStreamToOutputStream(InputStream inputStream, OutputStream outputStream, boolean ignoreInterrupt) throws IOException {
        byte[] buf = new byte[BUFFER];
        while (true) {
            int ret = inputStream.read(buf);
            if (ret == -1) {
                break;
            }
            outputStream.write(buf, 0, ret);
            if (NetWorkUtils.needInterruptDownloadOrNot() && !ignoreInterrupt) {
                DebugLogUtil.d(TAG, "interrupt download " + true + ".");
                break;
            }
        }
    }

    /**
     * Returns whatever was gathered even when the copy stopped on an interrupt, so the array may
     * be shorter than the resource. Any failure, including a NetException from RequestApi, is
     * rethrown as a new NetException with code 3.
     */
    public byte[] downloadByteArray(final String url,
                                    boolean ignoreInterrupt) throws NetException {
        InputStream downloadInputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            downloadInputStream = RequestApi.getInstance(mContext).requestGetInputStream(url);
            writeInputStreamToOutputStream(downloadInputStream, outputStream, ignoreInterrupt);
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetException(3);
        } finally {
            // The caller owns the stream returned by requestGetInputStream, so it is closed here.
            // A failure while closing is only printed.
            if (downloadInputStream != null) {
                try {
                    downloadInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
