/*
 * Holds a download's success flag and its request and response lengths, which default to failure
 * and zero; the nested interface lets an exception carry one.
 */
package com.android.jijia.tiantianVideo.common.network.download;

public class DownloadResult {
    public boolean success = false;
    public int responseLength = 0;
    public int requestLength = 0;

    public interface ExceptionWithResult {
        void setDownloadResult(DownloadResult result);

        DownloadResult getDownloadResult();
    }
}
