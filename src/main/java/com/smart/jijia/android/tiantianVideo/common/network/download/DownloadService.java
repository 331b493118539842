/*
 * Downloads a URL fully into memory. downloadByteArray opens a stream through RequestApi, copies
 * it 1024 bytes at a time into a ByteArrayOutputStream and returns the collected bytes. Any
 * failure becomes NetException 3. The copy loop consults NetWorkUtils after each chunk and may
 * stop early unless the data is marked as encrypted. A separate check compares a download's size
 * with the remaining mobile-data allowance.
 */
package com.smart.jijia.android.tiantianVideo.common.network.download;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 *     @description: 下载服务
 * </pre>
 */
public class DownloadService {

    private static final String TAG = "DownloadService";
    private Context mContext;
    /** 下载buffer */
    private static final int BUFFER = 1024;


    public DownloadService(Context context) {
        mContext = context;
    }

    /**
     * 是否被运营商流量限制
     * 当前非wifi 且 文件请求大小大于 当前剩余流量，就进行拦截
     * 限制下载
     * @param responseLength 服务器返回Content-Length
     */
    private boolean isMobileDataLimitToDownload(int responseLength, int remainDataAccount){
        // 仅限运营商流量限制
        if(!NetWorkUtils.isMobileDataNetwork(mContext)){
            DebugLogUtil.d(TAG,"isMobileDataLimitToDownload netWork isLimit : false.");
            return false;
        }
        // A value of -1 means no known allowance and never blocks. Otherwise, on mobile data, 800
        // bytes requested against 500 remaining returns true.
        if(remainDataAccount != -1 && remainDataAccount < responseLength){
            DebugLogUtil.d(TAG,"isMobileDataLimitToDownload isLimit : true.");
            return true;
        }
        DebugLogUtil.d(TAG,"isMobileDataLimitToDownload remainData isLimit : true.");
        return false;
    }

    private void writeInputStreamToOutputStream(InputStream in, OutputStream out, boolean hasEncryptedData) throws IOException {

        byte[] buffer = new byte[BUFFER];

        int length;
        // read returns up to BUFFER bytes and returns -1 only at end of stream. Each chunk is
        // written before the interrupt check, so stopping keeps everything read so far.
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);

            // When hasEncryptedData is true this check never breaks the loop, so the stream is
            // always read to its end.
            if(NetWorkUtils.needInterruptDownloadOrNot() && !hasEncryptedData){
                DebugLogUtil.d(TAG, "interrupt download true.");
                break;
            }
        }
    }

    public byte[] downloadByteArray(String url, boolean hasEncryptedData) throws NetException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = RequestApi.getInstance(mContext).requestGetInputStream(url);
            writeInputStreamToOutputStream(inputStream,outputStream,hasEncryptedData);
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a NetException from RequestApi that carries an HTTP status,
            // is replaced by a new NetException(3).
            throw new NetException(3);
        } finally {
            try {
                if (inputStream != null) {
                    // Closing the stream also releases the HTTP response it came from. inputStream
                    // stays null if the request itself failed.
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
