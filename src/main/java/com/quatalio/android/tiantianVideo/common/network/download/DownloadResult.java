/*
 * Mutable record of a download's outcome and byte counts, defaulting to false and zero.
 */
package com.quatalio.android.tiantianVideo.common.network.download;

public class DownloadResult {

    public boolean  success        = false;
    public int      responseLength = 0;
    public int      requestLength  = 0;

    public interface ExceptionWithResult {

        DownloadResult getDownloadResult();
        void setDownloadResult(DownloadResult downloadResult);
    }
}
