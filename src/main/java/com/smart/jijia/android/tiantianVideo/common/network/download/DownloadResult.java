/*
 * Outcome of one download (success flag, requested and received sizes), plus an interface for
 * exceptions carrying such a result.
 */
package com.smart.jijia.android.tiantianVideo.common.network.download;

public class DownloadResult {
    /** 是否获取成功 */
    public boolean success = false;

    /** 实际网络访问获取到的文件大小 */
    public int responseLength = 0;
    /** 客户端请求服务器获取文件大小 */
    public int requestLength = 0;

    public interface ExceptionWithResult {
        void setDownloadResult(DownloadResult result);
        DownloadResult getDownloadResult();
    }

}
