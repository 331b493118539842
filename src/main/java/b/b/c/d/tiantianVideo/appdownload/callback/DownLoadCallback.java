/*
 * Contract through which a download reports progress changes, success with a path and a flag,
 * pauses and failures.
 */
package b.b.c.d.tiantianVideo.appdownload.callback;

/**
 *回调
 */

public interface DownLoadCallback {
    void downloadProgressChanged();
    void downloadSuccess(String path, boolean is);
    void downloadPause();
    void downloadFail();
}
